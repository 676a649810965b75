package com.valteren.mathsetinfoL1.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The delegate yields one shared DataStore for the "settings" file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name="settings")
