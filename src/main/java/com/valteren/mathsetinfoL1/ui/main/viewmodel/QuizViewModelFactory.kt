/*
 * Builds quizViewModel with the given QuizRepository when the requested class is assignable from
 * it. Any other class throws IllegalArgumentException.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valteren.mathsetinfoL1.data.repository.QuizRepository

class QuizViewModelFactory(private val repository: QuizRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(quizViewModel::class.java)){
            return quizViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
