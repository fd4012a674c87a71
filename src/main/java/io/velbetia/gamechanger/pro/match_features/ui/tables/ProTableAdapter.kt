/*
 * Lists league table standings in a RecyclerView, one row per TeamStanding. Each row is bound with
 * the team id, the landscape flag and the current form switch. Items are kept as (ViewType,
 * payload) pairs: getItemViewType returns the enum ordinal, onCreateViewHolder maps it back to
 * pick a holder, and onBindViewHolder casts the payload to match. ROW is the only type.
 */
package io.velbetia.gamechanger.pro.match_features.ui.tables

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ProTableRowBinding
import io.velbetia.gamechanger.models.TableData
import io.velbetia.gamechanger.models.TeamStanding

class ProTableAdapter(private val teamID: String, private val landscape: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = this::class.simpleName

    enum class ViewType {
        ROW
    }

    private var showForm = false
    /**
     * The payload is typed Any and cast when bound, so every ROW pair must carry a TeamStanding.
     */
    private var data: ArrayList<Pair<ViewType, Any>> = arrayListOf()

    // Given tableData, set ViewType & data source
    fun setTableData(tableData: TableData) {
        val championshipDivision = tableData.leagueTable
        // Rows are appended to what data already holds, so a second call adds the standings again
        // after the first set.
        championshipDivision.teamStandings.forEach { row ->
            data.add(ViewType.ROW to row)
        }
        notifyDataSetChanged()
    }

    fun showForm (formSwitch : Boolean) {
        showForm = formSwitch
        // The switch affects every row, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Decide which view wrapper to inflate
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Configure the viewHolder and inflate accordingly.
        val viewTypeEnum = ViewType.entries[viewType]
        // viewType is an ordinal from getItemViewType. ROW is the only entry, so it is always 0
        // and maps back to ROW.
        val view= when (viewTypeEnum) {
            ViewType.ROW -> {
                val binding = ProTableRowBinding.inflate(inflater, parent, false)
                ProTableRowViewHolder(binding)
            }
        }

        return view
    }

    /**
     * Now bind the view with the viewHolder(already inflated)
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Checks the type before casting, so the holder is a ProTableRowViewHolder.
        if(holder.itemViewType == ViewType.ROW.ordinal) {
            val viewHolder = holder as ProTableRowViewHolder
            val tableRow = data[position].second as TeamStanding
            viewHolder.bind(tableRow, teamID, showForm, landscape)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * LayoutManager call this method to ascertain the viewType at each position in the recyclerView querying viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].first.ordinal
    }
}
