/*
 * Wraps a result of type T with a SUCCESS, ERROR or LOADING status through three factory methods.
 */
package com.valteren.mathsetinfoL1.utils

data class Resource<out T> (
    val status: Status,
    @androidx.annotation.Nullable val data: T?,
    val message: String?
) {

    companion object {
        fun <T> success(@androidx.annotation.Nullable data: T?): Resource<T> {
            // Every success carries the fixed message "cool", while loading carries none.
            return Resource(Status.SUCCESS, data, "cool")
        }

        fun <T> error(@androidx.annotation.Nullable data: T?, message: String): Resource<T> {
            return Resource(Status.ERROR, data, message)
        }

        fun <T> loading(@androidx.annotation.Nullable data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
