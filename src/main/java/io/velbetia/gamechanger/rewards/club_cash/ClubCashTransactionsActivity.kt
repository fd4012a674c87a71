/*
 * Shows the user's pending and standard rewards points and a list of their transactions. onCreate
 * inflates the binding, sets up the recycler with a RewardsTransactionsAdapter and fills both
 * point labels from the rewards provider. Only when rewardsStatus() is 1 does it ask the provider
 * for transactions, passing itself as the TransactionsCallback. The provider's answer comes back
 * through getTransactionsList, which turns it into adapter rows or a single empty-state row. The
 * padding getters hand BaseActivity the toolbar and root views from the binding.
 */
package io.velbetia.gamechanger.rewards.club_cash

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ActivityRewardsClubCashTransactionsBinding
import io.velbetia.gamechanger.rewards.RewardsManager
import io.velbetia.gamechanger.rewards.RewardsMethod
import io.velbetia.gamechanger.rewards.adapters.RewardsTransactionsAdapter
import io.velbetia.gamechanger.utils.ColorUtil
import io.velbetia.gamechanger.versions.gamechanger.general.BaseActivity

class ClubCashTransactionsActivity : BaseActivity(), RewardsMethod.TransactionsCallback {

    private val TAG = this::class.simpleName

    /**
     * The application context, not this activity, is used for the layout manager, the adapter, the
     * colour lookup and every RewardsManager call.
     */
    private val mContext: Context = GamechangerApplication.getAppContext()
    private var mAdapter: RewardsTransactionsAdapter? = null
    /**
     * Alpha applied to colorPrimary for the recycler background, so the list sits on a faint tint
     * of the primary colour.
     */
    private val containerAlpha = 0.2f

    private lateinit var binding: ActivityRewardsClubCashTransactionsBinding
    private var topPaddingView: View? = null
    private var bottomPaddingView: View? = null

    override fun setTopPaddingView(view: View?) {
        topPaddingView = view
    }

    /**
     * Always returns the toolbar container, whatever setTopPaddingView stored; because binding is
     * lateinit, calling this before onCreate inflates it throws
     * UninitializedPropertyAccessException.
     */
    override fun getTopPaddingView(): View {
        return binding.toolbarViews
    }

    override fun setBottomPaddingView(view: View?) {
        bottomPaddingView = view
    }

    override fun getBottomPaddingView(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRewardsClubCashTransactionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after binding is assigned and set as content, since the padding getters it may use
        // read from binding.
        applyEdgeToEdgeInsets()

        binding.toolbarBack.setOnClickListener { onBackPressed() }

        // Set up the Transactions recycler
        binding.rewardsTransactionRecycler.layoutManager = LinearLayoutManager(mContext)

        // The adapter must exist before the transactions request below, because the callback only
        // adds rows through mAdapter.
        mAdapter = RewardsTransactionsAdapter(mContext)
        binding.rewardsTransactionRecycler.adapter = mAdapter

        // Set the background for the recycler
        binding.rewardsTransactionRecycler.setBackgroundColor(
            ColorUtil.getColorWithAlpha(ContextCompat.getColor(mContext, R.color.colorPrimary), containerAlpha)
        )

        // Set the points for pending and standard transactions
        binding.rewardsAccountPending.text = RewardsManager.getInstance(mContext).rewardsProvider.getPendingPoints()
        binding.rewardsAccountPoints.text = RewardsManager.getInstance(mContext).rewardsProvider.getRewardsPoints()

        // If an account exists (status 1), retrieve the transactions and display them
        if(RewardsManager.getInstance(mContext).rewardsProvider.rewardsStatus() == 1) {
            // For any other status no request is made and no empty row is added, so the list stays
            // blank.
            RewardsManager.getInstance(mContext).rewardsProvider.getTransactionsList(this)
        }
    }

    override fun getTransactionsList(transactions: ClubCashTransactions?) {
        displayTransactionsList(transactions)
    }

    /**
     * A null result, a null points list and an empty list each add exactly one empty row;
     * otherwise every transaction is appended in list order. Rows are only added, never cleared,
     * so a second callback appends to what is shown.
     */
    private fun displayTransactionsList(transactions: ClubCashTransactions?) {
        // Verify we have something to display
        if (transactions != null && transactions.getPointsList() != null) {

            // Add each transaction to a list
            transactions.getPointsList()?.let {
                if (it.isNotEmpty()) {
                    for (transaction in it) {
                        mAdapter?.addTransaction(transaction)
                    }
                } else {
                    mAdapter?.addEmpty()
                }
            }
        } else {
            // If not, add the empty state
            mAdapter?.addEmpty()
        }
    }

    /**
     * Wraps the base context with ViewPump so view inflation in this activity goes through
     * ViewPump's interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
