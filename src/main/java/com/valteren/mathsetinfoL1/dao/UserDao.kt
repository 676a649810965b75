/*
 * Reads all users, inserts a batch and deletes one user in Room's user table. The insert uses
 * Room's default ABORT strategy, so a duplicate key makes it fail.
 */
package com.valteren.mathsetinfoL1.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.valteren.mathsetinfoL1.model.User

@Dao
interface UserDao {

    @Query("SELECT * FROM user")
    suspend fun getAll(): List<User>

    @Insert
    suspend fun insertAll(users: List<User>)

    @Delete
    suspend fun delete(user: User)

}
