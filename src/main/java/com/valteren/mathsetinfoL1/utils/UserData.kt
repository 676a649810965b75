/*
 * Keeps the user's account, progress, language, login, payment and PDF settings in one Preferences
 * DataStore named settings. UserData owns the keys, and each setter writes through edit. Most
 * getters map the store's data flow, turn read failures into empty preferences, and emit null
 * until every key they read has been written, so the matching setter must run first. The language
 * reader is different: it substitutes a default instead of emitting null.
 */
package com.valteren.mathsetinfoL1.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Top-level delegate, so every UserData instance reads and writes the same settings store whatever
 * Context it is given.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name="settings")

class UserData(val context: Context) {

    suspend fun setLanguageUser(language: String) {
        context.dataStore.edit {
            it[LANGUAGE] = language
        }
    }
    /**
     * Emits "ar" until setLanguageUser has run. Like every reader here, it re-emits whenever any
     * key in the store changes, not just this one.
     */
    fun user__language(): Flow<String> {
        // catch sits before the wrapper, so it handles only errors from reading the store;
        // exceptions thrown downstream by the collector pass through uncaught.
        return UserLanguageFlow(context.dataStore.data
            .catch {
                // fall back to empty preferences when reading fails
                handleUserLanguageError(it)
            }, this)
    }

    data class UserInfo(
        val id: Int,
        val username: String,
        val token: String,
        val valid: Boolean,
        val email: String,
        val imageUrl: String
    )

    // Keys are instance members, but keys with the same name and type compare equal, so every
    // UserData instance addresses the same stored entries.
    internal val ID = intPreferencesKey("id")
    internal val USERNAME = stringPreferencesKey("username")
    internal val EMAIL = stringPreferencesKey("email")
    internal val TOKEN = stringPreferencesKey("token")
    internal val VALID = booleanPreferencesKey("valid")
    internal val IMAGE_URL = stringPreferencesKey("image_url")
    // Renames the Java getter so it does not clash with the getUserInfo() function declared below.
    @get:JvmName("userInfoFlow")
    val userInfo: Flow<UserInfo> = UserInfoMapFlow(context.dataStore.data.catch { handleGetUserInfoError(this, it) }, this)

    // All six keys go into one edit, which DataStore applies as a single transaction, so a reader
    // sees either the whole user or none of it.
    suspend fun insertDataUser(userInfo: UserInfo) {
        context.dataStore.edit {
            it[ID] = userInfo.id
            it[USERNAME] = userInfo.username
            it[TOKEN] = userInfo.token
            it[VALID] = userInfo.valid
            it[EMAIL] = userInfo.email
            it[IMAGE_URL] = userInfo.imageUrl
        }
    }

    // Each field bails out with return@map null, so a snapshot missing any one of the six keys
    // gives null rather than a partial UserInfo; after only setLogin(true), for example, this
    // emits null.
    fun getUserInfo(): Flow<UserInfo?> {
        // This catch swallows every upstream exception, not only IOException, and emits empty
        // preferences, which map to null before the flow completes.
        return context.dataStore.data
            .catch { emit(emptyPreferences()) }
            .map {
                UserInfo(
                    id = it[ID] ?: return@map null,
                    username = it[USERNAME] ?: return@map null,
                    token = it[TOKEN] ?: return@map null,
                    valid = it[VALID] ?: return@map null,
                    email = it[EMAIL] ?:return@map null,
                    imageUrl = it[IMAGE_URL] ?: return@map null
                )
            }
    }


    /********************************************************************************************/
    data class UserLevel(
        val LastCategoryId: Int = -1,
        val insert_table_last_time:Boolean = false,
        val SubjectId: Int = -1,
        val nameFirstCategory:String = "hello",
    )

    internal val NAME_CATEGORY = stringPreferencesKey("name_category")
    internal val CATEGORY = intPreferencesKey("category")
    internal val INSERT_TABLE_LAST_TIME = booleanPreferencesKey("insert_table_last_time")
    internal val SUBJECT = intPreferencesKey("subject")


