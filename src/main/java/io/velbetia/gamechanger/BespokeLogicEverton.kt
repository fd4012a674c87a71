/*
 * Supplies Everton-specific pieces: a table bottom sheet, the match centre and onboarding activity
 * classes, and a routine that fills a video player's list. That routine puts a new
 * EFC_VideoAdapter on the RecyclerView. It adds one horizontal category per feed section, then a
 * Recommended category from the feed's own items. The video being played is dropped from every
 * list by its id.
 */
package io.velbetia.gamechanger

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.models.stream_amg_video.BrivoLixVideoData
import io.velbetia.gamechanger.models.stream_amg_video.VideoFeed
import io.velbetia.gamechanger.models.stream_amg_video.VideoSection
import io.velbetia.gamechanger.ui.activities.onboarding.EvertonOnboardingActivity
import io.velbetia.gamechanger.versions.efc.match_centre.EFC_MatchCentreActivity
import io.velbetia.gamechanger.versions.efc.matches.EFC_TableBottomSheetFragment
import io.velbetia.gamechanger.versions.efc.videos.EFC_VideoAdapter
import io.velbetia.gamechanger.versions.gamechanger.ClickListenerInVideoPlayerActivity

/** For Everton specific behaviour. */
object BespokeLogicEverton {

    /**
     * The getter builds a new fragment on each read, so no two callers share one.
     */
    val tableFragment: Fragment
        get() = EFC_TableBottomSheetFragment()

    val matchCentreActivityClass: Class<*> = EFC_MatchCentreActivity::class.java

    val onboardingActivityClass: Class<*> = EvertonOnboardingActivity::class.java

    fun videoPlayerActivityAddVideosToAdapter(
        owner: Activity,
        TAG: String,
        mRecyclerView: RecyclerView,
        videoData: BrivoLixVideoData,
        videoFeed: VideoFeed,
        MAX_RECOMMENDED_VIDEOS: Int
    ) {
        Log.d(TAG, "APP_VERSION 2")

        val videoAdapter: EFC_VideoAdapter = EFC_VideoAdapter(
            owner.applicationContext,
            ClickListenerInVideoPlayerActivity(owner)
        )
        // Replacing the adapter discards whatever the list showed before, so each call starts from
        // an empty list.
        mRecyclerView.adapter = videoAdapter


        // Add sections on top of list of recommended videos
        videoFeed.sections?.let {
            Log.d(TAG, "getSections")
            // A section with null itemData still gets a category, with a null list. A null entry
            // has a null id, so it is dropped only if the current video's id is also null.
            videoFeed.sections?.forEach { vs ->
                val list = vs.itemData?.filter { videoData.id != it?.id }
                // Exclude current video in case it is also part of a section list
                videoAdapter.addCategoryHorizontal(
                    vs.copy(
                        itemData = list
                    )
                )
            }
        }

        // Recommended videos
        if (videoFeed.itemData != null) {
            // For example, a feed of A, B and C while B is playing gives A and C.
            val list: List<BrivoLixVideoData?>? =
                (videoFeed.itemData
                    ?.filter { videoData.id != it?.id }
                        )
            videoAdapter.addCategoryHorizontal(
                VideoSection(  // Recommended
                    null,
                    "Recommended",
                    list,
                    null,
                    null
                )
            )
        }

    }

}
