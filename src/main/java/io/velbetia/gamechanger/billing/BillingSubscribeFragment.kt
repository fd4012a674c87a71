package io.velbetia.gamechanger.billing

import androidx.fragment.app.Fragment

class BillingSubscribeFragment : Fragment() {

    /**
     * The host implements these to handle login and subscription outcomes.
     */
    interface BillingFragmentListener {
        fun requestLogin()
        fun onSubscribeComplete()
        fun onSubscribeFailed()

        /**
         * A purchase is being linked to the user.
         */
        fun linkingPurchaseToUser()
    }
}
