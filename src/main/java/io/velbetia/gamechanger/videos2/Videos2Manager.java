/*
 * Keeps one process-wide manager and, through it, one videos provider backed by the Streamline
 * implementation. The first getInstance call fixes the context that the provider is later built
 * with; getVideosProvider builds the provider on its first call and returns that same object
 * afterwards.
 */
package io.velbetia.gamechanger.videos2;

import android.content.Context;

import io.velbetia.gamechanger.videos2.streamline.StreamlineVideosProvider;

public class Videos2Manager {
  private static final String TAG = "VideosManager";
  private static Videos2Manager mInstance = null;
  public static final String ENTITLEMENT_SUBSCRIBER = "subscriber";
  public static final String ENTITLEMENT_PAID = "paid";
  public static final String ENTITLEMENT_MEMBER = "member";
  public static final String ENTITLEMENT_FREEMIUM = "freemium";
  public static final String ENTITLEMENT_FREE = "free";

  private static Context mContext;
  private static VideosProvider mProvider;

  public static synchronized Videos2Manager getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new Videos2Manager();
      // Only the first caller's context is stored; contexts passed on later calls are ignored.
      mContext = context;
    }
    return mInstance;
  }

  public VideosProvider getVideosProvider() {
    if (mProvider == null) {
      mProvider = new StreamlineVideosProvider(mContext);
    }
    return mProvider;
  }

}
