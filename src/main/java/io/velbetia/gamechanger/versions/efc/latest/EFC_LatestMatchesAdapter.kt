/*
 * Shows fixtures, each paired with optional video data, as rows in a RecyclerView and passes a tap
 * on a row to the callback as a match-centre request. Items enter only through addFixture, which
 * appends the pair to mData and records its index in TYPE_FIXTURE_SET. getItemViewType looks that
 * index up to pick the fixture row type, and onCreateViewHolder and onBindViewHolder branch on
 * that type to inflate and fill a FixtureViewHolder. mData and the index set must stay in step,
 * because a position missing from the set gets type -1 and onCreateViewHolder then throws.
 */
package io.velbetia.gamechanger.versions.efc.latest

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.EfcLatestMatchItemBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData
import io.velbetia.gamechanger.videos2.models.Videos2Data
import java.util.ArrayList
import java.util.TreeSet

class EFC_LatestMatchesAdapter(
        private val mContext: Context?,
        // receives clicks on the match items
        private val mCallback: ClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val TAG = "LatestMatchesAdapter"

        private val TYPE_FIXTURE = 1
    }

    private val mData: MutableList<Any> = ArrayList()
    // positions in mData that hold fixtures
    private val TYPE_FIXTURE_SET = TreeSet<Int>()

    /**
     * Appending at the end makes the new index always size minus one, so the set grows in order;
     * notifyDataSetChanged then rebinds every row, not just the added one.
     */
    fun addFixture(pair: Pair<Fixture?, Videos2Data?>) {
        mData.add(pair)
        TYPE_FIXTURE_SET.add(mData.size - 1)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FIXTURE -> {
                val binding = EfcLatestMatchItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
                FixtureViewHolder(binding)
            }
            else -> throw AssertionError("unhandled viewType: $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            TYPE_FIXTURE -> {
                val liveHolder = viewHolder as FixtureViewHolder
                val liveItem = mData[position]
                (liveHolder).bind(liveItem as Pair<Fixture?, Videos2Data?>)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (TYPE_FIXTURE_SET.contains(position)) {
            TYPE_FIXTURE
        } else {
            -1
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    interface ClickListener {
        fun onMatchCentre(fixture: Fixture?)
        fun onMatchHighlights(videoData: BrivoLixVideoData)
        fun onMatchReport(matchReport: News)
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.

    inner class FixtureViewHolder(var binding: EfcLatestMatchItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(pair: Pair<Fixture?, Videos2Data?>) {

            binding.fixture = pair.first

            // Rows are recycled, so the text is cleared first; otherwise a fixture without video
            // data would show the previous row's streams.
            binding.liveEvents.text = ""
            pair.second?.let {
                binding.liveEvents.text = it.listAvailableStreams()
            }

            // The whole row opens the match centre and passes the fixture even when it is null.
            binding.root.setOnClickListener {
                mCallback.onMatchCentre(pair.first)
            }
        }
    }
}
