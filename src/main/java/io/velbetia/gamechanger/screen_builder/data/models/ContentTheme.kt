package io.velbetia.gamechanger.screen_builder.data.models

/**
 * Colour theme of a CMS widget, from its widgetStyle.theme ("light" or "dark").
 */
enum class ContentTheme(val value: String) {
    LIGHT("light"),
    DARK("dark");

    companion object {
        /**
         * Case-insensitive; a missing or unknown theme is LIGHT.
         */
        fun from(value: String?): ContentTheme {
            return entries.find { it.value.equals(value, ignoreCase = true) } ?: LIGHT
        }
    }
}
