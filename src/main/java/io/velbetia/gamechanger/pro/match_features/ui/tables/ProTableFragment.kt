/*
 * Shows a league table for one team, using a TableData passed in the arguments or loading one
 * through ProTableViewModel. onViewCreated sets up the refresh, form switch and orientation
 * listeners first, then reads the arguments. getTable observes the view model's screenData and
 * turns each Resource into a spinner, a table or the empty state. displayTable builds a fresh
 * ProTableAdapter each time and gives it the data and the current form switch state. The
 * orientation button opens ProTableActivity in landscape with the same arguments, or finishes the
 * host activity when already in landscape.
 */
package io.velbetia.gamechanger.pro.match_features.ui.tables

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import io.velbetia.gamechanger.GamechangerApplication
import io.velbetia.gamechanger.commons_move_me.Resource
import io.velbetia.gamechanger.databinding.ProTableFragmentBinding
import io.velbetia.gamechanger.models.TableData
import io.velbetia.gamechanger.pro.match_features.data.ProTableRepository
import java.io.Serializable

class ProTableFragment : Fragment() {

    val TAG = this::class.simpleName
    /**
     * Application context, used only for the recycler's layout manager.
     */
    private val mContext = GamechangerApplication.appContext
    private lateinit var binding: ProTableFragmentBinding
    private var mAdapter: ProTableAdapter? = null
    //Arguments
    private var landscape = false
    private var teamID: String? = null
    /**
     * Null unless COMPETITION_ID was passed; the containsKey check keeps getInt's default of 0
     * from being sent as a real ID.
     */
    private var competitionID: Int? = null
    /**
     * Comes from the arguments or from the last successful load, and is forwarded when switching
     * to landscape.
     */
    private var tableData: TableData? = null

    private val proTablesViewModel: ProTableViewModel by viewModels { ProTableViewModel.Factory(ProTableRepository()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProTableFragmentBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        arguments?.let { args ->
            args.getBoolean("LANDSCAPE", false).let { landscape = it }
            teamID = args.getString("TEAM_ID")
            if (args.containsKey("COMPETITION_ID")) competitionID = args.getInt("COMPETITION_ID")
            tableData = BundleCompat.getSerializable(args,"TABLE_DATA", TableData::class.java)
            // With no TEAM_ID nothing is shown or loaded. A table passed in the arguments is shown
            // as it is, and it is fetched only when none was passed.
            teamID?.let { team ->
                tableData?.let { table ->
                    displayTable(table, team)
                } ?: getTable(team)
            }
            // Scroll flags of 0 pin the collapsing toolbar, so it no longer collapses while the
            // list scrolls.
            if (args.getBoolean("IN_MATCH_CENTRE",false)) {
                (binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            }
        }
    }

    private fun setupViews() {
        binding.swipeRefresh.setOnRefreshListener {
            // Pull to refresh reloads even when the table first came from the arguments.
            teamID?.let { getTable(it) }
        }
        binding.orientationButton.setOnClickListener { orientationChange() }
        binding.formSwitch.setOnCheckedChangeListener { _, isChecked -> formSwitch(isChecked) }
    }

    private fun formSwitch(isChecked: Boolean) {
        binding.showingForm = isChecked
        mAdapter?.showForm(isChecked)
    }

    private fun orientationChange() {
        // In landscape the host activity is finished. Otherwise ProTableActivity is started with
        // the same team, competition and table plus LANDSCAPE=true.
        if (landscape) activity?.finish()
        else {
            activity?.startActivity(Intent(requireContext(), ProTableActivity::class.java).apply {
                putExtra("LANDSCAPE", true)
                putExtra("TEAM_ID", teamID)
                competitionID?.let { putExtra("COMPETITION_ID", it) }
                // The cached table is passed along so the landscape screen can show it without a
                // reload; if nothing has loaded yet, null goes through and that screen fetches the
                // table itself.
                putExtra("TABLE_DATA", tableData as Serializable?)
            })
        }
    }

    private fun getTable(teamID: String) {
        proTablesViewModel.loadTable(teamID,competitionID)
        // loadTable sets Loading synchronously, so this observer gets Loading first and then the
        // repository's result.
        proTablesViewModel.screenData.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    // A Success with no body is treated as empty, the same as an Error.
                    resource.data?.body?.let { table ->
                        tableData = table
                        displayTable(table, teamID)
                    } ?: displayEmpty()
                    binding.swipeRefresh.isRefreshing = false
                }
                is Resource.Loading -> binding.swipeRefresh.isRefreshing = true
                is Resource.Error -> {
                    displayEmpty()
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /**
     * Hides the list and the app bar, leaving only the empty container.
     */
    private fun displayEmpty() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.swipeRefresh.visibility = View.GONE
        binding.appbar.visibility = View.GONE
    }

    private fun displayTable(data: TableData, teamID: String) {
        binding.tableData = data
        binding.landscape = landscape
        // A new adapter on every call, so a refresh replaces the old rows.
        mAdapter = ProTableAdapter(teamID, landscape)
        binding.recycler.layoutManager = LinearLayoutManager(mContext)
        binding.recycler.adapter = mAdapter
        mAdapter?.setTableData(data)
        // Reapply the switch state to the new adapter so form mode survives a reload.
        mAdapter?.showForm(binding.formSwitch.isChecked)
    }
}
