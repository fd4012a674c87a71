package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.net.Uri
import android.view.View.GONE
import android.view.View.VISIBLE
import com.google.android.material.button.MaterialButton
import io.velbetia.gamechanger.databinding.ContentWidgetPromoBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import org.json.JSONObject

class PromoWidgetViewHolder(
    private val binding: ContentWidgetPromoBinding,
    private val theme: ContentTheme
) : ContentWidgetViewHolder(binding.root), ContentWidgetBindableContentViewHolder {
    val TAG = "PromoWidgetViewHolder"
    /**
     * Set to true when a title, description or complete CTA is shown. It decides whether the
     * details container is hidden at the end of bind.
     */
    private var detailsVisible: Boolean = false

    override fun bind(widgetContent: WidgetContent) {
        val widgetJSON = widgetContent.widgetJSON

        // With no widget JSON, nothing is bound and the views keep their current state.
        widgetJSON?.let {
            detailsVisible = false
            binding.image.setOnClickListener(null)

            // Title
            // Use optString as getString will throw an exception when value is missing
            val title = it.optString("title")
            if (title.isNullOrEmpty()) {
                binding.title.visibility = GONE
            } else {
                binding.title.text = title
                binding.title.visibility = VISIBLE

                detailsVisible = true
            }

            // Description
            val description = it.optString("description")
            if (description.isNullOrEmpty()) {
                binding.description.visibility = GONE
            } else {
                binding.description.text = description
                binding.description.visibility = VISIBLE

                detailsVisible = true
            }

            // Image
            displayImage(widgetContent, binding.image)

            // Button 1
            displayCta(
                content = widgetJSON,
                text = "ctaText",
                link = "ctaLink",
                button = binding.cta,
                buttonPosition = 1
            )

            // Button 2
            displayCta(
                content = widgetJSON,
                text = "cta2Text",
                link = "cta2Link",
                button = binding.cta2,
                buttonPosition = 2
            )

            // Hide the details container if we have nothing to show
            if (!detailsVisible) {
                binding.detailsContainer.visibility = GONE
            } else {
                binding.detailsContainer.visibility = VISIBLE
            }
        }
    }

    /**
     * Both text and link present: the button is shown and opens the link in a Chrome tab. Only the
     * first CTA's link, with no text: the button is hidden and the image opens the link. Anything
     * else just hides the button.
     */
    private fun displayCta(
        content: JSONObject,
        text: String,
        link: String,
        button: MaterialButton,
        buttonPosition: Int
    ) {
        // Use optString as getString will throw an exception when value is missing
        val ctaText = content.optString(text, "")
        val ctaLink = content.optString(link, "")

        if (ctaText.isNotEmpty() && ctaLink.isNotEmpty()) {
            button.visibility = VISIBLE

            // getString cannot throw here, since both keys were found non-empty just above.
            button.text = content.getString(text)
            button.setOnClickListener {
                ChromeTabLauncher.launchChromeTab(
                    binding.root.context,
                    Uri.parse(content.getString(link))
                )
            }

            // A shown button counts as detail content, so the container stays visible even without
            // a title or description.
            detailsVisible = true
        } else {
            // If no text is provided, hide the button and let the image open the link instead
            // Only this and the image can be clicked on a Promo (not the title/description)
            // Only do this for primary/image button, ignore the secondary one
            if (ctaLink.isNotEmpty() && buttonPosition == 1) {
                button.visibility = GONE

                // The image gets a click listener only in this case. Without a first-CTA link, no
                // listener is set here.
                binding.image.setOnClickListener {
                    ChromeTabLauncher.launchChromeTab(
                        binding.root.context,
                        Uri.parse(content.getString(link))
                    )
                }
            } else {
                // Otherwise just hide the button
                button.visibility = GONE
            }
        }
    }
}
