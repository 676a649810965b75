/*
 * Notification record that Gson maps to and from JSON using each field's annotated key.
 */
package com.example.example

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * id and both timestamps default to null; message, isGlobal and toUserId must be given when built
 * in code.
 */
data class NotificationModel(

    @field:SerializedName("id")
    var id: Int? = null,
    @field:SerializedName("message")
    var message: String,
    @field:SerializedName("is_global")
    var isGlobal : Boolean,
    @field:SerializedName("toUserId")
    var toUserId: String,
    @field:SerializedName("createdAt")
    var createdAt : Date? = null,
    @field:SerializedName("updatedAt")
    var updatedAt: Date? = null

    )
