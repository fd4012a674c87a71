package io.velbetia.gamechanger.rewards.page_model

/**
 * One row of the rewards page. rowTargetUsers is "" (everyone), "active", "requires-activating"
 * or "not-logged-in".
 */
data class RewardsPageDatum(
    val rowTargetUsers: String? = null
)
