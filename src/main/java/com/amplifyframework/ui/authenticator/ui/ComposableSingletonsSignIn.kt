package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.SignInState

/**
 * Shared composable pieces of the sign-in screen: the title, the footer and the labels of the
 * forgot password and sign up text buttons.
 */
object `ComposableSingletons$SignInKt` {
    /**
     * The state argument is unused; the title comes only from the string resource, so it follows
     * the app's locale.
     */
    internal val lambda_1: @Composable (SignInState) -> Unit = {
        AuthenticatorTitle(stringResource(R.string.amplify_ui_authenticator_title_signin))
    }

    internal val lambda_2: @Composable (SignInState) -> Unit = { state: SignInState ->
        SignInFooter(state)
    }

    /**
     * Receives RowScope so the label can be placed as a text button's row content.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.amplify_ui_authenticator_button_forgot_password))
    }

    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.amplify_ui_authenticator_button_signup))
    }
}
