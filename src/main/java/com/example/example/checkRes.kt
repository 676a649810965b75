/*
 * Wraps one nullable code string; checkRes() leaves it null.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

data class checkRes(

    @field:SerializedName("code")
    var code: String? = null
)
