/*
 * Loads a news article body and a related video for a native news screen and publishes each as
 * LiveData for the UI to observe. loadNewsContent fetches a JSON object from the given URL, parses
 * its "body" string as a list of News and posts the first entry. loadVideo builds a search URL
 * from a string resource and the video id, then posts the first item of the returned feed. Both
 * enqueue their requests through OkHttpAdapter with a 5000 ms timeout and default retries, log
 * failures, and leave the LiveData unchanged when nothing usable arrives. The companion factory
 * builds the model from the Application in the creation extras.
 */
package io.velbetia.gamechanger.news_article.news_widgets

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import kotlinx.coroutines.launch
import org.json.JSONException

class NativeNewsViewModel(private val application: Application) : ViewModel() {
  /**
   * Holds the first item of the latest video search. It is set only when the feed has at least one
   * item.
   */
  val videoData = MutableLiveData<BrivoLixVideoData>()
  val newsContentData = MutableLiveData<News>()

  fun loadNewsContent(url: String) {

    viewModelScope.launch {
      val contentRequest = JsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        { response ->
          try {
            // "body" is itself a string holding a JSON array, so Gson parses it a second time.
            val contentResponse: List<News>? = Gson().fromJson(
              (response.getString("body")), object : TypeToken<List<News>>() {}.type
            )

            // A null or empty array keeps the previous value, and only element 0 is ever
            // published.
            if (!contentResponse.isNullOrEmpty()) {
              newsContentData.value = contentResponse[0]
            }

          } catch (e: JSONException) {
            e.printStackTrace()
          } catch (e: JsonSyntaxException) {
            e.printStackTrace()
          }
        },
        {
          Log.d("NativeNewsViewModel", it.toString())
        }).apply {
        // The 5000 ms timeout applies to each attempt, with the library's default retry count and
        // backoff multiplier.
        this.retryPolicy = DefaultRetryPolicy(
          5000,
          DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
          DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
      }

      OkHttpAdapter.enqueueRequest(contentRequest)
    }

  }

  fun loadVideo(videoId: String) {
    viewModelScope.launch {

      val url = Uri.Builder().apply {
        encodedPath(application.getString(R.string.stream_amg_video_search))
        // For id abc this yields query=(mediaData.entryId:abc~1), percent-encoded and appended to
        // the resource path.
        appendQueryParameter("query", "(mediaData.entryId:$videoId~1)")
      }.build().toString()

      val videoRequest = JsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        { response ->
          val videoFeed = Gson().fromJson(response.toString(), VideoFeed::class.java)

          // The data is published only when the feed parsed and its itemData list is non-empty.
          videoFeed?.also {
            if (it.itemData?.isNotEmpty() == true) {
              videoData.value = videoFeed.itemData?.get(0)
            }
          }
        },
        {
          Log.d("NativeNewsViewModel", it.toString())
        }).apply {
        this.retryPolicy = DefaultRetryPolicy(
          5000,
          DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
          DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
      }

      OkHttpAdapter.enqueueRequest(videoRequest)
    }
  }

  companion object {
    /**
     * The !! fails if the creation extras carry no Application under APPLICATION_KEY.
     */
    val factory = viewModelFactory {
      initializer {
        NativeNewsViewModel(
          this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
        )
      }
    }
  }
}
