package com.valteren.mathsetinfoL1.model

import java.util.Date

/**
 * Url and createdAt have no defaults, so every construction must supply them.
 */
data class Lessondb(
    val id : Int? = null,
    val description: String ="",
    val subjectId: String="",
    val categoryId: String="",
    val Url: String?,
    val type: String="",
    val parentId: Int=0,
    val guessFileName: String="",
    var createdAt: Date,
    var state: Int=0,

    )
