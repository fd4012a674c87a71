package io.velbetia.gamechanger.videos2

/** Taps of the latest feed's live rows, which the feed turns into its own navigation. */
interface LatestAdapterViewholderCallback {
    fun aggregatedLiveNowClicked()
    fun videos2LiveSchedulerHorizontalClicked()
}
