/*
 * Gson maps this login body's username, email and image path under the JSON keys named in each
 * annotation.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

data class login_request(
    @SerializedName("username")
    var username: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("file_path_image")
    var file_path_image: String


)
