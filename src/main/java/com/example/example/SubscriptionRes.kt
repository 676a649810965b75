/*
 * Gson-mapped pair of a day count and a numeric user id.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

data class SubscriptionRes(

    @field:SerializedName("days")
    var days: Int,

    @field:SerializedName("idUser")
    var idUser: Int
)
