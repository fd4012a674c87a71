/*
 * Holds a CMS widget's style fields and implements Parcelable, so a style can travel in a Parcel.
 */
package io.velbetia.gamechanger.screen_builder.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The widgetStyle block of a CMS widget. backgroundImageAlpha runs from 0 to 1.
 */
data class WidgetStyle(
    val theme: String? = null,
    val size: String? = null,
    val showImage: Boolean? = null,
    val backgroundColour: String? = null,
    val backgroundImageKey: String? = null,
    val backgroundImageAlpha: Double? = null
) : Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them. The Boolean and the Double go
     * through readValue so that a null survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(theme)
        parcel.writeString(size)
        parcel.writeValue(showImage)
        parcel.writeString(backgroundColour)
        parcel.writeString(backgroundImageKey)
        parcel.writeValue(backgroundImageAlpha)
    }

    /**
     * No file descriptors are written, so there are no content flags.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the creator by the name CREATOR, so the companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<WidgetStyle> {
        override fun createFromParcel(parcel: Parcel): WidgetStyle {
            return WidgetStyle(parcel)
        }

        override fun newArray(size: Int): Array<WidgetStyle?> {
            return arrayOfNulls(size)
        }
    }
}
