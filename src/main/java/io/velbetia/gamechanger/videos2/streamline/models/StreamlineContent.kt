package io.velbetia.gamechanger.videos2.streamline.models

import android.content.Context

import com.google.gson.annotations.Expose

import io.velbetia.gamechanger.utils.DateUtil

import java.io.Serializable

data class StreamlineContent (

    @Expose
    var attributes: Attributes? = null,
    @Expose
    var id: String? = null,
    @Expose
    var type: String? = null,
    @Expose
    var relationships: Relationships? = null

) : Serializable {
    // Checks whether the current time lies between the start and finish dates,
    // taking the configured offset into account.
    fun checkStartDate(context: Context): Boolean {
        // Without a start date there is nothing to check.
        attributes?.startAt?.let { startDate ->
            val endDate = attributes?.finishAt
            // A missing offset counts as zero, so only the start and finish dates are compared.
            val offset = attributes?.offsetAsInt ?: 0
            return DateUtil.isBetweenDates(context, startDate, endDate, offset)
        }
        // Content with no attributes or no start date is never treated as within its dates.
        return false
    }

    // Checks whether any related content has an "active" asset while this content is within its dates.
    fun hasLiveMedia(context: Context): Boolean {
        // Null relationships, null content or an empty content list all give false.
        relationships?.content?.let { content ->
            for (mediaContent in content) {
                if (checkStartDate(context)) {
                    // Exact, case-sensitive match on the status string. Any other value, or a
                    // missing asset, does not count as live.
                    if (mediaContent.attributes?.assetData?.status == "active")
                        return true
                }
            }
        }

        return false
    }
}
