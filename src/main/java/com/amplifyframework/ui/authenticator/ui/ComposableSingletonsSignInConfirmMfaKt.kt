package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amplifyframework.auth.AuthCodeDeliveryDetails
import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.SignInConfirmMfaState

/** Composable lambda singletons used by SignInConfirmMfa.kt */
public object `ComposableSingletons$SignInConfirmMfaKt` {

    /** Singleton instance of the title content */
    internal val lambda_1:
        @Composable
        (
            SignInConfirmMfaState
        ) -> Unit =
        { _: SignInConfirmMfaState ->
            AuthenticatorTitle(
                text = stringResource(R.string.amplify_ui_authenticator_title_signin_confirm_mfa),
            )
        }

    /** Singleton instance of the footer content */
    internal val lambda_2:
        @Composable
        (
            SignInConfirmMfaState
        ) -> Unit =
        { authState: SignInConfirmMfaState ->
            SignInConfirmMfaFooter(authState)
        }

    /** Singleton instance of the code delivery details content */
    internal val lambda_3:
        @Composable
        (
            AuthCodeDeliveryDetails?
        ) -> Unit =
        { delivery: AuthCodeDeliveryDetails? ->
            Text(formatDestination(delivery))
        }

    /** Label of the "back to sign in" button */
    internal val lambda_4:
        @Composable
        (
            RowScope.() -> Unit
        ) =
        {
            Text(stringResource(R.string.amplify_ui_authenticator_button_back_to_signin))
        }
}
