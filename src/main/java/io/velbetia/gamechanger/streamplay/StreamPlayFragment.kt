/*
 * Shows a pull-to-refresh list of live stream fixtures. When the view is created, the feed saved
 * in storage is shown first and then a network fetch starts. A successful fetch is saved and
 * replaces the list, and a failed one only stops the spinner. Each fixture is shown as its own row
 * through LatestAdapter, whose listener this fragment implements. Only the listen and
 * locked-stream callbacks act. The binding exists only between onCreateView and onDestroyView, so
 * the network callbacks check it before touching views.
 */
package io.velbetia.gamechanger.streamplay

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson

import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.FragmentStreamPlayBinding
import io.velbetia.gamechanger.helpers.OkHttpAdapter
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.models.match_centre.Fixture
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection
import io.velbetia.gamechanger.models.stream_play.MediaDatum
import io.velbetia.gamechanger.models.stream_play.StreamFixture
import io.velbetia.gamechanger.models.stream_play.StreamPlayFeed
import io.velbetia.gamechanger.retrofit.DefaultRetryPolicy
import io.velbetia.gamechanger.retrofit.JsonObjectRequest
import io.velbetia.gamechanger.retrofit.Request
import io.velbetia.gamechanger.utils.StorageUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import io.velbetia.gamechanger.versions.gamechanger.latest.LatestAdapter

/**
 * The Live page of the TV screen (TVTabsAdapter "Live"): the live streams feed (R.string.stream_amg_stream_play_url),
 * stored and shown one row per fixture as the latest screen shows its first. Listen plays the stream's audio in the
 * audio bar; a locked stream sends a signed-out user to the account tab.
 */
class StreamPlayFragment : BaseFragment(), LatestAdapter.LatestAdapterListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null outside the view's lifetime. Reading binding then throws, which is why the asynchronous
     * callbacks use _binding.
     */
    private var _binding: FragmentStreamPlayBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStreamPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.streamPlayRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.streamPlaySwipeRefresh.setOnRefreshListener(this)
        // The saved feed is shown first so the list is not blank while the request runs. A null
        // saved feed gives no rows and shows the empty message.
        showFeed(StorageUtil.getInstance(requireContext()).getStreamPlayFeed())
        // Called directly, so the fetch starts without a swipe.
        onRefresh()
    }

    override fun onRefresh() {
        // Because onRefresh is also called from onViewCreated, the spinner is switched on here and
        // not only by the swipe.
        binding.streamPlaySwipeRefresh.isRefreshing = true
        // The string resource is used as an already-encoded path, without change.
        val url = Uri.Builder().encodedPath(getString(R.string.stream_amg_stream_play_url)).build().toString()
        val request = JsonObjectRequest(Request.Method.GET, url, null,
            { response ->
                val feed = Gson().fromJson(response.toString(), StreamPlayFeed::class.java)
                // The answer can arrive after onDestroyView. The _binding check keeps it away from
                // views and from requireContext at that point.
                if (feed != null && _binding != null) {
                    // Saved before it is shown, so the next visit starts from this feed.
                    StorageUtil.getInstance(requireContext()).saveStreamPlayFeed(feed)
                    showFeed(feed)
                }
            },
            { error ->
                Log.d(TAG, error.toString())
                // On error the rows already shown, for example the saved feed, stay. The safe call
                // covers a view that has already been destroyed.
                _binding?.streamPlaySwipeRefresh?.isRefreshing = false
            })
        // Passes 5000 with the default retry count and backoff multiplier.
        request.retryPolicy = DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        OkHttpAdapter.enqueueRequest(request)
    }

    private fun showFeed(feed: StreamPlayFeed?) {
        // Stops the spinner for both the saved feed and a fresh one.
        binding.streamPlaySwipeRefresh.isRefreshing = false
        // A new adapter on each call, so a refresh replaces the rows instead of appending to them.
        val adapter = LatestAdapter(requireContext(), this)
        // Each fixture is wrapped in a feed of its own, which gives one row per fixture. For
        // example, a feed with three fixtures makes three rows.
        feed?.streamFixtures?.forEach { adapter.addStreamPlay(StreamPlayFeed(listOf(it))) }
        binding.streamPlayRecycler.adapter = adapter
        // The empty message also shows when the feed or its fixture list is null.
        binding.streamPlayEmpty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Plays the entry's audio through the main activity's media controls. Under any other activity
     * nothing happens.
     */
    override fun onStreamPlayListen(streamFixture: StreamFixture, streamMediaDatum: MediaDatum, audioPackage: String?) {
        (activity as? MainActivity)?.mediaControlListener?.playStreamFeedAudio(streamMediaDatum.entryId, audioPackage, streamFixture)
    }

    override fun onStreamLocked() {
        // Signed-in users stay on this screen; only signed-out users are sent to the account tab.
        if (!LoginManager.getAuthMethod(requireContext()).isUserLoggedIn) {
            (activity as? MainActivity)?.navigationHandler?.goToAccountTab()
        }
    }

    // The rows here are live streams only: the adapter's other rows are never added.
    override fun onStreamPlayWatch(streamFixture: StreamFixture, streamMediaDatum: MediaDatum, audioPackage: String?) {}
    override fun onNewsItemClicked(view: View, news: News) {}
    override fun onVideoSectionViewAll(videoSection: VideoSection) {}
    override fun onViewAll(view: String) {}
    override fun onViewTableClicked() {}
    override fun onVideoItemClicked(view: View, videoData: BrivoLixVideoData) {}
    override fun FeaturedMatchListen(featuredMatch: Fixture) {}
    override fun FeaturedMatchBuy() {}
    override fun FeaturedMatchLogin() {}
    override fun FeaturedMatchStarted(featuredMatch: Fixture) {}
    override fun FeaturedMatchCentre(featuredMatch: Fixture) {}
    override fun FeaturedMatchPackages() {}
    override fun FeaturedMatchWatch(featuredMatch: Fixture) {}
    override fun SponsorClicked(url: String) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views after the view is destroyed, because the fragment itself can outlive
        // them. Callbacks that are still pending then see null.
        _binding = null
    }

    companion object {
        private const val TAG = "StreamPlayFragment"
    }
}
