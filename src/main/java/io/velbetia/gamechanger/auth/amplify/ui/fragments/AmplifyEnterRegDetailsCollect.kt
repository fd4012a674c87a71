package io.velbetia.gamechanger.auth.amplify.ui.fragments

/**
 * While the registration screen is started, its email field shows the email the user entered as
 * its hint.
 */
internal suspend fun collectOnViewCreated(fragment: AmplifyEnterRegDetailsFragment) {
    fragment.viewModel.userPersistedEmailStateFlow.collect { email ->
        fragment.binding.editTextEmail.hint = email
    }
}
