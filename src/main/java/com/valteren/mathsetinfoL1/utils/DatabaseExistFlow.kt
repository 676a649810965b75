/*
 * Exposes a Preferences flow as a Boolean flow: each collect wraps the downstream collector in
 * DatabaseExistCollector, which converts every upstream snapshot.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DatabaseExistFlow(private val flow: Flow<Preferences>, private val userData: UserData): Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(DatabaseExistCollector(collector, userData))
        }
}
