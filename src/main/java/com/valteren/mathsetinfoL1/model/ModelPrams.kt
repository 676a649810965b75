/*
 * Plain value holder that groups user, category, subject, description and file fields, all as
 * strings.
 */
package com.valteren.mathsetinfoL1.model

data class ModelPrams(
    val userId: String,
    val idListCategory: String,
    val idListSubject: String,
    val description: String,
    val subject_name_lesson: String,
    val file: String,
    val showing: String,
    )
