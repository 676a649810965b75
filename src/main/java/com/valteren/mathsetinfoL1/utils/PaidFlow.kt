/*
 * Wraps a Preferences flow as a Boolean paid-status flow, converting each upstream snapshot
 * through PaidCollector whenever it is collected.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaidFlow(private val flow: Flow<Preferences>, private val userData: UserData): Flow<Boolean> {
    
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PaidCollector(collector, userData))
    }
}
