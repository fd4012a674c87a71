/*
 * Runs the login step. The login button opens the sign-in UI of whatever auth method LoginManager
 * returns for this context, and Skip advances the host's onboarding pages. On view creation the
 * fragment checks for an existing login and advances at once if one is found. All page moves go
 * through EvertonOnboardingActivity.nextPage, so nothing moves when another activity hosts the
 * fragment.
 */
package io.velbetia.gamechanger.ui.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.FragmentEvertonOnboardingLoginBinding
import io.velbetia.gamechanger.ui.activities.onboarding.EvertonOnboardingActivity

class EvertonOnboardingLoginFragment : Fragment() {

    private var _binding: FragmentEvertonOnboardingLoginBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEvertonOnboardingLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.onboardingLoginButton.setOnClickListener {
            // activity?.let ignores a click that arrives after the fragment has been detached.
            activity?.let { activity ->
                // LOGIN_REQUEST_CODE is the request code for the login result
                LoginManager.getAuthMethod(requireContext())
                    .showLoginUI(activity, LoginManager.LOGIN_REQUEST_CODE)
            }
        }

        // Skipping leaves the user logged out and moves to the next onboarding page.
        binding.obLoginSkip.setOnClickListener {
            (activity as? EvertonOnboardingActivity)?.nextPage()
        }

        // Check if we are logged In
        if (LoginManager.getAuthMethod(requireContext()).isUserLoggedIn()) {
            (activity as? EvertonOnboardingActivity)?.nextPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding once the view is gone, so the accessor cannot reach stale views.
        _binding = null
    }
}
