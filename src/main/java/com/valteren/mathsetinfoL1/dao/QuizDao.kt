/*
 * Room access to quizzes: both reads return Flows that emit again each time the Quiz table
 * changes, and the insert replaces any quiz that has the same key.
 */
package com.valteren.mathsetinfoL1.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valteren.mathsetinfoL1.model.Quiz
import kotlinx.coroutines.flow.Flow

@Dao
interface QuizDao{

    @Query("SELECT * FROM Quiz WHERE id=:id")
    fun getQuizById(id:String): Flow<Quiz>

    @Query("SELECT * FROM Quiz")
    fun getQuizs(): Flow<Array<Quiz>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQuiz(quiz: Quiz)
}
