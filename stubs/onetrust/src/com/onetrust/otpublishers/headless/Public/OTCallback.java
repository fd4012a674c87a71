// Stand-in for OneTrust's headless consent SDK (com.onetrust.otpublishers.headless), which is not served:
// the callback startSDK answers through.
package com.onetrust.otpublishers.headless.Public;

import androidx.annotation.NonNull;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(@NonNull OTResponse otResponse);

    void onFailure(@NonNull OTResponse otResponse);
}
