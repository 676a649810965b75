/*
 * Holds one feedback record for JSON exchange through Gson, binding each property to the key named
 * in its @SerializedName annotation.
 */
package com.example.example

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only message, userId and type have no default, so code constructing this must supply them; id,
 * idLesson and both timestamps default to null.
 */
data class FeedbackReportModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("message")
    var message: String,
    @SerializedName("userId")
    var userId: Int,
    @SerializedName("id_lesson")
    var idLesson: String ? = null,
    @SerializedName("type")
    var type: String,
    @SerializedName("createdAt")
    var createdAt: Date? = null,
    @SerializedName("updatedAt")
    var updatedAt: Date? = null
)
