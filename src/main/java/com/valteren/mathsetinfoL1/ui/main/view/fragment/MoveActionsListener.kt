/*
 * Callbacks that LessonBottomSheet calls with its position; moveAction takes a lesson instead, and
 * the sheet never calls it.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import com.valteren.mathsetinfoL1.model.LessonRoom

interface MoveActionsListener {
    fun removeBackAction(position: Int)
    fun renameAction(position: Int,newNam:String)
    fun deleteAction(position: Int)
    fun moveAction(lessons: LessonRoom)
    fun shareAction(position: Int)
    fun starAction(position: Int)
    fun downloadAction(position: Int)
}
