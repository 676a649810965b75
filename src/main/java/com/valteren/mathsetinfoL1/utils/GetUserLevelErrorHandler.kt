/*
 * An IOException is replaced by one emitted empty Preferences snapshot, and any other throwable is
 * rethrown to the caller.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun handleGetUserLevelError(collector: FlowCollector<Preferences>, e: Throwable) {
    if (e is IOException) {
        collector.emit(emptyPreferences())
    } else {
        // Only IO failures are recovered from.
        throw e
    }
}
