/*
 * Fills one list row of a news widget from a WidgetListItem: a title, a plain-text description, an
 * optional button and an image fetched with Glide. The constructor looks up the views once, and
 * bind refills them for each item. bind also stores the item, so openLink, the button's click
 * handler, reads the link of the item bound last.
 */
package io.velbetia.gamechanger.news_article.news_widgets.view_holders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.helpers.ChromeTabLauncher;
import io.velbetia.gamechanger.models.WidgetListItem;

import org.jsoup.Jsoup;

public class WidgetListItemLeft extends RecyclerView.ViewHolder {
    /**
     * Reassigned on every bind, so a reused holder opens the current item's link.
     */
    WidgetListItem widgetListItem;
    ImageView listImage;
    TextView listItemTitle;
    TextView listItemDescription;
    Button listItemButton;

    Context context;

    public WidgetListItemLeft(Context context, View itemView) {
        super(itemView);
        listImage = itemView.findViewById(R.id.image);
        listItemTitle = itemView.findViewById(R.id.title);
        listItemDescription = itemView.findViewById(R.id.description);
        listItemButton = itemView.findViewById(R.id.button);
        this.context = context;
    }

    public void bind(WidgetListItem widgetListItem) {
        // Each field sets visibility in both branches because RecyclerView reuses holders, and a
        // view hidden for an earlier item must be shown again.
        if (widgetListItem.getTitle() != null) {
            listItemTitle.setText(widgetListItem.getTitle());
            listItemTitle.setVisibility(View.VISIBLE);
        } else {
            listItemTitle.setVisibility(View.GONE);
        }

        if (widgetListItem.getContent() != null) {
            // Jsoup strips the markup; for example, <p>Big <b>win</b></p> shows as Big win.
            listItemDescription.setText(Jsoup.parse(widgetListItem.getContent()).text());
            listItemDescription.setVisibility(View.VISIBLE);
        } else {
            listItemDescription.setVisibility(View.GONE);
        }

        if (widgetListItem.getButtonText() != null) {
            listItemButton.setText(widgetListItem.getButtonText());
            listItemButton.setVisibility(View.VISIBLE);
        } else {
            listItemButton.setVisibility(View.GONE);
        }

        // This check runs after the text check, so a missing link hides the button even when
        // button text is present.
        if (widgetListItem.getButtonLink() != null) {
            listItemButton.setOnClickListener(this::openLink);
        } else {
            listItemButton.setVisibility(View.GONE);
        }

        this.widgetListItem = widgetListItem;

        // The image URL is the handler base URL followed by the image key; loading into the
        // recycled view replaces the previous item's image.
        Glide.with(context).load(GcApiUrlsJvm.IMAGE_HANDLER_URL + widgetListItem.getImage().getKey()).into(listImage);
    }

    /**
     * Parses the stored item's button link and opens it in a custom tab.
     */
    public void openLink(View v) {
        ChromeTabLauncher.INSTANCE.launchChromeTab(context, Uri.parse(widgetListItem.getButtonLink()));
    }
}
