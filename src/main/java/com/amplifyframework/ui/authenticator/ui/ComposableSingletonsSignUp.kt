package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.SignUpState

/**
 * Shared composable pieces of the sign-up screen: the title, the footer and the label of the
 * back to sign in text button.
 */
object `ComposableSingletons$SignUpKt` {
    /**
     * The state is ignored; only the localized title string is shown.
     */
    internal val lambda_1: @Composable (SignUpState) -> Unit = { it: SignUpState ->
        AuthenticatorTitle(stringResource(R.string.amplify_ui_authenticator_title_signup))
    }

    internal val lambda_2: @Composable (SignUpState) -> Unit = { it: SignUpState ->
        SignUpFooter(it)
    }

    /**
     * Reads the same string resource as the back to sign in label on the confirmation screen.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.amplify_ui_authenticator_button_back_to_signin))
    }
}
