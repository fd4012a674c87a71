/*
 * Lists the ways to the stadium as rows with a title and an optional description. Rows are
 * supplied through ListAdapter's submitList, and DIFF decides which rows changed between lists.
 */
package io.velbetia.gamechanger.versions.gamechanger.stadium_finder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.StadiumMethodItemBinding

/** The ways to the stadium of one transport zone: a title and its description per row. */
class StadiumMethodsRecyclerAdapter :
    ListAdapter<StadiumFinder.TransportMethod, StadiumMethodsRecyclerAdapter.MethodViewHolder>(DIFF) {

    class MethodViewHolder(val binding: StadiumMethodItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodViewHolder =
        MethodViewHolder(StadiumMethodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A null title sets empty text; a description that is null or blank is hidden rather than left
     * as an empty gap.
     */
    override fun onBindViewHolder(holder: MethodViewHolder, position: Int) {
        val method = getItem(position)
        holder.binding.methodTitle.text = method.title
        holder.binding.methodDescription.text = method.description
        holder.binding.methodDescription.visibility =
            if (method.description.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Rows count as the same item when their titles are equal, so two methods with the same
         * title (or both null) are treated as one item that moved. Their contents are then
         * compared with data class equality over title, description and published.
         */
        private val DIFF = object : DiffUtil.ItemCallback<StadiumFinder.TransportMethod>() {
            override fun areItemsTheSame(oldItem: StadiumFinder.TransportMethod, newItem: StadiumFinder.TransportMethod) =
                oldItem.title == newItem.title
            override fun areContentsTheSame(oldItem: StadiumFinder.TransportMethod, newItem: StadiumFinder.TransportMethod) =
                oldItem == newItem
        }
    }
}
