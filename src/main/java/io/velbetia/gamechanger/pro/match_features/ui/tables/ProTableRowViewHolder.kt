/*
 * Binds one TeamStanding row of the table, passing the team ID, standing and orientation to the
 * layout binding, then showing either the form strip or the regular stat fields.
 */
package io.velbetia.gamechanger.pro.match_features.ui.tables

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.R
import io.velbetia.gamechanger.databinding.ProTableRowBinding
import io.velbetia.gamechanger.models.TeamStanding

class ProTableRowViewHolder(private val binding: ProTableRowBinding) : RecyclerView.ViewHolder(binding.root) {

    val TAG = this::class.simpleName

    fun bind(ts: TeamStanding, teamID: String, showForm: Boolean, isLandscape: Boolean) {
        binding.teamID = teamID
        binding.teamStanding = ts
        binding.landscape = isLandscape
        handleForm(ts,showForm)
    }

    private fun handleForm(ts: TeamStanding, showForm: Boolean) {
        //has form?
        if (showForm) {
            // Holders are recycled, so old icons are cleared before the new ones are added.
            binding.formContainer.removeAllViews()
            val inflater = LayoutInflater.from(binding.root.context)
            // There are always five slots; for example, form ["win","loss"] gives win, loss, then
            // three slots left with the layout's default image.
            for (i in 0..4) {
                val formView = inflater.inflate(R.layout.table_form_item,binding.formContainer,false).findViewById<AppCompatImageView>(R.id.table_form_view)
                if (ts.form.size > i) {
                    // Any value other than "win" or "loss" is drawn as a draw.
                    formView.setImageResource(when (ts.form[i]) {
                        "win" -> R.drawable.form_win
                        "loss" -> R.drawable.form_loss
                        else -> R.drawable.form_draw
                    })
                }
                binding.formContainer.addView(formView)
            }
            binding.formContainer.visibility = View.VISIBLE
            binding.fields.visibility = View.GONE
        } else {
            //no form
            binding.formContainer.visibility = View.GONE
            binding.fields.visibility = View.VISIBLE
        }
    }
}
