/*
 * Implements InitialisableSdk with an application onCreate hook that does nothing with the given
 * application.
 */
package io.velbetia.gamechanger.storyteller

import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.InitialisableSdk

object StorytellerInit : InitialisableSdk {
    override fun onInitSdkInAppOnCreate(application: GamechangerApplication) {
    }
}
