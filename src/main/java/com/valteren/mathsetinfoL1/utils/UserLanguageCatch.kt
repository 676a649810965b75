package com.valteren.mathsetinfoL1.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Read errors fall back to empty preferences; anything else is rethrown.
suspend fun FlowCollector<Preferences>.handleUserLanguageError(e: Throwable) {
    if (e is IOException) {
        // Empty preferences carry no language key, so the language mapping falls back to "ar".
        emit(emptyPreferences())
    } else {
        throw e
    }
}
