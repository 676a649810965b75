/*
 * Holds one category as Gson maps it from JSON; parentId is read as a String, while id is an Int.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("parentId")
    var parentId: String,
    @SerializedName("type")
    var type: String
)
