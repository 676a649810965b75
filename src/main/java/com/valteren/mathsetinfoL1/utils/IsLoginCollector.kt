/*
 * Forwards each preferences snapshot downstream as its login flag, sending false when the login
 * key has no value.
 */
package com.valteren.mathsetinfoL1.utils

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class IsLoginCollector(private val collector: FlowCollector<Boolean>, private val userData: UserData)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[userData.login] ?: false)
    }
}
