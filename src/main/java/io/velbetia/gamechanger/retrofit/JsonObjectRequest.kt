package io.velbetia.gamechanger.retrofit

import org.json.JSONObject

/**
 * A request whose reply is parsed as a JSON object; jsonRequest, when given, is sent as the body.
 */
open class JsonObjectRequest(
    method: Int,
    url: String,
    val jsonRequest: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : Request<JSONObject>(method, url, listener, errorListener) {

    constructor(
        url: String,
        method: Int,
        listener: Response.Listener<JSONObject>,
        errorListener: Response.ErrorListener
    ) : this(method, url, null, listener, errorListener)

    open val headers: Map<String, String>
        get() = emptyMap()
}
