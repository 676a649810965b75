/*
 * Room entity for one multiple-choice question with three answer options and the right answer.
 */
package com.valteren.mathsetinfoL1.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class Quiz(
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    var question: String,
    var repond1: String,
    var repond2: String,
    var repond3: String,
    var rightAnswer : String
) {
    // The built-in list in QuizDatabase.kt names its fields this way.
    @Ignore constructor(quizText: String, option1: String, option2: String, option3: String, answer: String) :
        this(null, quizText, option1, option2, option3, answer)
}
