/*
 * Shows an eight-box one-time-code screen, starts sign-in through the host activity with the
 * persisted email, and submits the joined code to the shared view model. Typing a character in a
 * box moves focus forward, deleting in an empty box moves focus back, and filling the last box
 * submits. A LiveData of token-writing state drives a blocking progress overlay and, on success,
 * tells the host activity that login is complete. The host must be AmplifyLoginActivity, because
 * the activity is cast to that type.
 */
package io.velbetia.gamechanger.auth.amplify.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.AuthMethod
import io.velbetia.gamechanger.auth.amplify.ui.AmplifyLoginActivity
import io.velbetia.gamechanger.auth.amplify.ui.AmplifyViewModel
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.databinding.FragmentAmplifyOtpLoginEntryBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

class AmplifyOtpLoginEntryFragment : BaseFragment() {
    private lateinit var binding: FragmentAmplifyOtpLoginEntryBinding
    private val TAG = this::class.simpleName

    /**
     * The order of this list is the order of the code's characters and of focus movement, and
     * every input helper below indexes into it.
     */
    private lateinit var otpFields: List<EditText>
    /**
     * Scoped to the activity, so fragments of the same activity share one instance; it is built
     * lazily on first access, when requireContext() is valid, from private SharedPreferences named
     * by AuthMethod.
     */
    private val viewModel: AmplifyViewModel by activityViewModels {
        AmplifyViewModel.Companion.Factory(
            requireContext().getSharedPreferences(
                AuthMethod(requireContext()).loginPreferences,
                Context.MODE_PRIVATE))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAmplifyOtpLoginEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarBack.apply {
            isVisible = true
            setOnClickListener { onBackPressed() }
        }

        // Must run before setupOtpInputs, which iterates the lateinit otpFields and would throw if
        // the list were not yet assigned.
        setUpOtpEditText()
        setupOtpInputs()

        binding.toolbar.apply {
            // Pads the toolbar by the system bar height so it is not drawn under the status bar,
            // and returns the insets unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = systemBars.top)
                insets
            }
        }

        // The same text is passed to sign-in and shown to the user as the address the code was
        // sent to.
        val emailString = viewModel.getUserPersistedEmail().toString()
        Log.d(TAG,"isFinishedWritingTokens value: ${viewModel.isFinishedWritingTokens().value.toString()}")
        (activity as AmplifyLoginActivity).proceedWithSignIn(emailString)

        binding.tvOtpInfoTextview.text = getString(R.string.otp_login_info_text)
        binding.tvOtpEmailTextview.text = emailString

        // Click "swallowing" to prevent clicks on the background when binding.progressBarHolder's visibility is changed to VISIBLE
        binding.progressBarHolder.setOnClickListener { }

        // Observed with the view's lifecycle, so updates stop when the view is destroyed; Loading
        // shows the overlay, Success hides it and hands off to the activity, and any other state
        // only hides it.
        viewModel.isFinishedWritingTokens().observe(viewLifecycleOwner) { state ->
            Log.d(TAG,"observer isFinishedWritingTokens value: ${viewModel.isFinishedWritingTokens().toString()}")
            when {
                state is Resource.Loading -> {
                    Log.d(TAG,"isFinishedWritingTokens is loading")
                    binding.progressBarHolder.visibility = View.VISIBLE
                }
                state is Resource.Success -> {
                    Log.d(TAG,"isFinishedWritingTokens is success")
                    binding.progressBarHolder.visibility = View.GONE
                    (activity as AmplifyLoginActivity).loginIsComplete()
                }
                else -> {
                    Log.d(TAG,"isFinishedWritingTokens is else")
                    binding.progressBarHolder.visibility = View.GONE
                }
            }
        }
    }

    private fun submit() {
    // Called before the length check, so it runs even when the code is incomplete.
    viewModel.checkAuthStatus()
        // Each box is trimmed and concatenated; if box 3 is empty the result has 7 characters,
        // which fails the check against 8 fields and shows the toast instead of submitting.
        val otpCode = otpFields.joinToString("") { it.text.toString().trim() }
        if (otpCode.length != otpFields.size) {
            Toast.makeText(requireContext(), "Please enter the rest of the one time code", Toast.LENGTH_SHORT).show()
            return
        }
        // On success this callback only logs; moving on happens through the
        // isFinishedWritingTokens observer once it reports Success.
        viewModel.confirmLoginWithOtp(otpCode) { success, error ->
            Log.d(TAG,"confirmLoginWithOtp callback received. Success: $success")
            if (error.isNullOrEmpty()) {
                Log.i(TAG, "Error is null or empty OTP confirmation successful.")
            }
            if (success) {
                Log.i(TAG, "OTP confirmation successful.")
                Log.d(TAG, "Login flow complete!")
            } else {
                // Handle OTP confirmation failure
                Log.e(TAG, "OTP confirmation failed. Error: ${error ?: "Unknown error"}")
                val hostActivity = activity
                // The callback may run off the main thread, so the toast is posted to the UI
                // thread; if the fragment is detached, activity is null and no toast appears.
                hostActivity?.runOnUiThread { // Use runOnUiThread for UI updates
                    Toast.makeText(hostActivity, "Login failed", Toast.LENGTH_LONG).show()
                }
                Log.d(TAG,"Login failed")
            }
        }
    }

    private fun setUpOtpEditText() {
        otpFields = listOf(
                binding.etOtp1Edittext,
                binding.etOtp2Edittext,
                binding.etOtp3Edittext,
                binding.etOtp4Edittext,
                binding.etOtp5Edittext,
                binding.etOtp6Edittext,
                binding.etOtp7Edittext,
                binding.etOtp8Edittext)
    }

    private fun setupOtpInputs() {
        otpFields.forEachIndexed { index, editText ->
            // Handle forward and backward navigation
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Move to the next field once a digit is entered; submit after the last one
                    if (s?.length == 1) {
                        if (index < otpFields.size - 1) {
                            otpFields[index + 1].requestFocus()
                        } else {
                            submit()
                        }
                    }
                }
            })
            // Delete on an already empty box steps back one box; returning false leaves the event
            // to default handling.
            editText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (editText.text.isEmpty() && index > 0) {
                        otpFields[index - 1].requestFocus()
                    }
                }
                false
            }
        }
    }
}
