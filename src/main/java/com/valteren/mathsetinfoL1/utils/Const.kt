/*
 * Shared constants for intent extras, ad unit ids, a notification channel, language codes and a
 * point-system switch. Two helpers switch the app language.
 */
package com.valteren.mathsetinfoL1.utils

import android.annotation.SuppressLint
import android.content.Context

import com.valteren.mathsetinfoL1.ui.main.view.prefs

import java.util.Locale

val EXTRA_MESSAGE = "com.example.myfirstapp.MESSAGE"
val EXTRA_DATA = "com.example.myfirstapp.DATA"

 const val cademiaAppIdInterstitials="YOUR_INTERSTITIAL_AD_UNIT_ID"
 const val CademiaAppIdReward="YOUR_REWARD_AD_UNIT_ID"
const val CHANNEL_ID = "CHANNEL_ID"
const val pointSystemActive = false  ///  use this to activate or deactivate the point system
const val FR= "Fr"
const val AR ="ar"
/**
 * Saves lang to prefs, makes it the JVM default, and updates the resources' configuration in
 * place, including the layout direction (right-to-left for ar). The configuration context created
 * at the end is not returned.
 */
fun setLocale(lang: String, context: Context) {
    prefs.language = lang

    val locale = Locale(lang)
    Locale.setDefault(locale)
    val res = context.getResources()
    val conf = res.getConfiguration()


    conf.setLayoutDirection(Locale(lang));
    conf.setLocale(locale);

    res.updateConfiguration(conf, res.getDisplayMetrics());

    context.createConfigurationContext(conf)

}
@SuppressLint("ObsoleteSdkInt")
@Suppress("DEPRECATION")
fun Context.setAppLocale(language: String): Context {
    val locale = Locale(language)
    Locale.setDefault(locale)
    val config = resources.configuration
    config.setLocale(locale)
    config.setLayoutDirection(locale)
    return createConfigurationContext(config)
}