    // Writes all four fields together; passing UserLevel() stores -1, false, -1 and "hello", which
    // getUserLevel then returns as a non-null value.
    suspend fun setUserLevel(data:UserLevel) {
        context.dataStore.edit { user ->
            user[CATEGORY] =data.LastCategoryId
            user[INSERT_TABLE_LAST_TIME] = data.insert_table_last_time
            user[SUBJECT] = data.SubjectId
            user[NAME_CATEGORY] = data.nameFirstCategory
        }
    }
    fun getUserLevel(): Flow<UserLevel?> {
        return context.dataStore.data
            .catch {
                emit(emptyPreferences())
            }.map {
                // Arguments are positional in constructor order: category, insert flag, subject,
                // name; any absent key makes the result null.
                UserLevel(
                    it[CATEGORY] ?: return@map null, it[INSERT_TABLE_LAST_TIME] ?: return@map null, it[SUBJECT]
                        ?: return@map null, it[NAME_CATEGORY] ?: return@map null
                )
            }
    }
    /********************************************************************************************/
    internal val LANGUAGE = stringPreferencesKey("language")

    /********************************************************************************************/
    internal val login = booleanPreferencesKey("login")
    suspend fun setLogin(isLogged: Boolean) {
        context.dataStore.edit {
            it[login] = isLogged
        }
    }

    // Emits null, not false, before setLogin has run; IsLoginFlow is the variant that maps a
    // missing key to false.
    fun isLogin(): Flow<Boolean?> {
        return context.dataStore.data
            .catch {
                emit(emptyPreferences())
            }.map {
                it[login] ?: return@map null
            }
    }

    /********************************************************************************************/
    data class OpenPdf(
        val isPaid: Boolean = false,
        val filePath: String = ""
    )

    internal val IS_PAID = booleanPreferencesKey("IS_PAID")
    suspend fun setPaid(paid: Boolean) {
        context.dataStore.edit {
            it[IS_PAID] = paid
        }
    }

    fun getPaid(): Flow<Boolean?> {
        return context.dataStore.data
            .catch {
                emit(emptyPreferences())
            }.map {
                it[IS_PAID] ?: return@map null
            }
    }
    /********************************************************************************************/
    internal val IS_DATABASE_EXIST = booleanPreferencesKey("IS_DATABASE_EXIST")
    suspend fun setDataaseExist(paid: Boolean) {
        context.dataStore.edit {
            it[IS_DATABASE_EXIST] = paid
        }
    }

    fun getDatabseExist(): Flow<Boolean?> {
        return context.dataStore.data
            .catch {
                emit(emptyPreferences())
            }.map {
                it[IS_DATABASE_EXIST] ?: return@map null
            }
    }
    /********************************************************************************************/
    internal val PATH_PDF = stringPreferencesKey("PATH_PDF")
    suspend fun setPath(path: String) {
        context.dataStore.edit {
            it[PATH_PDF] = path
        }
    }

    fun getPath(): Flow<String?> {
        return context.dataStore.data
            .catch {
                emit(emptyPreferences())
            }.map {
                it[PATH_PDF] ?: return@map null
            }
    }

    /********************************************************************************************/
    internal val DateFINISH = longPreferencesKey("DateFINISH")
    // Renames the Java getter so it does not clash with getDateF() below.
    @get:JvmName("dateFinishFlow")
    val dateF: Flow<Long> = DateFinishFlow(context.dataStore.data.catch(DateFinishCatch()), this)
    suspend fun setDateF(date: Long) {
        context.dataStore.edit {
            it[DateFINISH] = date
        }
    }


    // Emits null until both setPaid and setPath have run; a stored paid flag without a path still
    // gives null.
    fun getForOpenPDF(): Flow<OpenPdf?> {
        return context.dataStore.data
            .catch {
                emit(emptyPreferences())
            }.map {
                OpenPdf(
                    it[IS_PAID] ?: return@map null,
                    it[PATH_PDF] ?: return@map null,
                )
            }
    }
    fun getDateF(): Flow<Long?> {
        return context.dataStore.data
            .catch {
                emit(emptyPreferences())
            }.map {
                it[DateFINISH] ?: return@map null
            }
    }

}
