/*
 * Describes one lesson as mapped from JSON by Gson, with each property bound to an explicit key so
 * Kotlin names can differ from mixed-style keys such as file_path_pdf, idListCategory and
 * DownloadsNumber.
 */
package com.example.example

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property except createdAt and updatedAt has a default, so constructing one in code needs
 * only those two dates; user defaults to a User from its no-argument constructor.
 */
data class Lessons(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("description")
    var description: String = "",
    @SerializedName("file_path_pdf")
    var filePathPdf: String = "",
    @SerializedName("file_mimetype")
    var fileMimetype: String = "",
    @SerializedName("showing")
    var showing: Boolean = false,
    @SerializedName("state")
    var state: Int = 0,
    @SerializedName("code_lesson")
    var codeLesson: String = "",
    @SerializedName("fromGithub")
    var fromGithub: Boolean = false,
    @SerializedName("github_url")
    var githubUrl: String = "",
    @SerializedName("idListCategory")
    var idListCategory: String = "",
    @SerializedName("idListSubject")
    var idListSubject: String = "",
    @SerializedName("subject_name_lesson")
    var subject_name_lesson: String = "",
    @SerializedName("DownloadsNumber")
    var downloadsNumber: Int = 0,
    @SerializedName("createdAt")
    var createdAt: Date,
    @SerializedName("updatedAt")
    var updatedAt: Date,
    @SerializedName("userId")
    var userId: Int=0,
    @SerializedName("user")
    var user: User = User()
)
