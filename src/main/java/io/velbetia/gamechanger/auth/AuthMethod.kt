/*
 * Base sign-in method whose defaults report no user, no tokens and no paid membership, and whose
 * UI hooks do nothing, so subclasses override only what their provider supports. It holds the
 * Context, a per-app shared preferences file name, entitlement flags and the listener that
 * LoginManager.getAuthMethod reassigns on every fetch. clearUserDetails resets the flags and wipes
 * that file. Paired property and function forms read the same values, and their JVM names are set
 * so the generated getters do not clash.
 */
package io.velbetia.gamechanger.auth

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment

import com.auth0.android.jwt.JWT
import com.google.gson.JsonObject

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.rewards.RewardsManager

import org.json.JSONException
import org.json.JSONObject

open class AuthMethod constructor(context:Context) {
    open var validatedToken: JWT? = null
    open var isUserLoggedIn: Boolean = false
    // Kotlin callers use both the property and the accessor form of these members.
    @JvmName("isUserLoggedInNow") fun isUserLoggedIn(): Boolean = isUserLoggedIn
    @JvmName("currentValidatedToken") fun getValidatedToken(): JWT? = validatedToken
    @JvmField var userHasVideoEntitlements = false;
    @JvmField var userHasAudioEntitlements = false
    /**
     * Reads the custom_attributes claim as a Gson object, parses it again with org.json and
     * returns its customerNumber. A missing token or claim, an explicit JSON null or a parse
     * failure all give null. For {"customerNumber":"4711"} the result is "4711".
     */
    open fun getCustomerNumber(context: Context): String? {
        Log.d(TAG, "getCustomerNumber: ")

        return validatedToken?.getClaim("custom_attributes")?.asObject(
            JsonObject::class.java)?.let {customerAttributesValue->
            try {
                JSONObject(customerAttributesValue.toString()).let { customerAttributes ->
                    if (!customerAttributes.isNull("customerNumber")) return customerAttributes.getString("customerNumber")
                    else {
                        null
                    }
                }
            }catch (e: JSONException){
                null
            }
        }
    }
    open fun isPaidMember(): Boolean {
        return false
    }
    /**
     * Without the JvmName this getter would compile to isPaidMember(), the same JVM signature as
     * the function above.
     */
    val isPaidMember: Boolean @JvmName("paidMember") get() = isPaidMember()
    open fun getMembershipLevel(): String? {
        return null
    }
    val membershipLevel: String? @JvmName("currentMembershipLevel") get() = getMembershipLevel()
    open fun hasRegistration():Boolean{
        return context.resources.getBoolean(R.bool.registration_enabled)
    }
    open fun hasProfile():Boolean{
        return true
    }



    @JvmField var callback: LoginManager.AuthListener? = null
    private val TAG = "AuthMethod";

    @Suppress("PropertyName")

    companion object {
        const val VIDEO_ENTITLEMENT = 0
        const val AUDIO_ENTITLEMENT = 1
    }

    open var username: String? = null
    open var userID: String? = null
    @JvmName("currentUsername") fun getUsername(): String? = username
    @JvmName("currentUserID") fun getUserID(): String? = userID
    /**
     * Built from the constructor parameter, so package com.example.app gives
     * com.example.app.login_preferences; AmplifyAuthMethod stores its tokens in this file.
     */
    @JvmField val loginPreferences = context.packageName + ".login_preferences"
    @JvmField val context: Context

    init {
        this.context = context
    }


    open fun initialise() {
    }
    open fun logout() {
        RewardsManager.getInstance(context).rewardsProvider.logout();
    }
    open fun showLoginUI(activity: Activity, requestCode: Int) {}
     open fun showRegistrationUI(activity: Activity, requestCode: Int) {}


    open fun clearUserDetails() {
        userHasVideoEntitlements = false
        userHasAudioEntitlements = false
        // clear removes every key in the file, tokens included, and apply writes to disk
        // asynchronously.
        context.getSharedPreferences(loginPreferences, Context.MODE_PRIVATE).edit().run {
            clear()
            apply()
        }
    }
    open fun getAccessToken(): String? {
        return null
    }
    open fun getRefreshToken(): String? {
        return null
    }
    val refreshToken: String? @JvmName("currentRefreshToken") get() = getRefreshToken()
    open fun getFirstName(): String? {
        return null
    }

    public open fun refreshToken(){

    }
    open fun getAuthFragment(): Fragment? {
        return null
    }

    open fun getKSession(entryId: String?) {
    }
    open fun showProfileUI(activity: Activity?) {
    }
    open fun showForgottenPasswordUI(activity: Activity) {
    }
    open fun showResetPasswordUI(activity: Activity, emailAddress: String) { }
}
