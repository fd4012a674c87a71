/*
 * Inflates a bottom sheet with close, register and sign-in buttons through view binding.
 * onCreateView creates the binding, onViewCreated wires the buttons, and onDestroyView drops the
 * binding again. Register and sign-in each start the auth method's own UI with a LoginManager
 * request code, so the result returns to the host activity, then close the sheet.
 */
package io.velbetia.gamechanger.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.RegisterPromptBottomSheetBinding
import io.velbetia.gamechanger.versions.shared.general.BasePromptDialogFragment

/**
 * Asks a signed-out user to register, or to sign in with an account they have. MainActivity
 * opens the sign-in once a registration (request 1089) succeeds.
 */
class RegisterPromptBottomSheet : BasePromptDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws through !! if used
     * outside that span.
     */
    private var _binding: RegisterPromptBottomSheetBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RegisterPromptBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The auth method is looked up once per view, and both buttons use that same instance.
        val authMethod = LoginManager.getAuthMethod(requireContext())
        binding.closeButton.setOnClickListener { dismiss() }
        binding.registerButton.setOnClickListener {
            // The UI is started before dismiss, while requireActivity still has an attached
            // activity to return the result to.
            authMethod.showRegistrationUI(requireActivity(), LoginManager.REGISTER_REQUEST_CODE)
            dismiss()
        }
        binding.loginButton.setOnClickListener {
            authMethod.showLoginUI(requireActivity(), LoginManager.LOGIN_REQUEST_CODE)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding on to its destroyed views.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): RegisterPromptBottomSheet = RegisterPromptBottomSheet()
    }
}
