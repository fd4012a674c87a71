/*
 * Shows the signed-in user's match tickets as a nested list inside one row of the matchday screen,
 * and keeps that row collapsed until at least one ticket qualifies. bind() hides the row, reads
 * the customer number and asks the ticketing provider for tickets, passing this holder as the
 * callback. The provider answers through userMatchTicketsData, whose JSON array is filtered into a
 * FortressMyTicketsAdapter. Tapping a ticket opens the match ticket screen with that ticket and
 * the customer number stored by the last bind().
 */
package io.velbetia.gamechanger.my_matchday.ui.view_holders

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.MyMatchdayTicketsBinding
import io.velbetia.gamechanger.ticketing.TicketingManager
import io.velbetia.gamechanger.ticketing.TicketingMethod
import io.velbetia.gamechanger.ticketing.fortress.models.AggregatedTicketInfo
import io.velbetia.gamechanger.ticketing.fortress.ui.FortressMatchTicketActivity
import io.velbetia.gamechanger.ticketing.fortress.ui.FortressMyTicketsAdapter
import io.velbetia.gamechanger.utils.DateUtil
import java.util.HashMap

class MyMatchdayTicketsViewHolder(
  private val binding: MyMatchdayTicketsBinding,
  private val activity: FragmentActivity
) : RecyclerView.ViewHolder(binding.root), TicketingMethod.UserMatchTicketsCallback, FortressMyTicketsAdapter.ClickListener {
  val TAG = this::class.simpleName

  var customerNumber: String? = null

  fun bind() {
    // The row is collapsed first, so it takes no space while the request is pending. It stays
    // collapsed if there is no customer number, the request fails or no ticket passes the filter.
    shouldBeHidden(binding.root, true)

    customerNumber = LoginManager.getAuthMethod(activity).getCustomerNumber(activity)

    // Without a customer number no request is made and the row stays hidden.
    if (customerNumber != null) {
      val parameters = HashMap<String, String>().apply {
        put("Customer Number", customerNumber!!)
      }

      val ticketingProvider = TicketingManager.getInstance(activity).ticketingProvider

      ticketingProvider.getUserMatchTickets(
        activity, this, parameters
      )
    }
  }

  /**
   * Errors leave the row as bind() left it, which is hidden.
   */
  override fun userMatchTicketsError() {}

  override fun userMatchTicketsData(response: String) {
    // The response string is parsed as a JSON array of ticket records.
    val aggregatedTicketInfo = Gson().fromJson<List<AggregatedTicketInfo>>(
      response, object : TypeToken<List<AggregatedTicketInfo?>?>() {}.type
    )

    displayUserMatchTickets(aggregatedTicketInfo)
  }

  private fun displayUserMatchTickets(response: List<AggregatedTicketInfo>) {
    val adapter = FortressMyTicketsAdapter(binding.root.context, this, true)
    val linearLayoutManager = LinearLayoutManager(binding.root.context)

    // A ticket is kept only if its matched product has an expiry date and DateUtil.matchIsToday
    // reports that its valid date is not today. For example, a ticket valid today is skipped even
    // when it has an expiry date.
    response.forEach {
      if (it.matchedProduct?.prDExpiryDate != null && DateUtil.matchIsToday(
          binding.root.context, it.matchedProduct?.prDValidDate
        ).not()
      ) {
        adapter.addTicket(it)
      }
    }

    binding.recycler.run {
      // With a cache size of zero, rows scrolled off screen are not held in the view cache, so
      // they are rebound when they return.
      setItemViewCacheSize(0)
      this.adapter = adapter
      layoutManager = linearLayoutManager
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
          recyclerView: RecyclerView, dx: Int, dy: Int
        ) {
          // RecyclerView reports dx and dy of 0 after a layout pass, so only then does the adapter
          // receive the number of rows currently attached.
          if (dy == 0) {
            adapter.setVisibleItemCount(linearLayoutManager.childCount)
          }
        }
      })
    }

    // The row is revealed only when at least one ticket survived the filter.
    if (adapter.itemCount > 0) {
      shouldBeHidden(binding.root, false)
    }
  }

  private fun shouldBeHidden(
    view: View, hideMe: Boolean
  ) {
    // The view's existing layout params are resized in place as well as its visibility changed:
    // zero size when hidden, wrap-content height and full width when shown.
    if (hideMe) {
      view.visibility = View.GONE
      view.layoutParams.height = 0
      view.layoutParams.width = 0
    } else {
      view.visibility = View.VISIBLE
      view.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
      view.layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
    }
  }

  override fun TicketClicked(ticketInfo: AggregatedTicketInfo) {
    val intent = Intent(activity, FortressMatchTicketActivity::class.java)
    val bundle = Bundle().apply {
      // The ticket screen reads these two keys. customerNumber is whatever the last bind() stored,
      // and may be null.
      putSerializable("TICKET_INFO", ticketInfo)
      putString("CUSTOMER_NUMBER", customerNumber)
    }

    intent.putExtras(bundle)

    activity.startActivity(intent)
    // Sets the slide transition for the activity that was just started, so this call must follow
    // startActivity.
    activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
  }

}
