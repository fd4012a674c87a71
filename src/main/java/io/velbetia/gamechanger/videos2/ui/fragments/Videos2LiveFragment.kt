/*
 * Shows live and upcoming events from a view model shared with the host activity, and starts audio
 * or video playback when the user picks one. Each schedule update builds a new adapter with
 * live-now events first. A tap goes through requestToken, which checks entitlement and then either
 * opens the media at once or asks the view model for a session. The session result comes back
 * through the session observer, while session errors show a prompt and clear the session. The
 * binding exists only between onCreateView and onDestroyView.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.billing.BillingPromptCallback
import io.velbetia.gamechanger.databinding.Videos2LiveFragmentBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.BrivoLixLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Membership
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2LiveAdapter

class Videos2LiveFragment : Fragment() {

    private var _binding: Videos2LiveFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that may run outside
     * that window use _binding instead.
     */
    private val binding get() = _binding!!

    //use shared view model with activity
    private val viewModel: Videos2ViewModel by viewModels(ownerProducer = { requireActivity() }) {
        // Uses the provider's factory when it has one, otherwise the fragment's default; with the
        // activity as owner, every fragment of that activity gets the same instance.
        Videos2Manager.getInstance(GamechangerApplication.appContext).videosProvider.viewModelFactory
            ?: defaultViewModelProviderFactory
    }

    /**
     * Passed to showSubscribePrompt from handleError; after a purchase it reloads entitlements so
     * the next tap passes checkUserEntitlement in requestToken.
     */
    var subscribePromptCallback = object : BillingPromptCallback{
        override fun onSubscribeComplete() {
            Log.d(TAG, "onSubscribeComplete: ")
            Toast.makeText(context, "Purchase Confirmed", Toast.LENGTH_SHORT).show()
            viewModel?.getUserEntitlements_2()
            activity?.window?.decorView?.performHapticFeedback(HapticFeedbackConstants.CONFIRM,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

        }
        override fun onSubscribeFailed() {
            Log.d(TAG, "onSubscribeFailed: ")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = Videos2LiveFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh indicator is turned on before observing, so it shows until the first
        // schedule value reaches displayLiveEvents.
        setupUI()
        observeViewModel()
    }

    private fun observeViewModel(){

        viewModel?.scheduleEvents?.observe(viewLifecycleOwner) { response ->
            response?.let { displayLiveEvents(it.toMutableList()) }
            // Stops the indicator even when the response is null, so a failed reload does not
            // leave it spinning.
            binding.swipeRefresh.isRefreshing = false
        }
        viewModel?.session?.observe(viewLifecycleOwner) { videoData ->
            // Only the page on screen acts: the schedule's streams sheet shares this session
            videoData?.takeIf { isResumed }?.let { openMedia(it) }
        }
        viewModel?.sessionError?.observe(viewLifecycleOwner) { error ->
            error?.let {
                // Shows the provider's prompt for this error, then clears the session so the
                // pending check does not continue.
                Videos2Manager.getInstance(context).videosProvider.showErrorPrompt(activity, it)
                //  Cancel ViewModel's sessionCheck flow
                viewModel?.clearSession()
            }
        }
    }

    /**
     * mediaType is used only for BrivoLix items, to pick the first itemData with that media_type;
     * with no match the entryId is null and startVideoStream falls back to the item's id.
     */
    private fun requestToken(videoData: Videos2Data?, mediaType: String) {
        Log.d(TAG, "requestToken: " + videoData?.playbackId)

        when (videoData) {
            is StreamlineLiveVideos2Data -> {
                val policy = videoData.policy
                if (!Videos2Manager.getInstance(requireContext()).videosProvider.checkUserEntitlement(videoData)){
                    handleError(videoData)

                }else if (policy != "signed") {
                    openMedia(videoData)
                } else {
                    viewModel?.doSessionCheck(videoData)  //Check if session has already been created for this live stream
                }
            }
            is BrivoLixLiveVideos2Data -> {
                val data = videoData.brivoLixLiveEvent.itemData.firstOrNull { it.metaData.media_type == mediaType }
                startVideoStream(videoData, data?.mediaData?.entryId)
            }
            else -> {}
        }
    }

    private fun openMedia(videoData: Videos2Data) {
        //  Cancel ViewModel's sessionCheck flow
        viewModel?.clearSession()
        if(videoData is StreamlineLiveVideos2Data){
            // Only "audio" and "video" asset types start playback; any other value does nothing.
            when(videoData.assetMediaType){
                "audio" -> startAudioStream(videoData)
                "video" -> startVideoStream(videoData, null)
            }
        }

    }

    private fun setupUI() {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.swipeRefresh.isRefreshing = true
        // A pull reloads the schedule, and the scheduleEvents observer turns the indicator off
        // again.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = true
            viewModel?.loadSchedule()
        }
    }

    private fun displayLiveEvents(response: MutableList<Videos2Data>) {
        // The click lambda passes the tapped data and media type to requestToken.
        val adapter = Videos2LiveAdapter(requireActivity()) { a, b -> requestToken(a, b) }

        // Events that are live now come first
        response.sortWith { a, b ->
            if (!b.isLiveNow(context) && a.isLiveNow(context))
                -1
            else if (b.isLiveNow(context) && !a.isLiveNow(context))
                1
            else 0
        }
        var headerDone = false
        // After sorting, live items form a prefix. Only the one at index 0 gets the large hero, so
        // the example gives B large, D small, then A and C. The header goes once before the first
        // upcoming item, and only when the resource flag is true.
        response.forEachIndexed { idx, item ->
            if (item.isLiveNow(context)) {
                if (idx == 0)
                    adapter.addHeroLarge(item)
                else
                    adapter.addHeroSmall(item)
            } else {
                if (!headerDone && resources.getBoolean(R.bool.videos2_show_live_upcoming_header)) {
                    headerDone = true
                    adapter.addHeader()
                }
                adapter.addItem(item)
            }
        }
        // An empty response adds no rows, so an empty-state row is shown instead.
        if (adapter.itemCount == 0)
            adapter.addEmpty()
        binding.recycler.adapter = adapter
        binding.swipeRefresh.isRefreshing = false
    }

    private fun startVideoStream(videoData: Videos2Data?, contentID: String?) {
        val intent = Intent(activity, Videos2Manager.getInstance(context).videosProvider.playerActivity)
        val bundle = Bundle()
        // CONTENT_ID prefers the BrivoLix entryId and otherwise uses the item's id; LIVE_PLAYER
        // marks the launch as live.
        bundle.putSerializable("VIDEO_DATA", videoData)
        bundle.putSerializable("CONTENT_ID", contentID ?: videoData?.id)
        bundle.putSerializable("TOKEN", videoData?.session?.token)
        bundle.putSerializable("LIVE_PLAYER", true)
        intent.putExtras(bundle)

        startActivity(intent)
        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    private fun startAudioStream(videoData: Videos2Data?) {
        Videos2Manager.getInstance(activity).videosProvider
            .startLiveAudio(activity, videoData, videoData?.id, videoData?.session?.token)
    }

    /**
     * Maps the entitlement level to a membership key, with "paid" reading its key from a string
     * resource. For those three levels a toast appears only when the membership has a non-empty
     * locked message. Any other level toasts "Content locked".
     */
    private fun showError(videoData: Videos2Data?) {
        Log.d(TAG, "showError: ")
        val memberships = Videos2Manager.getInstance(context).videosProvider.videosMemberships
        when (Videos2Manager.getInstance(context).videosProvider.getEntitlementLevel(videoData)) {
           "paid" -> {
                val membership = memberships?.get(context?.getString(R.string.videos2_membership_entitlement))
                showLockedToast(membership)
            }
            "member" -> {
                val membership = memberships?.get("member")
                showLockedToast(membership)
            }
            "freemium" -> {
                val membership = memberships?.get("freemium")
                showLockedToast(membership)
            }
            else -> Toast.makeText(context, "Content locked", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Freemium goes to login. Paid goes to login when logged out and to the subscribe prompt when
     * logged in; with no context it does nothing. Other levels get the error prompt with no error.
     */
    private fun handleError(videoData: Videos2Data?){
        when(Videos2Manager.getInstance(context).videosProvider.getEntitlementLevel(videoData)){
            "freemium" -> Videos2Manager.getInstance(context).videosProvider.showLoginPrompt(activity)
            "paid" -> {
                context?.let {
                    if (!LoginManager.getAuthMethod(it).isUserLoggedIn)
                        Videos2Manager.getInstance(context).videosProvider.showLoginPrompt(activity)
                    else Videos2Manager.getInstance(it).videosProvider.showSubscribePrompt(activity, subscribePromptCallback)
                }
            }
            else -> Videos2Manager.getInstance(context).videosProvider.showErrorPrompt(activity, null)
        }
    }


    private fun showLockedToast(membership: Videos2Membership?){
        if(membership != null && membership.lockedVideoMessage.isNotEmpty())
            context?.let { Toast.makeText(it, membership.lockedVideoMessage, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Does nothing when the view is already destroyed, because it reads _binding rather than
     * binding.
     */
    fun onTabReselected() {
        _binding?.let {
            it.recycler?.smoothScrollToPosition(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from the player.
        AnalyticsManager.getInstance(context).sendEvent("screen_view",
            mutableMapOf("screen_name" to "TV Live Events", "screen_class" to "Videos2LiveFragment"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept by the fragment.
        _binding = null
    }

    companion object {
        private const val TAG = "Videos2LiveFragment"
    }
}
