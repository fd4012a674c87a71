package io.velbetia.gamechanger.rewards.page_model

/**
 * The rewards page from the CMS: title, hero texts and links per account state, and the rows.
 */
data class RewardsScreen(
    val rewardsPageName: String? = null,
    val rewardsAccountUrl: String? = null,
    val heroActiveButtonText: String? = null,
    val heroRequiresActivatingMessage: String? = null,
    val heroRequiresActivatingButtonText: String? = null,
    val heroRequiresActivatingButtonUrl: String? = null,
    val heroNotLoggedInMessage: String? = null,
    val heroNotLoggedInButtonText: String? = null,
    val rewardsPageData: List<RewardsPageDatum>? = null
)
