package io.velbetia.gamechanger.models.news

import java.io.Serializable

/** A block of a CMS content feed (the video home page). */
data class WidgetContent(val rowData: RowData = RowData()) : Serializable
