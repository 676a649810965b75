/*
 * Holds the message, a nested UserRes object and an access token that Gson reads from one JSON
 * object.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

data class SignUp_response(
    @SerializedName("message")
    var message: String,
    @SerializedName("user")
    var user: UserRes,
    @SerializedName("accessToken")
    var accessToken: String
)
