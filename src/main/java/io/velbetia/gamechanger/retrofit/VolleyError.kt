package io.velbetia.gamechanger.retrofit

/**
 * A failed request, as given to Response.ErrorListener.
 */
open class VolleyError(
    cause: Throwable? = null,
    val networkResponse: NetworkResponse? = null
) : Exception(cause)

/**
 * The HTTP reply carried by an error.
 */
class NetworkResponse(val data: ByteArray?)

class NoConnectionError(cause: Throwable? = null) : VolleyError(cause)

class AuthFailureError(cause: Throwable? = null) : VolleyError(cause)
