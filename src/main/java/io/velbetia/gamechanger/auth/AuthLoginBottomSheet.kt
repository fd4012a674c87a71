/*
 * Shows a bottom sheet with an error message from its arguments and offers login and, when
 * enabled, registration; each button hands off to the AuthMethod from LoginManager and then
 * dismisses the sheet. The binding exists only between onCreateView and onDestroyView, and the
 * context and activity fields are set in onViewCreated, so the listeners and setLogo depend on
 * running after that.
 */
package io.velbetia.gamechanger.auth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.velbetia.gamechanger.databinding.AuthLoginBottomSheetBinding

class AuthLoginBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_MESSAGE = "arg_message"

        /**
         * The message is kept in the fragment arguments so it is still there when the framework
         * recreates the fragment.
         */
        fun newInstance(message: String): AuthLoginBottomSheet {
            return AuthLoginBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                }
            }
        }
    }

    private lateinit var mContext : Context
    private lateinit var mActivity : FragmentActivity
    private var _binding: AuthLoginBottomSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AuthLoginBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = requireContext()
        mActivity = requireActivity()
        // A null arguments bundle and a missing key both fall back to the generic message.
        val message = arguments?.getString(ARG_MESSAGE) ?: "Something went wrong"
        binding.errorMessage.text = message

        binding.closeButton.setOnClickListener { dismiss() }

        // The register button stays hidden unless the current AuthMethod reports registration; the
        // base class reads the registration_enabled boolean resource.
        if (LoginManager.getAuthMethod(mContext).hasRegistration()) {
            binding.registerButton.visibility = View.VISIBLE
            binding.registerButton.setOnClickListener {
                LoginManager.getAuthMethod(mContext)
                    .showRegistrationUI(mActivity, LoginManager.REGISTER_REQUEST_CODE)
                dismiss() // Close the bottom sheet once the registration UI is opened
            }
        } else {
            binding.registerButton.visibility = View.GONE
        }

        binding.loginButton.setOnClickListener {
            LoginManager.getAuthMethod(mContext)
                .showLoginUI(mActivity, LoginManager.LOGIN_REQUEST_CODE)
            dismiss() // Close the bottom sheet once the login UI is opened
        }
        setLogo()
    }

    private fun setLogo() {
        // getIdentifier looks up the drawable by name at runtime and returns 0 when the app has no
        // account_logo, so the layout's own image is kept.
        val drawableResId = mContext.resources.getIdentifier(
            "account_logo",
            "drawable",
            mContext.packageName
        )

        if (drawableResId != 0) { // 0 means not found
            with(binding.logo) {
                setImageResource(drawableResId)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here.
        _binding = null
    }
}
