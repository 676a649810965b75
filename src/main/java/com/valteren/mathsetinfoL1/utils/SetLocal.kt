/*
 * Forces the app onto one locale, Russian unless another is passed, by setting the JVM default and
 * the application resources' configuration, then registering activity and component callbacks
 * built with the same locale.
 */
package com.valteren.mathsetinfoL1.utils

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

private val LOCALE_RU = Locale("ru")

private const val LANGUAGE_RU = "ru"

fun Application.setLocale(locale: Locale = LOCALE_RU) {
    val context: Context = this
    context.setLocaleInternal(locale)

    this.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks(locale))

    this.registerComponentCallbacks(ApplicationCallbacks(context, locale))
}

@Suppress("DEPRECATION")
internal fun Context.setLocaleInternal(locale: Locale) {
    Locale.setDefault(locale)

    val resources = resources
    val configuration = resources.configuration

    // Skips updateConfiguration when the first configured locale already matches, avoiding a
    // needless resource update.
    if (getLocaleCompat(configuration) != locale) {
        configuration.setLocale(locale)

        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}

private fun getLocaleCompat(configuration: Configuration): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // From API 24 the configuration holds a locale list; its first entry is the primary one.
        configuration.locales[0]
    } else {
        @Suppress("DEPRECATION")
        configuration.locale
    }
}
