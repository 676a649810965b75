/*
 * Exposes a preferences flow as a language-string flow; collection is lazy and passes every
 * upstream snapshot through UserLanguageCollector.
 */
package com.valteren.mathsetinfoL1.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UserLanguageFlow(private val upstream: Flow<Preferences>, private val userData: UserData) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserLanguageCollector(collector, userData))
    }
}
