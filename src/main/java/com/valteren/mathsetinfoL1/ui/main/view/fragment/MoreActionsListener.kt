/*
 * Callbacks for lesson actions: three get the lesson with its position, rename also the new name,
 * and two handle bookmarks.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import com.valteren.mathsetinfoL1.model.LessonRoom

interface MoreActionsListener {
    fun showListBookMarkAction()
    fun bookMark(page: Int)
    fun shareAction(lesson: LessonRoom, position: Int)
    fun starAction(lesson: LessonRoom, position: Int)
    fun renameAction(lesson: LessonRoom, position: Int,newNam:String)

}
