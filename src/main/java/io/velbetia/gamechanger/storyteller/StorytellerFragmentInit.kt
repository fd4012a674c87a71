/*
 * Accepts a possibly null FragmentActivity and performs no work for it.
 */
package io.velbetia.gamechanger.storyteller

import androidx.fragment.app.FragmentActivity

object StorytellerFragmentInit {
    fun initForFragment(activity: FragmentActivity?) {
    }
}
