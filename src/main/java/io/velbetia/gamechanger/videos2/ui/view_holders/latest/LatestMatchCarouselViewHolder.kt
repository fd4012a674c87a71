/*
 * Shows a titled horizontal list of fixtures for the saved team whose id the widget data names.
 * Each bind first resets the holder, then builds a matches view model for the team's first season.
 * It observes that model's LiveData with the activity as owner and rebuilds the inner adapter on
 * each response. The observed LiveData is kept so the next bind can detach it.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.Videos2LatestMatchCarouselBinding
import io.velbetia.gamechanger.databinding.Videos2LatestMatchItemBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.news.WidgetContent
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter
import io.velbetia.gamechanger.viewmodels.MatchesViewModel

/**
 * Matches of one of the club's teams ("title" and "team" in the widget data) in its current season;
 * a match opens its videos, "all" the team's matches.
 */
class LatestMatchCarouselViewHolder(
    private val binding: Videos2LatestMatchCarouselBinding,
    private val activity: FragmentActivity,
    private val callback: Videos2LatestAdapter.ClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The LiveData observed by the last bind; holders are recycled, so it is dropped before
     * another team's matches are observed.
     */
    private var matches: LiveData<*>? = null

    fun bind(content: WidgetContent) {
        matches?.removeObservers(activity)
        matches = null
        // Emptied now so an unknown team or a missing season leaves an empty carousel rather than
        // another row's matches.
        binding.recycler.adapter = null
        binding.allButton.setOnClickListener(null)
        val data = content.rowData.widgetDataObject
        binding.title.text = data.optString("title")
        // If no saved team has this id, the row stops with just its title and an inert button.
        val team = StorageUtil.getInstance(activity).savedTeamsListDataV2.firstOrNull { it.id == data.optString("team") } ?: return
        binding.allButton.setOnClickListener { callback.onAllMatchesClicked(team) }
        // Only the first listed season is used; a team without seasons shows no matches, but its
        // "all" button still works.
        val season = team.attributes.seasons?.firstOrNull()?.seasonID ?: return
        binding.recycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // A new view model is built on every bind, and its request starts in its init block.
        MatchesViewModel(activity.application, team.id, season, null).matchesResponse.also { matches = it }.observe(activity) { response ->
            binding.recycler.adapter = MatchAdapter(response.data.orEmpty().map { it.attributes })
        }
    }

    private inner class MatchAdapter(private val fixtures: List<Fixture>) : RecyclerView.Adapter<MatchViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MatchViewHolder(Videos2LatestMatchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
            val fixture = fixtures[position]
            holder.binding.fixture = fixture
            holder.binding.executePendingBindings()
            holder.binding.root.setOnClickListener { callback.onMatchClicked(fixture) }
        }

        override fun getItemCount() = fixtures.size
    }

    private class MatchViewHolder(val binding: Videos2LatestMatchItemBinding) : RecyclerView.ViewHolder(binding.root)
}
