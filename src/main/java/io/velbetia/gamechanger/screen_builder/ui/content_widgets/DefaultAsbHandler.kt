package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.ContentWidgetAdBinding
import io.velbetia.gamechanger.databinding.ContentWidgetButtonBinding
import io.velbetia.gamechanger.databinding.ContentWidgetContentEmbedBinding
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemHeroBinding
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemLargeBinding
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemMediumBinding
import io.velbetia.gamechanger.databinding.ContentWidgetMatchItemSmallBinding
import io.velbetia.gamechanger.databinding.ContentWidgetMenuImageButtonRowBinding
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemBinding
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemCoverBinding
import io.velbetia.gamechanger.databinding.ContentWidgetNewsItemSmallBinding
import io.velbetia.gamechanger.databinding.ContentWidgetNewsListBinding
import io.velbetia.gamechanger.databinding.ContentWidgetPromoBinding
import io.velbetia.gamechanger.databinding.ContentWidgetSectionBinding
import io.velbetia.gamechanger.databinding.ContentWidgetShopifyBinding
import io.velbetia.gamechanger.databinding.ContentWidgetTabsBinding
import io.velbetia.gamechanger.databinding.ContentWidgetTextBinding
import io.velbetia.gamechanger.databinding.ContentWidgetsMembershipCardBinding
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes.*
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.MatchWidgetBaseViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.MatchWidgetHeroViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.MatchWidgetLargeViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.MatchWidgetMediumViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.matches.MatchWidgetSmallViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.menu.MenuImageButtonRowViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.news.NewsItemCoverWidgetViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.news.NewsItemSmallWidgetViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.news.NewsItemWidgetViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.news.NewsListWidgetViewHolder

/**
 * The generic CMS widget types: the handler asked after the version's own handlers. A widget type
 * it does not know is dropped from the page.
 */
object DefaultAsbHandler : AsbContentWidgetHandler {

    override fun getWidgetTypeForWidgetContent(widgetContent: WidgetContent): ContentWidgetTypes? {
        val size = widgetContent.widgetStyle?.size
        return when (widgetContent.widgetType) {
            -TEXT -> TEXT
            -PROMO -> PROMO
            -AD_SLOT -> AD_SLOT
            -CONTENT_EMBED -> CONTENT_EMBED
            -BUTTON -> BUTTON
            -NEWS_ITEM -> when (size) {
                -NEWS_ITEM.SMALL -> NEWS_ITEM.SMALL
                -NEWS_ITEM.COVER -> NEWS_ITEM.COVER
                "hero" -> NEWS_ITEM.HERO
                else -> NEWS_ITEM
            }
            -NEWS_LIST -> NEWS_LIST
            -NEWS_CAROUSEL -> NEWS_CAROUSEL
            // A membership card is only for a signed-in user
            -MEMBERSHIP_CARD -> if (LoginManager.getAuthMethod(GamechangerApplication.appContext).isUserLoggedIn) MEMBERSHIP_CARD else null
            -TABS -> TABS
            -MATCH_ITEM -> when (size) {
                -MATCH_ITEM.LARGE -> MATCH_ITEM.LARGE
                -MATCH_ITEM.MEDIUM -> MATCH_ITEM.MEDIUM
                -MATCH_ITEM.SMALL -> MATCH_ITEM.SMALL
                else -> null
            }
            -MATCH_HERO -> MATCH_HERO
            -SECTION -> SECTION
            -MENU_IMAGE_BUTTON_ROW -> MENU_IMAGE_BUTTON_ROW
            -SHOPIFY_COLLECTION -> SHOPIFY_COLLECTION
            else -> null
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        activity: FragmentActivity?,
        theme: ContentTheme
    ): ContentWidgetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            +TEXT -> TextWidgetViewHolder(ContentWidgetTextBinding.inflate(inflater, parent, false), theme)
            +PROMO -> PromoWidgetViewHolder(ContentWidgetPromoBinding.inflate(inflater, parent, false), theme)
            +AD_SLOT -> AdSlotWidgetViewHolder(ContentWidgetAdBinding.inflate(inflater, parent, false), activity, theme)
            +CONTENT_EMBED -> ContentEmbedWidgetViewHolder(ContentWidgetContentEmbedBinding.inflate(inflater, parent, false), theme)
            +BUTTON -> ButtonWidgetViewHolder(ContentWidgetButtonBinding.inflate(inflater, parent, false), activity, theme)
            +NEWS_ITEM, +NEWS_ITEM.HERO -> NewsItemWidgetViewHolder(ContentWidgetNewsItemBinding.inflate(inflater, parent, false), activity, theme)
            +NEWS_ITEM.SMALL -> NewsItemSmallWidgetViewHolder(ContentWidgetNewsItemSmallBinding.inflate(inflater, parent, false), activity, theme)
            +NEWS_ITEM.COVER -> NewsItemCoverWidgetViewHolder(ContentWidgetNewsItemCoverBinding.inflate(inflater, parent, false), activity, theme)
            +NEWS_LIST, +NEWS_CAROUSEL -> NewsListWidgetViewHolder(ContentWidgetNewsListBinding.inflate(inflater, parent, false), activity, theme)
            +MEMBERSHIP_CARD -> MembershipCardWidgetViewHolder(ContentWidgetsMembershipCardBinding.inflate(inflater, parent, false), theme)
            +TABS -> TabsWidgetViewHolder(ContentWidgetTabsBinding.inflate(inflater, parent, false), activity, theme)
            +MATCH_ITEM.LARGE -> MatchWidgetLargeViewHolder(ContentWidgetMatchItemLargeBinding.inflate(inflater, parent, false), activity)
            +MATCH_ITEM.MEDIUM -> MatchWidgetMediumViewHolder(ContentWidgetMatchItemMediumBinding.inflate(inflater, parent, false), activity)
            +MATCH_ITEM.SMALL -> MatchWidgetSmallViewHolder(ContentWidgetMatchItemSmallBinding.inflate(inflater, parent, false), activity)
            +MATCH_HERO -> MatchWidgetHeroViewHolder(ContentWidgetMatchItemHeroBinding.inflate(inflater, parent, false), activity)
            +SECTION -> SectionWidgetViewHolder(ContentWidgetSectionBinding.inflate(inflater, parent, false), activity)
            +MENU_IMAGE_BUTTON_ROW -> MenuImageButtonRowViewHolder(ContentWidgetMenuImageButtonRowBinding.inflate(inflater, parent, false), activity)
            +SHOPIFY_COLLECTION -> ShopifyWidgetViewHolder(ContentWidgetShopifyBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("No widget view holder for view type $viewType")
        }
    }

    override fun bindDataToViewHolder(holder: ContentWidgetViewHolder, data: WidgetContent): Boolean {
        when (holder) {
            is ContentWidgetBindableContentViewHolder -> holder.bind(data)
            is NewsItemWidgetViewHolder -> holder.bind(data, null)
            is NewsItemSmallWidgetViewHolder -> holder.bind(data, null)
            is NewsItemCoverWidgetViewHolder -> holder.bind(data, null)
            is MatchWidgetBaseViewHolder -> holder.bind(data, null)
            else -> return false
        }
        return true
    }
}
