/*
 * Hosts a child content fragment inside a swipe-to-refresh screen whose header, back button and
 * data path come from fragment arguments. onViewCreated reads the arguments and, when a navigation
 * path is present, setupViewModel gets an activity-scoped view model keyed by that path and
 * observes its screen data. On success the widget list is merged with custom placements for the
 * same path, kept in widgetContent and handed to the child fragment. Loading and error states
 * drive the refresh spinner and the shimmer placeholder, onRefresh reloads through the same view
 * model, and the child's scroll callback allows pulling to refresh only at the top.
 */
package io.velbetia.gamechanger.screen_builder.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.velbetia.gamechanger.MainActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.databinding.ScreenBuilderFragmentBinding
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder_custom.ScreenBuilderCustomPlacements
import io.velbetia.gamechanger.versions.gamechanger.general.BaseFragment

class ScreenBuilderFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    ScreenBuilderContentFragment.OnScrollToTopListener {

    val TAG = this::class.simpleName


    /**
     * Set from the arguments in onViewCreated and read again on each success to decide whether
     * postTitle goes into the toolbar.
     */
    private var showHeader = false

    private lateinit var binding: ScreenBuilderFragmentBinding

    /**
     * Stays null if the container holds another fragment type, in which case results are stored
     * but never displayed.
     */
    private var screenBuilderFragment: ScreenBuilderContentFragment? = null
    private var screenBuilderViewModel: ScreenBuilderViewModel? = null
    private var screenBuilderPath: String? = null

    private val _widgetContent = mutableListOf<WidgetContent>()
    /**
     * Read-only view of the backing list, which is cleared and refilled on every success.
     */
    val widgetContent: List<WidgetContent> = _widgetContent

    // region top margin view
    private var topMarginView: View? = null

    override fun setTopMarginView(topMarginView :View?) {
        this.topMarginView = topMarginView
    }

    /**
     * Returns the toolbar container from the binding, not the view stored by setTopMarginView, so
     * it needs onCreateView to have run first.
     */
    override fun getTopMarginView() : View {
       return binding.toolbarViews
    }
    // endregion

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ScreenBuilderFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content fragment must already be attached to this container when the view is
        // created.
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        screenBuilderFragment = fragment as? ScreenBuilderContentFragment

        binding.swipeRefresh.setOnRefreshListener(this)
        binding.swipeRefresh.isRefreshing = false


        arguments?.let { args ->
            showHeader = args.getBoolean("SHOW_HEADER", false)
            if (showHeader) {
              binding.header.visibility = View.VISIBLE

            }

            val showBackButton = args.getBoolean("SHOW_BACK_BUTTON", false)
            if (showBackButton) {
                binding.toolbarBackBtn.visibility = View.VISIBLE
                binding.toolbarBackBtn.setOnClickListener {
                   (requireActivity() as? MainActivity)?.onBackPressed()


                }

            }  else {
                // Center the title horizontally
                val params = binding.toolbarTitle.layoutParams as RelativeLayout.LayoutParams
                // Without a back button the title is centred, and the cast requires the title to
                // sit in a RelativeLayout.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                binding.toolbarTitle.layoutParams = params
              binding.toolbarBackBtn.visibility = View.GONE
            }


            // With no path, no view model is created, so refresh only clears the spinner.
            val navigationPath = args.getString("NAVIGATION_PATH")
            navigationPath?.let {
                setupViewModel(it)
            }
        }
    }


    fun setupViewModel(fullPath: String ) {
        Log.d(TAG, "setupScreenBuilderViewModel: $fullPath")

        this.screenBuilderPath = fullPath

        // The path is both the factory input and the key, so each path gets one instance per
        // activity, shared by any fragment showing that path.
        screenBuilderViewModel = ViewModelProvider(requireActivity(), ScreenBuilderViewModel.Factory(fullPath))
            .get(fullPath, ScreenBuilderViewModel::class.java)

        // Observation follows this fragment's view lifecycle; when a parent sets it up before this
        // fragment's view exists, it follows the parent's view lifecycle.
        val lifecycleOwner = if (view != null) this.viewLifecycleOwner else this.requireParentFragment().viewLifecycleOwner


        screenBuilderViewModel?.screenData?.observe(lifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    Log.d(TAG, "Success")
                    binding.shimmerLayout.root.visibility = View.GONE
                    result.data?.widgetContent?.let { widgetList ->

                        val widgetContent = widgetList ?: emptyList()

                        val customPlacements = ScreenBuilderCustomPlacements.customPlacements

                        // Keeps only placements for this path whose index is at most the list
                        // size, so the insert below cannot go out of range: with 3 widgets, index
                        // 3 appends and index 4 is dropped.
                        val widgetsToAdd = customPlacements.filter { widget ->
                            widget.fullPath == screenBuilderPath && widgetContent.size >= widget.index
                        }

                        val finalWidgetContent = widgetContent.toMutableList()

                        // Inserts run in placement order, and each one shifts later items, so
                        // later indices refer to the grown list.
                        widgetsToAdd.forEach { placement ->
                            val currentWidget = finalWidgetContent.getOrNull(placement.index)
                            // Skips the insert when a widget of the same type already sits at that
                            // index, e.g. [A, X] stays as is for type X at index 1, while [A, B]
                            // becomes [A, X, B].
                            if (currentWidget?.widgetType != placement.widget.widgetType) {
                                finalWidgetContent.add(placement.index, placement.widget)
                            }
                        }

                        this._widgetContent.clear()
                        this._widgetContent.addAll(finalWidgetContent)

                        screenBuilderFragment?.displayScreenData(finalWidgetContent, true)

                        binding?.let {
                            binding.swipeRefresh.isRefreshing = false
                        }
                    }
                    // The title is only applied when the header was requested, even if the data
                    // carries one.
                    if (showHeader) {
                        Log.d(TAG, "observe: showHeader")
                        result.data?.postTitle?.let { title ->
                            Log.d(TAG, "observe: showHeader $title")
                            binding.toolbarTitle.text = title
                        }
                    } else {
                        Log.d(TAG, "setupViewModel: showHeader false")
                    }

                    // Also stops the spinner when the result has no widget list.
                    binding.swipeRefresh.isRefreshing = false
                }

                is Resource.Loading -> {
                    Log.d(TAG, "Loading: ")
                    // Loading shows the spinner, including on the first load before any pull.
                    binding.swipeRefresh.isRefreshing = true
                }

                is Resource.Error -> {

                    Log.w(TAG, "Error loading screen")
                    // An error hides the placeholder and stops the spinner, but leaves the
                    // previously displayed widgets in place.
                    binding.shimmerLayout.root.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    // region SwipeRefreshLayout.OnRefreshListener
    override fun onRefresh() {
        // Refresh only clears the spinner until setupViewModel has run with a path.
        if (screenBuilderPath == null) binding.swipeRefresh.isRefreshing = false
        // Reloads through the same view model instance that the observer in setupViewModel
        // watches.
        screenBuilderPath?.let { path ->
            screenBuilderViewModel?.loadScreenData(path)
        }
    }
    // endregion

    // region ScreenBuilderContentFragment.OnScrollToTopListener
    override fun onScrolledToTop(isAtTop: Boolean) {
        // Pull-to-refresh works only while the content is at the top, so upward scrolling inside
        // the list is not taken as a refresh gesture.
        binding.swipeRefresh.isEnabled = isAtTop

    }
    // endregion

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
