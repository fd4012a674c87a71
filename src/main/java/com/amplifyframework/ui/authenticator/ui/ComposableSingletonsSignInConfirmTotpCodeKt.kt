package com.amplifyframework.ui.authenticator.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.SignInConfirmTotpCodeState

/** Composable lambda singletons used by SignInConfirmTotpCode.kt */
public object `ComposableSingletons$SignInConfirmTotpCodeKt` {

    /** Singleton instance of the title content */
    internal val lambda_1:
        @Composable
        (
            SignInConfirmTotpCodeState
        ) -> Unit =
        { _: SignInConfirmTotpCodeState ->
            AuthenticatorTitle(
                text = stringResource(R.string.amplify_ui_authenticator_title_signin_confirm_totp),
            )
        }

    /** Singleton instance of the footer content */
    internal val lambda_2:
        @Composable
        (
            SignInConfirmTotpCodeState
        ) -> Unit =
        { authState: SignInConfirmTotpCodeState ->
            SignInConfirmTotpCodeFooter(authState)
        }
}
