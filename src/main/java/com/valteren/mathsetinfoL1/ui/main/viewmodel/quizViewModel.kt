package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import com.valteren.mathsetinfoL1.data.repository.QuizRepository

/**
 * The quiz screen's view model over the quiz table; MainActivityQuiz only creates it.
 */
class quizViewModel(private val repository: QuizRepository) : ViewModel()
