/*
 * Shows match fixtures in a RecyclerView list, one row per MatchesResponseData, drawn from its
 * Fixture attributes. ListAdapter compares submitted lists through the nested DiffUtil callback.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder passes the item at that position
 * to FixtureViewHolder.bind. Binding sets the data-bound fixture, sends row clicks to the
 * constructor's listener, shows or hides the score area and loads a home or away background from
 * the stored sport config, falling back to a bundled image.
 */
package io.velbetia.gamechanger.videos2.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.databinding.Videos2BrowseMatchesRecyclerItemBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.viewmodels.MatchesResponseData

class Videos2BrowseMatchesAdapter(
    private val context: Context,
    private val callback: MatchOnClickListener
) : ListAdapter<MatchesResponseData, Videos2BrowseMatchesAdapter.FixtureViewHolder>(
    DiffUtil()
) {

    interface MatchOnClickListener {
        fun matchClicked(fixture: Fixture)
    }

    /**
     * The base holder gets rootView. onCreateViewHolder inflates the row with attachToRoot false,
     * so at that point the view has no parent and rootView is the row view itself.
     */
    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView.rootView) {
        abstract fun bind(fixture: MatchesResponseData)
    }

    inner class FixtureViewHolder(private val binding: Videos2BrowseMatchesRecyclerItemBinding) :
        ItemViewHolder(binding.root) {

        override fun bind(data: MatchesResponseData) {
            val fixture = data.attributes
            binding.fixture = fixture

            // A new listener is set on each bind, so a recycled row reports the fixture it shows
            // now, not the one it was first bound to.
            binding.root.setOnClickListener {
                callback.matchClicked(fixture)
            }

            // These four values feed only the debug log below; the visibility check reads the team
            // entries again.
            val teamOneName = fixture.teamData?.get(0)?.teamName
            val teamOneScore = fixture.teamData?.get(0)?.score
            val teamTwoName = fixture.teamData?.get(1)?.teamName
            val teamTwoScore = fixture.teamData?.get(1)?.score
            Log.d(
                "Videos2BrowseMatchesAda",
                "bind: $teamOneName: $teamOneScore\n $teamTwoName: $teamTwoScore"
            )

            // The score area is hidden only when both scores are missing, so a 2 and null pair
            // still shows it. INVISIBLE keeps the layout's space, so rows with and without scores
            // keep the same height.
            if (fixture.teamData?.get(0)?.score == null && fixture.teamData?.get(1)?.score == null)
                binding.scoreLayout.visibility = View.INVISIBLE
            else
                binding.scoreLayout.visibility = View.VISIBLE

            loadBackgroundImage(fixture)
        }

        private fun loadBackgroundImage(fixture: Fixture) {
            // Any value other than exactly "Home", including a null homeOrAway, takes the away
            // branch.
            if (fixture.homeOrAway?.equals("Home") == true) {
                val homeBackgroundKey =
                    StorageUtil.getInstance(context).config?.sport?.sportConfig?.matchCentreHomeBackgroundKey
                Log.d(
                    "Videos2BrowseMatchesAda",
                    "loadBackgroundImage: $homeBackgroundKey"
                )
                homeBackgroundKey?.let {
                    Glide.with(context)
                        .load(GcApiUrls.IMAGE_HANDLER_URL + it)
                        .into(binding.image)
                } ?: run {
                    // Clearing first cancels any Glide load still pending for this recycled view,
                    // so it cannot later replace the bundled image set next.
                    Glide.with(context).clear(binding.image)
                    binding.image.setImageResource(R.mipmap.match_centre_background_home)
                }
            } else {
                StorageUtil.getInstance(context).config?.sport?.sportConfig?.matchCentreAwayBackgroundKey?.let {
                    Glide.with(context)
                        .load(GcApiUrls.IMAGE_HANDLER_URL + it)
                        .into(binding.image)
                } ?: run {
                    Glide.with(context).clear(binding.image)
                    binding.image.setImageResource(R.mipmap.match_centre_background_away)
                }
            }

            // This runs after both branches, so every bind sets the crop offset whichever image
            // was chosen.
            binding.image.setCropOffset(0f, 0f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixtureViewHolder {
        Videos2BrowseMatchesRecyclerItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let {
            return FixtureViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: FixtureViewHolder, position: Int) {
        val item: MatchesResponseData = getItem(position)
        holder.bind(item)
    }

    /**
     * Items are matched by matchID. Fixture has no equals, so a row is rebound unless it keeps the
     * same Fixture object.
     */
    private class DiffUtil : ItemCallback<MatchesResponseData>() {
        override fun areItemsTheSame(
            oldItem: MatchesResponseData,
            newItem: MatchesResponseData
        ): Boolean {
            return oldItem.attributes.matchID == newItem.attributes.matchID
        }

        override fun areContentsTheSame(
            oldItem: MatchesResponseData,
            newItem: MatchesResponseData
        ): Boolean {
            return oldItem == newItem
        }
    }
}
