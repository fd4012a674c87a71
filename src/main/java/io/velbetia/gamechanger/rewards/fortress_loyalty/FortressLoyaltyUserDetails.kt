package io.velbetia.gamechanger.rewards.fortress_loyalty

/**
 * The loyalty accounts of a customer number: {"members": [{"pointsBalance", "digitalBarcode"}]}; empty
 * when the customer has none.
 */
data class FortressLoyaltyUserDetails(
    val members: List<Member>? = null
) {
    data class Member(
        val pointsBalance: Int? = null,
        val digitalBarcode: String? = null
    )
}
