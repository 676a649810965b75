package com.valteren.mathsetinfoL1.model

/**
 * All fields are var, so equality and hashCode change if an instance is mutated.
 */
data class Quiz(
    var id: Int? = null,
    var question: String,
    var repond1: String,
    var repond2: String,
    var repond3: String,
    var rightAnswer : String
)
