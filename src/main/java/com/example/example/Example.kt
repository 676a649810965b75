/*
 * Pairs a response message with its lesson page under the data key.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

data class Example(
    @SerializedName("message")
    var message: String,
    @SerializedName("data")
    var dataServerLesson: DataServerLesson
)
