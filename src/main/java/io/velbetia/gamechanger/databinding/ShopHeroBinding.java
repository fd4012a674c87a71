/*
 * Wraps the shop_hero layout: a RelativeLayout root holding a category gradient image, a category
 * image, a category name text view and a hero logo image. Both inflate overloads inflate the
 * layout unattached, attach it to the parent only on request, and then call bind. bind looks up
 * the four children by id in a fixed order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package io.velbetia.gamechanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class ShopHeroBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView shopCategoryGradient;

  @NonNull
  public final AppCompatImageView shopCategoryImage;

  @NonNull
  public final AppCompatTextView shopCategoryName;

  @NonNull
  public final AppCompatImageView shopHeroLogo;

  private ShopHeroBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView shopCategoryGradient,
      @NonNull AppCompatImageView shopCategoryImage,
      @NonNull AppCompatTextView shopCategoryName, @NonNull AppCompatImageView shopHeroLogo) {
    this.rootView = rootView;
    this.shopCategoryGradient = shopCategoryGradient;
    this.shopCategoryImage = shopCategoryImage;
    this.shopCategoryName = shopCategoryName;
    this.shopHeroLogo = shopHeroLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopHeroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the shop_hero root rather than the parent; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.shop_hero, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because the view is added here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopHeroBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out with id still holding the missing id, so later views are not
    // searched.
    missingId: {
      id = R.id.shop_category_gradient;
      AppCompatImageView shopCategoryGradient = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryGradient == null) {
        break missingId;
      }

      id = R.id.shop_category_image;
      AppCompatImageView shopCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryImage == null) {
        break missingId;
      }

      id = R.id.shop_category_name;
      AppCompatTextView shopCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (shopCategoryName == null) {
        break missingId;
      }

      id = R.id.shop_hero_logo;
      AppCompatImageView shopHeroLogo = ViewBindings.findChildViewById(rootView, id);
      if (shopHeroLogo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; the four views are passed in
      // constructor order.
      return new ShopHeroBinding((RelativeLayout) rootView, shopCategoryGradient, shopCategoryImage,
          shopCategoryName, shopHeroLogo);
    }
    // Converts the missing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
