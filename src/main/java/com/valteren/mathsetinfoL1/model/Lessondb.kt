/*
 * Room entity for table Lesson, one row per lesson with its file path, parent link and state.
 */
package com.valteren.mathsetinfoL1.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A null id lets Room generate it, and categoryId and Url are stored in the columns idListCategory
 * and lokalPath.
 */
@Entity(tableName = "Lesson")
data class Lessondb(
    @PrimaryKey(autoGenerate = true) val id : Int? = null,
    val description: String ="",
    val subjectId: String="",
    @ColumnInfo(name = "idListCategory") val categoryId: String="",
    @ColumnInfo(name = "lokalPath") val Url: String?,
    val type: String="",
    val parentId: Int=0,
    val guessFileName: String="",
    var createdAt: Date,
    var state: Int=0,

    )
