/*
 * Room access to the Category table: it looks up categories by name or by parent id, and it
 * inserts a category or replaces the existing row.
 */
package com.valteren.mathsetinfoL1.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valteren.mathsetinfoL1.model.Categorydb

@Dao
interface InfoDao{

    @Query("SELECT * FROM Category k WHERE k.name=:name")
    suspend fun getCategory(name: String): Array<Categorydb>

    @Query("SELECT * FROM Category k WHERE k.parentsId=:parentsId")
    suspend fun getCategoryByParent(parentsId: String): Array<Categorydb>

    /**
     * Uses the same filter as getCategoryByParent, but takes an Int argument and returns a single
     * row, so Room hands back the first row that matches.
     */
    @Query("SELECT * FROM Category k WHERE k.parentsId=:parentId")
    suspend fun getCategorySelected(parentId:Int): Categorydb

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(categorydb: Categorydb)
}
