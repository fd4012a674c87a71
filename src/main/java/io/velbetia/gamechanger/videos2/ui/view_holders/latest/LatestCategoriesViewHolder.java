/*
 * Renders a widget row of video categories. It reads the row title from the widget's JSON, takes
 * the categories from the videos provider's config, and fills a horizontal nested list with them.
 * The holder acts as the nested adapter's click listener and forwards category taps to the outer
 * Latest adapter's listener.
 */
package io.velbetia.gamechanger.videos2.ui.view_holders.latest;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.databinding.Videos2LatestCategoriesBinding;
import io.velbetia.gamechanger.models.news.WidgetContent;
import io.velbetia.gamechanger.videos2.Videos2Manager;
import io.velbetia.gamechanger.videos2.models.Videos2Category;
import io.velbetia.gamechanger.videos2.models.Videos2Config;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestAdapter;
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LatestCategoriesAdapter;

import java.util.List;

import org.json.JSONException;

public class LatestCategoriesViewHolder extends RecyclerView.ViewHolder implements Videos2LatestCategoriesAdapter.ClickListener {
    private static final String TAG = "LatestCategoriesViewHol";

    Videos2LatestAdapter.ClickListener callback;
    Videos2LatestCategoriesBinding binding;
    Context context;
    /**
     * Title of the most recently bound widget.
     */
    String title;

    public LatestCategoriesViewHolder(Videos2LatestCategoriesBinding binding,
                                      Context context,
                                      Videos2LatestAdapter.ClickListener callback) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.callback = callback;
    }

    public void bind(WidgetContent widgetContent) {
        try {
            // getString throws JSONException when "title" is missing. The catch then skips the
            // rest of bind, so the category list is not rebuilt and keeps whatever the holder
            // showed before.
            title = widgetContent.getRowData().getWidgetDataObject().getString("title");
            binding.title.setText(title);
            Videos2Config config = Videos2Manager.getInstance(context).getVideosProvider().getConfig();
            // When the config or its category list is null, only the title is set and the nested
            // recycler is left as it was.
            if (config != null) {
                List<Videos2Category> categories = config.getVideos2Categories();
                if (categories != null) {
                    // A new layout manager and adapter are made on each bind, and categories are
                    // added in config order.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    binding.recycler.setLayoutManager(layoutManager);
                    Videos2LatestCategoriesAdapter adapter = new Videos2LatestCategoriesAdapter(context, this);
                    for (Videos2Category category : categories) {
                        adapter.addCategory(category);
                    }
                    binding.recycler.setAdapter(adapter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCategoryClicked(Videos2Category category) {
        callback.onCategoryClicked(category);
    }
}
