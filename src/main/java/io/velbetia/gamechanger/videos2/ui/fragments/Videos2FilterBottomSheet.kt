/*
 * Runs a two-level filter picker in a bottom sheet: one screen lists every filter with its current
 * choice, and tapping a filter swaps the same RecyclerView to that filter's options. Choices go
 * into chosenFilters, a copy of the caller's map keyed by filter label. They are reported only
 * when Apply calls onApply, after which the sheet closes. Subclasses can override filters(),
 * hasAllOption and onApply to offer other filters and report them another way. The height
 * percentage has to be set before the dialog is created, because onCreateDialog reads it once.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.Videos2FilterBottomSheetBinding
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.FilterItem
import io.velbetia.gamechanger.videos2.models.Videos2Filter
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2BrowseFilterAdapter
import io.velbetia.gamechanger.videos2.ui.adapters.Videos2FilterOptionsAdapter

/**
 * The browse filters: the list of the provider's filters with each one's choice, a filter's options,
 * and Apply, which hands the chosen filters (keyed by label) to the callback.
 */
open class Videos2FilterBottomSheet : BottomSheetDialogFragment(), Videos2BrowseFilterAdapter.ClickListener,
    Videos2FilterOptionsAdapter.ClickListener {

    interface FilterSelectedCallback {
        fun onFilterSelected(filters: HashMap<String, Videos2Filter>)
    }

    private var _binding: Videos2FilterBottomSheetBinding? = null
    private val binding get() = _binding!!
    private var screenHeightPercent = 100
    private var callback: FilterSelectedCallback? = null
    /**
     * A label is absent when its filter has no choice. Subclasses can read this map, but only this
     * class replaces it.
     */
    protected var chosenFilters = HashMap<String, Videos2Filter>()
        private set

    fun setScreenHeightPercent(percent: Int) {
        screenHeightPercent = percent
    }

    fun setOnFilterSelectedCallback(callback: FilterSelectedCallback?) {
        this.callback = callback
    }

    /** Works on a copy: the caller's filters change only on Apply. */
    fun setActiveFilters(filters: HashMap<String, Videos2Filter>?) {
        // A null map starts empty. If the view already exists, the list screen is redrawn at once;
        // otherwise onViewCreated draws it.
        chosenFilters = HashMap(filters.orEmpty())
        _binding?.let { showFilters() }
    }

    /** The filters the sheet offers. */
    protected open fun filters(): List<Videos2Filter> =
        Videos2Manager.getInstance(requireContext()).videosProvider.getVideoFilters().orEmpty()

    /** Whether a filter's options start with "All", which drops it. */
    protected open val hasAllOption = true

    protected open fun onApply(filters: HashMap<String, Videos2Filter>) {
        callback?.onFilterSelected(filters)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Integer arithmetic, e.g. a 2000 px screen at 75 percent gives 1500 px. Peek and max
        // height are both set to it, so the sheet opens expanded and cannot be dragged taller.
        val height = resources.displayMetrics.heightPixels * screenHeightPercent / 100
        dialog.behavior.peekHeight = height
        dialog.behavior.maxHeight = height
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = Videos2FilterBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // Back returns to the filter list and keeps the choices made so far.
        binding.back.setOnClickListener { showFilters() }
        binding.clear.setOnClickListener {
            // Clear empties only the working copy; the caller sees the change only if Apply
            // follows.
            chosenFilters.clear()
            showFilters()
        }
        binding.apply.setOnClickListener {
            // The working map itself is handed over, not a copy.
            onApply(chosenFilters)
            dismiss()
        }
        showFilters()
    }

    private fun showFilters() {
        binding.title.setText(R.string.videos2_filter)
        binding.back.visibility = View.GONE
        // A new adapter is built on each call, so the list shows the choices as they now stand in
        // chosenFilters.
        val adapter = Videos2BrowseFilterAdapter(requireContext(), this, chosenFilters)
        filters().forEach { adapter.addFilter(it) }
        binding.recycler.adapter = adapter
    }

    override fun onFilterCategorySelected(filter: Videos2Filter): View.OnClickListener? {
        binding.title.text = filter.label
        binding.back.visibility = View.VISIBLE
        // With hasAllOption set, the list starts with an All item built from its label alone, e.g.
        // options A and B become All, A, B.
        val all = if (hasAllOption) listOf(FilterItem(getString(R.string.videos2_filter_all))) else emptyList()
        val options = all + filter.items.orEmpty()
        binding.recycler.adapter = Videos2FilterOptionsAdapter(requireContext(), this, filter, options, chosenFilters)
        return null
    }

    /** The first option, "All", drops the filter. */
    override fun onFilterSelected(filter: Videos2Filter) {
        val label = filter.label ?: return
        val item = filter.selectedItem
        // A pick counts as All only when its shown text is the All string and it has no name, so a
        // real option that happens to be called All is kept. Because && binds tighter than ||, a
        // null selection also removes the filter.
        if (item == null || item.userFacingName == getString(R.string.videos2_filter_all) && item.name == null) {
            chosenFilters.remove(label)
        } else {
            // Stores filter.copy() with the choice set on it, replacing any earlier choice under
            // the same label.
            chosenFilters[label] = filter.copy().also { it.selectedItem = item }
        }
        // Returns to the list screen, which now shows the new choice.
        showFilters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the binding getter fails instead of touching a destroyed view;
        // setActiveFilters checks _binding for this reason.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = Videos2FilterBottomSheet()
    }
}
