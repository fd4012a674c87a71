package io.velbetia.gamechanger.versions.gamechanger.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentConnectionErrorBinding
import io.velbetia.gamechanger.utils.NetworkUtil

/**
 * Shown in place of a bottom-bar screen chosen while the device is offline. Retry goes back to
 * the screen before once the network is there again; offline it says so.
 */
class ConnectionErrorFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentConnectionErrorBinding.inflate(inflater, container, false)
        binding.connectionRetry.setOnClickListener {
            if (NetworkUtil.isNetworkAvailable(requireContext())) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                Toast.makeText(requireContext(), R.string.offline_message, Toast.LENGTH_SHORT).show()
            }
        }
        return binding.root
    }
}
