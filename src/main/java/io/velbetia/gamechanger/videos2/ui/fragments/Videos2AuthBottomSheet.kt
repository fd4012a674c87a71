/*
 * Shows a dismissible prompt asking the user to log in or register, records an analytics event
 * when it appears, and chooses a logo to display. onViewCreated stores the context before calling
 * setupUI and setLogo, since both read mContext. Button clicks hand off to the auth method
 * returned by LoginManager, passing the hosting activity and a request code, then close the sheet.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.Videos2AuthBottomSheetBinding
import io.velbetia.gamechanger.helpers.AnalyticsManager
import io.velbetia.gamechanger.utils.ImageHandler
import io.velbetia.gamechanger.versions.shared.general.BasePromptDialogFragment
import io.velbetia.gamechanger.videos2.Videos2Manager

class Videos2AuthBottomSheet : BasePromptDialogFragment() {

    private var _binding: Videos2AuthBottomSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var mContext: Context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = Videos2AuthBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupUI and setLogo, because the lateinit mContext would otherwise throw
        // on first access.
        mContext = requireContext()

        // Log auth bottom sheet shown event
        AnalyticsManager.getInstance(mContext).sendEvent("Freemium_Auth_BottomSheet_Shown", null)

        setupUI()
        setLogo()
    }

    private fun setupUI() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Get the appropriate auth method from LoginManager
        val authMethod = LoginManager.getAuthMethod(mContext)

        // Show register button only if the auth method supports registration
        if (authMethod.hasRegistration()) {
            binding.registerButton.visibility = View.VISIBLE
            binding.registerButton.setOnClickListener {
                // The activity launches the registration UI, so any result tagged with
                // REGISTER_REQUEST_CODE goes to the activity rather than this sheet, which is
                // dismissed right after.
                authMethod.showRegistrationUI(requireActivity(), LoginManager.REGISTER_REQUEST_CODE)
                dismiss()
            }
        } else {
            // Hide register button if auth method doesn't support registration
            binding.registerButton.visibility = View.GONE
        }

        binding.loginButton.setOnClickListener {
            authMethod.showLoginUI(requireActivity(), LoginManager.LOGIN_REQUEST_CODE)
            dismiss()
        }
    }

    private fun setLogo() {
        // Try to get logo from resources first
        val resources = mContext.resources
        // getIdentifier returns 0 when no drawable named account_logo exists, which sends control
        // to the provider config fallback below.
        val logoId = resources.getIdentifier("account_logo", "drawable", mContext.packageName)

        if (logoId != 0) {
            binding.tvLogo.setImageResource(logoId)
            binding.tvLogo.visibility = View.VISIBLE
            // A bundled logo replaces the club crest, so only one of the two is visible.
            binding.clubCrest.visibility = View.GONE
            return
        }

        // Fall back to the videos provider configuration
        val config = Videos2Manager.getInstance(mContext).videosProvider.config
        // The boolean resource picks the dark or light key; a null config gives a null key, which
        // falls through to the crest branch.
        var logoKey = if (mContext.resources.getBoolean(R.bool.videos2_auth_use_logo_dark)
        ) config?.logoDarkKey else config?.logoLightKey


        if (!logoKey.isNullOrEmpty()) {
            val logoDimens = mContext.resources.getDimensionPixelSize(
                R.dimen.videos2_logo_width
            )
            val offset = mContext.resources.getDimensionPixelSize(
                R.dimen.videos2_logo_height
            )
            // logoDimens and offset come from the logo width and height dimensions, in pixels.
            ImageHandler.loadImage(mContext, binding.tvLogo, logoKey, logoDimens, offset)
            binding.tvLogo.visibility = View.VISIBLE
        } else {
            // If neither is available, hide the logo
            binding.tvLogo.visibility = View.GONE
            binding.clubCrest.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance remains.
        _binding = null
    }

    companion object {
        private const val TAG = "AuthBottomSheet"

        @JvmStatic
        fun newInstance(): Videos2AuthBottomSheet {
            return Videos2AuthBottomSheet().apply {
                // An empty arguments Bundle is attached; this class reads no values from it.
                arguments = Bundle()
            }
        }
    }
}
