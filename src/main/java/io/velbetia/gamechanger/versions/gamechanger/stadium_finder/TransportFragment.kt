/*
 * Builds the stadium guide's transport screen from the stadium finder config held by StorageUtil.
 * A spinner lists the title of each transport data item. Choosing an entry shows that title and
 * fills the recycler with the entry's published items. Spinner positions, the title list and
 * dataItems share one order, so a single index addresses all three. When the config lookup yields
 * null, the error is logged and the view is left without an adapter or listener.
 */
package io.velbetia.gamechanger.versions.gamechanger.stadium_finder

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import io.velbetia.gamechanger.databinding.FragmentTransportBinding
import io.velbetia.gamechanger.models.stadium_finder.SpinnerAdapter
import io.velbetia.gamechanger.utils.StorageUtil

/**
 * Transport section of stadium guide
 */
class TransportFragment : Fragment() {
    private val TAG = javaClass.simpleName

    private lateinit var binding: FragmentTransportBinding
    /**
     * Set only after the config lookup succeeds, so it stays null when the lookup fails.
     */
    private var stadiumFinder: StadiumFinder? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTransportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each step of this chain is nullable; a missing config, sport, sportConfig or
        // stadiumFinder makes the whole result null.
        val stadiumFinder =
            StorageUtil.getInstance(requireContext()).config?.sport?.sportConfig?.stadiumFinder
        if (stadiumFinder == null) {
            // The bare Exception() adds a stack trace to the log entry; returning here leaves the
            // spinner with no adapter.
            Log.e(TAG, "stadiumFinder was null from StorageUtils", Exception())
            return
        }
        this.stadiumFinder = stadiumFinder

        // Titles are added in dataItems order, so spinner position i matches transportZonesList[i]
        // and dataItems[i].
        val transportZonesList: MutableList<String> = ArrayList<String>()
        for (transportItem in stadiumFinder.transportData.dataItems) {
            transportZonesList.add(transportItem.title)
        }

        binding.spinner.adapter =
            SpinnerAdapter(requireActivity(), android.R.layout.simple_list_item_1, transportZonesList)
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                binding.selectedMethod.setText(transportZonesList[i])

                // set the relevant list
                val adapter = StadiumMethodsRecyclerAdapter()
                // A fresh adapter is attached on every selection, so items from the previous zone
                // are not carried over.
                binding.recycler.adapter = adapter
                var list =
                    if (i == 0) {
                        stadiumFinder.transportData.dataItems[i].items.toMutableList()
                    } else {
                        stadiumFinder.transportData.dataItems[i].items.toMutableList()
                    }
                // Filtering keeps the original order: items [A published, B unpublished, C
                // published] become [A, C].
                val publishedTransportStuff =
                    list.filter { it.published } as MutableList // only the published items
                adapter.submitList(publishedTransportStuff)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }
}
