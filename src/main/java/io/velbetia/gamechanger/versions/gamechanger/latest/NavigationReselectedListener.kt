package io.velbetia.gamechanger.versions.gamechanger.latest

/**
 * A bottom-bar screen that acts when its tab is selected again while it is shown.
 */
interface NavigationReselectedListener {
    fun onNavigationReselected()
}
