/*
 * Binds a ComposeView row to a Storyteller moments collection, showing the moments section only
 * when the section's shared flag allows it and a collection name is given.
 */
package io.velbetia.gamechanger.versions.gamechanger.player_profile

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.storyteller.EmbeddedStorytellerMomentsSection

class StorytellerMomentsViewHolder(private val view: ComposeView) : RecyclerView.ViewHolder(view){
    fun bind(collection: String?){
        if (EmbeddedStorytellerMomentsSection.shouldShowMomentsRows){
            collection?.let { momentsCollection ->
                EmbeddedStorytellerMomentsSection.showMomentsSection(view, momentsCollection)
            }
        }
    }
}
