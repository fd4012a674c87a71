/*
 * Binds a button widget by parsing the widget's JSON string with Gson into a ButtonWidget, then
 * setting the button label and click action from it. Each part applies only when its field is
 * present, so a missing text or URL leaves the previous text or listener on a recycled holder.
 * Clicks route through ScreenBuilderNavigation with the possibly null activity.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson

import io.velbetia.gamechanger.databinding.ContentWidgetButtonBinding
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.ButtonWidget
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation

class ButtonWidgetViewHolder(
    private val binding: ContentWidgetButtonBinding,
    private val activity: FragmentActivity?,
    private val theme: ContentTheme
) : ContentWidgetViewHolder(binding.root), ContentWidgetBindableContentViewHolder {

    val TAG = "ButtonWidgetViewHolder"

    override fun bind(widgetContent: WidgetContent) {
        val gson = Gson()
        val button = gson.fromJson(widgetContent.jsonDataString, ButtonWidget::class.java)
        setButtonWidget(button)
    }

    private fun setButtonWidget(button: ButtonWidget?) {
        button?.buttonText?.let {
            binding.button.text = it
        }
        // The listener captures url at bind time; a later bind with a URL replaces it.
        button?.url?.let { url ->
            binding.button.setOnClickListener { _ ->
                ScreenBuilderNavigation.route(activity, url)
            }
        }
    }

}
