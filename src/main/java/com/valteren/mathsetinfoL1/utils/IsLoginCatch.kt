package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Read errors fall back to empty preferences; anything else is rethrown.
suspend fun FlowCollector<Preferences>.handleIsLoginError(e: Throwable) {
    if (e is IOException) {
        // Empty preferences carry no login key, so the login mapping then yields false instead of
        // failing.
        emit(emptyPreferences())
    } else {
        throw e
    }
}
