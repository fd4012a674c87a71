/*
 * Turns a widget's JSON into a row of image buttons. bind parses the row response and rewraps each
 * button as a WidgetContent whose JSON string is that button's widgetData. setButtonRow clears the
 * container, parses each entry back into a MenuButton and inflates a small view for it. addButton
 * fills in that view's text, image and tap route, then attaches it.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets.menu

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.databinding.ContentWidgetMenuImageButtonRowBinding
import io.velbetia.gamechanger.databinding.ContentWidgetMenuImageButtonSmallBinding
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.MenuButton
import io.velbetia.gamechanger.screen_builder.data.models.content_widgets.MenuButtonRow
import io.velbetia.gamechanger.screen_builder.data.models.responses.MenuButtonRowResponse
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetBindableContentViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder

class MenuImageButtonRowViewHolder(
    private val binding: ContentWidgetMenuImageButtonRowBinding,
    private val activity: FragmentActivity?
) : ContentWidgetViewHolder(binding.root), ContentWidgetBindableContentViewHolder {
    val TAG = this::class.simpleName

    override fun bind(widgetContent: WidgetContent) {
        Log.d(TAG, "bind: " + widgetContent.jsonDataString)
        // Gson returns null for a null or empty JSON string, so nothing is redrawn then and any
        // earlier buttons stay.
        val widgetJson = Gson().fromJson(widgetContent.jsonDataString, MenuButtonRowResponse::class.java)
        if (widgetJson != null) {
            var list = widgetJson.buttons.map {
                Log.d(TAG, "onResponse: " + it.widgetData?.toString())
                WidgetContent(
                    it.widgetID,
                    it.widgetName,
                    it.widgetType,
                    it.widgetStyle,
                    it.order,
                    it.widgetData?.toString()
                )
            }
            setButtonRow(MenuButtonRow(list))
        }
    }

    private fun setButtonRow(buttonWidget: MenuButtonRow) {
        // Clearing first stops a rebind of a recycled holder from stacking new buttons onto the
        // old ones.
        binding.container.removeAllViews()

        val inflater = LayoutInflater.from(binding.root.context)
        buttonWidget.buttons?.let {
            for (i in 0 until it.size) {
                val button: MenuButton =
                    Gson().fromJson(buttonWidget.buttons!![i]!!.jsonDataString, MenuButton::class.java) ?: continue

                val buttonBinding =
                    ContentWidgetMenuImageButtonSmallBinding.inflate(inflater, binding.container, false)

                addButton(button, buttonBinding)
            }
        }
    }

    private fun addButton(menuButton: MenuButton, buttonBinding: ContentWidgetMenuImageButtonSmallBinding) {
        Log.d(TAG, "addButton:  " + Gson().toJson(menuButton))
        // With no text, the label keeps the layout's default and its gradient is hidden.
        menuButton.text?.let { buttonBinding.text.text = it }
        buttonBinding.gradient.visibility =
            if (menuButton.text == null) View.GONE else View.VISIBLE

        menuButton.imageKey?.let {
            // The image key is appended to the image handler base URL, and Glide crops the result
            // to fill the view.
            Glide.with(binding.root.context)
                .load(GcApiUrlsJvm.IMAGE_HANDLER_URL + it)
                .centerCrop()
                .into(buttonBinding.image)
        }

        // Without a url the card gets no click listener.
        menuButton.url?.let { url ->
            buttonBinding.card.setOnClickListener {
                ScreenBuilderNavigation.route(activity, url)
            }
        }

        binding.container.addView(buttonBinding.root)
    }
}
