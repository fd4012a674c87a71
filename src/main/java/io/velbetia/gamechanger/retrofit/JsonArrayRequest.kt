package io.velbetia.gamechanger.retrofit

import org.json.JSONArray

/**
 * A request whose reply is parsed as a JSON array; jsonRequest, when given, is sent as the body.
 */
open class JsonArrayRequest(
    method: Int,
    url: String,
    val jsonRequest: JSONArray?,
    listener: Response.Listener<JSONArray>,
    errorListener: Response.ErrorListener
) : Request<JSONArray>(method, url, listener, errorListener)
