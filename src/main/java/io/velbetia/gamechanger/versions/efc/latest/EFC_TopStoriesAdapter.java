/*
 * Binds each News item to one page of the top stories carousel: title, category, a date shown as
 * elapsed time or formatted by the resource's setting, and a picture loaded with Glide. A tap
 * passes the story's image view and item to the ClickListener.
 */
package io.velbetia.gamechanger.versions.efc.latest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.utils.DateUtil;

import java.util.List;

/**
 * Pages of the latest screen's top stories carousel: one full-width story per news item, in the
 * order of the list. A tap on a story goes to the listener.
 */
public class EFC_TopStoriesAdapter extends RecyclerView.Adapter<EFC_TopStoriesAdapter.StoryViewHolder> {

    public interface ClickListener {
        void onNewsItemClicked(View view, News newsItem);
    }

    private final Context mContext;
    /**
     * Held as given, not copied.
     */
    private final List<News> mData;
    private final ClickListener mCallback;

    public EFC_TopStoriesAdapter(Context context, List<News> data, ClickListener callback) {
        mContext = context;
        mData = data;
        mCallback = callback;
    }

    @NonNull
    @Override
    public StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.efc_latest_top_stories_item, parent, false);
        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryViewHolder holder, int position) {
        // mData is not null here: with a null list getItemCount is 0, so nothing binds.
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView image;
        AppCompatTextView category, title, date;

        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.top_story_image);
            category = itemView.findViewById(R.id.top_story_category);
            title = itemView.findViewById(R.id.top_story_title);
            date = itemView.findViewById(R.id.top_story_date);
        }

        public void bind(News item) {
            title.setText(item.getPostTitle());
            category.setText(item.getNewsCategory());
            // A date format containing "elapsed" shows the time since publication.
            if (mContext.getResources().getString(R.string.news_date_format).contains("elapsed")) {
                date.setText(DateUtil.getTimeElapsed(item.getPublishedDateTime()));
            } else {
                date.setText(DateUtil.formatNewsDate(item.getPublishedDateTime()));
            }

            // An image data key is preferred, loaded at 640x360 through the image handler;
            // otherwise the featured image id is used with .jpg. With neither, Glide loads null
            // and the placeholder stays.
            String imageUrl = null;
            if (item.getImageData() != null && item.getImageData().getKey() != null) {
                imageUrl = GcApiUrlsJvm.IMAGE_HANDLER_URL + "640x360/" + item.getImageData().getKey();
            } else if (item.getFeaturedImageId() != null) {
                imageUrl = GcApiUrlsJvm.IMAGE_HANDLER_URL + item.getFeaturedImageId() + ".jpg";
            }
            Glide.with(mContext).load(imageUrl).centerCrop().placeholder(R.drawable.placeholder_gradient).into(image);

            // The image view, not the whole row, goes to the listener as the view.
            itemView.setOnClickListener(v -> mCallback.onNewsItemClicked(image, item));
        }
    }
}
