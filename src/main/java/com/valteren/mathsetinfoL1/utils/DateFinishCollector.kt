/*
 * Turns each Preferences snapshot into the DateFINISH Long and passes it downstream, using 0 when
 * the key is missing.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DateFinishCollector(private val collector: FlowCollector<Long>, private val userData: UserData):FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val newValue = value[userData.DateFINISH] ?: 0L
        collector.emit(newValue)
    }
}
