/*
 * Nothing is read until collect is called, which wraps the caller's collector so each upstream
 * snapshot becomes one path string.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PathMapFlow(
    private val upstream: Flow<Preferences>,
    private val userData: UserData
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PathMapCollector(collector, userData))
    }
}
