/*
 * Shows a full-height bottom sheet listing the streams of one scheduled event and routes a chosen
 * stream to the matching player. The event comes from the fragment arguments and fills the header
 * and hero image. setupStreamAdapter turns the event's content relationships into one entry per
 * asset for the list. A tap goes through requestToken, which checks entitlement and then either
 * opens the media directly or waits for a signed session from the activity-scoped view model.
 * openMedia picks the audio or video player from the parent event's asset data, and a video player
 * can send an item back that re-enters requestToken.
 */
package io.velbetia.gamechanger.videos2.ui.schedule

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrlsJvm
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.billing.BillingPromptCallback
import io.velbetia.gamechanger.databinding.Videos2ScheduleStreamsBottomSheetBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.Videos2ViewModel
import io.velbetia.gamechanger.videos2.models.StreamlineLiveVideos2Data
import io.velbetia.gamechanger.videos2.models.Videos2Data
import java.io.Serializable

class Videos2ScheduleStreamsBottomSheet : BottomSheetDialogFragment() {
    private val TAG: String? = this::class.simpleName

    private var _binding: Videos2ScheduleStreamsBottomSheetBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so session, sessionError and scheduleEvents are shared with any
     * other screen of the same activity; the provider's factory is used when it is non-null,
     * otherwise the default one.
     */
    private val viewModel: Videos2ViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            // Grab the factory from the provider
            val provider = Videos2Manager
                .getInstance(GamechangerApplication.appContext)
                .videosProvider

