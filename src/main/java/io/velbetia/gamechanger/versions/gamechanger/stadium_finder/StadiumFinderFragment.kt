package io.velbetia.gamechanger.versions.gamechanger.stadium_finder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FragmentStadiumFinderBinding

/**
 * Stadium guide (FragmentMap "StadiumFinderFragment"): its sections below a title; the transport
 * section ([TransportFragment]) shows the ways to the stadium from the stored config.
 */
class StadiumFinderFragment : Fragment() {

    private lateinit var binding: FragmentStadiumFinderBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStadiumFinderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.stadium_finder_container, TransportFragment())
                .commit()
        }
    }
}
