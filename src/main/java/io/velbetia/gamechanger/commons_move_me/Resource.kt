package io.velbetia.gamechanger.commons_move_me

/**
 * The state of a load for the UI: Success with its data, Loading, or Error with a message and
 * any details the server gave (errorData).
 */
sealed class Resource<T>(val data: T? = null, val message: String? = null) {

    class Success<T>(data: T) : Resource<T>(data)

    class Loading<T>(data: T? = null) : Resource<T>(data)

    class Error<T>(message: String?, val errorData: Any? = null) : Resource<T>(null, message)
}
