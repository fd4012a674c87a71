package io.velbetia.gamechanger.models

import java.io.Serializable

/** A news category of the news categories API: its ID (the news filter value) and name. */
data class NewsCategory(
    val newsCategoryID: String? = null,
    val newsCategory: String? = null
) : Serializable
