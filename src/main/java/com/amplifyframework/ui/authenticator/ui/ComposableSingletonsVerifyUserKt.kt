/*
 * Holds three composable lambdas, set once in init when the object is first accessed. One ignores
 * its VerifyUserState and shows a title from a string resource, one passes the state to
 * VerifyUserFooter, and one shows the skip label inside a RowScope.
 */
package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amplifyframework.ui.authenticator.R
import com.amplifyframework.ui.authenticator.VerifyUserState

internal object `ComposableSingletons$VerifyUserKt` {
  internal lateinit var `lambda-1`: @Composable
  (VerifyUserState) -> Unit

  internal lateinit var `lambda-2`: @Composable
  (VerifyUserState) -> Unit

  internal lateinit var `lambda-3`: @Composable
  RowScope.() -> Unit
  init {
    `lambda-1` = {
      AuthenticatorTitle(stringResource(R.string.amplify_ui_authenticator_title_verify_user))
    }
    `lambda-2` = { VerifyUserFooter(it) }
    `lambda-3` = { Text(stringResource(R.string.amplify_ui_authenticator_button_skip)) }
  }
}
