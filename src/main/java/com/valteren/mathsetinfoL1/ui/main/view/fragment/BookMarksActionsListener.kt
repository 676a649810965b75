/*
 * Callback for a bookmark picked from a list, with its position.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import com.valteren.mathsetinfoL1.model.BookMarks

interface BookMarksActionsListener {
        fun clickOnBookMark(bookMarks: BookMarks,position:Int)
}
