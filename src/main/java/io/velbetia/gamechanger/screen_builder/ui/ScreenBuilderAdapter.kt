/*
 * RecyclerView adapter for screen-builder widgets that routes every decision through a chain of
 * handlers. It first asks the handlers from AsbWidgetHandlers.getExtraHandlers(data) and falls
 * back to DefaultAsbHandler. addWidgets resolves each content's ContentWidgetTypes once and stores
 * it beside the content in data. getItemViewType exposes that type's int, and onCreateViewHolder
 * and onBindViewHolder query the handlers in the same order. The first non-null holder or
 * successful bind wins. The activity and theme are handed to handlers when holders are created.
 */
package io.velbetia.gamechanger.screen_builder.ui

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.AsbContentWidgetHandler
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.AsbWidgetHandlers
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.DefaultAsbHandler

open class ScreenBuilderAdapter(
    protected val activity: FragmentActivity?,
    protected val theme: ContentTheme
): RecyclerView.Adapter<ContentWidgetViewHolder>() {
    private val TAG = ScreenBuilderAdapter::class.simpleName

    /**
     * The widget content, each item paired with its widget type
     */
    val data = mutableListOf<Pair<ContentWidgetTypes, WidgetContent>>()

    /**
     * Appends to data rather than replacing it. Items for which no handler returns a type are
     * dropped, so data can end up shorter than items. notifyDataSetChanged runs once, after the
     * whole batch.
     */
    fun addWidgets(items: List<WidgetContent>) {
        items.forEach {
            // call the handler to get the RecyclerView type for the given content
            var recyclerViewType: ContentWidgetTypes? = null
            // The extra handlers are fetched per item with the current data, so the chain can
            // depend on widgets already added.
            for (widgetHandler: AsbContentWidgetHandler in AsbWidgetHandlers.getExtraHandlers(data)) {
                recyclerViewType = widgetHandler.getWidgetTypeForWidgetContent(it)
                if (recyclerViewType != null) break
            }
            if (recyclerViewType == null) recyclerViewType = DefaultAsbHandler.getWidgetTypeForWidgetContent(it)
            if (recyclerViewType != null) data += Pair(recyclerViewType, it)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentWidgetViewHolder {
        var holder: ContentWidgetViewHolder? = null
        // If two handlers accept the same viewType, the earlier one in the list builds the holder.
        for (widgetHandler: AsbContentWidgetHandler in AsbWidgetHandlers.getExtraHandlers(data)) {
            holder = widgetHandler.onCreateViewHolder(parent, viewType, activity, theme)
            if (holder != null) break // We got one!
        }
        return holder ?: DefaultAsbHandler.onCreateViewHolder(parent, viewType, activity, theme)
    }

    override fun onBindViewHolder(holder: ContentWidgetViewHolder, position: Int) {
        var didBind = false
        for (widgetHandler in AsbWidgetHandlers.getExtraHandlers(data)) {
            // Binding stops at the first handler reporting true. Only the default handler runs
            // when none does.
            didBind = widgetHandler.bindDataToViewHolder(holder, data[position].second)
            if (didBind) break
        }
        if (!didBind) DefaultAsbHandler.bindDataToViewHolder(holder, data[position].second)
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        // A type with a null recyclerViewType maps to -1, which then reaches onCreateViewHolder as
        // the viewType.
        return data[position].first.recyclerViewType ?: -1
    }
}
