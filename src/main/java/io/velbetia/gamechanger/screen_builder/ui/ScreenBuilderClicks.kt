/*
 * Navigation actions for tapped news and video widgets, each starting a screen from the given
 * activity.
 */
package io.velbetia.gamechanger.screen_builder.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.models.news.News
import io.velbetia.gamechanger.news_article.NativeNewsActivity
import io.velbetia.gamechanger.versions.shared.youtube.YoutubePlayerActivity
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.Videos2Data
import io.velbetia.gamechanger.videos2.models.YoutubeItemVideos2Data

object ScreenBuilderClicks {
    /**
     * Passes the item as a Serializable extra under NEWS_ITEM. After starting the screen, it
     * applies a slide-in-from-right transition.
     */
    fun onNewsClicked(newsItem: News?, activity: FragmentActivity?) {
        val intent = Intent(activity, NativeNewsActivity::class.java)
        val bun = Bundle()
        bun.putSerializable("NEWS_ITEM", newsItem)
        intent.putExtras(bun)
        activity?.startActivity(intent)
        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * YouTube items open the in-app player with only their id under VIDEO_ID. Any other item,
     * including null, goes to the Videos2Manager provider.
     */
    fun onVideoClicked(videoItem: Videos2Data?, activity: FragmentActivity?) {
        if (videoItem is YoutubeItemVideos2Data) {
            val intent = Intent(activity, YoutubePlayerActivity::class.java)
            intent.putExtra("VIDEO_ID", videoItem.id)
            activity?.startActivity(intent)
        } else {
            Videos2Manager.getInstance(activity).videosProvider.onVideoClicked(activity, videoItem, null)
        }
    }
}
