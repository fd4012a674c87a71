/*
 * Builds a pager of barcode pages: an optional membership card page from the logged-in account,
 * then one page per season pass from the intent. The pager then opens at the requested page.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import android.os.Bundle
import android.view.View

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.ActivityFortressTicketBinding
import io.velbetia.gamechanger.ticketing.fortress.models.SeasonPasses
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/**
 * The membership card and season passes as entry barcodes (extras SEASON_PASSES, STARTING_POSITION:
 * the card is page 0, as in the ticketing tab's carousel).
 */
class FortressSeasonTicketActivity : BaseActivity() {

    private lateinit var binding: ActivityFortressTicketBinding

    override fun getTopPaddingView(): View = binding.toolbarViews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFortressTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdgeInsets()
        binding.toolbarBack.setOnClickListener { finish() }
        binding.toolbarTitle.setText(R.string.ticketing_season_pass)

        val auth = LoginManager.getAuthMethod(this)
        val customerNumber = auth.getCustomerNumber(this)
        val pages = ArrayList<FortressTicketPageAdapter.Page>()
        // Without a customer number there is no card page, so the first season pass becomes page
        // 0.
        if (customerNumber != null) {
            pages.add(FortressTicketPageAdapter.Page(getString(R.string.ticketing_membership_card), auth.username, customerNumber))
        }
        // A missing extra or a null pass list adds nothing, leaving only the card page or no pages
        // at all.
        @Suppress("DEPRECATION")
        (intent.getSerializableExtra("SEASON_PASSES") as SeasonPasses?)?.passes?.forEach {
            pages.add(FortressTicketPageAdapter.Page(it.productDescription ?: it.productCode, it.productCode, it.ticketBarCodeText))
        }
        // The customer number also goes to the page adapter, which adds it to the wallet request.
        binding.ticketPager.adapter = FortressTicketPageAdapter(this, pages, customerNumber)
        // false jumps straight to the page without the scrolling animation. With no extra the
        // pager starts on page 0.
        binding.ticketPager.setCurrentItem(intent.getIntExtra("STARTING_POSITION", 0), false)
    }
}
