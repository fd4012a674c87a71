/*
 * Shows a league table inside a bottom sheet dialog. newInstance packs a team id and a TableData
 * into the fragment arguments, and onViewCreated reads them back, builds an EFC_TablesAdapter and
 * fills the recycler. The fragment is the adapter's click listener, so a full-screen request from
 * the adapter comes back to GoFullScreen, which opens FullScreenTableActivity. Once the dialog is
 * shown, the sheet's peek height is set to the sheet's own measured height.
 */
package io.velbetia.gamechanger.versions.efc.matches

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.commons_move_me.StickyHeaderItemDecoration
import io.velbetia.gamechanger.databinding.EfcFragmentTableBottomSheetBinding
import io.velbetia.gamechanger.models.TableData
import io.velbetia.gamechanger.versions.gamechanger.matches.FullScreenTableActivity

class EFC_TableBottomSheetFragment : BottomSheetDialogFragment(),
    EFC_TablesAdapter.OnClickListener {

    private lateinit var binding: EfcFragmentTableBottomSheetBinding
    private var tableData: TableData? = null
    private var teamId: String? = null
    private var mAdapter: EFC_TablesAdapter? = null
    private var mContext: Context? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding =
            EfcFragmentTableBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = context
        // The layout manager is set before any adapter is attached, so the recycler is ready when
        // addDataToAdapter runs further down.
        binding.tablesRecycler.layoutManager = LinearLayoutManager(mContext)
        binding.tablesRecycler.isNestedScrollingEnabled = true


        // get arguments
        arguments?.let { arg ->
            // get team id
            teamId = arg.getString("TEAM_ID")

            // get table data
            if (arg.getSerializable("TABLE_DATA") != null) {

                // fill up the adapter with data
                tableData = arg.getSerializable("TABLE_DATA") as TableData?
                tableData?.let { addDataToAdapter(it) }
            }
        }


        // The close button only dismisses the dialog, with no other cleanup.
        binding.fabCloseButton.setOnClickListener { dismiss()  }

        //Setup BottomSheetDialog
        val dialog = dialog
        if (dialog != null) {
            // This runs after the dialog is shown and laid out, so the sheet's height is measured
            // by then; read any earlier, before layout, it would not yet hold the sheet's real
            // size.
            dialog.setOnShowListener { dialog1 ->
                val bottomSheetDialog = dialog1 as BottomSheetDialog
                val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )
                val bsParent = bottomSheetInternal?.parent as CoordinatorLayout
                val behaviour = BottomSheetBehavior.from(bottomSheetInternal!!)
                // Peeking at the sheet's full height makes the sheet open showing all of its
                // content instead of a partial peek. The grandparent is then asked to lay out
                // again so the new peek height takes effect.
                behaviour.peekHeight = bottomSheetInternal.height
                bsParent.parent.requestLayout()
            }
        }
    }


    private fun addDataToAdapter(tData: TableData) {
        // teamId is read from the arguments before this call in onViewCreated, so the adapter
        // receives it. This fragment is passed as the adapter's click listener.
        val adapter = EFC_TablesAdapter(mContext, teamId, this, false)
        binding.tablesRecycler.adapter = adapter
        // The decoration is built from the same adapter instance that was just attached to the
        // recycler.
        binding.tablesRecycler.addItemDecoration(StickyHeaderItemDecoration(adapter))

        // Rows are added in this order: header first, then column titles, then standings. If the
        // league table or its standings are null, only the header and column rows appear.
        adapter.addHeader(tData)
        adapter.addColumns()

        if (tData.leagueTable != null && tData.leagueTable.teamStandings != null) adapter.addData(
            tData.leagueTable.teamStandings
        )

        // The adapter is kept in a field after it is filled.
        mAdapter = adapter
    }



    /**
     * Only the team id is put into the intent, so FullScreenTableActivity gets no TableData from
     * this fragment.
     */
    override fun GoFullScreen() {
        val intent = Intent(activity, FullScreenTableActivity::class.java)
        val args = Bundle()
        args.putSerializable("TEAM_ID", teamId)
        intent.putExtras(args)
        startActivity(intent)
    }

    override fun CloseFullScreen() {}


    companion object {
        private const val TAG = "TablesFragment"

        @JvmStatic
        fun newInstance(teamId: String?, tableData: TableData?): EFC_TableBottomSheetFragment {
            // Both values are stored as Serializable under the keys that onViewCreated reads. If
            // tableData is null, no adapter is ever attached and the sheet's list stays empty.
            val fragment = EFC_TableBottomSheetFragment()
            val args = Bundle()
            args.putSerializable("TEAM_ID", teamId)
            args.putSerializable("TABLE_DATA", tableData)
            fragment.arguments = args
            return fragment
        }
    }
}
