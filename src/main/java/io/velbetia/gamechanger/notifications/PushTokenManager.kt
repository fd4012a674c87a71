package io.velbetia.gamechanger.notifications

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.JsonObject

import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.helpers.Log
import io.velbetia.gamechanger.retrofit.RetrofitApiManager
import io.velbetia.gamechanger.utils.StorageUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers the device's FCM token with the club API. A token the server has not taken yet
 * (StorageUtil's registered flag) is sent again by a worker once the device is online.
 */
class PushTokenManager {

    companion object {
        private const val TAG = "PushTokenManager"
        private const val WORK_NAME = "push_token_registration"

        private fun registration(token: String): Call<Unit> {
            val body = JsonObject().apply {
                addProperty("token", token)
                addProperty("platform", "android")
            }
            return RetrofitApiManager.gamechangerApi.registerPushToken(GcApiUrls.PUSH_TOKEN_URL, body)
        }
    }

    /** Queues the worker that registers the saved token if it is still unregistered. */
    fun startPushTokenWorker(context: Context) {
        val request = OneTimeWorkRequestBuilder<PushTokenWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    /** Sends a new token; until the server takes it, the worker sends it on the next start. */
    fun registerToken(context: Context, token: String) {
        val storage = StorageUtil.getInstance(context)
        storage.savePushTokenRegistered(false)
        registration(token).enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                // Only the token still saved counts as registered.
                if (response.isSuccessful && storage.pushToken == token) storage.savePushTokenRegistered(true)
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Log.w(TAG, "registerToken failed: ${t.message}")
            }
        })
    }

    /** Registers the saved token; retried with back-off while the server does not take it. */
    class PushTokenWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

        override fun doWork(): Result {
            val storage = StorageUtil.getInstance(applicationContext)
            val token = storage.pushToken
            if (token == null || storage.getPushTokenRegistered()) return Result.success()
            return try {
                if (registration(token).execute().isSuccessful) {
                    storage.savePushTokenRegistered(true)
                    Result.success()
                } else {
                    Result.retry()
                }
            } catch (e: java.io.IOException) {
                Result.retry()
            }
        }
    }
}
