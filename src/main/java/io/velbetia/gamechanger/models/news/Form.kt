package io.velbetia.gamechanger.models.news

import java.io.Serializable

/** A form embedded in a news article, opened in the form screen. */
data class Form(
    val formID: String? = null,
    val title: String? = null
) : Serializable
