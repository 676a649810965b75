/*
 * Holds one PDF entry's MediaStore content URI and metadata as read from its row.
 */
package com.valteren.mathsetinfoL1.utils

import android.net.Uri

data class ModelPdfFileLocale(
    var fileUri: Uri,
    var mimeType: String,
    var dateAdded: Long,
    var dateModified: Long,
    var name: String,
    var title: String,
    var size: Long
) {


}
