package io.velbetia.gamechanger.models.news

import java.io.Serializable

/** A block of a news article's content. */
data class NewsContent(val rowData: RowData = RowData()) : Serializable
