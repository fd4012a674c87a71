/*
 * Runs the registration-details step, where the user enters a first and last name after the email
 * step. It uses the same activity-scoped AmplifyViewModel and factory as the email screen, so the
 * stored email is shown here as the field hint. While the view is at least STARTED, it runs
 * collectOnViewCreated. On continue, it writes the trimmed names into the view model before asking
 * AmplifyLoginActivity to start authentication.
 */
package io.velbetia.gamechanger.auth.amplify.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.velbetia.gamechanger.auth.AuthMethod
import io.velbetia.gamechanger.auth.amplify.ui.AmplifyLoginActivity
import io.velbetia.gamechanger.auth.amplify.ui.AmplifyViewModel
import io.velbetia.gamechanger.databinding.FragmentAmplifyEnterRegDetailsBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment
import kotlinx.coroutines.launch

class AmplifyEnterRegDetailsFragment : BaseFragment() {

    lateinit var binding: FragmentAmplifyEnterRegDetailsBinding
    /**
     * Built with the same factory and SharedPreferences file as the email screen, so a
     * userPersistedEmail set there can be read here.
     */
    internal val viewModel: AmplifyViewModel by activityViewModels {
        val sharedPreferences = requireContext().getSharedPreferences(AuthMethod(requireContext()).loginPreferences, Context.MODE_PRIVATE)
        AmplifyViewModel.Companion.Factory(sharedPreferences)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAmplifyEnterRegDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
// Set up toolbar with back arrow
        binding.toolbarBack.visibility = View.VISIBLE
        binding.toolbarBack.setOnClickListener { view: View? ->
            onBackPressed()
        }
        // The toolbar gets top padding equal to the system-bar inset, and the insets are passed on
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                top = systemBarInsets.top
            )
            insets
        }

        viewLifecycleOwner.lifecycleScope.launch{
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // drops below that state. Tying it to viewLifecycleOwner ends it when the view is
            // destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                collectOnViewCreated(this@AmplifyEnterRegDetailsFragment)
            }
        }
        (this@AmplifyEnterRegDetailsFragment.activity as AmplifyLoginActivity)
            .runOnUiThread(Runnable {

                // The email is shown only as a hint and never placed in the field's text.
                binding.editTextEmail.hint = viewModel.userPersistedEmail
            })

     binding.accountContinueButton.setOnClickListener(View.OnClickListener { it: View? ->
            viewModel.userEnteredFirstName = binding.editTextFirstName.text.toString().trim()
            viewModel.userEnteredFamilyName = binding.editTextLastName.text.toString().trim()
            (this@AmplifyEnterRegDetailsFragment.activity as AmplifyLoginActivity).startAuthentication()
        })
    }

}
