package io.velbetia.gamechanger.auth.amplify.ui

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.amplifyframework.auth.AuthException

import io.velbetia.gamechanger.commons_move_me.Resource

/*
 * Ends of a sign-up confirmation that leave no tokens to write: the screen waiting on
 * isFinishedWritingTokens gets the error.
 */
private const val TAG = "AmplifyViewModel"

internal fun handleAutoSignInError(viewModel: AmplifyViewModel, error: AuthException) =
    viewModel.tokensNotWritten("Auto sign-in failed: ${error.message}")

internal fun handleConfirmationIncomplete(viewModel: AmplifyViewModel) =
    viewModel.tokensNotWritten("Sign-up confirmation incomplete.")

internal fun handleConfirmSignUpError(viewModel: AmplifyViewModel, error: AuthException) =
    viewModel.tokensNotWritten("Error confirming sign-up: ${error.message}")

private fun AmplifyViewModel.tokensNotWritten(message: String) {
    Log.e(TAG, message)
    (isFinishedWritingTokens as MutableLiveData<Resource<Boolean>>).value = Resource.Error(message)
}
