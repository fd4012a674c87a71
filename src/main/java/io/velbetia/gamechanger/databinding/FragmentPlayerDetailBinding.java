/*
 * Binds the fragment_player_detail layout, a LinearLayout root, to twenty-one typed child views:
 * image views, an SVGImageView, a MaterialCardView, an AppBarLayout, a CollapsingToolbarLayout,
 * text views, several LinearLayout containers, a button, a tab strip and a ViewPager. inflate
 * builds the tree and hands it to bind. bind looks the children up by id one after another and
 * throws on the first absent one, and the private constructor only stores what bind found. Callers
 * therefore get either a complete binding or an exception, never a partial one.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.caverock.androidsvg.SVGImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.widgets.CustomTabLayout;

public final class FragmentPlayerDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot and kept private, unlike the child fields, which callers read directly.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and playerDetailImage are both AppCompatImageView; only their ids, background_image
   * and player_detail_image, tell them apart.
   */
  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppBarLayout bottomSheetAppbar;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final MaterialCardView flagContainer;

  /**
   * An SVGImageView from the androidsvg library, which renders SVG content rather than bitmaps;
   * bind only checks that it exists.
   */
  @NonNull
  public final SVGImageView flagSvg;

  @NonNull
  public final CollapsingToolbarLayout headerLayout;

  /**
   * The older androidx.viewpager ViewPager, not ViewPager2, so it is driven by a PagerAdapter
   * rather than a RecyclerView adapter.
   */
  @NonNull
  public final ViewPager pager;

  /**
   * The firstname, surname, number, prev and next name, position and tag fields are all
   * AppCompatTextView and are matched by id alone.
   */
  @NonNull
  public final AppCompatTextView playerDetailFirstname;

  @NonNull
  public final AppCompatImageView playerDetailImage;

  @NonNull
  public final LinearLayout playerDetailNameContainer;

  @NonNull
  public final LinearLayout playerDetailNextContainer;

  @NonNull
  public final AppCompatTextView playerDetailNextName;

  /**
   * bind finds this container and the next and previous containers by id independently, so nothing
   * here confirms how they nest in the layout.
   */
  @NonNull
  public final LinearLayout playerDetailNextPreviousContainer;

  @NonNull
  public final AppCompatTextView playerDetailNumber;

  @NonNull
  public final AppCompatTextView playerDetailPrevName;

  @NonNull
  public final LinearLayout playerDetailPreviousContainer;

  /**
   * Typed as AppCompatButton, so the element with id player_detail_shirt must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatButton playerDetailShirt;

  @NonNull
  public final AppCompatTextView playerDetailSurname;

  @NonNull
  public final AppCompatTextView playerItemPosition;

  @NonNull
  public final AppCompatTextView playerItemTag;

  /**
   * Typed as CustomTabLayout from the app's widgets package; the layout must use that class for
   * this id, or the lookup's cast fails.
   */
  @NonNull
  public final CustomTabLayout tabs;

  /**
   * Argument order matches the field order and the lookup order in bind; adding a view means
   * updating all three together.
   */
  private FragmentPlayerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backgroundImage, @NonNull AppBarLayout bottomSheetAppbar,
      @NonNull RelativeLayout content, @NonNull MaterialCardView flagContainer,
      @NonNull SVGImageView flagSvg, @NonNull CollapsingToolbarLayout headerLayout,
      @NonNull ViewPager pager, @NonNull AppCompatTextView playerDetailFirstname,
      @NonNull AppCompatImageView playerDetailImage,
      @NonNull LinearLayout playerDetailNameContainer,
      @NonNull LinearLayout playerDetailNextContainer,
      @NonNull AppCompatTextView playerDetailNextName,
      @NonNull LinearLayout playerDetailNextPreviousContainer,
      @NonNull AppCompatTextView playerDetailNumber,
      @NonNull AppCompatTextView playerDetailPrevName,
      @NonNull LinearLayout playerDetailPreviousContainer,
      @NonNull AppCompatButton playerDetailShirt, @NonNull AppCompatTextView playerDetailSurname,
      @NonNull AppCompatTextView playerItemPosition, @NonNull AppCompatTextView playerItemTag,
      @NonNull CustomTabLayout tabs) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bottomSheetAppbar = bottomSheetAppbar;
    this.content = content;
    this.flagContainer = flagContainer;
    this.flagSvg = flagSvg;
    this.headerLayout = headerLayout;
    this.pager = pager;
    this.playerDetailFirstname = playerDetailFirstname;
    this.playerDetailImage = playerDetailImage;
    this.playerDetailNameContainer = playerDetailNameContainer;
    this.playerDetailNextContainer = playerDetailNextContainer;
    this.playerDetailNextName = playerDetailNextName;
    this.playerDetailNextPreviousContainer = playerDetailNextPreviousContainer;
    this.playerDetailNumber = playerDetailNumber;
    this.playerDetailPrevName = playerDetailPrevName;
    this.playerDetailPreviousContainer = playerDetailPreviousContainer;
    this.playerDetailShirt = playerDetailShirt;
    this.playerDetailSurname = playerDetailSurname;
    this.playerItemPosition = playerItemPosition;
    this.playerItemTag = playerItemTag;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by addView afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Each lookup searches the root's descendants, and the generic result is cast to the local's
      // type, so a matching id on a view of another class throws ClassCastException instead of
      // breaking out.
      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_appbar;
      AppBarLayout bottomSheetAppbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetAppbar == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.flag_container;
      MaterialCardView flagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagContainer == null) {
        break missingId;
      }

      id = R.id.flag_svg;
      SVGImageView flagSvg = ViewBindings.findChildViewById(rootView, id);
      if (flagSvg == null) {
        break missingId;
      }

      id = R.id.header_layout;
      CollapsingToolbarLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Lookups run in field order, so if both pager and tabs were missing, only R.id.pager is
      // reported and the later ids are never searched.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.player_detail_firstname;
      AppCompatTextView playerDetailFirstname = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailFirstname == null) {
        break missingId;
      }

      id = R.id.player_detail_image;
      AppCompatImageView playerDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailImage == null) {
        break missingId;
      }

      id = R.id.player_detail_name_container;
      LinearLayout playerDetailNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailNameContainer == null) {
        break missingId;
      }

      id = R.id.player_detail_next_container;
      LinearLayout playerDetailNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailNextContainer == null) {
        break missingId;
      }

      id = R.id.player_detail_next_name;
      AppCompatTextView playerDetailNextName = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailNextName == null) {
        break missingId;
      }

      id = R.id.player_detail_next_previous_container;
      LinearLayout playerDetailNextPreviousContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailNextPreviousContainer == null) {
        break missingId;
      }

      id = R.id.player_detail_number;
      AppCompatTextView playerDetailNumber = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailNumber == null) {
        break missingId;
      }

      id = R.id.player_detail_prev_name;
      AppCompatTextView playerDetailPrevName = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailPrevName == null) {
        break missingId;
      }

      id = R.id.player_detail_previous_container;
      LinearLayout playerDetailPreviousContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailPreviousContainer == null) {
        break missingId;
      }

      id = R.id.player_detail_shirt;
      AppCompatButton playerDetailShirt = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailShirt == null) {
        break missingId;
      }

      id = R.id.player_detail_surname;
      AppCompatTextView playerDetailSurname = ViewBindings.findChildViewById(rootView, id);
      if (playerDetailSurname == null) {
        break missingId;
      }

      id = R.id.player_item_position;
      AppCompatTextView playerItemPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerItemPosition == null) {
        break missingId;
      }

      id = R.id.player_item_tag;
      AppCompatTextView playerItemTag = ViewBindings.findChildViewById(rootView, id);
      if (playerItemTag == null) {
        break missingId;
      }

      // tabs is the final check; reaching the return means all twenty-one lookups succeeded.
      id = R.id.tabs;
      CustomTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root class throws ClassCastException after
      // every child was already found.
      return new FragmentPlayerDetailBinding((LinearLayout) rootView, backgroundImage,
          bottomSheetAppbar, content, flagContainer, flagSvg, headerLayout, pager,
          playerDetailFirstname, playerDetailImage, playerDetailNameContainer,
          playerDetailNextContainer, playerDetailNextName, playerDetailNextPreviousContainer,
          playerDetailNumber, playerDetailPrevName, playerDetailPreviousContainer,
          playerDetailShirt, playerDetailSurname, playerItemPosition, playerItemTag, tabs);
    }
    // Example: a layout lacking player_detail_number lets the first thirteen lookups pass, then
    // breaks with id set to R.id.player_detail_number, which getResourceName expands into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
