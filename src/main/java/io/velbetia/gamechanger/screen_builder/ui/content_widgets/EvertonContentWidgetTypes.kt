/*
 * Groups three more ContentWidgetTypes under one object, with view types 100 to 102 and the same
 * operators.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

object EvertonContentWidgetTypes {
    object BRAZE_BANNER : ContentWidgetTypes(textValue = "BrazeBanner", 100)

    object MEMBERSHIP_CARD_CUSTOM : ContentWidgetTypes(textValue = "", 101)

    object MY_MATCHDAY : ContentWidgetTypes(textValue = "MyMatchday", 102)
}
