/*
 * Presents a Preferences flow as a flow of OpenPdf values; each collect subscribes upstream with
 * an OpenPdfCollector that wraps the caller's collector.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenPdfFlow(private val flow: Flow<Preferences>, private val userData: UserData): Flow<UserData.OpenPdf> {

    override suspend fun collect(collector: FlowCollector<UserData.OpenPdf>) {
        flow.collect(OpenPdfCollector(collector, userData))
    }
}
