/*
 * Shows a list of videos, each drawn by a LatestSpotlightItemViewHolder. addVideo appends one
 * Videos2Data, records its index as a video row, and refreshes the list. Every holder receives the
 * constructor's context and the click callback, so a tapped row can pass its own video back to the
 * implementer of ClickListener.
 */
package io.velbetia.gamechanger.videos2.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2LatestSpotlightItemBinding;
import io.velbetia.gamechanger.videos2.models.Videos2Data;
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.LatestSpotlightItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class Videos2LatestSpotlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Videos2LatestSpotlightA";

    public static final int TYPE_VIDEO = 0;

    private List<Videos2Data> mData = new ArrayList<>();
    private TreeSet<Integer> TYPE_VIDEO_SET = new TreeSet<>();

    private Context mContext;
    private ClickListener mCallback;

    public interface ClickListener {
        /**
         * Receives the Videos2Data bound to the tapped row.
         */
        void onVideoClicked(Videos2Data video);
    }

    public Videos2LatestSpotlightAdapter(Context context, ClickListener callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Rows show in the order of the calls, because videos are only ever appended.
     */
    public void addVideo(Videos2Data video) {
        mData.add(video);
        // After the add, mData.size() - 1 is the slot just filled; the first video gets index 0.
        TYPE_VIDEO_SET.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context inflates the row, while the holder is given mContext from the
        // constructor.
        Context context = parent.getContext();


        switch(viewType) {

            case TYPE_VIDEO: {
                Videos2LatestSpotlightItemBinding binding =
                        Videos2LatestSpotlightItemBinding.inflate(LayoutInflater.from(context), parent, false);
                // Each holder keeps the callback so it can report its video when clicked.
                return new LatestSpotlightItemViewHolder(binding, mContext, mCallback);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only TYPE_VIDEO is expected, because every appended index is in the video set. mData is
        // typed, so the element needs no cast.
        switch(holder.getItemViewType()) {
            case TYPE_VIDEO:
                ((LatestSpotlightItemViewHolder) holder).bind(mData.get(position));
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 only for a position outside mData.
        if (TYPE_VIDEO_SET.contains(position)) {
            return TYPE_VIDEO;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Equals the number of addVideo calls made.
        return mData.size();
    }

}
