/*
 * Shows a list of videos, each drawn by a LatestCarouselItemViewHolder. Callers append videos one
 * at a time with addVideo, and each call records the new index and refreshes the list. The
 * heroMode string given to the constructor is passed unchanged to every holder along with the
 * click callback, so all rows share one mode fixed for the adapter's lifetime.
 */
package io.velbetia.gamechanger.videos2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2LatestCarouselItemBinding;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestCarouselItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class Videos2LatestCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Videos2LatestCarouselAd";

    public static final int TYPE_VIDEO = 0;

    private List<Videos2Data> mData = new ArrayList<>();
    private TreeSet<Integer> TYPE_VIDEO_SET = new TreeSet<>();

    private Context mContext;
    private ClickListener mCallback;
    /**
     * Never reassigned after construction, so changing the mode for existing rows needs a new
     * adapter.
     */
    private String heroMode;

    public interface ClickListener {
        void onVideoClicked(Videos2Data video);
    }

    public Videos2LatestCarouselAdapter(Context context, ClickListener callback, String heroMode) {
        this.mContext = context;
        this.mCallback = callback;
        this.heroMode = heroMode;
    }

    /**
     * Appends at the end; after three calls the positions are 0, 1 and 2, all in the video set.
     */
    public void addVideo(Videos2Data video) {
        mData.add(video);
        TYPE_VIDEO_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflation, while the holder is given mContext from the
        // constructor.
        Context context = parent.getContext();

        switch(viewType) {
            case TYPE_VIDEO: {
                Videos2LatestCarouselItemBinding binding =
                        Videos2LatestCarouselItemBinding
                                .inflate(LayoutInflater.from(context), parent, false);
                // Each holder gets the callback, so it can report its own video when clicked.
                return new LatestCarouselItemViewHolder(binding, mContext, mCallback, heroMode);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only TYPE_VIDEO is expected here, because every appended index is in the video set.
        switch(holder.getItemViewType()) {
            case TYPE_VIDEO:
                ((LatestCarouselItemViewHolder) holder).bind((Videos2Data) mData.get(position));
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 only for a position that addVideo never filled.
        if (TYPE_VIDEO_SET.contains(position)) {
            return TYPE_VIDEO;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Equals the number of addVideo calls so far.
        return mData.size();
    }

}
