/*
 * Builds a Jetpack Compose video playback screen with a top bar, a 16:9 player area loaded through
 * PlaybackSDKManager, the selected video's details and a list of related videos. PlayerContent
 * holds two pieces of remembered state, the selected video and an error message. Tapping an item
 * in MediaList replaces the selected video and clears the error, which recomposes PlayerLoader
 * with the new id. Player errors are built into a JSON object and handed to the videos provider's
 * showErrorPrompt, and some error types also set the message that ShowError draws over the player.
 * In landscape the top bar, details and related list are left out, so only the player area is
 * shown.
 */
package io.velbetia.gamechanger.videos2.stream_amg

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.brivolix.PlaybackAPIError
import com.brivolix.PlaybackSDKManager
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.apis.GcApiUrls
import io.velbetia.gamechanger.videos2.Videos2Manager
import io.velbetia.gamechanger.videos2.models.Videos2Data
import org.json.JSONObject
import java.util.Locale

/**
 * Picks one of two values from the current configuration's orientation. Any orientation other than
 * landscape, including undefined or square, returns the portrait value. Because it reads
 * LocalConfiguration, callers recompose and get the other value when the device rotates.
 */
@Composable
fun <T> dynamicOrientationValue(portraitValue: T, landscapeValue: T): T {
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    return if (isLandscape) landscapeValue else portraitValue
}

/**
 * Composes the whole screen. relatedVideos feeds the list under the player, and contentId and
 * authorizationToken go to the player loader. The errorMessage state controls the overlay shown
 * over the player.
 */
@Composable
fun PlayerContent(activity: FragmentActivity, video: Videos2Data, contentId: String?, authorizationToken: String?, relatedVideos: List<Videos2Data>?) {
    Log.d("BrivoLixPlaybackActivity", "PlayerContent: ")
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // remember has no key here, so the video argument only sets the starting value. A later change
    // to that argument does not reset selectedVideo; only a tap on a related item does.
    var selectedVideo by remember { mutableStateOf(video) }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.videos2_main_background))){
        Column {
            // The top bar is composed only in portrait.
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Row {
                    TopBar(activity)
                }
            }
            Row{
                Box(modifier = Modifier.fillMaxWidth().background(Color.Black)){
                    Box(modifier = Modifier
                        .aspectRatio(16 / 9f, matchHeightConstraintsFirst = true)
                        .align(Alignment.TopCenter)) {
                        // Chooses the id by reference identity (===). While the selected video is
                        // still the instance passed in, contentId wins and falls back to that
                        // video's id when null. After a related item is picked, its own id is
                        // used. For example, contentId "abc" with video.id "v1" gives "abc", and
                        // after tapping an item with id "v7" it gives "v7". Every error is
                        // reported with the title "Unauthenticated" before it goes to
                        // showErrorPrompt.
                        PlayerLoader(
                            if (selectedVideo === video) contentId ?: selectedVideo.id else selectedVideo.id, // Pass your content ID
                            authorizationToken,
                            onPlayerError = { error ->
                                Log.e("PlayerActivity", error.message.toString())
                                val jsonObject = JSONObject()
                                jsonObject.put("title", "Unauthenticated")
                                when (error) {
                                    is PlaybackAPIError.ApiError -> {
                                        // API errors carry a status, the message and the
                                        // HTTP-style status code into the prompt. errorMessage is
                                        // not set for them, so no overlay appears over the player.
                                        jsonObject.put("status", "API Error")
                                        jsonObject.put("detail", error.message)
                                        jsonObject.put("code", error.statusCode)
                                    }

                                    is PlaybackAPIError.NetworkError -> {
                                        // Setting the state recomposes this screen and shows the
                                        // ShowError overlay. The same text goes into the prompt's
                                        // detail.
                                        errorMessage = error.message
                                        jsonObject.put("detail", errorMessage)
                                        jsonObject.put("status", "Network issue")
                                    }

                                    is PlaybackAPIError.InitializationError -> {
                                        // Initialization errors are handled exactly like network
                                        // errors, down to the "Network issue" status.
                                        errorMessage = error.message
                                        jsonObject.put("detail", errorMessage)
                                        jsonObject.put("status", "Network issue")
                                    }
                                    // Handle other errors...
                                    else -> {
                                        // Any other error type gets only the title and a generic
                                        // detail, with no status field and no overlay.
                                        jsonObject.put("detail", "Unknown Issue")

                                    }
                                }
                                Videos2Manager.getInstance(activity).getVideosProvider().showErrorPrompt(
                                    activity,
                                    jsonObject
                                )
                            },
                        )
                    }
                    // The overlay is declared after the player inside the same Box, so Box stacks
                    // it on top of the player.
                    if (errorMessage != null) {
                        ShowError(errorMessage = errorMessage!!)
                    }
                }
            }
            // In portrait, the details and related list follow the player in the column.
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Add More Details and Related

                VideoDetails(activity, selectedVideo,)
                // Clearing the error before swapping the video keeps an overlay left from the
                // previous video off the new one. Changing selectedVideo then changes the id
                // passed to PlayerLoader.
                MediaList(
                    activity,
                    relatedVideos,
                    onItemClicked = { newVideoData ->
                        errorMessage = null
                        selectedVideo = newVideoData
                    },
                    modifier = Modifier.zIndex(1F)
                )
            }
        }
    }
}

