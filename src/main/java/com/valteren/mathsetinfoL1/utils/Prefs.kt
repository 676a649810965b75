/*
 * Wraps one private SharedPreferences file as typed properties, each bound to a key from the
 * companion object. Getters return a fixed default when a key was never written, and setters call
 * apply(), which updates memory at once and writes to disk in the background. PointController
 * reads and writes point through this class.
 */
package com.valteren.mathsetinfoL1.utils

import android.content.Context
import android.content.SharedPreferences
import unnamed.Tools

class Prefs(context: Context) {

    /**
     * Key names for the preference file; changing a value orphans data already saved under the old
     * key.
     */
    companion object DataPrefs {
        val APP_PREF_1 = "appPrefOne"
        val IS_PAID = "ISPaid"
        val PATH = "PATH"
        val DATABASE = "DATABASE"
        val LOGIN = "LOGIN"
        val TOKEN = "TokenUser"
        val UserIdd = "UserIdd"
        val CID = "CID"
        val SID = "SID"
        val LISTSIZE = "ListSize"
        val USERType = "USERType"
        val CHECK_WORKMANAGER = "CHECK_WORKMANAGER"
        val POINT = "POINT"
        val LEVEL_NAME = "LEVEL_NAME"
        val LAUG = "LAUG"
        val FIRST_TIME = "FIRST_TIME"

        val STORAGE_APROVED = "STORAGE_APROVED"
    }

    private val preferences1: SharedPreferences =
        context.getSharedPreferences(APP_PREF_1, Context.MODE_PRIVATE)


    var storageApproved: Boolean get() {
        return preferences1.getBoolean(STORAGE_APROVED, false)
    }
    set(value) {
        preferences1.edit().putBoolean(STORAGE_APROVED, value).apply()
    }

    /**
     * Defaults to true, so it reads as a first visit until setFirstVisited(false) is called.
     */
    fun getFirstVisited(): Boolean {
        return preferences1.getBoolean(FIRST_TIME, true)
    }

    fun setFirstVisited(value: Boolean) {
        preferences1.edit().putBoolean(FIRST_TIME, value).apply()
    }

    var isPaid: Boolean get() {
        return preferences1.getBoolean(IS_PAID, false)
    }


    set(value) {
        preferences1.edit().putBoolean(IS_PAID, value).apply()
    }

    var isLogin: Boolean get() {
        return preferences1.getBoolean(LOGIN, false)
    }


    set(value) {
        preferences1.edit().putBoolean(LOGIN, value).apply()
    }

    var databaseExist: Boolean get() {
        return preferences1.getBoolean(DATABASE, false)
    }


    set(value) {
        preferences1.edit().putBoolean(DATABASE, value).apply()
    }


    /**
     * Returns an empty string until a path is stored.
     */
    var filePath: String? get() {
        return preferences1.getString(PATH, "")
    }


    set(value) {
        preferences1.edit().putString(PATH, value).apply()
    }

    var userType: String? get() {
        // Falls back to the name of the user entry of Tools.USER_TYPE when unset.
        return preferences1.getString(USERType, Tools.USER_TYPE.user.name)
    }


    set(value) {
        preferences1.edit().putString(USERType, value).apply()
    }

    /**
     * Defaults to "A" when no token is stored, so callers see a non-empty value even before one is
     * saved.
     */
    var myToken: String? get() {
        return preferences1.getString(TOKEN, "A")
    }


    set(value) {
        preferences1.edit().putString(TOKEN, value).apply()
    }

    var userId: Int get() {
        return preferences1.getInt(UserIdd, 0)
    }


    set(value) {
        preferences1.edit().putInt(UserIdd, value).apply()
    }

    var categoryId: Int get() {
        // Returns -1 when no category id has been saved; subjectId does the same.
        return preferences1.getInt(CID, -1)
    }

    set(value) {
        preferences1.edit().putInt(CID, value).apply()
    }


    var subjectId: Int get() {
        return preferences1.getInt(SID, -1)
    }

    set(value) {
        preferences1.edit().putInt(SID, value).apply()
    }


    var check_WorkManager: Int get() {
        return preferences1.getInt(CHECK_WORKMANAGER, 0)
    }

    set(value) {
        preferences1.edit().putInt(CHECK_WORKMANAGER, value).apply()
    }


    /**
     * Starts at 0; each += or -= in PointController is a separate read then write, so the value
     * has no lower bound here.
     */
    var point: Int get() {
        return preferences1.getInt(POINT, 0)
    }

    set(value) {
        preferences1.edit().putInt(POINT, value).apply()
    }


    var levelName: String? get() {
        return preferences1.getString(LEVEL_NAME, "A")
    }


    set(value) {
        preferences1.edit().putString(LEVEL_NAME, value).apply()
    }

    /**
     * The elvis fallback keeps the property non-null even though getString is typed nullable; both
     * defaults are "Fr".
     */
    var language: String get() {
        return preferences1.getString(LAUG, "Fr") ?: "Fr"
    }

    set(value) {
        // apply() returns Unit, so returning it is the same as calling it.
        return preferences1.edit().putString(LAUG, value).apply()
    }


}
