/*
 * Reads the IS_PAID flag from every Preferences snapshot and emits it downstream, treating an
 * absent key as false.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PaidCollector(private val collector: FlowCollector<Boolean>, private val userData: UserData):FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val newValue = value[userData.IS_PAID] ?: false
        collector.emit(newValue)
    }
}
