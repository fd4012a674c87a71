package io.velbetia.gamechanger.models

import io.velbetia.gamechanger.models.notifications.NotificationTopicCategory
import io.velbetia.gamechanger.versions.gamechanger.stadium_finder.StadiumFinder
import java.io.Serializable

/**
 * Football settings of the app config: match centre backgrounds, push topic categories, the
 * calendar link, the stadium guide and each team's news category (team ID to category name).
 */
data class SportConfig(
    val matchCentreHomeBackgroundKey: String? = null,
    val matchCentreAwayBackgroundKey: String? = null,
    val topicCategories: List<NotificationTopicCategory>? = null,
    val deprecatedTopics: List<String>? = null,
    val teamNewsCategories: Map<String, String>? = null,
    val ecalLink: String? = null,
    val stadiumFinder: StadiumFinder? = null
) : Serializable
