/*
 * Groups the category, level and subject lists that Gson reads from a single JSON object.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

data class InfoLesson(
    @SerializedName("category")
    var category: List<Category>,
    @SerializedName("level")
    var level: List<Level>,
    @SerializedName("subject")
    var subject: List<Subject>
)
