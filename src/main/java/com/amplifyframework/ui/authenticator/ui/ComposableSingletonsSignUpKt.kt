/*
 * Builds three composable lambdas once, when the object is first accessed, so callers share the
 * same instances. Two take a SignUpState and one runs in a RowScope, and each is called with the
 * Composer and Int that the Compose runtime supplies.
 */
package com.amplifyframework.ui.authenticator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.amplifyframework.ui.authenticator.SignUpState
import kotlin.jvm.functions.Function3

/**
 * composableLambdaInstance returns a ComposableLambda, so the casts to Function3 in init are
 * unchecked.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$SignUpKt` {
  internal lateinit var `lambda-1`: Function3<SignUpState, Composer, Int, Unit>

  internal lateinit var `lambda-2`: Function3<SignUpState, Composer, Int, Unit>

  internal lateinit var `lambda-3`: Function3<RowScope, Composer, Int, Unit>
  init {
    // The lambda bodies are the numbered singleton classes of this package.
    `lambda-1` = composableLambdaInstance(-1812658779, false,
        `ComposableSingletons$SignUpKt$1`.INSTANCE) as Function3<SignUpState, Composer, Int, Unit>
    `lambda-2` = composableLambdaInstance(-1912623181, false,
        `ComposableSingletons$SignUpKt$2`.INSTANCE) as Function3<SignUpState, Composer, Int, Unit>
    `lambda-3` = composableLambdaInstance(1643654452, false,
        `ComposableSingletons$SignUpKt$3`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
  }
}
