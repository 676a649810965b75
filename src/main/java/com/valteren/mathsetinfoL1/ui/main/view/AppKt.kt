/*
 * Top-level shortcuts to App's companion Prefs and Lingver. The first read throws if App.onCreate
 * has not run yet, and after that the first value is kept.
 */
@file:JvmName("AppKt")

package com.valteren.mathsetinfoL1.ui.main.view

import com.valteren.mathsetinfoL1.utils.Prefs
import com.yariksoffice.lingver.Lingver

val prefs: Prefs by lazy { App.prefs!! }
val lingver: Lingver by lazy { App.lingver!! }
