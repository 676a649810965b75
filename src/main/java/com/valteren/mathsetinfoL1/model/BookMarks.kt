package com.valteren.mathsetinfoL1.model

/**
 * A bookmarked page of a lesson; stored in LessonRoom.bookMark as JSON through DateConverter.
 */
data class BookMarks(
    val page: Int,
    val textPage: String
)
