/*
 * Maps each content widget kind to a text value and an optional view type number, held as a pair
 * on each singleton subclass. Unary plus returns the number and unary minus the text, so `+TEXT`
 * gives 0 and `-TEXT` gives "Text". Variants such as NEWS_ITEM.SMALL are nested objects with their
 * own pair of values.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

/**
 * List of implemented content widget types to avoid hardcoding
 */
sealed class ContentWidgetTypes(val textValue: String, val recyclerViewType: Int?) {
    /**
     * A null view type falls back to Int.MIN_VALUE, so `+MATCH_ITEM` yields Int.MIN_VALUE and
     * callers always receive an Int.
     */
    operator fun unaryPlus(): Int {
        return recyclerViewType ?: Int.MIN_VALUE
    }

    /**
     * Returns the string side of the pair, as opposed to the view type number returned by unary
     * plus.
     */
    operator fun unaryMinus(): String {
        return textValue
    }

    object TEXT : ContentWidgetTypes(textValue = "Text", 0)

    object IMAGE : ContentWidgetTypes(textValue = "Image", 1)

    object PROMO : ContentWidgetTypes(textValue = "Promo", 2)

    object AD_SLOT : ContentWidgetTypes(textValue = "AdSlot", 3)

    object CONTENT_EMBED : ContentWidgetTypes(textValue = "ContentEmbed", 4)

    object BUTTON : ContentWidgetTypes(textValue = "Button", 5)

    /**
     * The nested objects extend ContentWidgetTypes directly, not NEWS_ITEM. Their text, such as
     * "small", repeats under other parents and only identifies a variant together with its parent.
     */
    object NEWS_ITEM : ContentWidgetTypes(textValue = "NewsItem", 6) {
        object SMALL : ContentWidgetTypes(textValue = "small", 7)
        object COVER : ContentWidgetTypes(textValue = "cover", 26)
        object HERO : ContentWidgetTypes(textValue = "unused", 27)
    }

    object NEWS_LIST : ContentWidgetTypes(textValue = "NewsList", 8)

    object NEWS_CAROUSEL : ContentWidgetTypes(textValue = "NewsCarousel", 9)

    object VIDEO_ITEM : ContentWidgetTypes(textValue = "VideoItem", 10) {
        object SMALL : ContentWidgetTypes(textValue = "small", 11)
        object COVER : ContentWidgetTypes(textValue = "cover", 12)
    }

    object VIDEO_LIST : ContentWidgetTypes(textValue = "VideoList", 13)

    object VIDEO_CAROUSEL : ContentWidgetTypes(textValue = "VideoCarousel", 14)

    object MEMBERSHIP_CARD : ContentWidgetTypes(textValue = "MembershipCard", 15)

    object TABS : ContentWidgetTypes(textValue = "Tabs", 16)

    /**
     * MATCH_ITEM has no view type of its own. Only its LARGE, MEDIUM and SMALL variants (17 to 19)
     * carry one.
     */
    object MATCH_ITEM : ContentWidgetTypes(textValue = "MatchItem", null) {
        object LARGE : ContentWidgetTypes(textValue = "large", 17)
        object MEDIUM : ContentWidgetTypes(textValue = "medium", 18)
        object SMALL : ContentWidgetTypes(textValue = "small", 19)
    }

    object MATCH_CAROUSEL : ContentWidgetTypes(textValue = "MatchCarousel", 20)

    object SECTION : ContentWidgetTypes(textValue = "Section", 21)

    /**
     * As with MATCH_ITEM, the parent's view type is null, and only the LARGE (22) and SMALL (23)
     * variants have numbers.
     */
    object MENU_BUTTON : ContentWidgetTypes(textValue = "MenuButton", null) {
        object LARGE : ContentWidgetTypes(textValue = "unused", 22)
        object SMALL : ContentWidgetTypes(textValue = "unused", 23)
    }

    object MENU_IMAGE_BUTTON : ContentWidgetTypes(textValue = "MenuImageButton", 24)

    object MENU_IMAGE_BUTTON_ROW : ContentWidgetTypes(textValue = "MenuImageButtonRow", 25)

    object SHOPIFY_COLLECTION : ContentWidgetTypes(textValue = "ShopifyCollection", 28)

    object MATCH_HERO : ContentWidgetTypes(textValue = "HeroUpcomingFixture", 29)

    object PRODUCT_CAROUSEL : ContentWidgetTypes(textValue = "ProductCarousel", 30)

    object NEXT_FIXTURE : ContentWidgetTypes(textValue = "NextUpcomingFixture", 100)
}
