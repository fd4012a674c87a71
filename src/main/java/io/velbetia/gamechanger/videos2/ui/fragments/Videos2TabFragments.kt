/*
 * Defines the five video tabs with their display text and maps each tab to its drawable icon
 * through a single exhaustive lookup.
 */
package io.velbetia.gamechanger.videos2.ui.fragments

import io.velbetia.gamechanger.R

import javax.annotation.Resource

enum class Videos2TabFragments(val text: String) {
    LATEST("Latest"),
    BROWSE("Browse"),
    LIVE("Live"),
    ACCOUNT("Account"),
    YOUTUBE("Youtube");

    companion object {
        @Resource
        fun getImageResource(tabTitle: Videos2TabFragments): Int {
            return when (tabTitle) {
                LATEST -> R.drawable.videos2_tab_icon_latest
                BROWSE -> R.drawable.videos2_tab_icon_browse
                // LIVE and YOUTUBE share one icon; the when is exhaustive over the enum, so a new
                // constant needs its own branch here.
                LIVE, YOUTUBE -> R.drawable.videos2_tab_icon_live
                ACCOUNT -> R.drawable.videos2_tab_icon_account
            }
        }
    }
}
