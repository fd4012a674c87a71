package io.velbetia.gamechanger.models.news

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * A CMS content block: its widget type and ID, the channels it is meant for, and the widget's own
 * data. The data is kept as JSON text, so the block stays Serializable.
 */
data class RowData(
    val widgetID: String? = null,
    val widgetType: String? = null,
    val widgetChannels: List<String>? = null,
    @JsonAdapter(RawJsonAdapter::class) val widgetData: String? = null
) : Serializable {

    /** The widget data as an org.json object; empty when the block has none or it is no object. */
    val widgetDataObject: JSONObject
        get() = try {
            JSONObject(widgetData ?: "{}")
        } catch (e: JSONException) {
            JSONObject()
        }

    /** Reads any JSON value as its JSON text and writes the text back as JSON. */
    class RawJsonAdapter : TypeAdapter<String>() {
        override fun write(out: JsonWriter, value: String?) {
            if (value == null) out.nullValue() else out.jsonValue(value)
        }

        override fun read(reader: JsonReader): String? {
            val element: JsonElement = JsonParser.parseReader(reader)
            return if (element is JsonNull) null else element.toString()
        }
    }
}
