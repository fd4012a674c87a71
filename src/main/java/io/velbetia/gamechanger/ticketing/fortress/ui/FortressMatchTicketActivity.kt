/*
 * Shows one product's tickets for a member as pages. onCreate reads the ticket info and customer
 * number from the intent, shows a loading message and asks the ticketing provider for that
 * product's tickets, with this activity as the callback. The data callback fills a pager with one
 * page per ticket, and the error callback replaces the message text. The title falls back from the
 * product description to the product code.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import android.os.Bundle
import android.view.View

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ActivityFortressTicketBinding
import io.velbetia.gamechanger.ticketing.TicketingManager
import io.velbetia.gamechanger.ticketing.TicketingMethod
import io.velbetia.gamechanger.ticketing.fortress.FortressGB
import io.velbetia.gamechanger.ticketing.fortress.models.AggregatedTicketInfo
import io.velbetia.gamechanger.ticketing.fortress.models.FortressTicket
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

/**
 * The member's tickets for one match as entry barcodes (extras TICKET_INFO, CUSTOMER_NUMBER).
 */
class FortressMatchTicketActivity : BaseActivity(), TicketingMethod.TicketsPerProductCallback {

    private lateinit var binding: ActivityFortressTicketBinding
    private var ticketInfo: AggregatedTicketInfo? = null
    private var customerNumber: String? = null

    override fun getTopPaddingView(): View = binding.toolbarViews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFortressTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdgeInsets()
        binding.toolbarBack.setOnClickListener { finish() }

        // A missing extra gives null, and the request then goes out without a product code.
        @Suppress("DEPRECATION")
        ticketInfo = intent.getSerializableExtra("TICKET_INFO") as AggregatedTicketInfo?
        customerNumber = intent.getStringExtra("CUSTOMER_NUMBER")
        binding.toolbarTitle.text = ticketInfo?.matchedProduct?.prDDescription ?: ticketInfo?.productCode

        val details = HashMap<String, String>()
        // Keys are added only when a value exists, so the provider can receive a map without
        // CUST_NO or PRODUCT_CODE.
        customerNumber?.let { details[FortressGB.CUST_NO] = it }
        ticketInfo?.productCode?.let { details[FortressGB.PRODUCT_CODE] = it }
        // The message stays visible until data arrives. On error the same view shows the error
        // text.
        binding.ticketMessage.visibility = View.VISIBLE
        binding.ticketMessage.setText(R.string.ticketing_loading)
        TicketingManager.getInstance(this).ticketingProvider.getTicketsPerProduct(this, this, details)
    }

    override fun ticketsPerProductData(tickets: List<FortressTicket>) {
        binding.ticketMessage.visibility = View.GONE
        // One date for every page, taken from the product's valid date. It is empty when there is
        // no matched product or the date does not parse.
        val date = FortressMyTicketsAdapter.formatDate(ticketInfo?.matchedProduct?.prDValidDate)
        // Each ticket becomes a page with its seat, the date and its barcode. An empty list gives
        // an empty pager with the message hidden.
        binding.ticketPager.adapter = FortressTicketPageAdapter(this, tickets.map {
            FortressTicketPageAdapter.Page(it.seatDescription, date, it.ticketBarCodeText)
        }, customerNumber)
    }

    override fun ticketsPerProductError() {
        binding.ticketMessage.setText(R.string.ticketing_tickets_error)
    }
}
