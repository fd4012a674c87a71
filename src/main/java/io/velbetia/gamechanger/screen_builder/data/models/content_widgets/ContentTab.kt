/*
 * Pairs a tab title with its widget entries and passes both through Android Parcels. writeToParcel
 * writes the title, then the entry count, then each entry with WidgetContent's own writer, and the
 * Parcel constructor reads them back in that order.
 */
package io.velbetia.gamechanger.screen_builder.data.models.content_widgets

import android.os.Parcel
import android.os.Parcelable

import io.velbetia.gamechanger.screen_builder.data.models.WidgetContent

data class ContentTab(
    val tabTitle: String,
    val tabContent: List<WidgetContent>
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        arrayListOf<WidgetContent>().apply {
            // The count tells how many entries to read; with 0 the tab gets an empty list.
            val contentCount = parcel.readInt()
            repeat(contentCount) {
                add(WidgetContent.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        this.writeString(tabTitle)
        this.writeInt(tabContent.size)
        tabContent.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentTab> {
        override fun createFromParcel(parcel: Parcel): ContentTab {
            return ContentTab(parcel)
        }

        override fun newArray(size: Int): Array<ContentTab?> {
            return arrayOfNulls(size)
        }
    }
}
