/*
 * Component callback that calls setLocaleInternal with the locale it was built with on each
 * configuration change, and ignores low-memory events.
 */
package com.valteren.mathsetinfoL1.utils

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration

import java.util.Locale

class ApplicationCallbacks(private val context: Context, private val locale: Locale) :
    ComponentCallbacks {
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        context.setLocaleInternal(locale)
    }
    
    override fun onLowMemory() {}
    
}
