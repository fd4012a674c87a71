package io.velbetia.gamechanger.models

/**
 * An entry of the bottom sheet menu (raw resource `bottom_sheet_menu`). It opens the first target
 * it has: a [fragment] (a FragmentMap name), a [link] (with the user's token when
 * [linkAutoLogin]), an [activity] class name, a CMS [pageSlug] or a [facebookPage].
 */
data class MenuOption(
    val title: String = "",
    val icon: String? = null,
    val fragment: String? = null,
    val link: String? = null,
    val linkAutoLogin: Boolean = false,
    val activity: String? = null,
    val pageSlug: String? = null,
    val facebookPage: String? = null
)
