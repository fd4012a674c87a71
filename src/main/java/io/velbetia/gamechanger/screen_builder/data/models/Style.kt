package io.velbetia.gamechanger.screen_builder.data.models

/**
 * The style block of a CMS page. The app reads none of its fields; it is only carried along with
 * the page.
 */
class Style
