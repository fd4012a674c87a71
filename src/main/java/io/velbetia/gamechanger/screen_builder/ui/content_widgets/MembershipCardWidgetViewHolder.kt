/*
 * Binds a membership card by reading the current auth method from LoginManager rather than the
 * widget content passed in. It shows the username. Paid members see their membership level in the
 * label's layout colors, and all others see "Digital Account" in grey.
 */
package io.velbetia.gamechanger.screen_builder.ui.content_widgets

import android.graphics.Color
import io.velbetia.gamechanger.auth.LoginManager
import io.velbetia.gamechanger.databinding.ContentWidgetsMembershipCardBinding
import io.velbetia.gamechanger.screen_builder.data.models.ContentTheme
import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent

class MembershipCardWidgetViewHolder(
    private val binding: ContentWidgetsMembershipCardBinding,
    private val theme: ContentTheme
) : ContentWidgetViewHolder(binding.root), ContentWidgetBindableContentViewHolder {
    val TAG = "MembershipCardWidgetViewHolder"
    /**
     * Captured once at construction so that the paid branch can restore the original colors after
     * a recycled holder was greyed by the other branch.
     */
    private val defaultMembershipTextColors = binding.membership.textColors

    override fun bind(widgetContent: WidgetContent) {
        with(binding) {
            name.text = LoginManager.getAuthMethod(root.context).username

            if (LoginManager.getAuthMethod(root.context).isPaidMember()) {
                membership.text = LoginManager.getAuthMethod(root.context).membershipLevel
                membership.setTextColor(defaultMembershipTextColors)
            } else {
                membership.text = "Digital Account"
                membership.setTextColor(Color.parseColor("#ABABAB"))
            }
        }
    }
}