            // Return it if non-null, otherwise use the default fallback
            provider.viewModelFactory ?: defaultViewModelProviderFactory
        }
    )

    private var event: Videos2Data? = null
    /**
     * Rebuilt on every setupStreamAdapter call and sent to the video player as RELATED_VIDEOS, so
     * it always holds the entries of the most recently built adapter.
     */
    private var videos2DataList: MutableList<Videos2Data> = mutableListOf<Videos2Data>()

    // 1. Register the launcher
    private val playerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data

            // The player hands an item back under the same key that ARG_VIDEO_DATA uses; it goes
            // through requestToken so it gets the same entitlement and token checks as a tap in
            // the list.
            if (data?.extras?.containsKey("video_data") == true) {
                val data = result.data?.extras?.let { BundleCompat.getSerializable(it, "video_data", Videos2Data::class.java) }
                requestToken(data)
            }
        }
    }

    /**
     * Passed to showSubscribePrompt for paid content; on success it refreshes entitlements and
     * gives a confirm haptic even when system haptics are off, while a failure is only logged.
     */
    var subscribePromptCallback: BillingPromptCallback = object : BillingPromptCallback {
        override fun onSubscribeComplete() {
            Log.d(TAG, "onSubscribeComplete: ")
            Toast.makeText(context, "Purchase Confirmed", Toast.LENGTH_SHORT).show()
            viewModel.getUserEntitlements_2()

            activity?.window?.decorView?.performHapticFeedback(
                HapticFeedbackConstants.CONFIRM,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )

        }

        override fun onSubscribeFailed() {
            Log.d(TAG, "onSubscribeFailed: ")
        }
    }

    companion object {
        const val ARG_VIDEO_DATA = "video_data"

        /**
         * onViewCreated reads this argument back with BundleCompat, and the list is only filled
         * when the value is a StreamlineLiveVideos2Data.
         */
        fun newInstance(videoData: Videos2Data): Videos2ScheduleStreamsBottomSheet {
            val fragment = Videos2ScheduleStreamsBottomSheet()
            val args = Bundle()
            args.putSerializable(ARG_VIDEO_DATA, videoData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = Videos2ScheduleStreamsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve the data passed in the arguments
        event = arguments?.let { BundleCompat.getSerializable(it, ARG_VIDEO_DATA, Videos2Data::class.java) }
        // When the argument is missing or unreadable, event stays null: the header and list are
        // never set up and observeViewModel is never called, so only the back button works.
        event?.let {
            // Setup Header
            binding.header.setEvent(it)

            // Hide the status text
            binding.header.statusText.visibility = View.GONE

            // --- IMAGE LOADING ---
            // 1. Try to load the specific Event Image at ~320x180

            var imageUrl = it.getImageUrl(320, 180)

            // Used when the event has no image for the 320x180 request; the provider config's
            // fallback key is appended to the image handler base URL.
            if (imageUrl == null) {
                val config = Videos2Manager
                    .getInstance(binding.root.context)
                    .videosProvider
                    .config

                // Append the fallback key to the image handler URL
                imageUrl = GcApiUrlsJvm.IMAGE_HANDLER_URL  + config?.fallbackImageKey
            }


            // 2. Load into the header's hero image view
            Glide.with(binding.header.eventHeroImage.context)
                .load(imageUrl)
                .fitCenter()
                .into(binding.header.eventHeroImage)


            // Setup the RecyclerView
            setupStreamAdapter(it)
            // Registered with viewLifecycleOwner, so these observers stop when the view is
            // destroyed and never touch a cleared binding.
            observeViewModel()
        }

        binding.toolbarBack.setOnClickListener {
            dismiss()
        }
    }

    /**
     * LiveData delivers its current value to a newly active observer, so a non-null session that
     * is still held would open media as soon as this view is created; openMedia and the error
     * branch both call clearSession.
     */
    private fun observeViewModel() {
        // Observe the Session Token
        viewModel.session.observe(viewLifecycleOwner) { videos2Data ->
            if (videos2Data != null) {

                binding.loadingOverlay.visibility = View.GONE

                // VALIDATION SUCCESS (SIGNED TOKEN)
                openMedia(videos2Data)
            }
        }
        // Observe Errors
        viewModel.sessionError.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                binding.loadingOverlay.visibility = View.GONE

                // Trigger Error Prompt
                Videos2Manager
                    .getInstance(context)
                    .videosProvider
                    .showErrorPrompt(activity, error)


                // Reset state
                viewModel.clearSession()
            }
        }

        // An event in the refreshed schedule with the same id replaces the stored event and
        // rebuilds the list; if the id is absent, the current list is left unchanged.
        viewModel.scheduleEvents.observe(viewLifecycleOwner) { events ->
            val updatedEvent = events?.find { it.id == event?.id }
            if (updatedEvent != null) {
                this.event = updatedEvent
                setupStreamAdapter(updatedEvent)
            }
        }
    }

    /**
     * Each content item gets its media type from the parent's assetData entry with the same
     * assetID, written onto the content's own attributes, and is then wrapped as a list entry. For
     * example, with contents A and B and assetData holding only A as audio, A gets "audio" and B
     * gets null. Non-Streamline events return before the list or empty state are touched.
     */
    private fun setupStreamAdapter(event: Videos2Data?) {
        if (event !is StreamlineLiveVideos2Data) return

        // 1. Flatten the hierarchy into a list of "Episode View Objects"
        videos2DataList = mutableListOf()
        event.streamlineVideoData.relationships?.content?.forEach { contentData ->

            // Look up media type using ID in the coupled attributes
            val mediaType = event.streamlineVideoData.attributes?.streamingData?.assetData
                ?.find { asset -> asset.assetID == contentData.id }
                ?.mediaType

            contentData.attributes?.assetMediaType = mediaType

            // Create the wrapper object
            val episodeEntry = StreamlineLiveVideos2Data(contentData)
            videos2DataList.add(episodeEntry)
        }

        val adapter = Videos2ScheduleStreamAdapter(event, videos2DataList) { videoData ->
            // Handle Item Click (e.g. Play specific episode)
            requestToken(videoData)
        }

        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(context)
        // No relationships or no content gives an empty list, which shows the empty-state
        // container instead of the recycler.
        toggleEmptyState(adapter.itemCount == 0)
    }

    private fun toggleEmptyState(isEmpty: Boolean) {
        binding.emptyStateContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.recycler.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Callers must pass a non-null StreamlineLiveVideos2Data, because the cast below throws for
     * anything else, including null.
     */
    private fun requestToken(videoData: Videos2Data?) {
        Log.d(TAG, "requestToken: ${videoData?.id}")

        val parentVideoData = videoData as StreamlineLiveVideos2Data

        val playbackPolicy = parentVideoData.policy

        // A. Entitlement Check
        val isEntitled = Videos2Manager
            .getInstance(requireContext())
            .videosProvider
            .checkUserEntitlement(parentVideoData)

        // B. Handle Access
        if (isEntitled) {
            // Only the exact policy "signed" needs a session token; any other value, null
            // included, opens the media at once without one.
            if (playbackPolicy == "signed") {
                // SIGNED: Fetch Token (show loading overlay)
                binding.loadingOverlay.visibility = View.VISIBLE
                // The outcome arrives later through the session or sessionError observer, and both
                // of them hide the overlay again.
                viewModel.doSessionCheck(videoData)

            } else {
                // PUBLIC: Open Immediately
                openMedia(videoData)
            }

        } else {
            // LOCKED: Show Prompt
            handleError(parentVideoData)
        }
    }

    /**
     * Maps the required level to a prompt. "freemium" always asks for login. "paid" asks for login
     * when signed out and offers a subscription when signed in. Any other level shows the generic
     * error prompt with a null error. The paid branch does nothing while the fragment has no
     * context.
     */
    private fun handleError(videos2Data: Videos2Data?) {

        val requiredLevel: String = Videos2Manager
            .getInstance(context)
            .videosProvider
            .getEntitlementLevel(videos2Data)


        if (requiredLevel == "freemium") {
            // Freemium: Show Login Prompt
            Videos2Manager
                .getInstance(context)
                .videosProvider.
                showLoginPrompt(activity)

        } else if (requiredLevel == "paid") {


            if (context != null) {

                val loginManager = LoginManager.getAuthMethod(context!!)

                if (!loginManager.isUserLoggedIn) {
                    // case 1 show login
                    Videos2Manager
                        .getInstance(context)
                        .videosProvider
                        .showLoginPrompt(activity)

                } else {
                    // case 2 show subscribe
                    Videos2Manager
                        .getInstance(context!!)
                        .videosProvider
                        .showSubscribePrompt(activity, subscribePromptCallback)
                }
            }
        } else {
            // default
            Videos2Manager
                .getInstance(context)
                .videosProvider
                .showErrorPrompt(activity, null)

        }
    }

    private fun openMedia(videoData: Videos2Data?) {
        Log.d(TAG, "openMedia: ${videoData?.id}")
        // Clear state immediately
        viewModel.clearSession()

        // The media type is looked up again in the stored parent event by the entry's id, not read
        // from the entry's assetMediaType. A type other than "audio" or "video", or null
        // relationships, ends here with nothing opened.
        val parentData = event
        if (parentData is StreamlineLiveVideos2Data) {
            if (parentData.streamlineVideoData.relationships != null) {
                val mediaType = parentData.streamlineVideoData.attributes?.streamingData?.assetData?.find {
                    it.assetID == videoData?.id
                }?.mediaType

                Log.d(TAG, "openMedia: $mediaType")

                // Route to correct player
                if (mediaType == "audio") {
                    startAudioStream(videoData)
                } else if (mediaType == "video") {
                    startVideoStream(videoData)
                }
            }
        }
    }

    /**
     * The player class comes from the provider. The extras carry the parent event, the chosen
     * entry and the parent's id as CONTENT_ID. They also carry the entry's session token, which is
     * null on the public path, and the current related list. The sheet stays open because the
     * launch goes through playerLauncher, so a RESULT_OK reply comes back here.
     */
    private fun startVideoStream(videoData: Videos2Data?) {
        val intent = Intent(requireContext(), Videos2Manager
            .getInstance(context)
            .videosProvider.getPlayerActivity())

        val bundle = Bundle().apply {
            putSerializable("PARENT_EVENT", event)
            putSerializable("VIDEO_DATA", videoData)

            putString("CONTENT_ID", event?.id)
            putString("TOKEN", videoData?.session?.token)
            putBoolean("LIVE_PLAYER", true)
            // Send the list of related videos
            putSerializable("RELATED_VIDEOS", videos2DataList as Serializable)

        }

        intent.putExtras(bundle)

        playerLauncher.launch(intent)
        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Unlike the video path, audio is handed to the provider with the entry's id and token, and
     * the sheet is dismissed straight away.
     */
    private fun startAudioStream(videoData: Videos2Data?) {
        Videos2Manager
            .getInstance(activity)
            .videosProvider
            .startLiveAudio(activity, videoData, videoData?.id, videoData?.session?.token)

        dismiss()
    }

    /**
     * Removes both backgrounds so the content's rounded corners show. On show, the sheet is forced
     * to full height and expanded with collapse skipped and peek equal to the screen height, so
     * dragging down hides it instead of leaving a half state. If the sheet view is not found, the
     * dialog keeps its default sizing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Set the window background to transparent to allow the scrim to work
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.setOnShowListener { _ ->
            val bottomSheet = dialog.findViewById<View>(
                io.velbetia.gamechanger.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener

            // Set the background to transparent so the rounded corners of the content show
            bottomSheet.setBackgroundResource(android.R.color.transparent)

            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams

            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true

            behavior.peekHeight = resources.displayMetrics.heightPixels
            behavior.isHideable = true
        }
        return dialog
    }

    /**
     * From here until the next onCreateView, the binding getter throws, so only
     * view-lifecycle-bound code may use it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
