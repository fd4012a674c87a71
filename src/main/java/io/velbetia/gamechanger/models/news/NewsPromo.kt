package io.velbetia.gamechanger.models.news

/** The data of a promo block in a news article. */
data class NewsPromo(
    val title: String? = null,
    val description: String? = null,
    val buttonText: String? = null,
    val buttonLink: String? = null,
    val image: ImageData? = null
)
