package io.velbetia.gamechanger.auth.amplify.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.AuthMethod
import io.velbetia.gamechanger.auth.amplify.ui.AmplifyLoginActivity
import io.velbetia.gamechanger.auth.amplify.ui.AmplifyViewModel
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.databinding.FragmentAmplifyOtpLoginEntryBinding
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

/**
 * The sign-up code screen: the eight digits emailed after registering confirm the new account,
 * which is then signed in; the login ends once its tokens are written.
 */
class AmplifyOtpFragment : BaseFragment() {
    private lateinit var binding: FragmentAmplifyOtpLoginEntryBinding
    private lateinit var otpFields: List<EditText>
    private val viewModel: AmplifyViewModel by activityViewModels {
        AmplifyViewModel.Companion.Factory(
            requireContext().getSharedPreferences(AuthMethod(requireContext()).loginPreferences, Context.MODE_PRIVATE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAmplifyOtpLoginEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarBack.apply {
            isVisible = true
            setOnClickListener { onBackPressed() }
        }
        binding.tvOtpInfoTextview.text = getString(R.string.otp_login_info_text)
        binding.tvOtpEmailTextview.text = viewModel.userPersistedEmail
        binding.progressBarHolder.setOnClickListener { }

        otpFields = listOf(binding.etOtp1Edittext, binding.etOtp2Edittext, binding.etOtp3Edittext, binding.etOtp4Edittext,
            binding.etOtp5Edittext, binding.etOtp6Edittext, binding.etOtp7Edittext, binding.etOtp8Edittext)
        otpFields.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s?.length == 1) {
                        if (index < otpFields.size - 1) otpFields[index + 1].requestFocus() else submit()
                    }
                }
            })
            editText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && editText.text.isEmpty() && index > 0) {
                    otpFields[index - 1].requestFocus()
                }
                false
            }
        }

        viewModel.isFinishedWritingTokens.observe(viewLifecycleOwner) { state ->
            binding.progressBarHolder.visibility = if (state is Resource.Loading) View.VISIBLE else View.GONE
            when (state) {
                is Resource.Success -> (activity as AmplifyLoginActivity).regIsCompleted()
                is Resource.Error -> (activity as AmplifyLoginActivity).showErrorDialog(
                    "One Time Passcode Error", state.message, true)
                else -> {}
            }
        }
    }

    private fun submit() {
        val otpCode = otpFields.joinToString("") { it.text.toString().trim() }
        if (otpCode.length != otpFields.size) {
            Toast.makeText(requireContext(), "Please enter the rest of the one time code", Toast.LENGTH_SHORT).show()
            return
        }
        viewModel.confirmRegistration(otpCode)
    }
}
