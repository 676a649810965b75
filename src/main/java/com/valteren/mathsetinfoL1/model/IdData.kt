package com.valteren.mathsetinfoL1.model

/**
 * The category and the subject (or folder) whose lessons are asked for.
 */
data class IdData(
    val idListCategory: Int?,
    val idListSubject: Int?
)
