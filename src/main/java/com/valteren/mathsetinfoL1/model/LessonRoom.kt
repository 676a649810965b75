package com.valteren.mathsetinfoL1.model

import java.util.Calendar
import java.util.Date

/**
 * idListCategory has no default, so every construction must pass it. createdAt and updatedAt
 * default to the creation time, so otherwise-equal instances built separately won't compare equal.
 */
data class LessonRoom(
    val id: Int? = null,
    var description: String = "",
    var filePathPdf: String = "",
    var fileMimetype: String = "",
    var showing: Boolean = false,
    var state: Int = 0,
    var codeLesson: String = "",
    var fromGithub: Boolean = false,
    var githubUrl: String = "",
    var idListCategory: String,
    var idListSubject: String = "",
    var subject_name_lesson: String = "",
    var DownloadsNumber: Int = 0,
    var createdAt: Date = Calendar.getInstance().getTime(),
    var updatedAt: Date = Calendar.getInstance().getTime(),
    var userId: Int = 0,
    var username: String = "",
    var file_path_image: String = "",
    var isFolder: Boolean = false,
    var pagePdf: Int = 0,
    var isStar: Boolean = false,
    var isDownloaded: Boolean = false,
    var bookMark: List<BookMarks>? = null
)
