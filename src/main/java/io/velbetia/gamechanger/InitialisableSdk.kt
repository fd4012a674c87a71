package io.velbetia.gamechanger

/**
 * An SDK the app sets up once, from GamechangerApplication.onCreate.
 */
interface InitialisableSdk {
    fun onInitSdkInAppOnCreate(application: GamechangerApplication)
}
