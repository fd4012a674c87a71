/*
 * Holds one screen widget entry whose payload stays a raw JSON string, parsed on each access, and
 * passes it through Android Parcels. The Parcel constructor must read fields in the same order
 * that writeToParcel writes them.
 */
package io.velbetia.gamechanger.screen_builder.data.models

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import org.json.JSONException
import org.json.JSONObject

data class WidgetContent(
    val widgetID: String?,
    val widgetName: String?,
    val widgetType: String?,
    val widgetStyle: WidgetStyle?,
    val order: Int?,
    var jsonDataString: String?,
) : Parcelable {

    /**
     * Parses anew on every read; a null string yields null, and malformed JSON is logged and also
     * yields null instead of throwing.
     */
    val widgetJSON: JSONObject?
        get() {
            try {
                return jsonDataString?.let { JSONObject(it) }
            } catch (e: JSONException) {
                Log.w("WidgetContent", "Failed to deserialize widgetData JSON: '${e.message}'", e)
            }
            return null
        }

    /**
     * For widgetStyle and order an int flag is read first: 0 means null, and any other value means
     * the field's data follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else WidgetStyle.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(widgetID)
        parcel.writeString(widgetName)
        parcel.writeString(widgetType)
        if (widgetStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            widgetStyle.writeToParcel(parcel, flags)
        }
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order)
        }
        parcel.writeString(jsonDataString)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android needs this static CREATOR to rebuild the entry, and ContentTab calls
     * createFromParcel to read its nested entries.
     */
    companion object CREATOR : Parcelable.Creator<WidgetContent> {
        override fun createFromParcel(parcel: Parcel): WidgetContent {
            return WidgetContent(parcel)
        }

        override fun newArray(size: Int): Array<WidgetContent?> {
            return arrayOfNulls(size)
        }
    }

}
