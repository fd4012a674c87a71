/*
 * Turns notification data and CRM custom data into intents that open SplashActivity with a
 * DEEPLINK_TYPE extra and the target's identifiers, and fetches a fixture, video or news article
 * so that MainActivity can be opened with the loaded object. The singleton keeps the Application
 * context from its first getInstance call, and every instance intent builder uses that context, so
 * getInstance must run before any of them. getFirebaseDeeplinkPendingIntent and the CRM handlers
 * choose a builder from the keys present. The static deepLinkTo methods queue a GET request on
 * OkHttpAdapter; the response callback parses the item, starts MainActivity and finishes the
 * calling activity.
 */
package io.velbetia.gamechanger.helpers;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.velbetia.gamechanger.MainActivity;
import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.apis.GcApiUrlsJvm;
import io.velbetia.gamechanger.client.ClientManager;
import io.velbetia.gamechanger.models.match_centre.Fixture;
import io.velbetia.gamechanger.models.news.News;
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData;
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed;
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy;
import io.velbetia.gamechanger.retrofit.JsonObjectRequest;
import io.velbetia.gamechanger.retrofit.Request;
import io.velbetia.gamechanger.versions.shared.splash.SplashActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* This is the deeplink manager for dealing with deep links in the app
*/
public class DeeplinkManager {
    /**
     * Request-code counter seeded from the clock, truncated to int. incrementAndGet gives each
     * notification a distinct code, atomically from any thread, and values start at a different
     * point on each run.
     */
    private static final java.util.concurrent.atomic.AtomicInteger NOTIFICATION_REQUEST_CODES =
            new java.util.concurrent.atomic.AtomicInteger((int) System.currentTimeMillis());

    private final static String TAG = "DeeplinkManager";
    /**
     * Context for all intent builders. Only the first getInstance call sets it; the argument of
     * any later call is ignored.
     */
    private static Application mApp;
    private static DeeplinkManager mInstance;

    /**
     * Synchronized so that concurrent first calls create a single instance and store one
     * Application.
     */
    public static synchronized DeeplinkManager getInstance(Application app) {
        if (mInstance == null) {
            mInstance = new DeeplinkManager();
            mApp = app;
        }
        return mInstance;
    }

