package com.valteren.mathsetinfoL1.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Locale

/**
 * Applies the locale to every activity as it is created, so each screen's resources use it.
 */
class ActivityLifecycleCallbacks(private val locale: Locale) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activity.setLocaleInternal(locale)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
