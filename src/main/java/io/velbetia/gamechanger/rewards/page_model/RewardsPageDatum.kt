package io.velbetia.gamechanger.rewards.page_model

/**
 * One row of the rewards page. rowTargetUsers is "" (everyone), "active", "requires-activating"
 * or "not-logged-in"; the row shows a title and text and links to rowMoreUrl.
 */
data class RewardsPageDatum(
    val rowTargetUsers: String? = null,
    val rowTitle: String? = null,
    val rowText: String? = null,
    val rowMoreUrl: String? = null
)
