/*
 * Shows one club TV video in a news list row. bind reads the video entry id from the row's widget
 * data, builds a search query for that id and queues a Volley GET. The JSON response is mapped to
 * a VideoFeed with Gson and handed to showVideo. showVideo fills the title, duration, date,
 * category, thumbnail and play or lock icon from the first item of the feed, and sends a tap on
 * the row to the adapter's click listener with that item. Errors and empty feeds leave the row as
 * it was.
 */
package io.velbetia.gamechanger.news_widgets;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaltura.playersdk.PlayerViewController;
import com.brivolix.paymentsdk.models.CurrentCustomerSession;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.helpers.VolleyRequest;
import io.velbetia.gamechanger.models.news.NewsContent;
import io.velbetia.gamechanger.models.stream_amg_video.VideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.utils.DateUtil;
import io.velbetia.gamechanger.utils.VideoUtil;
import io.velbetia.gamechanger.v2.adapters.NewsContentAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubTvViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ClubTvViewHolder";

    View view;
    Activity mActivity;
    Context mContext;
    NewsContentAdapter.ClickListener mCallback;

    AppCompatTextView duration;
    AppCompatImageView image, icon;

    AppCompatTextView date, category, title;
    View membershipIndicator;

    private String serverUrl, partnerId, uiConf;
    PlayerViewController mPlayer;

    public ClubTvViewHolder(Activity activity, Context context, View view, NewsContentAdapter.ClickListener mCallback){
        super(view);
        this.view = view;
        this.mActivity = activity;
        this.mContext = context;
        this.mCallback = mCallback;

        duration = view.findViewById(R.id.video_item_duration);
        image = view.findViewById(R.id.video_item_image);
        icon = view.findViewById(R.id.video_item_icon);
        date = view.findViewById(R.id.video_item_date);
        category = view.findViewById(R.id.video_item_category);
        title = view.findViewById(R.id.video_item_title);
        membershipIndicator = view.findViewById(R.id.membership_indicator);
    }

    /**
     * getString throws a JSONException when the widget data has no videoID key. The catch below
     * logs it, so no request is made and the row keeps its earlier content.
     */
    public void bind(NewsContent newsContent){

        try {
            String entryID = newsContent.getRowData().getWidgetDataObject().getString("videoID");

            if(entryID != null){

                Log.d(TAG, "Looking for a video - " + entryID);

                Uri.Builder builder = new Uri.Builder();
                builder.encodedPath(mContext.getString(R.string.stream_amg_video_search));
                // The entry id is wrapped in a field query, so id X becomes the value
                // (mediaData.entryId:X). appendQueryParameter percent-encodes that value, while
                // encodedPath takes the resource URL as already encoded.
                builder.appendQueryParameter("query", "(mediaData.entryId:" + entryID + ")");

                String url = builder.build().toString();
                Log.d(TAG, url);

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override public void onResponse(JSONObject response) {

                        Log.d(TAG, response.toString());
                        Gson gson = new Gson();
                        // The JSONObject is turned back into a string so Gson can map it onto the
                        // VideoFeed model.
                        VideoFeed videoFeed = gson.fromJson(response.toString(), VideoFeed.class);

                        // Got video feed so show video ...
                        showVideo(videoFeed);

                    }
                }, new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        // A failed lookup is only logged, and no view is changed.
                        Log.d(TAG, error.toString());
                    }
                });

                // The first timeout is 5000 ms with one retry and a multiplier of 1, so the retry
                // waits 5000 + 5000 × 1 = 10000 ms. The lookup may take two attempts before the
                // error listener runs.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
                VolleyRequest.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call assigns mPlayer from the layout. The views are filled on every call, so a
     * recycled holder shows the feed it was last bound to.
     */
    private void showVideo(VideoFeed videoFeed){

        {

            if(mPlayer == null)
                mPlayer = itemView.findViewById(R.id.player);

            // Some error handling ...
            if(videoFeed != null && videoFeed.getItemData() != null && videoFeed.getItemData().size() > 0){

                // Only the first item of the feed is shown, and any others are ignored.
                VideoData videoData = videoFeed.getItemData().get(0);

                if(videoData != null){

                    // Without metadata the title is cleared by setting null.
                    title.setText(videoData.getMetaData() != null ? videoData.getMetaData().getTitle() : null);
                    // The duration is set only when it is present; otherwise the view keeps the
                    // text it had before.
                    if(videoData.getMetaData() != null && videoData.getMetaData().getVideoDuration() != null)
                        duration.setText(DateUtil.formatDuration(videoData.getMetaData().getVideoDuration().intValue()));

                    date.setText(DateUtil.formatVideoDate(mContext, videoData.getPublicationData().getReleaseFrom()));

                    // The category is hidden rather than left blank when the item has no section
                    // name.
                    if(videoData.getSectionName() != null) {
                        category.setText(videoData.getSectionName());
                        category.setVisibility(View.VISIBLE);
                    } else
                        category.setVisibility(View.GONE);

                    CurrentCustomerSession session = LoginManager.getInstance(mContext).getAuthMethod().getCurrentCustomerSession();
                    // Access is decided from the current login session and the video's
                    // entitlements each time the row is filled.
                    boolean userHasAccess = VideoUtil.checkVideoEntitlements(mContext, videoData, session);

                    if(membershipIndicator != null){
                        // The indicator starts hidden on every fill, and only a Paid profile shows
                        // it again. The layout may lack it, hence the null checks.
                        membershipIndicator.setVisibility(View.GONE);
                    }

                    // With access, the play icon is set and the switch below leaves it alone.
                    // Without access, only Paid and Freemium set a lock, and any other profile
                    // leaves the icon unchanged.
                    if(userHasAccess)
                        icon.setImageResource(R.drawable.ic_video_play);

                    if (videoData.getMetaData() != null && videoData.getMetaData().getUserprofile() != null) {

                        // The string switch matches exactly, so a profile written as paid in lower
                        // case matches no case.
                        switch (videoData.getMetaData().getUserprofile()) {
                            case "Paid":

                                if(membershipIndicator != null){
                                    membershipIndicator.setVisibility(View.VISIBLE);
                                }

                                if (!userHasAccess)
                                    icon.setImageResource(R.drawable.ic_lock_paid);

                                break;
                            case "Freemium":

                                if (!userHasAccess)
                                    icon.setImageResource(R.drawable.ic_lock_freemium);
                                break;
                        }
                    }

                    // The thumbnail URL gets the path suffix /width/1200, so a URL ending in
                    // /thumb becomes /thumb/width/1200.
                    String url = videoData.getMediaData().getThumbnailUrl() + "/width/1200";
                    Glide.with(mContext).load(url).into(image);

                    // Each fill replaces the row's click listener, so a tap always passes the
                    // VideoData from the latest fill.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCallback.onVideoClicked(videoData);
                        }
                    });
                }

            }
        }
    }


}
