/*
 * Activity whose creation only runs the base Activity setup.
 */
package io.velbetia.gamechanger.billing

import android.app.Activity
import android.os.Bundle

class BillingManagementActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
