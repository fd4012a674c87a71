/*
 * Holds the activity class used for the match centre, which is fixed to ProMatchCentreActivity.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre

object MatchCentreActivityPicker {
    val matchCentreActivityClass: Class<*> = ProMatchCentreActivity::class.java
}
