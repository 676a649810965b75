/*
 * Defines the Room row for one lesson in the lessonroom table, holding file, listing, download and
 * reading state; several properties are stored under other column names, so queries must use names
 * like name, currentPagePdf and star.
 */
package com.valteren.mathsetinfoL1.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

/**
 * A null id lets Room assign the key on insert; idListCategory has no default, and the Date and
 * List fields need Room type converters.
 */
@Entity(tableName = "lessonroom")
data class LessonRoom(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    @ColumnInfo(name = "name") var description: String = "",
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
    var downloadsNumber: Int = 0,
    var createdAt: Date = Calendar.getInstance().getTime(),
    var updatedAt: Date = Calendar.getInstance().getTime(),
    var userId: Int = 0,
    var username: String = "",
    var file_path_image: String = "",
    var isFolder: Boolean = false,
    @ColumnInfo(name = "currentPagePdf") var pagePdf: Int = 0,
    @ColumnInfo(name = "star") var isStar: Boolean = false,
    @ColumnInfo(name = "download") var isDownloaded: Boolean = false,
    @ColumnInfo(name = "bookMarks") var bookMark: List<BookMarks>? = null
)
