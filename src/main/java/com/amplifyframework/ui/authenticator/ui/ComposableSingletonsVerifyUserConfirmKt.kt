/*
 * Holds five composable lambdas, set once in init when the object is first accessed. Two take a
 * VerifyUserConfirmState, and one takes a nullable AuthCodeDeliveryDetails, which it hands
 * straight to DeliveryDetails. The other two run in a RowScope and show the resend-code and skip
 * labels from string resources.
 */
package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amplifyframework.auth.AuthCodeDeliveryDetails
import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.VerifyUserConfirmState

internal object `ComposableSingletons$VerifyUserConfirmKt` {
  internal lateinit var `lambda-1`: @Composable
  (VerifyUserConfirmState) -> Unit

  internal lateinit var `lambda-2`: @Composable
  (VerifyUserConfirmState) -> Unit

  internal lateinit var `lambda-3`: @Composable
  (AuthCodeDeliveryDetails?) -> Unit

  internal lateinit var `lambda-4`: @Composable
  RowScope.() -> Unit

  internal lateinit var `lambda-5`: @Composable
  RowScope.() -> Unit
  init {
    // Ignores its VerifyUserConfirmState argument and shows only the title string.
    `lambda-1` = {
      AuthenticatorTitle(stringResource(R.string.amplify_ui_authenticator_title_verify_user))
    }
    // Unlike lambda-1, passes the state through to the footer.
    `lambda-2` = { VerifyUserConfirmFooter(it) }
    `lambda-3` = { details -> DeliveryDetails(details) }
    `lambda-4` = { Text(stringResource(R.string.amplify_ui_authenticator_button_resend_code)) }
    `lambda-5` = { Text(stringResource(R.string.amplify_ui_authenticator_button_skip)) }
  }
}
