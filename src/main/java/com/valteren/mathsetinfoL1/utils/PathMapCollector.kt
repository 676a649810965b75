/*
 * Maps each Preferences snapshot to the string stored under PATH_PDF and emits exactly one string
 * per snapshot.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PathMapCollector(private val collector: FlowCollector<String>,
                       private val userData: UserData
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // An absent key, as in an empty snapshot, yields the literal "NULL" rather than a null
        // value.
        val path = value[userData.PATH_PDF] ?: "NULL"
        collector.emit(path)
    }
}
