package com.valteren.mathsetinfoL1.utils

import java.io.File

/**
 * The states of one file download: the percent written so far, then the finished file.
 */
sealed class DownloadStatus {
    data class Progress(val percent: Int) : DownloadStatus()
    data class Finished(val file: File) : DownloadStatus()
}
