/*
 * Holds the fixed composable pieces of the sign-up confirmation screen as stored lambdas: the
 * title, the footer, the delivery details display and the labels of the resend code and back to
 * sign in buttons.
 */
package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.amplifyframework.auth.AuthCodeDeliveryDetails
import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.SignUpConfirmState

object `ComposableSingletons$SignUpConfirmKt` {
    internal val lambda_1: @Composable (SignUpConfirmState) -> Unit = { it: SignUpConfirmState ->
        AuthenticatorTitle(stringResource(R.string.amplify_ui_authenticator_title_signup_confirm))
    }

    /**
     * Unlike lambda_1, which ignores its state, this forwards the state to SignUpConfirmFooter.
     */
    internal val lambda_2: @Composable (SignUpConfirmState) -> Unit = { state: SignUpConfirmState ->
        SignUpConfirmFooter(state)
    }

    /**
     * Null details are passed on unchanged, so DeliveryDetails decides what shows without them.
     */
    internal val lambda_3: @Composable (AuthCodeDeliveryDetails?) -> Unit = { it: AuthCodeDeliveryDetails? ->
        DeliveryDetails(it)
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.amplify_ui_authenticator_button_resend_code))
    }

    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.amplify_ui_authenticator_button_back_to_signin))
    }
}
