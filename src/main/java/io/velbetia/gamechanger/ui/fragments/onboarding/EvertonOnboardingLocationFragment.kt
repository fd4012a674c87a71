/*
 * Runs the location step of onboarding. Continue asks for fine location permission and Skip goes
 * straight on, and both paths end in the same finish view. The permission callback ignores the
 * answer and calls showFinishScreen, so granted, denied and already-granted cases all meet there.
 * showFinishScreen swaps the visible containers and plays the Lottie animation. When the animation
 * ends it waits 250 ms, then asks the hosting EvertonOnboardingActivity to finish onboarding.
 */
package io.velbetia.gamechanger.ui.fragments.onboarding

import android.Manifest
import android.animation.Animator
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentEvertonOnboardingLocationBinding
import io.velbetia.gamechanger.ui.activities.onboarding.EvertonOnboardingActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EvertonOnboardingLocationFragment : Fragment() {

    private var _binding: FragmentEvertonOnboardingLocationBinding? = null
    /**
     * Non-null accessor for _binding. It only works between onCreateView and onDestroyView and
     * throws NullPointerException outside that window.
     */
    private val binding get() = _binding!!

    /**
     * Registered in a field initializer so the launcher exists before the fragment starts, which
     * registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        // Whether Yes or No, move to the Finish Screen
        showFinishScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEvertonOnboardingLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.obLocationContinue.setOnClickListener {
            requestLocationPermission()
        }

        binding.obLocationSkip.setOnClickListener {
            showFinishScreen()
        }
    }

    private fun requestLocationPermission() {
        // Returns without effect if the fragment is detached, because the permission check needs a
        // Context.
        val context = context ?: return
        // If permission is already granted, the system dialog is never shown and the finish view
        // appears at once.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            showFinishScreen()
        } else {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun showFinishScreen() {
        // Hide the explanation, show the done UI
        binding.textViewDescription.visibility = View.GONE
        binding.buttonContainer.visibility = View.GONE
        binding.finishContainer.visibility = View.VISIBLE
        binding.headerTitle.text = getString(R.string.finished)

        // Setup the Lottie listener to auto-close at the end
        binding.lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Runs on the fragment's lifecycleScope, so the delay and the finish call are
                // cancelled if the fragment is destroyed first.
                lifecycleScope.launch {
                    // Short pause after the last frame. The as? cast gives null, and so no call,
                    // when the host is not an EvertonOnboardingActivity.
                    delay(250)
                    (activity as? EvertonOnboardingActivity)?.finishOnboarding()
                }
            }
        })

        binding.lottieAnimationView.playAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance lives on.
        _binding = null
    }
}
