package com.valteren.mathsetinfoL1.utils

import com.valteren.mathsetinfoL1.model.LessonRoom

object DownloadHelper {
    /**
     * What DownloadBottomSheet reports back to the screen that opened it.
     */
    interface Download {
        fun downloadAllFinish()
        fun downloadLessonFinish(lesson: LessonRoom)
        fun errorDownload(lesson: LessonRoom)
    }
}