/**
 * Splits the message on commas and shows only the second part as the title. Text is not trimmed,
 * so "E100, Not allowed" shows " Not allowed" with its leading space. A message with no comma,
 * such as "timeout", shows "Playback Error", and an empty message draws nothing.
 */
@Composable
fun ShowError(errorMessage: String) {
    if (errorMessage.isNotEmpty()) {
        val split = errorMessage.split(",")
        var title: String = "Playback Error"
        if (split.count() >= 2) {
            title = split[1]
        }

        // Uses the same 16:9 ratio as the player box, so the black panel covers the player area.
        Row(modifier = Modifier
            .aspectRatio(16 / 9f, matchHeightConstraintsFirst = true)
            .background(Color.Black)) {
            Column(modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = title,
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Calls PlaybackSDKManager.loadPlayer only when an id is present. A null id composes nothing and
 * reports no error. SDK errors reach the caller unchanged through onPlayerError.
 */
@Composable
fun PlayerLoader(
    selectedEntryId: String?,
    authorizationToken: String?,
    onPlayerError: (PlaybackAPIError) -> Unit,
) {
    if (selectedEntryId != null) {
        Log.d("BrivoLixPlaybackActivity", "PlayerLoader: $selectedEntryId")
        PlaybackSDKManager.loadPlayer(
            selectedEntryId, // Pass your content ID
            authorizationToken,
            onError = onPlayerError,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun TopBar(activity: Activity) {
    // The title is blank when the provider has no config. Otherwise it uses the light logo key, or
    // the dark key when the videos2_use_logo_dark bool is true. If the chosen key is null or
    // empty, it falls back to the brand name text, and the light key is not tried as a fallback
    // for the dark one.
    CenterAlignedTopAppBar(
        title = {
            val videos2Config =
                Videos2Manager.getInstance(activity).videosProvider.config
            if (videos2Config != null) {
                var logoKey = videos2Config.getLogoLightKey()
                if (activity.resources.getBoolean(R.bool.videos2_use_logo_dark)) {
                    logoKey = videos2Config.getLogoDarkKey()
                }

                // The image URL is IMAGE_HANDLER_URL with the key appended directly; no separator
                // is added.
                if (!logoKey.isNullOrEmpty()) {
                    GlideImage(
                        model = GcApiUrls.IMAGE_HANDLER_URL + logoKey,
                        contentDescription = null, // decorative element
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.videos2_logo_height))
                            .wrapContentWidth(),
                    )
                } else {
                    val brandName = videos2Config.getBrandName()
                    if (!brandName.isNullOrEmpty()) {
                        // Uppercasing uses Locale.ROOT, so the result does not depend on the
                        // device language.
                        val toUpperCase =
                            activity.resources.getBoolean(R.bool.screen_title_all_caps)
                        val brandName1 =
                            if (!toUpperCase) videos2Config.getBrandName() else videos2Config.getBrandName()
                                .uppercase(Locale.ROOT)
                        Text(
                            text = brandName1,
                            color = colorResource(R.color.videos2_player_toolbar_text),
                            fontSize = dimensionResource(R.dimen.activity_title_size).value.sp,
                            fontFamily = primaryFont(activity)
                        )
                    }

                }
            }
        },
        navigationIcon = {
            IconButton(onClick = { activity.onBackPressed() }) {
                // The back arrow sits inside an IconButton whose click calls onBackPressed on the
                // activity. It has no content description.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.videos2_player_toolbar),
            navigationIconContentColor = colorResource(R.color.videos2_player_toolbar_text),
            titleContentColor = colorResource(R.color.videos2_player_toolbar_text),
        )
    )
}

/**
 * Lays out the selected video's metadata on a details background. Duration and category appear
 * only when non-null, and the description only when non-null and non-empty. The title and the
 * formatted date always take a line, showing empty text when null.
 */
@Composable
fun VideoDetails(
    activity: Activity,
    video: Videos2Data,
) {
    Row() {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.videos2_player_details_background))
                .padding(dimensionResource(R.dimen.standard_padding))
                .fillMaxWidth()
        ) {
            // The duration is drawn as a small rounded badge with inner padding of 4dp by 2dp.
            video.duration?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .background(
                            colorResource(R.color.videos2_video_duration_background),
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    color = colorResource(R.color.videos2_video_duration_text),
                    fontSize = dimensionResource(R.dimen.videos2_video_detail_text).value.sp,
                    fontFamily = secondaryFont(activity)
                )
            }
            Text(
                text = video.title ?: "",
                modifier = Modifier.padding(
                    bottom = 8.dp,
                ),
                color = colorResource(R.color.videos2_video_title_text),
                fontSize = dimensionResource(R.dimen.videos2_video_title_text).value.sp,
                fontFamily = primaryFont(activity)
            )

            video.description?.let {
                // An empty description is skipped, so it adds no blank line.
                if (it.length > 0) {
                    Text(
                        text = it,
                        color = colorResource(R.color.videos2_video_title_text),
                        fontSize = dimensionResource(R.dimen.videos2_video_description).value.sp,
                        fontFamily = secondaryFont(activity)
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                video.category?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(end = 8.dp),
                        color = colorResource(R.color.videos2_video_category_text),
                        fontSize = dimensionResource(R.dimen.videos2_video_detail_text).value.sp,
                        fontFamily = secondaryFont(activity)
                    )
                }
                // The date comes from getFormattedDate with the activity as context and sits to
                // the right of the category.
                Text(
                    text = video.getFormattedDate(activity) ?: "",
                    color = colorResource(R.color.videos2_browse_item_date),
                    fontSize = dimensionResource(R.dimen.videos2_video_detail_text).value.sp,
                    fontFamily = secondaryFont(activity)
                )
            }
        }

    }
}

/**
 * Draws nothing, not even the header, when the list is null or empty. Otherwise it shows one
 * header item followed by one RelatedNewsItem per entry. The header is uppercased with Locale.ROOT
 * when list_header_allcaps is true.
 */
@Composable
fun MediaList(
    context: Context,
    mediaItems: List<Videos2Data>?,
    onItemClicked: (Videos2Data) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (!mediaItems.isNullOrEmpty()) {
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(
                horizontal = dimensionResource(R.dimen.standard_padding),
                vertical = dimensionResource(R.dimen.halve_padding)
            ),
        ) {
            item {
                Text(
                    modifier = Modifier
                        .padding(vertical = dimensionResource(R.dimen.halve_padding)),
                    text = if (booleanResource(id = R.bool.list_header_allcaps)) stringResource(
                        R.string.related_videos
                    ).uppercase(java.util.Locale.ROOT) else stringResource(R.string.related_videos),
                    color = colorResource(R.color.article_header_title_color),
                    fontSize = dimensionResource(R.dimen.news_video_featured_header).value.sp,
                    fontFamily = primaryFont(context)
                )
            }
            // Each row is keyed by the item's id, or by its index when the id is null. LazyColumn
            // rejects duplicate keys, so ids must be unique within the list. A String id never
            // equals an Int index key.
            items(
                count = mediaItems.size,
                key = { index ->
                    mediaItems[index].id ?: index
                }
            ) {
                // The click callback is passed through untouched, so a tap ends up in
                // PlayerContent's onItemClicked.
                RelatedNewsItem(context, mediaItems[it], onItemClicked = onItemClicked)
            }
        }
    }
}

/**
 * Draws one related video as a clickable card: a 180dp-wide thumbnail on the left and the title,
 * category and date on the right. A tap anywhere on the outer card passes this item to
 * onItemClicked.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RelatedNewsItem(
    context: Context,
    data: Videos2Data,
    onItemClicked: (Videos2Data) -> Unit,
) {
    Card(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.halve_padding))
            .clickable {
                onItemClicked(data)
            },
        shape = RoundedCornerShape(dimensionResource(R.dimen.videos2_card_radius)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.videos2_browse_item_background),
        )
    ) {

        Row() {
            // Related media  Image Left  Details Right
            Card(
                modifier = Modifier.width(180.dp),
                shape = RoundedCornerShape(dimensionResource(R.dimen.videos2_card_radius)),
            ) {
                Box() {
                    // The duration badge is always drawn, with empty text when the duration is
                    // null. zIndex(1F) keeps it above the image, even though it is declared before
                    // the image in the Box.
                    Text(
                        text = data.duration ?: "",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(dimensionResource(R.dimen.quarter_padding))
                            .background(
                                colorResource(R.color.videos2_video_duration_background),
                                RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 4.dp, vertical = 2.dp)
                            .zIndex(1F),
                        color = colorResource(R.color.videos2_video_duration_text),
                        fontSize = dimensionResource(R.dimen.videos2_video_detail_text).value.sp,
                        fontFamily = secondaryFont(context)
                    )
                    // Requests the thumbnail through getImageUrl with 600 and 400 as arguments.
                    GlideImage(
                        model = data.getImageUrl(600, 400),
                        contentDescription = null, // decorative element
                    )
                }
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.halve_padding))
                    .fillMaxHeight()
            ) {
                // Titles longer than three lines are cut with an ellipsis.
                Text(
                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.halve_padding)),
                    text = data.title ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    fontFamily = primaryFont(context),
                )
                // The weighted spacer takes any height the column has left, which pushes the
                // category and date row toward the bottom.
                Spacer(Modifier.weight(1f))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    data.category?.let {
                        Text(
                            modifier = Modifier.padding(end = dimensionResource(R.dimen.halve_padding)),
                            text = it,
                            color = colorResource(R.color.videos2_video_category_text),
                            fontSize = dimensionResource(R.dimen.videos2_video_detail_text).value.sp,
                            fontFamily = secondaryFont(context),
                        )
                    }
                    Text(
                        text = data.getFormattedDate(context) ?: "",
                        color = colorResource(R.color.videos2_browse_item_date),
                        fontSize = dimensionResource(R.dimen.videos2_video_detail_text).value.sp,
                        fontFamily = secondaryFont(context)
                    )
                }
            }
        }
    }
}

/**
 * Loads a new Typeface from the asset named by the primary_font string on every call, with no
 * caching here. Each composable that uses it loads it again when it recomposes.
 * Typeface.createFromAsset throws when the asset is missing.
 */
@Composable
fun primaryFont(context: Context): FontFamily {
    val typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.primary_font))
    return FontFamily(typeface)
}

/**
 * Works the same way as primaryFont, but reads the asset name from the secondary_font string.
 */
@Composable
fun secondaryFont(context: Context): FontFamily {
    val typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.secondary_font))
    return FontFamily(typeface)
}
