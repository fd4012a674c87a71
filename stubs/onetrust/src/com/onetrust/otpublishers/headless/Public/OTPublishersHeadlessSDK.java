// Stand-in for OneTrust's headless consent SDK (com.onetrust.otpublishers.headless), which is not served.
// There is no consent service here: startSDK answers onFailure at once, no banner is due and setupUI shows nothing.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {
    public OTPublishersHeadlessSDK(Context context) {
    }

    /** The SDK's fourth parameter (OTSdkParams) is only ever passed as null, hence Object here. */
    public void startSDK(String domainUrl, String domainId, String languageCode, Object sdkParams, OTCallback callback) {
        callback.onFailure(new OTResponse("OneTrust", 0, "no consent service (stand-in)", ""));
    }

    public boolean shouldShowBanner() {
        return false;
    }

    public void setupUI(FragmentActivity activity, int uiType) {
    }
}
