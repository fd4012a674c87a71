/*
 * Runs the email-entry step of the Amplify login flow inside AmplifyLoginActivity. When the view
 * is created, it sets up the back arrow and pads the toolbar below the system bars. It also starts
 * a coroutine that signs out of Amplify, but only when both the network and the API respond. When
 * the continue button is pressed, the typed email goes into the activity-scoped AmplifyViewModel,
 * and the email the view model then holds is handed to the activity.
 */
package io.velbetia.gamechanger.auth.amplify.ui.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import io.velbetia.gamechanger.auth.AuthMethod
import io.velbetia.gamechanger.auth.amplify.ui.AmplifyLoginActivity
import io.velbetia.gamechanger.auth.amplify.ui.AmplifyViewModel
import io.velbetia.gamechanger.databinding.FragmentAmplifyEnterEmailBinding
import io.velbetia.gamechanger.helpers.ApiReachabilityChecker
import io.velbetia.gamechanger.utils.NetworkUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import kotlinx.coroutines.launch

class AmplifyEnterEmailFragment : BaseFragment() {

    val TAG = "AmplifyEnterEmailFragment"
    private lateinit var binding: FragmentAmplifyEnterEmailBinding

    /**
     * Scoped to the activity, so other fragments hosted by the same activity share this instance.
     * The factory gets the private SharedPreferences file named by AuthMethod's loginPreferences.
     * Because of requireContext, the first read must happen while the fragment is attached.
     */
    private val viewModel: AmplifyViewModel by activityViewModels {
        val sharedPreferences = requireContext().getSharedPreferences(
            AuthMethod(requireContext()).loginPreferences, Context.MODE_PRIVATE
        )
        AmplifyViewModel.Companion.Factory(sharedPreferences)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAmplifyEnterEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up toolbar with back arrow
        binding.toolbarBack.visibility = View.VISIBLE
        binding.toolbarBack.setOnClickListener {
            onBackPressed()
        }
        // A status bar 24px tall gives the toolbar 24px of top padding. The insets are returned
        // unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                top = systemBarInsets.top
            )
            insets
        }

        // Sign out of Amplify when the network and the API are reachable
        lifecycleScope.launch {
            // If either check fails, the sign-out is skipped. This coroutine follows the
            // fragment's lifecycle, not the view's.
            if (NetworkUtil.isNetworkAvailable(requireContext())) {
                if (ApiReachabilityChecker.isApiReachable()){
                    AmplifyViewModel.logOutOfAmplify()
                }
            }
        }

        (this.activity as AmplifyLoginActivity?)!!.setSupportActionBar(binding.toolbar)
        // The text is trimmed, so a field holding only spaces reaches loadOrSetUserEmail as an
        // empty string.
        binding.accountLoginButton.setOnClickListener { view: View? ->
            viewModel.loadOrSetUserEmail(binding.etEmailEdittext.text.toString().trim())
            Log.d(
                TAG, "continue button pressed to submit email address: " + viewModel.userPersistedEmail
            )
            // The activity is called only if userPersistedEmail is non-null after
            // loadOrSetUserEmail runs. The forced cast throws if the host is not an
            // AmplifyLoginActivity.
            viewModel.userPersistedEmail?.let {
                (this.activity as AmplifyLoginActivity?)!!.submitEmailAddress(
                    it
                )
            }
        }
    }



}
