/*
 * Forwards each preferences snapshot downstream as its stored language string, sending "ar" when
 * the language key has no value.
 */
package com.valteren.mathsetinfoL1.utils

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UserLanguageCollector(private val collector: FlowCollector<String>, private val userData: UserData)
    : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[userData.LANGUAGE] ?: "ar")
    }
}
