/*
 * Companion-object statics hold process-wide upload state: a PDF file list, a multipart part, form
 * params and a counter; any lateinit field read before assignment throws.
 */
package com.valteren.mathsetinfoL1.utils

import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadPram {

    companion object Static {
        lateinit var fileListStatic: Array<ModelPdfFileLocale>
        lateinit var file: MultipartBody.Part
        lateinit var params: Map<String, RequestBody>
        var contDatabaseInsert: Int = 0
    }
}
