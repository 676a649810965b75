/*
 * Holds one level that Gson maps from the id, name and categoryId JSON keys.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

data class Level(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("categoryId")
    var categoryId: Int
)
