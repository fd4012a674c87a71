/*
 * Shows one fixture in the medium match card after the base displayFixture call, passing the
 * fixture and the carousel flag to the data binding. Tapping the whole card or the match-centre
 * button opens the match centre, while the ticket and custom buttons open the fixture's
 * media-asset links, which may be null.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches

import android.view.View
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemMediumBinding
import io.velbetia.gamechanger.models.match_centre.Fixture

class MatchWidgetMediumViewHolder(
    private val binding: ContentWidgetMatchItemMediumBinding,
    activity: FragmentActivity?,
    private val inCarousel: Boolean? = false
) :
    MatchWidgetBaseViewHolder(binding, activity) {

    override fun displayFixture(fixture: Fixture) {
        super.displayFixture(fixture)

        binding.card.visibility = View.VISIBLE
        binding.fixture = fixture
        binding.inCarousel = inCarousel
        binding.root.setOnClickListener { goToMatchCentre(fixture) }
        binding.buttonBuyTickets.setOnClickListener { openButtonLink(fixture.mediaAssets?.ticketUrl) }
        binding.buttonCustom.setOnClickListener { openButtonLink(fixture.mediaAssets?.customUrl) }
        binding.buttonMatchCentre.setOnClickListener { goToMatchCentre(fixture) }
    }
}
