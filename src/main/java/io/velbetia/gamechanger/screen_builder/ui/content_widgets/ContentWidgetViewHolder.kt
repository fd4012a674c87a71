package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent

/**
 * Base of every screen builder widget row.
 */
abstract class ContentWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(item: Any?) {}

    /**
     * Shows the widget's image (widgetData "image": {"key": ...}) from the image handler; a widget
     * without one hides the view.
     */
    fun displayImage(widgetContent: WidgetContent, imageView: ImageView) {
        val key = widgetContent.widgetJSON?.optJSONObject("image")?.optString("key")
        if (key.isNullOrEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            Glide.with(imageView.context).load(GcApiUrls.IMAGE_HANDLER_URL + key).centerCrop().into(imageView)
        }
    }
}
