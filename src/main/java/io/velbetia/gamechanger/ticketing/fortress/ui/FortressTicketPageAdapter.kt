/*
 * Shows one page per Page and keeps a rotating code for each. While the adapter is attached to a
 * RecyclerView, a main-thread ticker asks the ticketing provider every second for each page's
 * code. It stores each code in codes by page index and redraws only the pages whose code changed.
 * Binding turns the stored code into a QR image. The wallet button sends the page barcode, plus
 * the customer number when known, to the provider, which reports back through addToWalletData or
 * addToWalletError.
 */
package io.velbetia.gamechanger.ticketing.fortress.ui

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.FortressTicketPageBinding
import io.velbetia.gamechanger.helpers.ChromeTabLauncher
import io.velbetia.gamechanger.rewards.QRCodeActivity
import io.velbetia.gamechanger.ticketing.TicketingManager
import io.velbetia.gamechanger.ticketing.TicketingMethod
import io.velbetia.gamechanger.ticketing.fortress.FortressGB
import io.velbetia.gamechanger.ticketing.fortress.models.PassHashResponse

/**
 * Pages of entry barcodes (season passes or match tickets). Each shows its barcode as a QR code with
 * the provider's time-based code, renewed while the pages are on screen, and an add to wallet button.
 */
class FortressTicketPageAdapter(
    private val activity: Activity,
    private val pages: List<Page>,
    private val customerNumber: String?
) : RecyclerView.Adapter<FortressTicketPageAdapter.PageViewHolder>(), TicketingMethod.AddToWalletCallback {

    /**
     * A null barcode means the page gets no code and no wallet button.
     */
    data class Page(val title: String?, val detail: String?, val barcode: String?)

    private val provider = TicketingManager.getInstance(activity).ticketingProvider
    /**
     * Same length and index as pages; an entry stays null until the provider has answered for that
     * page.
     */
    private val codes = arrayOfNulls<String>(pages.size)
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            // Ends the loop for good once the activity is going away, without scheduling another
            // run.
            if (activity.isFinishing || activity.isDestroyed) return
            refreshCodes()
            // The ticker reschedules itself, giving one refresh per REFRESH_MS while attached.
            handler.postDelayed(this, REFRESH_MS)
        }
    }

    /** Asks the provider for each page's current code and redraws the pages whose code changed. */
    fun refreshCodes() {
        pages.forEachIndexed { i, page ->
            page.barcode?.let { barcode ->
                provider.generateOTPBarcode(activity, barcode) { code ->
                    if (code != codes[i]) {
                        codes[i] = code
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The first refresh runs right away, and the ticker then repeats itself.
        handler.post(ticker)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Removing the pending run ends the loop.
        handler.removeCallbacks(ticker)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(FortressTicketPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        val code = codes[position]
        holder.binding.ticketTitle.text = page.title
        holder.binding.ticketDetail.text = page.detail
        holder.binding.ticketCode.text = code
        if (code != null) holder.binding.ticketQr.setImageBitmap(QRCodeActivity.qrCode(code, QR_SIZE))
        else holder.binding.ticketQr.setImageDrawable(null)
        holder.binding.ticketWalletButton.visibility = if (page.barcode != null) View.VISIBLE else View.GONE
        holder.binding.ticketWalletButton.setOnClickListener {
            val details = HashMap<String, String>()
            customerNumber?.let { details[FortressGB.CUST_NO] = it }
            // The button is shown only when barcode is non-null, so a click always has one.
            details[FortressGB.BAR_CODE] = page.barcode!!
            provider.addSeasonTicketToWallet(activity, this, details)
        }
    }

    override fun getItemCount(): Int = pages.size

    override fun addToWalletData(passHashResponse: PassHashResponse, customerNumber: String?) {
        // A reply without passUrl opens nothing.
        passHashResponse.passUrl?.let { ChromeTabLauncher.launchChromeTab(activity, Uri.parse(it)) }
    }

    override fun addToWalletError() {
        Toast.makeText(activity, R.string.ticketing_wallet_error, Toast.LENGTH_SHORT).show()
    }

    class PageViewHolder(val binding: FortressTicketPageBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val REFRESH_MS = 1000L
        private const val QR_SIZE = 600
    }
}
