/*
 * Opens a URI in a Custom Tab when a browser offers the Custom Tabs service, and otherwise as a
 * plain view intent. Before that, launchChromeTab looks at the "token" query parameter: when it is
 * present but empty, it is filled with the signed-in user's validated token, or a login sheet is
 * shown and nothing opens. launchActualTab then asks getPackageName for a provider, which scans
 * the installed browsers and keeps its answer in this object for later calls. A missing browser is
 * reported to the user as a toast, not thrown.
 */
package io.velbetia.gamechanger.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
import androidx.fragment.app.FragmentActivity

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.AuthLoginBottomSheet
import io.velbetia.gamechanger.auth.LoginManager

object ChromeTabLauncher {

    private const val TAG = "ChromeTabLauncher"

    /**
     * Cached across every call and every URI for the life of the process; only a non-null result
     * stops the rescan, so a null one is searched for again on the next launch.
     */
    private var mPackageNameToUse: String? = null

    const val STABLE_PACKAGE = "com.android.chrome"
    const val BETA_PACKAGE = "com.chrome.beta"
    const val DEV_PACKAGE = "com.chrome.dev"
    const val LOCAL_PACKAGE = "com.google.android.apps.chrome"

    fun launchChromeTab(context: Context, uri: Uri) {
        try {
            // Filling the token needs a FragmentActivity to show the login sheet, so other
            // contexts open the URI unchanged even when its token is empty.
            if (context is FragmentActivity) {
                val urlTokenVal = uri.getQueryParameter("token")

                // if urlTokenVal is null we assume no appending of token should be done
                if (urlTokenVal != null) {
                    // Three cases: no token parameter, or a non-empty one such as token=abc, open
                    // the URI as it is; only an empty one, as in token=, gets filled in or leads
                    // to login.
                    if (urlTokenVal.isEmpty()) {

                        val authMethod = LoginManager.getAuthMethod(context)

                        if (authMethod.isUserLoggedIn()) {
                            // The query is rebuilt name by name in its original order with only
                            // token replaced, so "?a=1&token=&b=2" becomes
                            // "?a=1&token=<token>&b=2"; a name that appears more than once keeps
                            // just its first value.
                            val newUri =
                                uri.buildUpon()
                                    .clearQuery()
                                    .run {
                                        uri.queryParameterNames.forEach { paramName ->
                                            appendQueryParameter(
                                                paramName,
                                                if (paramName == "token") authMethod.getValidatedToken().toString()
                                                 else uri.getQueryParameter(paramName)
                                            )
                                        }
                                        build()
                                    }

                            launchActualTab(context, newUri)
                        }
                        else {
                            // A signed-out user gets the login sheet only, and the URI is not
                            // opened afterwards by this code.
                            val loginMessage =
                                context.getString(R.string.label_login_to_continue)

                            val authLoginBottomSheet =
                                AuthLoginBottomSheet.newInstance(loginMessage)

                            authLoginBottomSheet.show(
                                context.supportFragmentManager,
                                "AuthLoginBottomSheet"
                            )
                        }
                    }
                    else {
                        launchActualTab(context, uri)
                    }
                }
                else {
                    launchActualTab(context, uri)
                }
            }
            else {
                launchActualTab(context, uri)
            }
        }
        catch (e: ActivityNotFoundException) {
            // Both launch paths call startActivity or launchUrl, whose failure for lack of a
            // handling activity ends here.
            Toast.makeText(context, context.getString(R.string.error_no_browser_found), Toast.LENGTH_LONG).show()
        }

    }

    private fun launchActualTab(context: Context, uri: Uri) {
        Log.d(TAG, "launchChromeTab: $uri")

        val packageName = getPackageName(context.packageManager, uri)
        if (packageName == null) {

            // No Custom Tabs provider: open the URL in any available browser.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets this start from a context that is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        else {
            val intentBuilder = CustomTabsIntent.Builder()

            // Gamechanger colors
            val defaultParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(context.resources.getColor(R.color.colorPrimary))
                .build()
            intentBuilder.setDefaultColorSchemeParams(defaultParams)

            val customTabsIntent = intentBuilder.build()
            // The flags are set to NEW_TASK alone, replacing whatever the builder put on the
            // intent, for the same non-Activity case.
            customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            customTabsIntent.launchUrl(context, uri)
        }

    }


    private fun getPackageName(pm: PackageManager, uri: Uri): String? {
        // If we have previously determined the package name, return it.
        mPackageNameToUse?.let {
            return it
        }

        val activityIntent = Intent(Intent.ACTION_VIEW, uri)
        // Every activity able to view this URI is found first, and then each one is kept only if
        // its package also has a Custom Tabs service.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)

        val packagesSupportingCustomTabs = mutableListOf<String>()

        for (info in resolvedActivityList) {
            val serviceIntent = Intent().apply {
                action = ACTION_CUSTOM_TABS_CONNECTION
                `package` = info.activityInfo.packageName
            }

            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }

        }

        // If no package is found, then no custom tabs available.
        if (packagesSupportingCustomTabs.isEmpty()) {
            mPackageNameToUse = null
        }
        else if (packagesSupportingCustomTabs.size == 1) {
            // If only one package, use that.
            mPackageNameToUse = packagesSupportingCustomTabs.firstOrNull()
        }
        // If multiple packages, prioritize based on our preferred sequence.
        else if (packagesSupportingCustomTabs.contains(STABLE_PACKAGE)) {
            // With several providers the order is stable, then beta, then dev, then the local
            // build.
            mPackageNameToUse = STABLE_PACKAGE
        }
        else if (packagesSupportingCustomTabs.contains(BETA_PACKAGE)) {
            mPackageNameToUse = BETA_PACKAGE
        }
        else if (packagesSupportingCustomTabs.contains(DEV_PACKAGE)) {
            mPackageNameToUse = DEV_PACKAGE
        }
        else if (packagesSupportingCustomTabs.contains(LOCAL_PACKAGE)) {
            mPackageNameToUse = LOCAL_PACKAGE
        }

        // When several providers exist but none is on the preferred list, the field is still null
        // here, so the caller falls back to a plain view intent.
        return mPackageNameToUse
    }
}
