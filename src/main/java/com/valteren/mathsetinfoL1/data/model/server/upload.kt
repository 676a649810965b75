/*
 * Holds one uploaded file record read by Gson: download count, PDF path, MIME type, and user,
 * subject, category and level ids.
 */
package com.valteren.mathsetinfoL1.data.model.server

import com.google.gson.annotations.SerializedName

data class upload(
    @SerializedName("DownloadsNumber")
    var DownloadsNumber: Int,
    @SerializedName("id")
    var id: Int,
    @SerializedName("description")
    var description: String,
    @SerializedName("file_path_pdf")
    var filePathPdf: String,
    @SerializedName("file_mimetype")
    var fileMimetype: String,
    @SerializedName("userId")
    var userId: String,
    @SerializedName("subjectId")
    var subjectId: String,
    @SerializedName("categoryId")
    var categoryId: String,
    @SerializedName("levelId")
    var levelId: String,
    @SerializedName("updatedAt")
    var updatedAt: String,
    @SerializedName("createdAt")
    var createdAt: String


)
