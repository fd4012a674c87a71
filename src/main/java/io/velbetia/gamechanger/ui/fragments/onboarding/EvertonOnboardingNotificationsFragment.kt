/*
 * Runs the notifications step. It shows notification topic categories from
 * CustomNotificationsManager in a list, with Continue and Skip buttons. On Android 13 and newer,
 * Continue requests POST_NOTIFICATIONS when it is not yet granted. Older versions, an existing
 * grant, any dialog answer and Skip all lead to showConfirmationAnimation. That method hides the
 * list and buttons and plays the Lottie confirmation. When the animation ends it asks the hosting
 * EvertonOnboardingActivity for the next page.
 */
package io.velbetia.gamechanger.ui.fragments.onboarding

import android.Manifest
import android.animation.Animator
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.velbetia.gamechanger.databinding.FragmentEvertonOnboardingNotificationsBinding
import io.velbetia.gamechanger.helpers.CustomNotificationsManager
import io.velbetia.gamechanger.models.notifications.NotificationTopicCategory
import io.velbetia.gamechanger.notifications.TopicCategoryAdapter
import io.velbetia.gamechanger.ui.activities.onboarding.EvertonOnboardingActivity

class EvertonOnboardingNotificationsFragment : Fragment(), TopicCategoryAdapter.TopicCategoryListener {

    private var _binding: FragmentEvertonOnboardingNotificationsBinding? = null
    /**
     * Non-null accessor for _binding. It is valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    // Register the Permission Launcher
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->

        // Whether Yes or No, we proceed to the confirmation animation
        showConfirmationAnimation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEvertonOnboardingNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setup calls read the binding, so they must run after onCreateView has inflated it.
        setupRecyclerView()
        setupClickListeners()
    }

    private fun setupRecyclerView() {
        // The category list may be null. In that case no adapter or layout manager is set, and the
        // recycler stays empty.
        val categories = CustomNotificationsManager.getInstance(requireContext())
            .getNotificationTopicCategories()

        if (categories != null) {
            // The fragment itself is passed as the adapter's TopicCategoryListener.
            val adapter = TopicCategoryAdapter(
                requireContext(),
                categories,
                this,
                2
            )
            binding.notificationTopicCategoriesRecycler.layoutManager = LinearLayoutManager(requireContext())
            binding.notificationTopicCategoriesRecycler.adapter = adapter
        }
    }

    private fun setupClickListeners() {
        binding.obNotificationsContinue.setOnClickListener {
            completeStep()
        }

        binding.obNotificationsSkip.setOnClickListener {
            showConfirmationAnimation()
        }
    }

    private fun completeStep() {
        // Handle Permission and Proceed on Continue Click
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and newer, a detached fragment returns here, and the click has no
            // effect.
            val context = context ?: return
            // Only the current permission state decides the path. Choices made in the category
            // list are not read here.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                showConfirmationAnimation()
            } else {
                // Launch the system dialog
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // No runtime permission needed on older versions
            showConfirmationAnimation()
        }
    }

    // This method handles the Hide UI -> Show Confirmation -> Next Page flow
    private fun showConfirmationAnimation() {
        // Hide the Input UI
        binding.scrollViewContent.visibility = View.GONE
        binding.buttonContainer.visibility = View.GONE      // Buttons

        // Show the Confirmation UI
        binding.finishContainer.visibility = View.VISIBLE

        // Setup the Lottie Listener
        binding.lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

            // There is no delay, unlike the location step. The page advances as soon as the final
            // frame is reached, and only when the host is an EvertonOnboardingActivity.
            override fun onAnimationEnd(animation: Animator) {
                // Automatically move to the next page after the animation finishes
                (activity as? EvertonOnboardingActivity)?.nextPage()
            }
        })

        // Play the animation
        binding.lottieAnimationView.playAnimation()
    }

    // TopicCategoryListener Implementation
    override fun onVendorAction(category: NotificationTopicCategory, isChecked: Boolean) {
    }

    override fun onMatchEventsClicked(category: NotificationTopicCategory) {
        // Not used in Onboarding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding with the view hierarchy. Any later binding access would throw.
        _binding = null
    }
}
