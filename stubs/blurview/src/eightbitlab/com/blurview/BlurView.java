// Stand-in for com.github.Dimezis:BlurView (eightbitlab.com.blurview.BlurView), which no registry here
// serves: a plain FrameLayout that keeps the settings and draws its children unblurred.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {

  private float blurRadius;

  public BlurView(Context context) {
    super(context);
  }

  public BlurView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
    return this;
  }

  @Override
  public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
    return this;
  }

  @Override
  public BlurViewFacade setBlurRadius(float radius) {
    blurRadius = radius;
    return this;
  }
}
