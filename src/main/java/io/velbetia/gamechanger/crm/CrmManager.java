package io.velbetia.gamechanger.crm;

import android.content.Context;

import io.velbetia.gamechanger.crm.everton.BrazeCrm;

/**
 * Holds the app's CRM client, one for the Application (so for the process); the everton app's
 * CRM is Braze.
 */
public class CrmManager {

    private static CrmManager mInstance;

    private final Context context;
    private final CrmMethod crmProvider;

    private CrmManager(Context context) {
        this.context = context.getApplicationContext();
        crmProvider = new BrazeCrm(this.context);
    }

    public static synchronized CrmManager getInstance(Context context) {
        if (mInstance == null || mInstance.context != context.getApplicationContext()) {
            mInstance = new CrmManager(context);
        }
        return mInstance;
    }

    public CrmMethod getCrmProvider() {
        return crmProvider;
    }
}
