/*
 * Feeds a horizontal RecyclerView of featured news cards from a list passed in at construction.
 * Every position uses the same card layout. bind fills in the title, date, category and image, and
 * forwards taps to HorizTabListener with the image view and the tapped item.
 */
package io.velbetia.gamechanger.versions.gamechanger.news_tv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.utils.DateUtil;

import java.util.HashMap;
import java.util.List;

public class NewsHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NewsHorizontalAdapter";

    /**
     * A null list is accepted and shows zero items.
     */
    private List<News> mData;

    private Context mContext;


    private HorizTabListener mCallback;

    private HashMap<Integer, LinearProgressIndicator> linearProgressIndicators;


    public NewsHorizontalAdapter(Context mContext, List<News> data, HorizTabListener callback) {
        this.linearProgressIndicators = new HashMap<Integer, LinearProgressIndicator>();
        this.mContext = mContext;
        this.mCallback = callback;
        this.mData = data;
    }

    public HashMap<Integer, LinearProgressIndicator> getLinearProgressIndicators(){
        return this.linearProgressIndicators;
    }

    @SuppressLint("LongLogTag")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // There is a single view type, so viewType is not used.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_horizontal, parent, false);


        return new ItemViewHolder(view);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        News item = mData.get(position);
        ((ItemViewHolder) holder).bind(item);
    }


    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView image;
        AppCompatTextView date;
        AppCompatTextView category;
        AppCompatTextView title;

        View view;

        LinearProgressIndicator linearProgressIndicator;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;

            image = itemView.findViewById(R.id.news_item_image);
            date = itemView.findViewById(R.id.news_item_date);
            category = itemView.findViewById(R.id.news_item_category);
            title = itemView.findViewById(R.id.news_item_title);

        }

        public void bind(News item) {

            title.setText(item.getPostTitle());
            String dateFormat = mContext.getResources().getString(R.string.news_date_format);
            // The date format string resource selects the style: any value containing "elapsed"
            // shows relative elapsed time, and anything else shows a formatted date.
            if(dateFormat.contains("elapsed")){
                date.setText(DateUtil.getTimeElapsed(item.getPublishedDateTime()));
            }
            else {
                date.setText(DateUtil.formatNewsDate(item.getPublishedDateTime()));
            }
            category.setText(item.getNewsCategory());


            String imageUrl = null;

            // A key "abc" gives IMAGE_HANDLER_URL + "640x360/abc"; with no key the URL stays null.
            if (item.getImageData() != null && item.getImageData().getKey() != null) {
                imageUrl = GcApiUrlsJvm.IMAGE_HANDLER_URL + "640x360/" + item.getImageData().getKey();

                Log.d(TAG, imageUrl);
            }

            // Glide is called even with a null URL, so a recycled card does not keep the previous
            // item's image.
            Glide.with(mContext).load(imageUrl).fitCenter().placeholder(R.drawable.placeholder_gradient).into(image);

            // The listener is set again on every bind so a recycled card reports the item it now
            // shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mCallback.onHorizontalItemClicked(image, item);

                }
            });
        }


    }

    /**
     * The image view is passed along with the item so the receiver can use it, for example for a
     * shared-element transition.
     */
    public interface HorizTabListener {
        void onHorizontalItemClicked(View image,News item);
    }

}
