/*
 * Carries a username, email, password and gender, which Gson writes under the key named in each
 * SerializedName annotation.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

data class SignUp_request(
    @SerializedName("username")
    var username: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("gender")
    var gender: String
)
