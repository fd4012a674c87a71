package io.velbetia.gamechanger.models.notifications

import java.io.Serializable

/** A push notification topic; [isDefault] topics are on until the user turns them off. */
data class NotificationTopic(
    val name: String? = null,
    val description: String? = null,
    val topic: String? = null,
    val isDefault: Boolean = false
) : Serializable
