/*
 * Exposes stored quizzes from the quiz DAO as a Flow and inserts new quizzes through the same DAO.
 */
package com.valteren.mathsetinfoL1.data.repository

import com.valteren.mathsetinfoL1.db.AppDatabase
import com.valteren.mathsetinfoL1.model.Quiz

import kotlinx.coroutines.flow.Flow

class QuizRepository(private val dbHelper: AppDatabase) {

    val allQuizs: Flow<Array<Quiz>> = dbHelper.quizDao().getQuizs()

    suspend fun insertQuiz(quiz: Quiz) {
        dbHelper.quizDao().insertQuiz(quiz)
    }


}
