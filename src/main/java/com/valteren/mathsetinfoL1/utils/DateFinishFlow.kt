/*
 * Adapts a Preferences flow into a Long flow by routing every upstream value through
 * DateFinishCollector on each collect.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DateFinishFlow(private val flow: Flow<Preferences>, private val userData: UserData): Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(DateFinishCollector(collector, userData))
    }
}
