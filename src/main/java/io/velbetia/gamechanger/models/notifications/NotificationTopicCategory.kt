package io.velbetia.gamechanger.models.notifications

import java.io.Serializable

/**
 * A group of push notification topics in the settings. A category either holds
 * [notificationTopics] or is one switch for its own [topic]; a [vendor] category is switched by
 * that CRM vendor instead. [userStatus] limits a category to members of that level, and
 * [isMatchEvents] marks the match events category.
 */
data class NotificationTopicCategory(
    val name: String? = null,
    val description: String? = null,
    val topic: String? = null,
    val vendor: String? = null,
    val userStatus: String? = null,
    val isDefault: Boolean = false,
    val isMatchEvents: Boolean = false,
    val notificationTopics: List<NotificationTopic>? = null
) : Serializable
