/*
 * Hero layout for a single match: it applies the base sizing, loads the background and custom
 * images named in the widget JSON, and shows either a kick-off countdown or the result area. Its
 * buttons lead to the match centre or to the fixture's ticket and custom links.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.google.gson.Gson

import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemHeroBinding
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.MatchWidget

class MatchWidgetHeroViewHolder(private val binding: ContentWidgetMatchItemHeroBinding, activity: FragmentActivity?): MatchWidgetBaseViewHolder(binding, activity) {

    override fun displayFixture(fixture: Fixture) {
        super.displayFixture(fixture)

        setHeroComponents()

        binding.card.visibility = View.VISIBLE
        binding.fixture = fixture

        // Only the exact "PreMatch" period shows the countdown; any other period, or a null one,
        // shows the result container.
        if (fixture.period.equals("PreMatch")) {
            binding.preMatchContainer.visibility = View.VISIBLE
            binding.resultContainer.visibility = View.GONE
            binding.countdown.visibility = View.VISIBLE
            binding.countdown.setCountdownTimer(fixture.kickOffUTCTimestamp)
        }
        else {
            binding.preMatchContainer.visibility = View.GONE
            binding.resultContainer.visibility = View.VISIBLE
        }

        // Listeners are set again on each display, so clicks act on the fixture drawn most
        // recently, which polling may have replaced.
        binding.buttonMatchCentre.setOnClickListener {goToMatchCentre(fixture) }
        binding.buttonBuyTickets.setOnClickListener { openButtonLink(fixture.mediaAssets?.ticketUrl) }
        binding.buttonCustom.setOnClickListener { openButtonLink(fixture.mediaAssets?.customUrl) }
    }

    private fun setHeroComponents() {
        // The widget JSON is parsed again on every display; when an image key is absent, that view
        // keeps whatever it showed before.
        widgetContent?.let { it ->
            it.jsonDataString?.let { json ->
                val widget = Gson().fromJson(json, MatchWidget::class.java)
                // The image URL is the handler base URL followed directly by the key.
                widget.backgroundImageKey?.let {
                    Glide.with(binding.root.context)
                        .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + it)
                        .fitCenter()
                        .into(binding.background)
                }
                widget.customImageKey?.let {
                    Glide.with(binding.root.context)
                        .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + it)
                        .fitCenter()
                        .into(binding.customImage)
                }
            }
        }
    }
}
