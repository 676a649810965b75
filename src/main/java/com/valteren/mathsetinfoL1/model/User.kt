/*
 * Room entity for a user whose id is set by the caller, not generated.
 */
package com.valteren.mathsetinfoL1.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class User(
    @PrimaryKey val id: Int,
    val name: String?,
    val email: String?,
    val avatar: String?
)
