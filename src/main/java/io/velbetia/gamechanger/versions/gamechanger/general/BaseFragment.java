package io.velbetia.gamechanger.versions.gamechanger.general;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import io.velbetia.gamechanger.R;

/**
 * Base of the app's screens: keeps the view named by getTopMarginView below the status bar and
 * hands detail screens and back presses to the host.
 */
public class BaseFragment extends Fragment {

    /**
     * Implemented by the host that opens detail screens and handles back for its fragments.
     */
    public interface FragmentCallbackListener {
        void onLoadDetailFragment(Fragment fragment, String tag);

        void onFragmentBackPressed();
    }

    private FragmentCallbackListener mListener;
    private View topMarginView;

    /**
     * The view given a top margin of the status bar height; null for none.
     */
    protected View getTopMarginView() {
        return topMarginView;
    }

    protected void setTopMarginView(View topMarginView) {
        this.topMarginView = topMarginView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentCallbackListener) {
            mListener = (FragmentCallbackListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Runs after onViewCreated, where subclasses name their top margin view.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        View view = getTopMarginView();
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            int initialMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                lp.topMargin = initialMargin + bars.top;
                v.setLayoutParams(lp);
                return insets;
            });
            ViewCompat.requestApplyInsets(view);
        }
    }

    /**
     * Back from this screen: the host decides, else the activity's own back handling runs.
     */
    protected void onBackPressed() {
        if (mListener != null) {
            mListener.onFragmentBackPressed();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Asks the host to open a detail screen; the tag names its destination.
     */
    protected void loadDetailFragment(Fragment fragment, String tag) {
        if (mListener != null) {
            mListener.onLoadDetailFragment(fragment, tag);
        }
    }

    /**
     * Sets the status bar icons for the theme when the host is a BaseActivity.
     */
    protected void setSystemBar() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setStatusBar();
        }
    }

    /**
     * Gives tab index a custom view holding its name from tabNames in the given font.
     *
     * @param tabType 0 for a screen's main tabs, 1 for tabs within a section
     */
    protected void addCustomTab(Context context, Typeface font, TabLayout tabLayout, String[] tabNames,
                                int index, int tabType) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab == null) return;
        View tabView = LayoutInflater.from(context).inflate(
                tabType == 0 ? R.layout.custom_main_tab : R.layout.custom_sub_tab, tabLayout, false);
        TextView title = tabView.findViewById(R.id.tab_text);
        title.setText(tabNames[index]);
        title.setTypeface(font);
        tab.setCustomView(tabView);
    }
}
