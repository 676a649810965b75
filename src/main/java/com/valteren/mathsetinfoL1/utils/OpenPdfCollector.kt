/*
 * Builds an OpenPdf from each Preferences snapshot out of IS_PAID and PATH_PDF and emits it
 * downstream; an empty snapshot yields OpenPdf(false, "url").
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OpenPdfCollector(private val collector: FlowCollector<UserData.OpenPdf>, private val userData: UserData) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
            val paid = value[userData.IS_PAID] ?: false
            val url = value[userData.PATH_PDF] ?: "url"
            val newValue = UserData.OpenPdf(paid, url)
            collector.emit(newValue)
    }
}
