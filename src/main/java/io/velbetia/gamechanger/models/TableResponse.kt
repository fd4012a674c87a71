package io.velbetia.gamechanger.models

/** The league table API's answer `{"body": table}`. */
data class TableResponse(val body: TableData? = null)
