package io.velbetia.gamechanger.crm;

import android.content.Context;

import io.velbetia.gamechanger.crm.everton.BrazeCrm;

/**
 * Holds the app's CRM client, one for the process; the everton app's CRM is Braze.
 */
public class CrmManager {

    private static CrmManager mInstance;

    private final CrmMethod crmProvider;

    private CrmManager(Context context) {
        crmProvider = new BrazeCrm(context.getApplicationContext());
    }

    public static synchronized CrmManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CrmManager(context);
        }
        return mInstance;
    }

    public CrmMethod getCrmProvider() {
        return crmProvider;
    }
}
