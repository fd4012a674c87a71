package io.velbetia.gamechanger.pro.match_features.ui.match_centre.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.ProMatchCentreFormMatchItemBinding
import io.velbetia.gamechanger.databinding.ProMatchCentreTitleBinding
import io.velbetia.gamechanger.models.match_centre.Fixture

/**
 * The form tab's list: section titles ("Last Meetings", "Last 5 Games") each followed by its
 * matches, in the order they were added. The caller refreshes the list after adding.
 */
class ProMatchCentreFormMatchAdapter : RecyclerView.Adapter<ProMatchCentreFormMatchAdapter.ItemViewHolder>() {

    /** A String is a title row, a Fixture a match row. */
    private val items = mutableListOf<Any>()

    class ItemViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun addTitle(title: String) {
        items.add(title)
    }

    fun addItem(fixture: Fixture) {
        items.add(fixture)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is String) TYPE_TITLE else TYPE_MATCH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(
            if (viewType == TYPE_TITLE) ProMatchCentreTitleBinding.inflate(inflater, parent, false)
            else ProMatchCentreFormMatchItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val binding = holder.binding) {
            is ProMatchCentreTitleBinding -> binding.title = items[position] as String
            is ProMatchCentreFormMatchItemBinding -> binding.fixture = items[position] as Fixture
        }
        holder.binding.executePendingBindings()
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_MATCH = 1
    }
}
