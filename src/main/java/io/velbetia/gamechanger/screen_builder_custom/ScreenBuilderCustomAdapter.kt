/*
 * Adds custom widgets to the screen builder: it turns a content item's widget type string into a
 * custom widget type, inflates a view holder for that type's recycler view type, and fills the
 * holder with content. getWidgetTypeForWidgetContent decides whether a widget appears at all,
 * using login state, the stored featured match and the shared data list, which it may also shrink.
 * onCreateViewHolder and bindDataToViewHolder then work from the chosen type and the holder's
 * class. The membership card holder fills its rewards fields only after the rewards provider
 * reports back through its callback.
 */
package io.velbetia.gamechanger.screen_builder_custom

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.crm.banner.CrmBannerViewHolder
import io.velbetia.gamechanger.databinding.ContentWidgetMyMatchdayBinding
import io.velbetia.gamechanger.databinding.ContentWidgetsMembershipCardBinding
import io.velbetia.gamechanger.databinding.CrmBannerBinding
import io.velbetia.gamechanger.rewards.RewardsManager
import io.velbetia.gamechanger.rewards.RewardsMethod
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent
import io.velbetia.gamechanger.screen_builder.ui.ScreenBuilderNavigation
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.AsbContentWidgetHandler
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetTypes
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.ContentWidgetViewHolder
import io.velbetia.gamechanger.screen_builder.ui.content_widgets.EvertonContentWidgetTypes
import io.velbetia.gamechanger.utils.DateUtil
import io.velbetia.gamechanger.utils.StorageUtil

/**
 * Custom implementation of [AsbContentWidgetHandler].
 * This extends the generic screen builder implementation to combine support
 * for multiple [ContentWidgetTypes] and their respective [ContentWidgetViewHolder] options.
 */
