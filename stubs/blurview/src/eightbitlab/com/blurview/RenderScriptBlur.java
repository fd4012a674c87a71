// Stand-in for BlurView's eightbitlab.com.blurview.RenderScriptBlur (the RenderScript blur algorithm).
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
  public RenderScriptBlur(Context context) {
  }
}