    /**
     * The client manager is asked first, and a non-null result from it wins. Otherwise each known
     * data key is tested in turn, and every later match overwrites the intent built by an earlier
     * one. The effective priority is therefore streamlineVideoId, videoEntryId, postSlug, then the
     * match ids, the judoUrl key and url. For example, data holding both url and postSlug yields a
     * News intent.
     */
    public PendingIntent getFirebaseDeeplinkPendingIntent(FirebaseMessagingService fms, RemoteMessage rm) {
        PendingIntent rosPendingIntent = ClientManager.INSTANCE.getDeeplinkIntent(fms,rm.getData());
        if (rosPendingIntent != null) {
            return rosPendingIntent;
        }

        Map<String, String> data;
        // Default used when no known key is present. CLEAR_TOP applies only to this plain splash
        // intent, because builder results replace it without the flag.
        Intent deeplinkManagerIntent = new Intent(mApp, SplashActivity.class);
        deeplinkManagerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        data = rm.getData();
        if (data != null) {
            try {
                // Wraps the string map so that optString(key, null) can test whether each key is
                // present.
                JSONObject jsonData = new JSONObject(data);
                if(jsonData.optString("url", null) != null ){
                    deeplinkManagerIntent = getWebDeeplinkIntent(jsonData.getString("url"));
                }
                if(jsonData.optString("judoUrl", null) != null ){
                    deeplinkManagerIntent = getJudoDeeplinkIntent(jsonData.getString("judoUrl"));
                }
                // A match link needs all three ids; if any one is missing, the earlier choice
                // stands.
                if(jsonData.optString("matchID", null) != null &&
                        jsonData.optString("seasonID", null) != null &&
                        jsonData.optString("teamID", null) != null){
                    deeplinkManagerIntent = getMatchCentreDeeplinkIntent(
                            jsonData.getString("matchID"),
                            jsonData.getString("seasonID"),
                            jsonData.getString("teamID"));
                }
                // deeplink to news post
                if (jsonData.optString("postSlug", null) != null) {
                    deeplinkManagerIntent = getNewsDeeplinkIntent(jsonData.getString("postSlug"));
                }

                if (jsonData.optString("videoEntryId", null) != null) {
                    deeplinkManagerIntent = getVideoDeeplinkIntent(jsonData.getString("videoEntryId"));
                }

                if (jsonData.optString("streamlineVideoId", null) != null) {
                    deeplinkManagerIntent = getStreamlineVideoDeeplinkIntent(jsonData.getString("streamlineVideoId"));
                }

            } catch (JSONException e) {
                // On failure, whatever intent had been chosen before the exception is still used
                // below.
                e.printStackTrace();
            }
        }
        Intent intent;
        if(deeplinkManagerIntent != null) {
            Log.d(TAG, "getFirebaseDeeplinkPendingIntent: HERE");
            // The chosen intent gets the notification title and a marker extra. ONE_SHOT lets the
            // pending intent fire only once, and IMMUTABLE stops its extras from being filled in
            // later.
            intent = deeplinkManagerIntent;
            // The title is null for a data-only message, which carries no notification part.
            intent.putExtra("NOTIFICATION_TITLE", rm.getNotification() != null ? rm.getNotification().getTitle() : null);
            intent.putExtra("DEEPLINK_MANAGER", true);
            // Each notification gets its own request code: the platform matches pending intents by
            // request code and intent identity and ignores extras, so a shared code would keep an
            // earlier notification's extras.
            return PendingIntent.getActivity(fms, NOTIFICATION_REQUEST_CODES.incrementAndGet(), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return  null;
        }

    }

    /**
     * Prefers app_deeplink and falls back to web_deeplink when the former is empty. Both are read
     * with getString, which throws when a key is absent, so app_deeplink must exist, even as an
     * empty string, for either branch to run. A thrown exception is only logged, and nothing
     * opens.
     */
    public void handleEmarsysDeeplink(JSONObject customData) {
        if (customData != null) {
            try {
                Log.d(TAG,"customData: "  + customData.toString());
                if (!customData.getString("app_deeplink").isEmpty()){
                    URI appURI = new URI(customData.getString("app_deeplink"));
                    emarsysAppDeeplink(appURI);
                } else if (!customData.getString("web_deeplink").isEmpty()) {
                     Intent browserIntent = getWebDeeplinkIntent(customData.getString("web_deeplink"));
                     // NEW_TASK is required because the activity is started from the Application
                     // context rather than from an activity.
                     browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     mApp.startActivity(browserIntent);
                 }
            } catch (JSONException | URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    private void emarsysAppDeeplink(URI uri) {
        try {
            Map<String, String> params = splitQuery(uri);
            Intent intent = null;
            String host = uri.getHost();
            switch (host) {
                case "match":
                    intent = getMatchCentreDeeplinkIntent(params.get("matchID"), params.get("seasonID"), params.get("teamID"));
                    break;
                case"news":
                    intent = getNewsDeeplinkIntent(params.get("postSlug"));
                    break;
                case "video":
                    intent = getVideoDeeplinkIntent(params.get("videoEntryId"));
                    break;

            }
            if (intent != null) {
                mApp.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the raw, still-encoded query on '&' and decodes each key and value afterwards, so an
     * encoded %26 inside a value does not split it. URLDecoder also turns '+' into a space. A null
     * query gives an empty map. With a duplicate key the last value wins, though the key keeps its
     * first position. Example: "a=1&b=x%20y&c" gives {a=1, b="x y"}.
     */
    public static Map<String, String>splitQuery(URI uri) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = uri.getRawQuery();
        if (query != null) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // Splits only at the first '=', so "k=a=b" maps k to "a=b". A pair with no '=' is
                // skipped.
                int idx = pair.indexOf("=");
                if (idx < 0) continue;
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        }
        return query_pairs;
    }

    /**
     * Returns null for a null slug. Otherwise it returns a splash intent tagged News that carries
     * the slug under the key the notification data used.
     */
    public Intent getNewsDeeplinkIntent(String postSlug) {
        if (postSlug != null) {
            Intent deeplinkIntent = new Intent(mApp, SplashActivity.class);
            deeplinkIntent.putExtra("DEEPLINK_TYPE", "News");
            deeplinkIntent.putExtra("postSlug", postSlug);
            return deeplinkIntent;
        }
        return null;
    }

    /**
     * Returns null for a null url. Otherwise it returns a splash intent tagged Web that carries
     * the url unchanged.
     */
    public Intent getWebDeeplinkIntent(String url) {
        if (url != null) {
            Intent deeplinkIntent = new Intent(mApp, SplashActivity.class);
            deeplinkIntent.putExtra("DEEPLINK_TYPE", "Web");
            deeplinkIntent.putExtra("url", url);
            return deeplinkIntent;
        }
        return null;
    }

    /**
     * All three ids are required. If any is null it returns null, which lets callers skip the
     * link.
     */
    public Intent getMatchCentreDeeplinkIntent(String matchID, String seasonID, String teamID) {
        if (matchID != null && seasonID != null && teamID != null) {
            Intent deeplinkIntent = new Intent(mApp, SplashActivity.class);
            deeplinkIntent.putExtra("DEEPLINK_TYPE", "Match");
            deeplinkIntent.putExtra("matchID", matchID);
            deeplinkIntent.putExtra("seasonID", seasonID);
            deeplinkIntent.putExtra("teamID", teamID);
            return deeplinkIntent;
        }
        return null;
    }

    /**
     * Returns null for a null id. Otherwise it returns a splash intent tagged Video that carries
     * the entry id.
     */
    public Intent getVideoDeeplinkIntent(String videoEntryId) {
        if (videoEntryId != null) {
            Intent deeplinkIntent = new Intent(mApp, SplashActivity.class);
            deeplinkIntent.putExtra("DEEPLINK_TYPE", "Video");
            deeplinkIntent.putExtra("videoEntryId", videoEntryId);
            return deeplinkIntent;
        }
        return null;
    }

    /**
     * Same pattern as the others, with the Streamline tag and the payload under streamlineVideoId.
     */
    public Intent getStreamlineVideoDeeplinkIntent(String streamlineVideoID) {
        if (streamlineVideoID != null) {
            Intent deeplinkIntent = new Intent(mApp, SplashActivity.class);
            deeplinkIntent.putExtra("DEEPLINK_TYPE", "Streamline");
            deeplinkIntent.putExtra("streamlineVideoId", streamlineVideoID);
            return deeplinkIntent;
        }
        return null;
    }

    /**
     * Same pattern, with the Judo tag and the url under judoUrl.
     */
    public Intent getJudoDeeplinkIntent(String judoUrl) {
        if (judoUrl != null) {
            Intent deeplinkIntent = new Intent(mApp, SplashActivity.class);
            deeplinkIntent.putExtra("DEEPLINK_TYPE", "Judo");
            deeplinkIntent.putExtra("judoUrl", judoUrl);
            return deeplinkIntent;
        }
        return null;
    }

    /*
    * This function directly deep links to a match centre screen of a match
    * by fetching a fixture asynchronously and opening MainActivity with it if successful
    * @params
    * String matchID  @param the ID of the match
    * String seasonID @param the ID of the competition season the match is from
    * String teamID @param the ID of a team that is a participant in the match.
    */
    public static void deepLinkToMatchCentre(Activity activity, Context context,
                                             String matchID, String seasonID, String teamID) {
        Log.d(TAG, "deepLinkToMatchCentre: ");
        // If any id is null, nothing is requested and no toast is shown.
        if (matchID != null && seasonID != null && teamID != null) {
            Uri.Builder apiUrlBuilder = new Uri.Builder();
            // The fixed path goes in with encodedPath so that it is not re-encoded, while
            // appendQueryParameter encodes each id.
            apiUrlBuilder.encodedPath(GcApiUrlsJvm.FIXTURE_SINGLE_URL);
            apiUrlBuilder.appendQueryParameter("matchID", matchID);
            apiUrlBuilder.appendQueryParameter("seasonID", seasonID);
            apiUrlBuilder.appendQueryParameter("teamID", teamID);
            String apiUrl = apiUrlBuilder.build().toString();
            Log.d(TAG, apiUrl);

            // The response wraps the fixture as a JSON string under "body", so it is read as a
            // string and then parsed a second time by Gson.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, apiUrl, null,
                    response -> {

                        Log.d(TAG, response.toString());
                        Gson gson = new Gson();
                        Fixture fixture;
                        try {
                            String body = response.getString("body"); // parse string to fixture object
                            fixture = gson.fromJson(body, Fixture.class);
                            Intent intent = new Intent(context, MainActivity.class);
                            Bundle bundle = new Bundle();
                            // The fixture travels to MainActivity as a Serializable extra under
                            // MATCH_CENTRE_DEEPLINK.
                            bundle.putSerializable("MATCH_CENTRE_DEEPLINK", fixture);
                            intent.putExtras(bundle);
                            // A non-activity context (a CRM link) needs a task of its own.
                            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            // The activity may be null when the caller has only a context, in
                            // which case there is no screen to close.
                            if (activity != null) {
                                activity.finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response without "body" shows the same toast as a network error.
                            showErrorToast(context,"Error loading match data");
                        }

                    },
                    error -> {
                        Log.d(TAG, error.toString());
                        showErrorToast(context,"Error loading match data");
                    }
            );
            // Allows 5000 ms per attempt and keeps the default retry count and backoff multiplier.
            // The two other fetches below use the same policy.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // end JsonObjectRequest
            OkHttpAdapter.INSTANCE.enqueueRequest(request);
        }
    }

    /**
     * Posts to the main looper so the toast works from any callback thread. It uses the
     * application context rather than the passed one.
     */
    private static void showErrorToast(Context context,String message){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show());
    }

    /**
     * The activity must be non-null, because it supplies the search path and starts the next
     * screen.
     */
    public static void deepLinkToVideo(Activity activity, String videoEntryID) {
        if (videoEntryID != null) {
            Uri.Builder apiUrlBuilder = new Uri.Builder();
            apiUrlBuilder.encodedPath(activity.getString(R.string.stream_amg_video_search));
            // Builds a search query on the entry id. For id X the raw value is
            // "(mediaData.entryId:X)", which appendQueryParameter then encodes.
            apiUrlBuilder.appendQueryParameter("query", "(mediaData.entryId:" + videoEntryID + ")");
            String apiUrl = apiUrlBuilder.build().toString();
            Log.d(TAG, apiUrl);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, apiUrl, null,
                    response -> {

                        Log.d(TAG, response.toString());
                        Gson gson = new Gson();
                        // Unlike the other two fetches, the whole response is the feed, with no
                        // "body" wrapper.
                        VideoFeed videoFeed = gson.fromJson(response.toString(), VideoFeed.class);
                        // Only the first result is used. An empty feed, or a failed request, which
                        // is only logged, leaves the user on the current screen with no toast.
                        if (videoFeed != null && videoFeed.getItemData().size() > 0) {
                            BrivoLixVideoData video = videoFeed.getItemData().get(0);
                            if (video != null) {
                                Intent intent = new Intent(activity, MainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("VIDEO_DEEPLINK", video);
                                intent.putExtras(bundle);
                                // Starts from the activity itself, so NEW_TASK is not needed, and
                                // then the activity is closed.
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }
                    },
                    error -> {
                        Log.d(TAG, error.toString());
                    });

            request.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // end JsonObjectRequest
            OkHttpAdapter.INSTANCE.enqueueRequest(request);
        }


    }

    /**
     * Looks an article up by slug. The "body" string holds a JSON array of News, of which only the
     * first entry is opened.
     */
    public static void deepLinkToNewsArticle(Activity activity, Context context, String postSlug) {
        if (postSlug != null) {
            Uri.Builder apiUrlBuilder = new Uri.Builder();
            apiUrlBuilder.encodedPath(GcApiUrlsJvm.NEWS_BY_SLUG);
            apiUrlBuilder.appendQueryParameter("postSlug", postSlug);
            String apiUrl = apiUrlBuilder.build().toString();
            Log.d(TAG, apiUrl);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, apiUrl, null,
                    response -> {
                        Log.d(TAG, response.toString());
                        List<News> news;
                        try {
                            String body = response.getString("body"); // parse string to list of news objects

                            // TypeToken keeps the generic List<News> type, so Gson builds News
                            // elements rather than untyped maps.
                            Type listType = new TypeToken<List<News>>(){}.getType();

                            Gson gson = new Gson();
                            news = gson.fromJson(body, listType);
                            // A null or empty list opens nothing, and JSON errors are only logged,
                            // with no toast.
                            if (news != null && !news.isEmpty()) {
                                Log.d(TAG, "NEWS ARTICLE DEEP LINK.....");
                                News newsArticle = news.get(0);
                                // The article placed in the extras carries null content.
                                newsArticle.setContent(null);

                                Intent intent = new Intent(context, MainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("NEWS_ARTICLE_DEEPLINK", newsArticle);
                                intent.putExtras(bundle);
                                // A non-activity context (a CRM link) needs a task of its own.
                                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                if (activity != null) {
                                    activity.finish();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    },
                    error -> {
                        Log.d(TAG, error.toString());
                    });

            request.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // end JsonObjectRequest
            OkHttpAdapter.INSTANCE.enqueueRequest(request);
        }

    }

}
