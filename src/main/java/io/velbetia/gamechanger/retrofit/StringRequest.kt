package io.velbetia.gamechanger.retrofit

/**
 * A request whose reply is passed on as text. Subclasses give the headers and the form
 * parameters sent as the body.
 */
open class StringRequest(
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : Request<String>(method, url, listener, errorListener) {

    open fun getBodyContentType(): String = "application/x-www-form-urlencoded; charset=UTF-8"

    @Throws(AuthFailureError::class)
    open fun getHeaders(): Map<String, String> = emptyMap()

    @Throws(AuthFailureError::class)
    open fun getParams(): Map<String, String>? = null
}
