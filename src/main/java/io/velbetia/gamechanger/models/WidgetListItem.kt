package io.velbetia.gamechanger.models

import io.velbetia.gamechanger.models.news.ImageData

/** An item of a list widget in a news article; [imageAlignRight] puts its image on the right. */
data class WidgetListItem(
    val title: String? = null,
    val content: String? = null,
    val buttonText: String? = null,
    val buttonLink: String? = null,
    val image: ImageData? = null,
    val imageAlignRight: Boolean = false
)