class ScreenBuilderCustomAdapter(
    private val data: MutableList<Pair<ContentWidgetTypes, WidgetContent>>
) : AsbContentWidgetHandler {
    val TAG = this::class.simpleName

    /**
     * When FORCE_MATCHDAY is true, the matchday widget no longer needs the featured match to kick
     * off today, though a stored featured match is still required.
     */
    companion object {
        @JvmStatic
        var FORCE_MATCHDAY: Boolean = false
    }

    /**
     * Matches the content's widgetType string against each type's textValue and returns null for
     * anything it does not handle, including a membership card while logged out.
     */
    override fun getWidgetTypeForWidgetContent(widgetContent: WidgetContent): ContentWidgetTypes? {
        Log.d(TAG, "addWidgets: CUSTOM WIDGETS")
        Log.d(TAG, "addWidgets: ${widgetContent.widgetType}")

        return when (widgetContent.widgetType) {
            ContentWidgetTypes.MEMBERSHIP_CARD.textValue -> {
                //Only show the custom membership card when logged in
                if (LoginManager.getAuthMethod(GamechangerApplication.appContext).isUserLoggedIn) {
                    EvertonContentWidgetTypes.MEMBERSHIP_CARD_CUSTOM
                } else {
                    null
                }
            }

            EvertonContentWidgetTypes.BRAZE_BANNER.textValue -> EvertonContentWidgetTypes.BRAZE_BANNER

            // The matchday case reads the featured match from storage rather than from the widget
            // content, so the result depends on stored state at call time.
            EvertonContentWidgetTypes.MY_MATCHDAY.textValue -> {
                val nextFixture = StorageUtil.getInstance(GamechangerApplication.appContext).featuredMatch
                // Example: a stored match with FORCE_MATCHDAY false and kick-off not today takes
                // this branch, so any existing matchday entry is dropped from data and null is
                // returned. With no stored match, the same happens whatever the flag is.
                if (nextFixture == null || (!FORCE_MATCHDAY && !DateUtil.matchIsToday(GamechangerApplication.appContext, nextFixture.kickOffUTC))) {
                    //Remove from data if exists
                    data.indexOfFirst { it.first == EvertonContentWidgetTypes.MY_MATCHDAY }
                        .takeIf { it >= 0 }
                        ?.let { data.removeAt(it) }
                    null
                } else if (!data.any { it.first == EvertonContentWidgetTypes.MY_MATCHDAY }) {
                    EvertonContentWidgetTypes.MY_MATCHDAY
                } else {
                    null
                }
            }

            else -> null
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        activity: FragmentActivity?,
        theme: ContentTheme
    ): ContentWidgetViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        // The viewType is compared with each custom type's recyclerViewType, so it must come from
        // one of the three types above; any other value yields null.
        return when (viewType) {
            EvertonContentWidgetTypes.BRAZE_BANNER.recyclerViewType -> {
                val binding = CrmBannerBinding.inflate(inflater, parent, false)
                CrmBannerViewHolder(binding)
            }

            EvertonContentWidgetTypes.MEMBERSHIP_CARD_CUSTOM.recyclerViewType -> {
                val binding = ContentWidgetsMembershipCardBinding.inflate(inflater, parent, false)
                MembershipCardCustomWidgetViewHolder(binding, activity, theme)
            }

            EvertonContentWidgetTypes.MY_MATCHDAY.recyclerViewType -> {
                val binding = ContentWidgetMyMatchdayBinding.inflate(inflater, parent, false)
                MyMatchdayViewHolder(binding, activity)
            }

            else -> null
        }
    }

    /**
     * Picks the binding path by the holder's runtime class and returns whether it bound anything;
     * false for a holder type it does not know.
     */
    override fun bindDataToViewHolder(
        holder: ContentWidgetViewHolder,
        data: WidgetContent
    ): Boolean {
        when (holder) {
            is CrmBannerViewHolder -> {
                // The banner's placement ID comes from the "placementID" key of the widget JSON;
                // without JSON, bind is never called.
                data.widgetJSON?.let {
                    holder.bind(it.getString("placementID"))
                }

                // A banner with no widget JSON reports false, even though its holder was created.
                return data.widgetJSON != null
            }

            is MembershipCardCustomWidgetViewHolder -> {
                holder.bind(data)
                return true
            }

            is MyMatchdayViewHolder -> {
                holder.bind()
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter that created it.
     */
    inner class MembershipCardCustomWidgetViewHolder(
        private val binding: ContentWidgetsMembershipCardBinding,
        private val activity: FragmentActivity?,
        private val theme: ContentTheme
    ) : ContentWidgetViewHolder(binding.root), RewardsMethod.InitialiseCallback {

        val TAG = MembershipCardCustomWidgetViewHolder::class.java.simpleName

        /**
         * Fills the profile fields at once, but rewards points and the QR button wait for
         * onInitialisationComplete, which the initialise call below triggers through this holder.
         */
        fun bind(widgetContent: WidgetContent) {
            binding.name.text = LoginManager.getAuthMethod(binding.root.context).getUsername()

            // Paid members see their membership level; everyone else sees the fixed label "Digital
            // Account".
            if (LoginManager.getAuthMethod(binding.root.context).isPaidMember)
                binding.membership.text =
                    LoginManager.getAuthMethod(binding.root.context).getMembershipLevel()
            else
                binding.membership.text =
                    "Digital Account"

            val customerNumber = LoginManager.getAuthMethod(binding.root.context)
                .getCustomerNumber(binding.root.context)

            // With no customer number, the view keeps whatever text it already had, which for a
            // reused holder may be the previous bind's value.
            if (customerNumber != null)
                binding.customerNumberValue.text = customerNumber


            // Passes this holder as the callback, so the points and QR set-up run only once the
            // provider has initialised with the validated token.
            RewardsManager
                .getInstance(binding.root.context)
                .rewardsProvider
                .initialise(
                    LoginManager.getAuthMethod(binding.root.context).validatedToken,
                    this
                )

            // The rewards button opens the URL held in the rewards_account_url string resource.
            binding.buttonRewards.setOnClickListener {
                RewardsManager
                    .getInstance(binding.root.context)
                    .rewardsProvider
                    .openRewardsAccount(binding.root.context.getString(R.string.rewards_account_url))
            }
        }

        override fun onInitialisationComplete() {
            binding.rewardsValue.text =
                RewardsManager
                    .getInstance(binding.root.context)
                    .rewardsProvider
                    .getRewardsPoints()

            // The QR button is only made visible and given a click handler when the provider has a
            // barcode; this method never hides it.
            if (RewardsManager
                    .getInstance(binding.root.context)
                    .rewardsProvider
                    .getRewardsBarcode() != null
            ) {
                binding.buttonQr.visibility = View.VISIBLE
                binding.buttonQr.setOnClickListener {
                    RewardsManager
                        .getInstance(binding.root.context)
                        .rewardsProvider
                        .startQRCodeActivity(activity)
                }
            }
        }

        /**
         * On failure the rewards value and QR button are left as they are.
         */
        override fun onInitialisationFailed() {

        }

    }

    inner class MyMatchdayViewHolder(
        private val binding: ContentWidgetMyMatchdayBinding,
        private val activity: FragmentActivity?
    ) : ContentWidgetViewHolder(binding.root) {
        val TAG = this::class.simpleName

        /**
         * Shows the stored featured match, not anything from the widget content, so it matches the
         * fixture checked in getWidgetTypeForWidgetContent.
         */
        fun bind() {
            val context = binding.root.context
            val fixture = StorageUtil.getInstance(context).featuredMatch

            binding.fixture = fixture
            binding.root.visibility = View.VISIBLE

            //Start countdown
            if (fixture != null) {
                // The countdown starts only when a fixture exists; the fixture is still assigned
                // to the binding when null.
                binding.countdown.setCountdownTimer(fixture.kickOffUTCTimestamp)
            }

            // The button routes to the matchday screen route, using the activity given at
            // creation, which may be null.
            binding.button.setOnClickListener {
                ScreenBuilderNavigation.route(
                    activity,
                    ScreenBuilderNavigation.Route.screenRoute(ScreenBuilderNavigation.Route.MY_MATCHDAY)
                )
            }
        }
    }
}
