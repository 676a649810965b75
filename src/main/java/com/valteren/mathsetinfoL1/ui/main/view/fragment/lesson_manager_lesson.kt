package com.valteren.mathsetinfoL1.ui.main.view.fragment

/**
 * Holds the fragment result keys shared by the lesson list and the readers: a lesson goes out
 * under "KEY" with ID_LESSON and POSITION, and its POSITION comes back under requestKey, the key
 * lesson_file_manager also hands a device PDF on with (PDFDATA, NAMEPDF, FROM_LOCAL). requestKey
 * must differ from "KEY", or the sender's own listener would take its result.
 */
class lesson_manager_lesson {
    object OpenPdf {
        const val requestKey = "requestKey"
        const val ID_LESSON = "ID_LESSON"
        const val POSITION = "POSITION"
        const val PDFDATA = "PDFDATA"
        const val NAMEPDF = "NAMEPDF"
        const val FROM_LOCAL = "FROM_LOCAL"
    }
}
