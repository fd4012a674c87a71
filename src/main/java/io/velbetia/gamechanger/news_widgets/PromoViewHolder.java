/*
 * Fills a promo row from the row's widget data: Gson maps the JSON object onto a NewsPromo, whose
 * title, description, button text and image go into the views, and a button tap passes the promo's
 * link to the adapter's click listener.
 */
package io.velbetia.gamechanger.news_widgets;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.news.NewsContent;
import io.velbetia.gamechanger.models.news.NewsPromo;
import io.velbetia.gamechanger.v2.adapters.NewsContentAdapter;

public class PromoViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "PromoViewHolder";

    View view;
    Context mContext;
    NewsContentAdapter.ClickListener mCallback;

    AppCompatImageView imageView;
    AppCompatTextView title, sub;
    AppCompatButton button;

    public PromoViewHolder(Context context, View view, NewsContentAdapter.ClickListener mCallback){
        super(view);
        this.view = view;
        this.mContext = context;
        this.mCallback = mCallback;

        imageView = view.findViewById(R.id.promo_image);
        title = view.findViewById(R.id.promo_title);
        sub = view.findViewById(R.id.promo_sub);
        button = view.findViewById(R.id.promo_button);
    }

    public void bind(NewsContent newsContent){

        // The widget JSON object is serialized back to a string so Gson can map it onto NewsPromo.
        // Model fields absent from the JSON stay null.
        String json = newsContent.getRowData().getWidgetDataObject().toString();

        Gson gson = new Gson();
        NewsPromo newsPromo = gson.fromJson(json, NewsPromo.class);

        // Every field is optional. A null value clears whatever text or image the view
        // already had.
        title.setText(newsPromo.getTitle());

        button.setText(newsPromo.getButtonText());

        // Any earlier click listener is removed; a link sets a new one.
        button.setOnClickListener(null);
        if(newsPromo.getButtonLink() != null){

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link comes from this bind's promo object, which the listener captures.
                    mCallback.onLinkClicked(newsPromo.getButtonLink());
                }
            });

        }

        sub.setText(newsPromo.getDescription());

        // With no image, clear cancels any pending Glide load for this view and empties it, so a
        // recycled row does not show the previous promo's picture.
        if(newsPromo.getImage() != null) {
            Glide.with(mContext)
                    .load(newsPromo.getImage().getLocation())
                    .fitCenter()
                    .into(imageView);
        } else {
            Glide.with(mContext).clear(imageView);
        }
    }
}
