/*
 * Gson-mapped user record; every field has a default, so User() gives id 0 and empty strings.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

data class User(
    @field:SerializedName("id")
    var id: Int=0,

    @field:SerializedName("username")
    var username: String="",
    @field:SerializedName("file_path_image")
    var file_path_image: String=""

)
