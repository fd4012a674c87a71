/*
 * Feeds a hero carousel in which each video is shown either as a cinematic item or as a single
 * item, depending on which add method appended it. Each add call appends to mData and records the
 * new index in the matching position set. getItemViewType looks the position up in those sets,
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder hands it the video at
 * that position. Every holder gets the constructor's context, click listener and heroMode.
 */
package io.velbetia.gamechanger.videos2.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.databinding.Videos2LatestHeroCarouselItemBinding
import io.velbetia.gamechanger.databinding.Videos2LatestHeroSingleItemBinding
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero.LatestHeroCarouselItemViewHolder
import io.velbetia.gamechanger.videos2.ui.view_holders.latest.hero.LatestHeroSingleItemViewHolder

import java.util.ArrayList
import java.util.TreeSet

class Videos2LatestHeroCarouselAdapter(
    private val mContext: Context,
    private val mCallback: ClickListener,
    private val heroMode: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ClickListener {
        fun onVideoClicked(videoData: Videos2Data)
    }

    /**
     * Videos are only ever appended, never removed, so an index stored in either set keeps
     * pointing at the same video.
     */
    private val mData: MutableList<Videos2Data> = ArrayList()
    private val TYPE_HERO_CINEMATIC_SET = TreeSet<Int>()
    private val TYPE_HERO_SINGLE_SET = TreeSet<Int>()

    fun addHeroCinematic(video: Videos2Data) {
        mData.add(video)
        // For example, addHeroSingle followed by addHeroCinematic puts 0 in the single set and 1
        // in this set, so position 1 renders as cinematic.
        TYPE_HERO_CINEMATIC_SET.add(mData.size - 1)
        // Every row is invalidated on each add, instead of signalling a single insert.
        notifyDataSetChanged()
    }

    fun addHeroSingle(video: Videos2Data) {
        mData.add(video)
        TYPE_HERO_SINGLE_SET.add(mData.size - 1)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Layouts inflate with the parent's context, while the holders receive the adapter's own
        // mContext.
        val context = parent.context;
        return when (viewType) {
            TYPE_HERO_SINGLE -> {
                LatestHeroSingleItemViewHolder(
                    Videos2LatestHeroSingleItemBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ), mContext, mCallback, heroMode
                )
            }
            TYPE_HERO_CINEMATIC -> {
                LatestHeroCarouselItemViewHolder(
                    Videos2LatestHeroCarouselItemBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    ), mContext, mCallback, heroMode
                )
            }
            else -> throw AssertionError("unhandled viewType: " + viewType);
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each holder's type is the type it was created for, so each cast below matches the holder
        // built in onCreateViewHolder.
        when (viewHolder.getItemViewType()) {
            TYPE_HERO_CINEMATIC -> (viewHolder as LatestHeroCarouselItemViewHolder).bind(mData.get(position))
            TYPE_HERO_SINGLE -> (viewHolder as LatestHeroSingleItemViewHolder).bind(mData.get(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position in TYPE_HERO_CINEMATIC_SET) {
            return TYPE_HERO_CINEMATIC
        } else if (position in TYPE_HERO_SINGLE_SET) {
            return TYPE_HERO_SINGLE
        }
        // This is reached only for a position in neither set, and onCreateViewHolder rejects that
        // type with an AssertionError. The add methods always record each new position in one of
        // the sets.
        return -1
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    companion object {
        private const val TAG = "Videos2LatestCarouselAd"
        const val TYPE_HERO_CINEMATIC = 1
        const val TYPE_HERO_SINGLE = 2
    }
}
