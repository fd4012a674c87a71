package com.amplifyframework.ui.authenticator.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.SignInContinueWithEmailSetupState

/**
 * Composable lambda singletons used by
 * SignInContinueWithEmailSetup.kt
 */
public object `ComposableSingletons$SignInContinueWithEmailSetupKt` {

    /** Singleton instance of the title content */
    internal val lambda_1:
        @Composable
        (
            SignInContinueWithEmailSetupState
        ) -> Unit =
        { _: SignInContinueWithEmailSetupState ->
            AuthenticatorTitle(
                text = stringResource(R.string.amplify_ui_authenticator_title_signin_continue_email_setup),
            )
        }

    /** Singleton instance of the footer content */
    internal val lambda_2:
        @Composable
        (
            SignInContinueWithEmailSetupState
        ) -> Unit =
        { authState: SignInContinueWithEmailSetupState ->
            SignInContinueWithEmailSetupFooter(authState)
        }
}
