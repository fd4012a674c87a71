/*
 * Fragment showing screen-builder widgets in a vertical RecyclerView. Its content comes either
 * from a "CONTENT" parcelable list in its arguments or, on resume, from a parent
 * ScreenBuilderFragment's widgetContent. displayScreenData installs the layout manager and adapter
 * and replaces the adapter's contents. A scroll listener reports whether the list sits at its top
 * to a listener chosen in onAttach. onDetach drops the adapter and the listener; onViewCreated
 * builds a fresh adapter.
 */
package io.velbetia.gamechanger.screen_builder.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ScreenBuilderContentFragmentBinding
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.storyteller.StorytellerFragmentInit

/**
 * The portion of the Screen Builder that is reusable by other Android fragments
 */
class ScreenBuilderContentFragment : Fragment() {
    private val TAG = this::class.simpleName

    interface OnScrollToTopListener {
        fun onScrolledToTop(isAtTop: Boolean)
    }

    /**
     * The application context is used for the LayoutManager, so it does not hold a reference to
     * the activity.
     */
    private val mContext = GamechangerApplication.getAppContext()
    /**
     * Null before onViewCreated and after onDetach. In that state displayScreenData sets a null
     * adapter and adds nothing, and onResume skips loading because null == 0 is false.
     */
    private var mAdapter: ScreenBuilderAdapter? = null
    private var scrollToTopListener: OnScrollToTopListener? = null
    private var binding: ScreenBuilderContentFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScreenBuilderContentFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = ScreenBuilderAdapter(activity, ContentTheme.LIGHT)
        binding?.recycler?.let { recycler ->
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)

                    // The top of the list is reached when it cannot be scrolled up
                    val isAtTop = !recyclerView.canScrollVertically(-1)

                    scrollToTopListener?.onScrolledToTop(isAtTop)
                }
            })
            // report the initial position
            scrollToTopListener?.onScrolledToTop(!recycler.canScrollVertically(-1))
        }

        if (arguments != null) {
            Log.i(TAG, "😱 arguments is actually non-null! ")
        }

        if (arguments != null) {
            // API 33 and later use the type-safe overload; older releases need the deprecated one.
            val data  = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelableArrayList("CONTENT", WidgetContent::class.java)
            } else{
                @Suppress("DEPRECATION")
                arguments?.getParcelableArrayList<WidgetContent>("CONTENT")
            }

            data?.let {
                displayScreenData(it, false)
            }
        }
    }

    /**
     * Only runs with an attached activity and an existing view binding. The contents are cleared
     * before adding, so each call replaces the list. The view cache is sized to the content, so
     * for 12 widgets up to 12 offscreen views stay cached instead of being rebound.
     */
    fun displayScreenData(content: List<WidgetContent>, parentFragment: Boolean) {
        if (activity != null) {
            binding?.let {
                it.recycler.layoutManager = LinearLayoutManager(mContext)
                it.recycler.adapter = mAdapter
                it.recycler.setItemViewCacheSize(content.size)

                mAdapter?.data?.clear()
                mAdapter?.addWidgets(content)

                // leave room at the bottom when shown inside the parent fragment
                if (parentFragment) {
                    // If no resources are available, the current bottom padding is kept unchanged.
                    val heightBottomFrag = activity?.resources?.getDimensionPixelSize(R.dimen.fragment_bottom_space)
                            ?: it.recycler.paddingBottom

                    it.recycler.setPadding(
                        it.recycler.paddingLeft,
                        it.recycler.paddingTop,
                        it.recycler.paddingRight,
                        heightBottomFrag
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val f = parentFragment
        // Loads from the parent only while the adapter is empty. Repeated resumes therefore do not
        // reload, and content already shown from arguments is not replaced.
        if (mAdapter?.itemCount == 0 && f is ScreenBuilderFragment) {
            val data  = f.widgetContent
            displayScreenData(data, true)
        }

        binding?.root?.requestLayout()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is checked first. The parent fragment is used only when the activity
        // does not implement the interface.
        scrollToTopListener =
            context as? OnScrollToTopListener ?: // when embedded in another Fragment
            parentFragment as? OnScrollToTopListener
        StorytellerFragmentInit.initForFragment(activity)
    }

    override fun onDetach() {
        super.onDetach()
        // After this, the scroll callback's safe call does nothing, and the next onViewCreated
        // creates a new adapter.
        mAdapter = null
        scrollToTopListener = null
    }
}
