package io.velbetia.gamechanger.ui.fragments.onboarding

import androidx.recyclerview.widget.DiffUtil

import io.velbetia.gamechanger.models.Player

/**
 * Compares squad players for the onboarding favourites list: the same player is the same
 * playerID; its row changes when what the row shows (picture, number, name, selection) changes.
 */
class PlayerDiffCallback : DiffUtil.ItemCallback<Player>() {

    override fun areItemsTheSame(oldItem: Player, newItem: Player): Boolean =
        oldItem.playerID == newItem.playerID

    override fun areContentsTheSame(oldItem: Player, newItem: Player): Boolean =
        oldItem.playerProfileData?.playerProfileImage == newItem.playerProfileData?.playerProfileImage &&
            oldItem.shirtNumber == newItem.shirtNumber &&
            oldItem.knownName == newItem.knownName &&
            oldItem.surname == newItem.surname &&
            oldItem.isSelectedForPredication == newItem.isSelectedForPredication
}
