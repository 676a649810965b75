/*
 * Payment code record mapped by Gson; all six fields are nullable with no defaults, and createdAt
 * and updatedAt stay raw strings rather than Date values.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

data class PaymentInfo(

    @field:SerializedName("is_valid")
    var isValid: Boolean?,
    @field:SerializedName("id")
    var id: Int?,
    @field:SerializedName("code")
    var code: String?,
    @field:SerializedName("duration")
    var duration: Int?,

    @field:SerializedName("updatedAt")
    var updatedAt: String?,
    @field:SerializedName("createdAt")
    var createdAt: String?

)
