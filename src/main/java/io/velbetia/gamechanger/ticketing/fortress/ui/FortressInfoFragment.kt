/*
 * Dialog with a close button and a title taken from its arguments. Build it through newInstance so
 * the title argument is set; without that argument the layout's own title text stays.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import io.velbetia.gamechanger.databinding.FortressInfoFragmentBinding

/**
 * Dialog that tells how in-app tickets are used at the stadium.
 */
class FortressInfoFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FortressInfoFragmentBinding.inflate(inflater, container, false)
        // Arguments survive recreation of the fragment, so the title is set again after a
        // configuration change.
        arguments?.getString(ARG_TITLE)?.let { binding.infoTitle.text = it }
        binding.infoCloseButton.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(title: String) = FortressInfoFragment().apply {
            arguments = Bundle().apply { putString(ARG_TITLE, title) }
        }
    }
}
