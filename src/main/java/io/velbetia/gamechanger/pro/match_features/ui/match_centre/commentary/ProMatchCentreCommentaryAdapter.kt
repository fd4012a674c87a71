/*
 * Supplies the rows of a match commentary list to a RecyclerView, each row stored as a pair of a
 * ViewType and its payload. The add methods append a row and refresh the whole list.
 * getItemViewType reports the enum ordinal, and onCreateViewHolder turns that ordinal back into a
 * ViewType to inflate the matching holder. onBindViewHolder then picks a branch by holder class
 * and casts the payload to what that holder expects.
 */
package io.velbetia.gamechanger.pro.match_features.ui.match_centre.commentary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryCustomEmbedBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryCustomTextBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryEmptyBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryGoalEventBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentaryItemBinding
import io.velbetia.gamechanger.databinding.MatchCentreCommentarySubEventBinding
import io.velbetia.gamechanger.models.match_centre.Commentary
import io.velbetia.gamechanger.storyteller.EmbeddedStorytellerMomentsSection
import io.velbetia.gamechanger.versions.gamechanger.player_profile.StorytellerMomentsViewHolder

class ProMatchCentreCommentaryAdapter(private val matchId: String?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinals are the integers RecyclerView sees as view types, so every constant here needs
     * its own branch in onCreateViewHolder.
     */
    enum class ViewType {
        ITEM,
        EMPTY,
        GOAL,
        SUB,
        CUSTOM_EMBED,
        CUSTOM_TEXT,
        STORYTELLER_MOMENTS_GRID,
        TITLE,
    }

    private val TAG = this::class.simpleName

    /**
     * List order is display order. Commentary rows carry a Commentary, TITLE carries a String, and
     * EMPTY and the moments grid carry a placeholder 0 that binding never reads.
     */
    private var data = mutableListOf<Pair<ViewType, Any?>>()

    /**
     * The optional moments grid always comes before the title. With the flag on, the first added
     * commentary lands at position 2; with it off, it lands at position 1.
     */
    init {
        if (EmbeddedStorytellerMomentsSection.shouldShowMomentsRows) {
            data.add(Pair(ViewType.STORYTELLER_MOMENTS_GRID, 0))
        }
        data.add(Pair(ViewType.TITLE, "Min By Min"))
    }

    fun addItem(item: Commentary) {
        data.add(Pair(ViewType.ITEM, item))
        // Rows are only appended here, and each append rebinds every visible row rather than just
        // the new one.
        notifyDataSetChanged()
    }

    fun addGoalEvent(item: Commentary) {
        data.add(Pair(ViewType.GOAL, item))
        notifyDataSetChanged()
    }

    fun addSubEvent(item: Commentary) {
        data.add(Pair(ViewType.SUB, item))
        notifyDataSetChanged()
    }

    /**
     * The 0 only fills the pair; EmptyViewHolder binds nothing from it.
     */
    fun addEmptySection() {
        data.add(Pair(ViewType.EMPTY, 0))
        notifyDataSetChanged()
    }

    fun addCustomEmbed(item: Commentary) {
        data.add(Pair(ViewType.CUSTOM_EMBED, item))
        notifyDataSetChanged()
    }

    fun addCustomText(item: Commentary) {
        data.add(Pair(ViewType.CUSTOM_TEXT, item))
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType is the ordinal from getItemViewType, so a GOAL row gives 2, and entries[2] maps
        // back to GOAL.
        return when (ViewType.entries[viewType]) {
            ViewType.ITEM -> {
                val binding = MatchCentreCommentaryItemBinding.inflate(inflater, parent, false)
                ProMatchCentreCommentaryViewHolders.ItemViewHolder(binding)
            }
            ViewType.GOAL -> {
                val binding = MatchCentreCommentaryGoalEventBinding.inflate(inflater, parent, false)
                ProMatchCentreCommentaryViewHolders.GoalEventViewHolder(binding)
            }
            ViewType.SUB -> {
                val binding = MatchCentreCommentarySubEventBinding.inflate(inflater, parent, false)
                ProMatchCentreCommentaryViewHolders.SubEventViewHolder(binding)
            }
            ViewType.EMPTY -> {
                val binding = MatchCentreCommentaryEmptyBinding.inflate(inflater, parent, false)
                ProMatchCentreCommentaryViewHolders.EmptyViewHolder(binding)
            }
            ViewType.CUSTOM_EMBED -> {
                val binding =
                    MatchCentreCommentaryCustomEmbedBinding.inflate(inflater, parent, false)
                ProMatchCentreCommentaryViewHolders.CustomEmbedViewHolder(binding)
            }
            ViewType.CUSTOM_TEXT -> {
                val binding = MatchCentreCommentaryCustomTextBinding.inflate(inflater, parent, false)
                ProMatchCentreCommentaryViewHolders.CustomTextViewHolder(binding)
            }
            // The new ComposeView gets the parent's view tree ViewModelStoreOwner, so Compose
            // content inside it can reach view models from the same owner as the list.
            ViewType.STORYTELLER_MOMENTS_GRID -> StorytellerMomentsViewHolder(
                ComposeView(parent.context).apply {
                    setViewTreeViewModelStoreOwner(parent.findViewTreeViewModelStoreOwner())
                }
            )
            ViewType.TITLE -> ProMatchCentreCommentaryViewHolders.TitleViewHolder(
                ComposeView(parent.context).apply {
                    setViewTreeViewModelStoreOwner(parent.findViewTreeViewModelStoreOwner())
                }
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The payload must match the holder's expected type, for example a String for TITLE; any
        // mismatch makes the cast below throw.
        val item = data[position].second

        when (viewHolder) {
            is ProMatchCentreCommentaryViewHolders.ItemViewHolder -> viewHolder.bind(item as Commentary)
            is ProMatchCentreCommentaryViewHolders.GoalEventViewHolder -> viewHolder.bind(item as Commentary)
            is ProMatchCentreCommentaryViewHolders.SubEventViewHolder -> viewHolder.bind(item as Commentary)
            is ProMatchCentreCommentaryViewHolders.EmptyViewHolder -> {} // nothing to bind
            is ProMatchCentreCommentaryViewHolders.CustomEmbedViewHolder -> viewHolder.bind(item as Commentary)
            is ProMatchCentreCommentaryViewHolders.CustomTextViewHolder -> viewHolder.bind(item as Commentary)
            is StorytellerMomentsViewHolder -> viewHolder.bind(matchId)
            is ProMatchCentreCommentaryViewHolders.TitleViewHolder -> viewHolder.bind(item as String)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each position's ViewType ordinal is what selects the holder created in
        // onCreateViewHolder.
        return data[position].first.ordinal
    }

    override fun getItemCount() = data.size
}
