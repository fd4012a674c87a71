/*
 * Renders a text widget row. It reads a title and an HTML body from the widget's JSON data object
 * and turns the HTML into styled text with Html.fromHtml.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest;

import android.content.Context;
import android.text.Html;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2LatestContentWidgetBinding;
import io.velbetia.gamechanger.models.news.WidgetContent;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter;

import org.json.JSONException;

public class LatestContentWidgetViewHolder extends RecyclerView.ViewHolder {

    Videos2LatestAdapter.ClickListener callback;
    Videos2LatestContentWidgetBinding binding;
    Context context;

    public LatestContentWidgetViewHolder(Videos2LatestContentWidgetBinding binding,
                                         Context context,
                                         Videos2LatestAdapter.ClickListener callback) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.callback = callback;
    }

    public void bind(WidgetContent widgetContent) {
        try {
            // A missing key throws JSONException. If "title" is missing, nothing is set. If only
            // "wysiwyg" is missing, the title is updated but the body keeps its previous text.
            String title = widgetContent.getRowData().getWidgetDataObject().getString("title");
            binding.title.setText(title);
            String wysiwyg = widgetContent.getRowData().getWidgetDataObject().getString("wysiwyg");
            // Html.fromHtml turns the tags into text spans, so the formatting is displayed rather
            // than the raw markup.
            binding.contentText.setText(Html.fromHtml(wysiwyg));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
