/*
 * Holds typed references to the rewards screen layout: a RelativeLayout root with a toolbar and
 * back button, an account area with points and balance values, labels and two buttons, a not
 * linked area with a message and a button, and several content containers. inflate always finishes
 * in bind. bind resolves nineteen child ids one by one in a fixed order and constructs the object
 * only when all of them are present. The linked account container and the not linked container are
 * both required at the same time. The first absent id is named in the thrown exception.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.velbetia.gamechanger.R;

public final class ActivityRewardsFourBinding implements ViewBinding {
  /**
   * Typed RelativeLayout rather than CoordinatorLayout; bind's final cast requires the inflated
   * root to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton rewardsAccountAccountButton;

  @NonNull
  public final AppCompatTextView rewardsAccountBalance;

  @NonNull
  public final LinearLayout rewardsAccountBalanceContainer;

  @NonNull
  public final AppCompatTextView rewardsAccountBalanceLabel;

  /**
   * Declared as ConstraintLayout, so if the layout puts another widget type under
   * rewards_account_linked_container, the lookup fails with ClassCastException instead of reaching
   * the missing-id report.
   */
  @NonNull
  public final ConstraintLayout rewardsAccountLinkedContainer;

  @NonNull
  public final AppCompatTextView rewardsAccountPoints;

  @NonNull
  public final ConstraintLayout rewardsAccountPointsContainer;

  @NonNull
  public final AppCompatTextView rewardsAccountPointsLabel;

  @NonNull
  public final AppCompatButton rewardsAccountSpendPointsButton;

  @NonNull
  public final LinearLayout rewardsCollectPointsContainer;

  @NonNull
  public final LinearLayout rewardsFeaturedContainer;

  @NonNull
  public final LinearLayout rewardsHeader;

  @NonNull
  public final LinearLayout rewardsHowItWorksContainer;

  @NonNull
  public final AppCompatButton rewardsNotLinkedButton;

  /**
   * Required alongside rewardsAccountLinkedContainer: bind throws if either is absent, so both
   * must exist in the layout whatever their visibility.
   */
  @NonNull
  public final LinearLayout rewardsNotLinkedContainer;

  @NonNull
  public final AppCompatTextView rewardsNotLinkedMessage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageButton toolbarBack;

  /**
   * Last in bind's lookup order, so it is named in the exception only when every other view was
   * found.
   */
  @NonNull
  public final LinearLayout upperPointsContainer;

  /**
   * Takes all twenty views in field order. The call in bind must pass them in this same order,
   * because several neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityRewardsFourBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton rewardsAccountAccountButton,
      @NonNull AppCompatTextView rewardsAccountBalance,
      @NonNull LinearLayout rewardsAccountBalanceContainer,
      @NonNull AppCompatTextView rewardsAccountBalanceLabel,
      @NonNull ConstraintLayout rewardsAccountLinkedContainer,
      @NonNull AppCompatTextView rewardsAccountPoints,
      @NonNull ConstraintLayout rewardsAccountPointsContainer,
      @NonNull AppCompatTextView rewardsAccountPointsLabel,
      @NonNull AppCompatButton rewardsAccountSpendPointsButton,
      @NonNull LinearLayout rewardsCollectPointsContainer,
      @NonNull LinearLayout rewardsFeaturedContainer, @NonNull LinearLayout rewardsHeader,
      @NonNull LinearLayout rewardsHowItWorksContainer,
      @NonNull AppCompatButton rewardsNotLinkedButton,
      @NonNull LinearLayout rewardsNotLinkedContainer,
      @NonNull AppCompatTextView rewardsNotLinkedMessage, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageButton toolbarBack, @NonNull LinearLayout upperPointsContainer) {
    this.rootView = rootView;
    this.rewardsAccountAccountButton = rewardsAccountAccountButton;
    this.rewardsAccountBalance = rewardsAccountBalance;
    this.rewardsAccountBalanceContainer = rewardsAccountBalanceContainer;
    this.rewardsAccountBalanceLabel = rewardsAccountBalanceLabel;
    this.rewardsAccountLinkedContainer = rewardsAccountLinkedContainer;
    this.rewardsAccountPoints = rewardsAccountPoints;
    this.rewardsAccountPointsContainer = rewardsAccountPointsContainer;
    this.rewardsAccountPointsLabel = rewardsAccountPointsLabel;
    this.rewardsAccountSpendPointsButton = rewardsAccountSpendPointsButton;
    this.rewardsCollectPointsContainer = rewardsCollectPointsContainer;
    this.rewardsFeaturedContainer = rewardsFeaturedContainer;
    this.rewardsHeader = rewardsHeader;
    this.rewardsHowItWorksContainer = rewardsHowItWorksContainer;
    this.rewardsNotLinkedButton = rewardsNotLinkedButton;
    this.rewardsNotLinkedContainer = rewardsNotLinkedContainer;
    this.rewardsNotLinkedMessage = rewardsNotLinkedMessage;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.upperPointsContainer = upperPointsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is the same view the caller inflated or
    // supplied.
    return rootView;
  }

  @NonNull
  public static ActivityRewardsFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout params are not
    // resolved against one and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets layout params be generated for that parent while
    // the returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_rewards_four, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true; otherwise this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardsFourBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    // The block's only normal exit is the return at its end; every break lands on the error path
    // below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.rewards_account_account_button;
      // findChildViewById searches beneath rootView and returns null when no matching view exists.
      // The result is cast to the local's type, so a wrong widget type raises ClassCastException
      // here rather than reaching the missing-id report.
      AppCompatButton rewardsAccountAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountAccountButton == null) {
        break missingId;
      }

      id = R.id.rewards_account_balance;
      AppCompatTextView rewardsAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountBalance == null) {
        break missingId;
      }

      id = R.id.rewards_account_balance_container;
      LinearLayout rewardsAccountBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountBalanceContainer == null) {
        break missingId;
      }

      id = R.id.rewards_account_balance_label;
      AppCompatTextView rewardsAccountBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountBalanceLabel == null) {
        break missingId;
      }

      id = R.id.rewards_account_linked_container;
      ConstraintLayout rewardsAccountLinkedContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountLinkedContainer == null) {
        break missingId;
      }

      id = R.id.rewards_account_points;
      AppCompatTextView rewardsAccountPoints = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountPoints == null) {
        break missingId;
      }

      id = R.id.rewards_account_points_container;
      ConstraintLayout rewardsAccountPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountPointsContainer == null) {
        break missingId;
      }

      id = R.id.rewards_account_points_label;
      AppCompatTextView rewardsAccountPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountPointsLabel == null) {
        break missingId;
      }

      id = R.id.rewards_account_spend_points_button;
      AppCompatButton rewardsAccountSpendPointsButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAccountSpendPointsButton == null) {
        break missingId;
      }

      id = R.id.rewards_collect_points_container;
      LinearLayout rewardsCollectPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsCollectPointsContainer == null) {
        break missingId;
      }

      id = R.id.rewards_featured_container;
      LinearLayout rewardsFeaturedContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsFeaturedContainer == null) {
        break missingId;
      }

      id = R.id.rewards_header;
      LinearLayout rewardsHeader = ViewBindings.findChildViewById(rootView, id);
      if (rewardsHeader == null) {
        break missingId;
      }

      id = R.id.rewards_how_it_works_container;
      LinearLayout rewardsHowItWorksContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsHowItWorksContainer == null) {
        break missingId;
      }

      id = R.id.rewards_not_linked_button;
      AppCompatButton rewardsNotLinkedButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsNotLinkedButton == null) {
        break missingId;
      }

      id = R.id.rewards_not_linked_container;
      LinearLayout rewardsNotLinkedContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsNotLinkedContainer == null) {
        break missingId;
      }

      id = R.id.rewards_not_linked_message;
      AppCompatTextView rewardsNotLinkedMessage = ViewBindings.findChildViewById(rootView, id);
      if (rewardsNotLinkedMessage == null) {
        break missingId;
      }

      // Ids are looked up only under this root, so toolbar and toolbar_back resolve to this
      // layout's views even though other layouts use the same ids.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      AppCompatImageButton toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.upper_points_container;
      LinearLayout upperPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (upperPointsContainer == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast of rootView to RelativeLayout
      // comes last, so a wrong root type surfaces only when every child is present.
      return new ActivityRewardsFourBinding((RelativeLayout) rootView, rewardsAccountAccountButton,
          rewardsAccountBalance, rewardsAccountBalanceContainer, rewardsAccountBalanceLabel,
          rewardsAccountLinkedContainer, rewardsAccountPoints, rewardsAccountPointsContainer,
          rewardsAccountPointsLabel, rewardsAccountSpendPointsButton, rewardsCollectPointsContainer,
          rewardsFeaturedContainer, rewardsHeader, rewardsHowItWorksContainer, rewardsNotLinkedButton,
          rewardsNotLinkedContainer, rewardsNotLinkedMessage, toolbar, toolbarBack,
          upperPointsContainer);
    }
    // Example: if rewards_header is absent, the eleven lookups before it succeed, the break leaves
    // id at R.id.rewards_header, the message ends with id/rewards_header, and the seven lookups
    // after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    // No value is returned on this path, so callers get either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
