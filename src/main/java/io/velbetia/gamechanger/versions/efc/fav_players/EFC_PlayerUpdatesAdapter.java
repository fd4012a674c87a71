/*
 * Holds a mixed list of rows appended through addNews, addVideo and addEmpty, in the order they
 * are called. Each entry's runtime type picks both its view type and its layout. News and videos
 * share the update item layout through UpdateViewHolder, while the empty marker gets the empty
 * layout and no binding. Row clicks are passed to the ClickListener, and news rows also hand over
 * their image view.
 */
package io.velbetia.gamechanger.versions.efc.fav_players;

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
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite player's latest updates in the player sheet: news and videos in the order added,
 * or one empty-state row.
 */
public class EFC_PlayerUpdatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View types follow each entry's class, not its position. Anything that is neither News nor
	 * BrivoLixVideoData becomes an empty row.
	 */
	private static final int TYPE_NEWS = 0;
	private static final int TYPE_VIDEO = 1;
	private static final int TYPE_EMPTY = 2;

	private final Context mContext;
	private final ClickListener mCallback;
	/**
	 * Entries are News, BrivoLixVideoData, or the Boolean false that addEmpty stores as an
	 * empty-state marker.
	 */
	private final List<Object> mData = new ArrayList<>();

	public EFC_PlayerUpdatesAdapter(Context mContext, ClickListener mCallback) {
		this.mContext = mContext;
		this.mCallback = mCallback;
	}

	public void addNews(News news) {
		mData.add(news);
		notifyItemInserted(mData.size() - 1);
	}

	public void addVideo(BrivoLixVideoData video) {
		mData.add(video);
		notifyItemInserted(mData.size() - 1);
	}

	public void addEmpty() {
		// Only the marker's type matters; its value is never read.
		mData.add(false);
		notifyItemInserted(mData.size() - 1);
	}

	@Override
	public int getItemViewType(int position) {
		Object item = mData.get(position);
		if (item instanceof News) return TYPE_NEWS;
		if (item instanceof BrivoLixVideoData) return TYPE_VIDEO;
		return TYPE_EMPTY;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == TYPE_EMPTY) {
			// RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the static
			// empty layout.
			return new RecyclerView.ViewHolder(inflater.inflate(R.layout.efc_player_update_empty, parent, false)) {};
		}
		return new UpdateViewHolder(inflater.inflate(R.layout.efc_player_update_item, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		Object item = mData.get(position);
		// Empty rows fall through both checks and are left as inflated.
		if (item instanceof News) {
			((UpdateViewHolder) holder).bindNews((News) item);
		} else if (item instanceof BrivoLixVideoData) {
			((UpdateViewHolder) holder).bindVideo((BrivoLixVideoData) item);
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public class UpdateViewHolder extends RecyclerView.ViewHolder {

		private final AppCompatImageView image, videoIcon;
		private final AppCompatTextView type, title, date;

		public UpdateViewHolder(View view) {
			super(view);
			image = view.findViewById(R.id.update_image);
			videoIcon = view.findViewById(R.id.update_video_icon);
			type = view.findViewById(R.id.update_type);
			title = view.findViewById(R.id.update_title);
			date = view.findViewById(R.id.update_date);
		}

		void bindNews(News news) {
			type.setText(R.string.efc_player_update_news);
			title.setText(news.getPostTitle());
			date.setText(DateUtil.formatNewsDate(news.getPublishedDateTime()));
			videoIcon.setVisibility(View.GONE);
			// The image address is built only when the news has image data with a key; otherwise
			// Glide is given null.
			String imageUrl = news.getImageData() != null && news.getImageData().getKey() != null
					? GcApiUrlsJvm.IMAGE_HANDLER_URL + news.getImageData().getKey() : null;
			Glide.with(mContext).load(imageUrl).centerCrop().into(image);
			// The listener is replaced on every bind, so a reused holder reports its current news
			// item.
			itemView.setOnClickListener(v -> mCallback.onNewsItemClicked(image, news));
		}

		void bindVideo(BrivoLixVideoData video) {
			type.setText(R.string.efc_player_update_video);
			title.setText(video.getMetaData() != null ? video.getMetaData().getTitle() : null);
			// The date comes from releaseFrom in the publication data, formatted the same way as
			// news dates.
			date.setText(video.getPublicationData() != null ? DateUtil.formatNewsDate(video.getPublicationData().getReleaseFrom()) : null);
			// Set on each bind so that only video rows show the video icon.
			videoIcon.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(video.getMediaData() != null ? video.getMediaData().getThumbnailUrl() : null).centerCrop().into(image);
			itemView.setOnClickListener(v -> mCallback.onVideoClicked(video));
		}
	}

	/**
	 * Called from the row click listeners set in bindNews and bindVideo.
	 */
	public interface ClickListener {
		void onVideoClicked(BrivoLixVideoData videoData);

		void onNewsItemClicked(View view, News newsItem);
	}
}
