/*
 * Keeps Firebase Cloud Messaging topic subscriptions in step with user choices, which are stored
 * in a private SharedPreferences file. getInstance must run first, because it sets the static
 * context and prefs that every other method reads, including the static ones. Topic categories
 * come from the stored config. Categories read from a raw JSON resource are put in front of them
 * when their user status matches the logged-in paid member's level. subscribeToTopic and
 * unsubscribeFromTopic store the boolean preference before calling Firebase, so the stored values
 * record the requested state, not a confirmed one.
 */
package io.velbetia.gamechanger.helpers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.velbetia.gamechanger.GamechangerApplication;
import io.velbetia.gamechanger.auth.LoginManager;
import io.velbetia.gamechanger.crm.CrmManager;
import io.velbetia.gamechanger.models.ConfigResponse;
import io.velbetia.gamechanger.models.notifications.NotificationTopic;
import io.velbetia.gamechanger.models.notifications.NotificationTopicCategory;
import io.velbetia.gamechanger.utils.StorageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomNotificationsManager {

    /**
     * The file name is the package name plus ".notifications", and it is set only on the first
     * getInstance call.
     */
    private static String notificationPrefs;
    private static final String TAG = "CustomNotifManager";

    private static CustomNotificationsManager mInstance;
    /**
     * Replaced on every getInstance call, so all later lookups use the most recently passed
     * context.
     */
    private static Context mContext;
    /**
     * Stays null until getInstance has run once, so calling checkPushToken or any topic method
     * earlier throws NullPointerException.
     */
    private static SharedPreferences prefs;

    public static synchronized CustomNotificationsManager getInstance(Context context) {
        // Assigned before the null check, so the context is refreshed even when the singleton
        // already exists.
        mContext = context;

        if (mInstance == null) {
            mInstance = new CustomNotificationsManager();
            notificationPrefs = context.getPackageName() + ".notifications";
            prefs = context.getSharedPreferences(notificationPrefs, Context.MODE_PRIVATE);
        }
        return mInstance;
    }

    // Stores the push token; clears all notification prefs when the token has changed
    public static void checkPushToken(Application application) {
        GamechangerApplication gamechangerApplication = (GamechangerApplication) application;
        // The token is read from a static field on GamechangerApplication; when it is null,
        // nothing is stored or cleared.
        String pushToken = GamechangerApplication.pushToken;

        if (pushToken != null) {
            if (prefs.contains("PUSH_TOKEN")) {
                String storedToken = prefs.getString("PUSH_TOKEN", null);
                // A different token wipes the whole prefs file, topic and category choices
                // included. For example, stored "abc" and current "xyz" leaves only
                // PUSH_TOKEN=xyz, so the next setDefaultTopics treats every topic as unset.
                if (storedToken != null && !storedToken.equals(pushToken)) {
                    SharedPreferences.Editor prefsEd = prefs.edit();
                    // The same editor is reused: the first apply commits the wipe and the second
                    // writes the new token.
                    prefsEd.clear().apply();
                    prefsEd.putString("PUSH_TOKEN", pushToken);
                    prefsEd.apply();
                }
            } else {
                // On the first run the token is recorded without clearing anything.
                SharedPreferences.Editor prefsEd = prefs.edit();
                prefsEd.putString("PUSH_TOKEN", pushToken);
                prefsEd.apply();
            }
        }
    }

    // ----------------------------------------------
    // Subs handler
    // ----------------------------------------------

    // Get targeted Categories for Notifications
    public List<NotificationTopicCategory> getNotificationTopicCategories() {
        ConfigResponse config = StorageUtil.getInstance(mContext).getConfig();

        if (config != null
                && config.getSport().getSportConfig().getTopicCategories() != null
        ) {

            // Get custom config app topics, for user filtering
            List<NotificationTopicCategory> notificationCategoriesFiltered = loadCustomTopics();
            // Get config defined topics
            List<NotificationTopicCategory> notificationCategoriesConfig = config.getSport().getSportConfig().getTopicCategories();

            if (notificationCategoriesFiltered != null) {
                // Add custom config app topics, to the config defined topics
                notificationCategoriesConfig.addAll(0, notificationCategoriesFiltered);
            }

            return notificationCategoriesConfig;
        }

        // Returns null when there is no config or no topic categories, and every caller checks for
        // that.
        return null;
    }

    // Load config app user filtered category and topics
    private static List<NotificationTopicCategory>  loadCustomTopics() {
        try {
            Resources resources = mContext.getResources();

            // getIdentifier returns 0 when no raw resource has this name, and then the method
            // returns null.
            int resourceId = resources.getIdentifier(
                    "custom_notification_topics",
                    "raw",
                    mContext.getPackageName()
            );

            if (resourceId > 0) {
                InputStream is = resources.openRawResource(resourceId);
                // The buffer is sized from available() and filled by a single read of the resource
                // stream.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                Gson gson = new Gson();
                // The TypeToken keeps the generic list type, so Gson builds
                // NotificationTopicCategory elements rather than maps.
                List<NotificationTopicCategory>  notificationCategories = gson.fromJson(json, new TypeToken<List<NotificationTopicCategory>>() {
                }.getType());

                return filterCustomTopics(notificationCategories);
            }
        } catch (IOException e) {
            // After an IOException the method returns null, so only the config categories are
            // used.
            e.printStackTrace();
        }

        return null;
    }

    // Keep only categories whose user status matches the logged-in paid member's membership level
    private static List<NotificationTopicCategory> filterCustomTopics(List<NotificationTopicCategory> notificationCategories) {
        Log.d(TAG, "filterCustomTopics");
        List<NotificationTopicCategory> notificationCategoriesFiltered = new ArrayList<>();

        for (NotificationTopicCategory category : notificationCategories) {
            // The checks short-circuit in order: user status, logged in, paid, then level
            // equality. For example, with level "gold" and statuses "gold", "silver" and null,
            // only the "gold" category is kept. A logged-out user gets an empty list.
            if (category.getUserStatus() != null
                    && LoginManager.INSTANCE.getAuthMethod(mContext).isUserLoggedIn()
                    && LoginManager.INSTANCE.getAuthMethod(mContext).isPaidMember()
                    && LoginManager.INSTANCE.getAuthMethod(mContext).getMembershipLevel().equals(category.getUserStatus())) {
                notificationCategoriesFiltered.add(category);
            }
        }

        return notificationCategoriesFiltered;
    }


    // Return the first match-events category, if there is one
    public static List<NotificationTopicCategory> getMatchEventsCategory() {
        // Reads only the config categories, not the custom ones from the raw resource.
        ConfigResponse config = StorageUtil.getInstance(mContext).getConfig();
        List<NotificationTopicCategory> notificationCategories = new ArrayList<>();

        if (config != null
                && config.getSport().getSportConfig().getTopicCategories() != null) {
            List<NotificationTopicCategory> topicCategories = config.getSport().getSportConfig().getTopicCategories();

            for (NotificationTopicCategory categories : topicCategories) {
                // Stops at the first match-events category and returns it in a one-element list;
                // with no match or no config it returns null rather than an empty list.
                if (categories.isMatchEvents()) {
                    notificationCategories.add(categories);
                    return notificationCategories;
                }
            }
        }

        return null;
    }

    // Topic Deprecation Handling
    public static List<String> getDeprecatedTopics() {

        ConfigResponse config = StorageUtil.getInstance(mContext).getConfig();

        if (config != null
                && config.getSport().getSportConfig().getDeprecatedTopics() != null
        ) {
            // Returns the config list as it is, or null when it is absent.
            return config.getSport().getSportConfig().getDeprecatedTopics();
        }

        return null;
    }

    // Subscribe to default categories & topics that have no stored preference yet
    public void setDefaultTopics(Application application) {
        Log.d(TAG, "setDefaultTopics");
        List<NotificationTopicCategory> notificationTopicCategories = getNotificationTopicCategories();

        if (notificationTopicCategories != null) {
            for (NotificationTopicCategory category : notificationTopicCategories) {
                if (category != null) {

                    // Categories with a topic list are handled topic by topic; the else branch
                    // covers categories with a single topic.
                    if (category.getNotificationTopics() != null) {
                        for (NotificationTopic topic : category.getNotificationTopics()) {

                            Log.d(TAG, "DEFAULT NotificationTopic - " + topic.getTopic());
                            // A topic is subscribed only if it has no stored key and is flagged
                            // default. Because subscribeToTopic then stores true, later runs skip
                            // it, and a stored false from the user is never overridden.
                            if (!prefs.contains(topic.getTopic()) && topic.isDefault()) {
                                subscribeToTopic(topic.getTopic());
                            }

                        }
                    } else if (category.getTopic() != null) {

                        if (category.getVendor() != null) {
                            // An "emarsys" category passes the CRM provider's current enabled
                            // state back to enableNotifications, with no Firebase call and no
                            // stored preference. A category with any other vendor is skipped.
                            if (category.getVendor().equals("emarsys")) {
                                boolean enabled = CrmManager.getInstance(mContext).getCrmProvider().notificationsEnabled();

                                CrmManager.getInstance(mContext).getCrmProvider().enableNotifications(application, enabled);
                            }
                        } else {
                            // A category without a vendor is treated like a single default topic.
                            if (!prefs.contains(category.getTopic()) && category.isDefault()) {
                                Log.d(TAG, "DEFAULT NotificationTopic - " + category.getTopic());
                                subscribeToTopic(category.getTopic());
                            }
                        }
                    }
                }
            }
        }

        // Runs even when no categories load. It runs last, so a deprecated topic subscribed above
        // still ends up unsubscribed and stored false.
        unsubscribeDeprecatedTopics();
    }

    // Resubscribe to every topic stored as enabled
    public void resubscribeTopics() {
        Log.d(TAG, "resubscribeTopics: ");

        List<NotificationTopicCategory> notificationTopicCategories = getNotificationTopicCategories();

        if (notificationTopicCategories != null) {
            for (NotificationTopicCategory category : notificationTopicCategories) {
                if (category != null) {

                    if (category.getNotificationTopics() != null) {
                        for (NotificationTopic topic : category.getNotificationTopics()) {
                            // With a default of false, only topics stored as true are
                            // resubscribed. Right after a token change the prefs are empty, so
                            // this does nothing; setDefaultTopics then restores the defaults.
                            if (prefs.getBoolean(topic.getTopic(), false)) {
                                subscribeToTopic(topic.getTopic());
                            }
                        }
                    } else if (category.getTopic() != null && prefs.getBoolean(category.getTopic(), false)) {
                        subscribeToTopic(category.getTopic());
                    }
                }
            }
        }
    }


    // ----------------------------------------------
    // Topic & Category handler
    // ----------------------------------------------

    // Return enabled category Topics as string array
    public String[] topicsToStringArray() {
        List<String> topics = new ArrayList<>();
        List<NotificationTopicCategory> notificationTopicCategories = getNotificationTopicCategories();

        if (notificationTopicCategories != null) {
            for (NotificationTopicCategory category : notificationTopicCategories) {
                if (category.getNotificationTopics() != null) {
                    for (NotificationTopic topic : category.getNotificationTopics()) {
                        // A missing key falls back to the topic's default flag. A default topic
                        // with no stored key is listed, while one stored false is not.
                        if (prefs.getBoolean(topic.getTopic(), topic.isDefault())) {
                            topics.add(topic.getTopic());
                        }
                    }
                } else if (category.getTopic() != null && prefs.getBoolean(category.getTopic(), category.isDefault())) {
                    topics.add(category.getTopic());
                }
            }
        }
        // Gives an empty array when no categories are available.
        return topics.toArray(new String[topics.size()]);
    }


    private void unsubscribeDeprecatedTopics() {
        List<String> deprecatedTopics = getDeprecatedTopics();

        if (deprecatedTopics != null) {

            for (String topic : deprecatedTopics) {

                // Each deprecated topic also gets false stored under its own key.
                unsubscribeFromTopic(topic);
            }

        }

    }


    // Set User Preferences to each Topic
    public void storeTopicPreference(String key, boolean value) {
        Log.d(TAG, "storeTopicPreference: " + key + " | " + value);
        // Topic keys, "CATEGORY_" keys and PUSH_TOKEN all share this one prefs file.
        SharedPreferences.Editor prefsEd = prefs.edit();
        prefsEd.putBoolean(key, value);
        // apply updates memory at once and writes to disk in the background, so reads right after
        // it see the new value.
        prefsEd.apply();
    }

    // Get User Switch -> Preferences for each Topic
    public boolean getTopicSwitchState(String key, Boolean defaultValue) {
        // A missing key returns the caller's default instead of reading the file.
        if (prefs.contains(key)) {
            return prefs.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    // Subscribe.Unsubscribe Topic
    public void handleTopicSwitch(String topic, boolean value) {
        // Both branches also store the preference through the subscribe and unsubscribe methods.
        if (value) {
            subscribeToTopic(topic);
        } else {
            unsubscribeFromTopic(topic);
        }
    }

    // Get User Category -> Preferences for each Category
    public boolean getCategorySwitchState(NotificationTopicCategory category) {

        // Because of the contains check, the true default below is never used; an unset category
        // falls back to its own isDefault flag.
        if (prefs.contains("CATEGORY_" + category.getName())) {
            Log.d(TAG, "getCategorySwitchState: " + category.getName() + " | " + prefs.getBoolean("CATEGORY_" + category.getName(), true));
            return prefs.getBoolean("CATEGORY_" + category.getName(), true);
        } else {
            return category.isDefault();
        }
    }

    // Subscribe.Unsubscribe Category & Topics on Category Switch interaction
    public void handleCategorySwitch(NotificationTopicCategory category, boolean value) {
        Log.d(TAG, "handleCategorySwitch 1 " + value);
        // The category flag is stored first, then each child topic is switched to the same value,
        // which overwrites its own stored choice. A category with a single topic field only
        // changes its "CATEGORY_" key and makes no Firebase call.
        storeTopicPreference("CATEGORY_" + category.getName(), value);

        if (category.getNotificationTopics() != null) {

            for (NotificationTopic topic : category.getNotificationTopics()) {
                if (!value) {
                    unsubscribeFromTopic(topic.getTopic());
                } else {
                    subscribeToTopic(topic.getTopic());
                }
            }
        }
    }

    // Subscribe Topic
    public void subscribeToTopic(final String topic) {
        Log.d(TAG, "subscribeToTopic: " + topic);
        // The preference is stored before the Firebase request and is left as it is if the request
        // fails.
        storeTopicPreference(topic, true);

        HashMap<String, Object> franchise = new HashMap<>();
        franchise.put("Topic_Name", topic);
        franchise.put("Topic_Status", "On");

        // The Firebase call returns at once; the completion listener only logs the outcome.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d(TAG, "Subscribed to topic - " + topic);
            } else {
                Log.d(TAG, "Failed to subscribe to topic - " + topic);
            }
        });
    }

    // Unsubscribe Topic
    public void unsubscribeFromTopic(final String topic) {
        Log.d(TAG, "unsubscribeFromTopic: " + topic);
        // A null topic is skipped entirely, with no stored preference and no Firebase call.
        if (topic != null) {
            storeTopicPreference(topic, false);

            HashMap<String, Object> franchise = new HashMap<>();
            franchise.put("Topic_Name", topic);
            franchise.put("Topic_Status", "Off");

            // Asynchronous, like the subscribe call; a failure is only logged, and the stored
            // false remains.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.d(TAG, "Unsubscribed from topic - " + topic);
                } else {
                    Log.d(TAG, "Failed to unsubscribe from topic - " + topic);
                }
            });
        }
    }

}
