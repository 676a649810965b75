/*
 * Gson fills this login reply from JSON with a message, a UserRegister user and an access token.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

data class login_response(
    @SerializedName("message")
    var message: String,
    @SerializedName("user")
    var user: UserRegister,
    @SerializedName("accessToken")
    var accessToken: String


)
