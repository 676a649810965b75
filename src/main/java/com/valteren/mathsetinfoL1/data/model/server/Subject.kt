/*
 * Holds one subject parsed by Gson, with categoryId typed as an Int, as in Level.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

data class Subject(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("categoryId")
    var categoryId: Int
)
