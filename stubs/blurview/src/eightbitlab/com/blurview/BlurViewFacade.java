// Stand-in for BlurView's eightbitlab.com.blurview.BlurViewFacade: the settings the app makes.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
  BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

  BlurViewFacade setBlurRadius(float radius);
}
