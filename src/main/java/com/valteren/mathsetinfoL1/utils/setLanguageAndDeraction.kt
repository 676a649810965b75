/*
 * Applies a language choice to an activity: "ar" sets right-to-left layout and any other value
 * sets left-to-right, and both paths then replace the SERIF default typeface with an asset font.
 */
package com.valteren.mathsetinfoL1.utils

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View

object setLanguageAndDeraction {
    fun setupDeraction(context: Context, activity: Activity, it: String) {

        if(it == "ar") {
            Log.d("language", "arabic rtl")
            activity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            Log.d("language", "franch Ltr")
            activity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

        overridefonts(context, "SERIF", "fonts/arabic.otf");
    }

    // Replaces one of Typeface's static default fonts via reflection.
    fun overridefonts(context: Context, defaultFontToOverride: String, customFontFileNameInAssets: String) {
        try {
            val customFontTypeface = Typeface.createFromAsset(context.assets, customFontFileNameInAssets)

            val defaultFontTypefaceField = Typeface::class.java.getDeclaredField(defaultFontToOverride)
            defaultFontTypefaceField.isAccessible = true
            // The target is null because the field is static, so the replacement applies to the
            // whole process, not just one activity.
            defaultFontTypefaceField.set(null, customFontTypeface)

            Log.d("font", "change to $customFontFileNameInAssets")
        } catch(e: Exception) {
            // Failures, such as a missing asset or field, are only logged.
            Log.d("font", e.message.toString())
        }
    }
}
