package io.velbetia.gamechanger.versions.gamechanger.general

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.BottomSheetMenuItemBinding
import io.velbetia.gamechanger.models.MenuOption

/**
 * The menu bottom sheet's grid: one tile per [MenuOption] with its title and, when the option
 * names a drawable, its icon. A tap hands the option to the listener.
 */
class BottomSheetAdapter(
    private val context: Context,
    private val menuOptions: List<MenuOption>,
    private val listener: BottomSheetClickListener
) : RecyclerView.Adapter<BottomSheetAdapter.ViewHolder>() {

    interface BottomSheetClickListener {
        fun onBottomSheetItemClick(option: MenuOption)
    }

    class ViewHolder(val binding: BottomSheetMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BottomSheetMenuItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = menuOptions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = menuOptions[position]
        holder.binding.menuItemTitle.text = option.title
        // The icon is a drawable named in the menu file; an unknown name leaves no icon.
        val iconId = option.icon?.let {
            context.resources.getIdentifier(it, "drawable", context.packageName)
        } ?: 0
        if (iconId != 0) {
            holder.binding.menuItemIcon.setImageResource(iconId)
            holder.binding.menuItemIcon.visibility = View.VISIBLE
        } else {
            holder.binding.menuItemIcon.visibility = View.GONE
        }
        holder.binding.root.setOnClickListener { listener.onBottomSheetItemClick(option) }
    }
}
