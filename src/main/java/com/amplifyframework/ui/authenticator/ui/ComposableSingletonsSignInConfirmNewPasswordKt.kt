package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.SignInConfirmNewPasswordState

/** Composable lambda singletons used by SignInConfirmNewPassword.kt */
public object `ComposableSingletons$SignInConfirmNewPasswordKt` {

    /** Singleton instance of the title content */
    internal val lambda_1:
        @Composable
        (
            SignInConfirmNewPasswordState
        ) -> Unit =
        { _: SignInConfirmNewPasswordState ->
            AuthenticatorTitle(
                text = stringResource(R.string.amplify_ui_authenticator_title_signin_confirm_new_password),
            )
        }

    /** Singleton instance of the footer content */
    internal val lambda_2:
        @Composable
        (
            SignInConfirmNewPasswordState
        ) -> Unit =
        { authState: SignInConfirmNewPasswordState ->
            SignInConfirmNewPasswordFooter(authState)
        }

    /** Label of the "back to sign in" button */
    internal val lambda_3:
        @Composable
        (
            RowScope.() -> Unit
        ) =
        {
            Text(stringResource(R.string.amplify_ui_authenticator_button_back_to_signin))
        }
}
