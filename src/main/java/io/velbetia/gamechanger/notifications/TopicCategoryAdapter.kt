/*
 * Lists notification topic categories, each bound in one of three ways. Match events in list modes
 * becomes a row that opens its own screen. A category with topics gets a switch that shows or
 * hides a nested list of per-topic switches. Any other category acts as a single topic with one
 * switch. All switch states are read from and written to CustomNotificationsManager. Vendor
 * categories also report changes to the listener so it can act on them.
 */
package io.velbetia.gamechanger.notifications

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.velbetia.gamechanger.databinding.NotificationTopicBinding
import io.velbetia.gamechanger.databinding.NotificationTopicCategoryBinding
import io.velbetia.gamechanger.helpers.CustomNotificationsManager
import io.velbetia.gamechanger.models.notifications.NotificationTopic
import io.velbetia.gamechanger.models.notifications.NotificationTopicCategory

/**
 * The notification settings: a row per topic category with its switch, and beneath it the
 * category's topics while it is on. View type 1 lists the categories, 2 the same over a custom
 * background, 3 one category in full (the match events screen); in 1 and 2 the match events
 * category is a row that opens that screen.
 */
class TopicCategoryAdapter(
    private val context: Context,
    private val categories: List<NotificationTopicCategory>,
    private val listener: TopicCategoryListener?,
    private val viewType: Int
) : RecyclerView.Adapter<TopicCategoryAdapter.CategoryViewHolder>() {

    /**
     * Without a listener, taps on the match events row and vendor changes only update stored
     * preferences.
     */
    constructor(context: Context, categories: List<NotificationTopicCategory>, viewType: Int) :
        this(context, categories, null, viewType)

    interface TopicCategoryListener {
        fun onMatchEventsClicked(category: NotificationTopicCategory)
        fun onVendorAction(category: NotificationTopicCategory, enabled: Boolean)
    }

    class CategoryViewHolder(val binding: NotificationTopicCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    class TopicViewHolder(val binding: NotificationTopicBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Looked up on every access rather than kept in a field.
     */
    private val manager get() = CustomNotificationsManager.getInstance(context)

    override fun getItemCount() = categories.size

    /**
     * Every row reports the constructor's type, and onBindViewHolder reads that field rather than
     * the holder.
     */
    override fun getItemViewType(position: Int) = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(NotificationTopicCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        val binding = holder.binding
        binding.categoryTitle.text = category.name
        binding.categoryDescription.text = category.description
        binding.categoryDescription.isVisible = !category.description.isNullOrEmpty()
        // Only type 2 recolours text; all rows of one adapter share a type, so recycled holders
        // never need it reset.
        if (viewType == 2) {
            binding.categoryTitle.setTextColor(Color.WHITE)
            binding.categoryDescription.setTextColor(Color.WHITE)
        }
        // Listeners are cleared before isChecked is set below, or restoring a recycled row's
        // switch would fire the previous category's listener and change its stored preference.
        binding.categorySwitch.setOnCheckedChangeListener(null)
        binding.root.setOnClickListener(null)

        // For example, the match events category in type 1 shows an arrow and no switch, while in
        // type 3 it falls through to the switch branches.
        val opensMatchEvents = category.isMatchEvents && viewType != 3
        binding.categoryRightArrow.isVisible = opensMatchEvents
        binding.categorySwitch.isVisible = !opensMatchEvents
        // Hidden by default; only the topics branch shows it again, through showTopics.
        binding.categoryTopicsRecycler.isVisible = false
        val topics = category.notificationTopics
        when {
            opensMatchEvents -> binding.root.setOnClickListener { listener?.onMatchEventsClicked(category) }
            // A non-null topic list, even an empty one, makes this a parent switch over those
            // topics.
            topics != null -> {
                binding.categorySwitch.isChecked = manager.getCategorySwitchState(category)
                showTopics(binding, topics)
                // The new state is stored first, then the nested list visibility is updated to
                // match the switch.
                binding.categorySwitch.setOnCheckedChangeListener { _, checked ->
                    manager.handleCategorySwitch(category, checked)
                    showTopics(binding, topics)
                }
            }
            else -> {
                // A category without topics is treated as one topic, using isDefault when no
                // preference is stored.
                binding.categorySwitch.isChecked = manager.getTopicSwitchState(category.topic, category.isDefault)
                binding.categorySwitch.setOnCheckedChangeListener { _, checked ->
                    if (category.vendor != null) {
                        manager.storeTopicPreference(category.topic, checked)
                        listener?.onVendorAction(category, checked)
                    } else {
                        manager.handleTopicSwitch(category.topic, checked)
                    }
                }
            }
        }
    }

    /** The category's topics, each with its own switch, shown while the category is on. */
    private fun showTopics(binding: NotificationTopicCategoryBinding, topics: List<NotificationTopic>) {
        // Visibility follows the parent switch. Each call sets a new layout manager and adapter,
        // so every toggle rebuilds the nested list.
        binding.categoryTopicsRecycler.isVisible = binding.categorySwitch.isChecked
        binding.categoryTopicsRecycler.layoutManager = LinearLayoutManager(context)
        binding.categoryTopicsRecycler.adapter = object : RecyclerView.Adapter<TopicViewHolder>() {
            override fun getItemCount() = topics.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                TopicViewHolder(NotificationTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
                val topic = topics[position]
                holder.binding.topicTitle.text = topic.name
                holder.binding.topicDescription.text = topic.description
                holder.binding.topicDescription.isVisible = !topic.description.isNullOrEmpty()
                // Same order as the parent row: clear the listener, restore the stored state, then
                // listen again, so recycling never writes a preference.
                holder.binding.topicSwitch.setOnCheckedChangeListener(null)
                holder.binding.topicSwitch.isChecked = manager.getTopicSwitchState(topic.topic, topic.isDefault)
                holder.binding.topicSwitch.setOnCheckedChangeListener { _, checked ->
                    manager.handleTopicSwitch(topic.topic, checked)
                }
            }
        }
    }
}
