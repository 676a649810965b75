/*
 * Gson fills these mutable fields from a JSON object's page counters, its previous-page value and
 * its lesson list, matching the SerializedName keys.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves zero, an empty string or
 * null in place.
 */
data class DataServerLesson(
    @SerializedName("totalItems")
    var totalItems: Int = 0,
    @SerializedName("totalPages")
    var totalPages: Int = 0,
    @SerializedName("limit")
    var limit: Int = 0,
    @SerializedName("currentPageNumber")
    var currentPageNumber: Int = 0,
    @SerializedName("currentPageSize")
    var currentPageSize: Int = 0,
    @SerializedName("nextPage")
    var nextPage: Int? = null,
    @SerializedName("getPreviousPage")
    var getPreviousPage: String = "",
    @SerializedName("lessons")
    var lessons: List<Lessons>? = null
)
