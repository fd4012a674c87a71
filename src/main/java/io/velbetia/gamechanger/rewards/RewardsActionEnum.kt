package io.velbetia.gamechanger.rewards

import androidx.annotation.StringRes

import io.velbetia.gamechanger.R

/**
 * Actions that earn rewards points, each with the message shown when its points are added.
 */
enum class RewardsActionEnum(@StringRes val successMessage: Int) {
    ACTION_ARTICLE_READ(R.string.rewards_points_article_read)
}
