/*
 * Shows the first onboarding page, which asks for analytics tracking consent in a dialog as soon
 * as its view exists. Either answer is saved through AnalyticsManager and then moves the hosting
 * pager to the next page. The dialog and view binding are held only while the view exists and are
 * released in onDestroyView.
 */
package io.velbetia.gamechanger.ui.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentEvertonOnboardingLoadingBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.ui.activities.onboarding.EvertonOnboardingActivity

class EvertonOnboardingLoadingFragment : Fragment() {
    private var _binding: FragmentEvertonOnboardingLoadingBinding? = null
    /**
     * Kept so onDestroyView can dismiss a dialog that is still open when the view goes away.
     */
    private var consentDialog: AlertDialog? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEvertonOnboardingLoadingBinding.inflate(inflater, container, false)
        val root: View = binding.root




        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs every time the view is created, so a rebuilt view asks again.
        showTrackingConsentDialog()
    }


    private fun showTrackingConsentDialog() {
        val analyticsManager = AnalyticsManager.getInstance(requireContext())

        // Create custom title view
        val titleView = LayoutInflater.from(requireContext())
            .inflate(R.layout.onboarding_dialog_custom_title, null)

        // Making it non-cancelable means only Agree or Disagree can close it, so a preference is
        // always stored before the page advances. The safe cast means nothing advances if the
        // fragment sits in a different activity.
        consentDialog = MaterialAlertDialogBuilder(requireContext())
            .setCustomTitle(titleView)
            .setMessage(getString(R.string.analytics_consent_message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.agree)) { dialog, _ ->
                analyticsManager.setTrackingPreference(true)
                (activity as? EvertonOnboardingActivity)?.nextPage()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.disagree)) { dialog, _ ->
                analyticsManager.setTrackingPreference(false)
                (activity as? EvertonOnboardingActivity)?.nextPage()
                dialog.dismiss()
            }
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here stops the dialog from outliving the view, and clearing the binding makes
        // any later use of binding fail fast.
        consentDialog?.dismiss()
        consentDialog = null
        _binding = null
    }
}
