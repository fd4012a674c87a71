/*
 * Displays one heading row in the matchday list by writing the given title into its bound text
 * view.
 */
package io.velbetia.gamechanger.my_matchday.ui.view_holders

import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.MyMatchdayTitleBinding

class MyMatchdayTitleViewHolder(
  private val binding: MyMatchdayTitleBinding
) : RecyclerView.ViewHolder(binding.root) {
  val TAG = this::class.simpleName

  fun bind(title: String) {
    binding.title.text = title
  }
}
