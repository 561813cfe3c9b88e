/*
 * Immutable result holder built through the companion factories. Only error sets a message and a
 * code; success and loading keep code 0.
 */
package com.brabetix.homeservice.data.network

/**
 * A network result for LiveData observers: loading (keeping any earlier data), success with its
 * data, or error with a message and a code.
 */
data class Resource<out T>(val status: State, val data: T?, val message: String?, val code: Int = 0) {

    enum class State {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(State.SUCCESS, data, null)

        /**
         * data defaults to null, so an error drops earlier data unless the caller passes it in.
         */
        fun <T> error(message: String?, code: Int, data: T? = null): Resource<T> = Resource(State.ERROR, data, message, code)

        fun <T> loading(data: T?): Resource<T> = Resource(State.LOADING, data, null)
    }
}
