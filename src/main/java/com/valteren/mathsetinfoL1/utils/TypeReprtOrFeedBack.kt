/*
 * Two-constant enum, report and feedback, with lowercase constant names.
 */
package com.valteren.mathsetinfoL1.utils

enum class TypeReprtOrFeedBack {
    report, feedback
}
