package com.valteren.mathsetinfoL1.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A node of the level tree; parentsId is the parent's id as a String, type a Tools.Direction name.
 */
@Entity(tableName = "Category")
data class Categorydb(
    @PrimaryKey val id: Int,
    val name: String,
    val parentsId: String,
    val type: String
)
