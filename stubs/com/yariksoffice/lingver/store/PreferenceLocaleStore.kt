// Stand-in for PreferenceLocaleStore of com.yariksoffice:lingver (not served by any registry here):
// keeps the chosen locale in SharedPreferences; defaultLocale until one is stored.
package com.yariksoffice.lingver.store

import android.content.Context
import java.util.Locale

class PreferenceLocaleStore(context: Context, private val defaultLocale: Locale) {

    private val prefs = context.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE)

    fun getLocale(): Locale =
        prefs.getString(LANGUAGE_KEY, null)?.let { Locale.forLanguageTag(it) } ?: defaultLocale

    fun persistLocale(locale: Locale) {
        prefs.edit().putString(LANGUAGE_KEY, locale.toLanguageTag()).apply()
    }

    private companion object {
        const val LANGUAGE_KEY = "language_key"
    }
}
