/*
 * Shows one fixture in the small match card: after the base displayFixture call it reveals the
 * card, binds the fixture, and makes a tap anywhere on the card open the match centre.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches

import android.view.View
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemSmallBinding
import io.velbetia.gamechanger.models.match_centre.Fixture

class MatchWidgetSmallViewHolder(
    private val binding: ContentWidgetMatchItemSmallBinding,
    activity: FragmentActivity?
) : MatchWidgetBaseViewHolder(binding, activity) {
    override fun displayFixture(fixture: Fixture) {
        super.displayFixture(fixture)

        binding.card.visibility = View.VISIBLE
        binding.fixture = fixture
        binding.root.setOnClickListener { goToMatchCentre(fixture) }
    }
}
