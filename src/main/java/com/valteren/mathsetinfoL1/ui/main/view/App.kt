/*
 * Application subclass that builds app-wide state once at process start. onCreate publishes the
 * instance and a Prefs object through companion fields, then starts Lingver with a locale made
 * from the saved language preference. The database and repository open lazily on first access, and
 * the repository wraps that same database. The companion fields stay null or unset until onCreate
 * runs.
 */
package com.valteren.mathsetinfoL1.ui.main.view

import android.app.Application
import android.content.Context
import com.valteren.mathsetinfoL1.data.repository.QuizRepository
import com.valteren.mathsetinfoL1.db.AppDatabase
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.utils.Prefs
import com.yariksoffice.lingver.Lingver
import com.yariksoffice.lingver.store.PreferenceLocaleStore
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class App : Application() {

    companion object {
        lateinit var instance: App
            private set
        var prefs: Prefs? = null
        var lingver: Lingver? = null
    }

    // Create a coroutine scope tied to the Application lifecycle
    val applicationScope = CoroutineScope(SupervisorJob())

    // Lazy-initialized database instance
    val database: AppDatabase by lazy { DatabaseBuilder.getInstance(this) }

    // Lazy-initialized repository instance
    val repository by lazy {
        QuizRepository(database)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = Prefs(applicationContext)
        // Both non-null assertions throw here if Prefs returns no stored language, which stops
        // start-up.
        val language = prefs!!.language!!
        val defaultLocale: Locale = Locale(language)
        val store = PreferenceLocaleStore(this, defaultLocale)
        lingver = Lingver.init(this, store)
    }

}
