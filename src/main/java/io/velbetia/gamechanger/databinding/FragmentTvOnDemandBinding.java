/*
 * Holds typed references to the views of the fragment_tv_on_demand layout: a LinearLayout root
 * with an app bar, a search view, an included tab layout and a CustomViewPager. Callers either
 * call inflate, which builds the view tree and passes it to bind, or call bind directly on a tree
 * they already have. bind looks each required child up by id in a fixed order and either returns a
 * fully populated instance or throws, so every public field is non-null once an instance exists.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.widgets.CustomViewPager;

public final class FragmentTvOnDemandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SearchView tabSearch;

  @NonNull
  public final NewsTvTablayoutBinding tabs;

  @NonNull
  public final CustomViewPager viewpager;

  /**
   * Private, so instances only come from bind, after every view has been found.
   */
  private FragmentTvOnDemandBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SearchView tabSearch,
      @NonNull NewsTvTablayoutBinding tabs, @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.tabSearch = tabSearch;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvOnDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only supplies layout params and the view is
    // attached by hand below; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_tv_on_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvOnDemandBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after any break it still names the view that was not
    // found, and the error message reports that one.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.tab_search;
      SearchView tabSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabSearch == null) {
        break missingId;
      }

      id = R.id.tabs;
      // The included tab layout is found as a plain View and then wrapped by
      // NewsTvTablayoutBinding.bind, which gives access to its inner views through the tabs field.
      View tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      NewsTvTablayoutBinding binding_tabs = NewsTvTablayoutBinding.bind(tabs);

      id = R.id.viewpager;
      CustomViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentTvOnDemandBinding((LinearLayout) rootView, appBarLayout, tabSearch,
          binding_tabs, viewpager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
