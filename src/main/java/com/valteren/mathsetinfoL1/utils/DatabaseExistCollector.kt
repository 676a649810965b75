/*
 * Maps each Preferences snapshot to the IS_DATABASE_EXIST flag and forwards it downstream,
 * reporting false whenever the key is absent.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DatabaseExistCollector(private val collector: FlowCollector<Boolean>, private val userData: UserData) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val newValue = value[userData.IS_DATABASE_EXIST] ?: false
        collector.emit(newValue)
    }
}
