// Stand-in for Lingver of com.yariksoffice:lingver, which no registry here serves. Written from the
// app's calls: init(application, store) or init(application, defaultLanguage) applies the stored
// language (or the store's default) to the app, getInstance() hands the instance, and
// setLocale(context, language) keeps the language in the store and applies it: the default Locale and
// the resources' configuration of the context and of the application.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.yariksoffice.lingver.store.PreferenceLocaleStore
import java.util.Locale

class Lingver private constructor(private val store: PreferenceLocaleStore) {

    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        store.persistLocale(locale)
        applyLocale(context, locale)
        applyLocale(context.applicationContext, locale)
    }

    companion object {
        private lateinit var instance: Lingver

        @JvmStatic
        fun init(application: Application, store: PreferenceLocaleStore): Lingver {
            instance = Lingver(store)
            applyLocale(application, store.getLocale())
            return instance
        }

        @JvmStatic
        fun init(application: Application, defaultLanguage: String): Lingver =
            init(application, PreferenceLocaleStore(application, Locale(defaultLanguage)))

        @JvmStatic
        fun getInstance(): Lingver = instance

        private fun applyLocale(context: Context, locale: Locale) {
            Locale.setDefault(locale)
            val resources = context.resources
            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
