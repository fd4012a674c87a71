/*
 * Holds one hero entry as Gson maps it from the named JSON keys, keeping widgetData as a raw Gson
 * tree that becomes an org.json object only when read.
 */
package io.velbetia.gamechanger.videos2.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class Videos2HeroContent (
    @SerializedName("heroDescription") var heroDescription: String,
    @SerializedName("buttonType") var buttonType: String,
    @SerializedName("heroMode") var heroMode: String,
    @SerializedName("widgetData") private val widgetData: JsonElement?,
    @SerializedName("backgroundImageID") var backgroundImageID: String,
    @SerializedName("style") var style: String?,
    @SerializedName("destinationUrl") var destinationUrl: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("subtitle") var subtitle: String?,
    @SerializedName("body") var body: String?,
    @SerializedName("destinationLinkText") var destinationLinkText: String?,
    @SerializedName("backgroundImageKey") var backgroundImageKey: String?,
    @SerializedName("secondaryContentType") var secondaryContentType: String?,
    @SerializedName("header") var header: String?,
    @SerializedName("subheader") var subheader: String?
) {
    /**
     * Built anew on each read by turning widgetData into text and parsing it again, so yields null
     * when widgetData is null or its text is not a JSON object, such as an array.
     */
    val widgetDataObject: JSONObject?
        get() = try {
            widgetData?.let {
                JSONObject(widgetData.toString())
            }
        } catch (e: JSONException) {
            // The parse failure is only printed, so callers just get null.
            e.printStackTrace()
            null
        }
}
