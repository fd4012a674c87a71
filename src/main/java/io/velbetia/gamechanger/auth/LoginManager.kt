package io.velbetia.gamechanger.auth

import android.content.Context

import io.velbetia.gamechanger.auth.pulse.PulseAuth

object LoginManager {

    const val REGISTER_REQUEST_CODE = 1089
    const val LOGIN_REQUEST_CODE = 1099

    var mCallback: AuthListener? = null

    private const val TAG = "LoginManager"


    private var mAuthMethod : AuthMethod? = null

    /**
     * Returns LoginManager itself so calls can be chained.
     */
    fun setCallback(callback: AuthListener) : LoginManager {
        mCallback = callback
        return LoginManager
    }

    /**
     * The first call creates one PulseAuth with that call's context, and the instance is kept for
     * that context's Application (PulseAuth watches that Application's activities for the browser's
     * return); a call from another Application gets a new one. The callback is reassigned on every
     * call, so a null mCallback clears it.
     */
    fun getAuthMethod(mContext:Context) : AuthMethod {
        if (mAuthMethod?.context?.applicationContext !== mContext.applicationContext) {
            mAuthMethod = PulseAuth(mContext)
        }
        mAuthMethod!!.callback = mCallback
        return mAuthMethod!!
    }

    interface AuthListener {
        fun fetchKSession(kSession: String, entryId: String)
        fun errorKSession(error: String)


    }
}
