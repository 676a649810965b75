/*
 * Exposes a preferences flow as a Boolean flow; collecting it collects the upstream through
 * IsLoginCollector, so nothing is read until then.
 */
package com.valteren.mathsetinfoL1.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class IsLoginFlow(private val upstream: Flow<Preferences>, private val userData: UserData) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsLoginCollector(collector, userData))
    }
}
