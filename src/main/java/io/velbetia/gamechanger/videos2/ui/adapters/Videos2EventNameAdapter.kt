/*
 * Lists the titles of the given events, one row each, in the order given. The list is read as it
 * is and never changed here, and a null entry or an entry without a title leaves its row's text
 * empty.
 */
package io.velbetia.gamechanger.videos2.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.Videos2EventNameItemBinding
import io.velbetia.gamechanger.videos2.models.Videos2Data

/** The titles of live events, one a line, for the "live now" headers. */
class Videos2EventNameAdapter(
    private val context: Context?,
    private val events: List<Videos2Data?>
) : RecyclerView.Adapter<Videos2EventNameAdapter.NameViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NameViewHolder(Videos2EventNameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NameViewHolder, position: Int) {
        holder.binding.name.text = events[position]?.title
    }

    /**
     * Null entries count too, so each one gets a blank row.
     */
    override fun getItemCount() = events.size

    class NameViewHolder(val binding: Videos2EventNameItemBinding) : RecyclerView.ViewHolder(binding.root)
}
