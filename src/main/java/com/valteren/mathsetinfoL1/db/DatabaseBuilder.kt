package com.valteren.mathsetinfoL1.db

import android.content.Context
import androidx.room.Room

/**
 * Holds the one AppDatabase of the process, built on first use.
 */
object DatabaseBuilder {

    @Volatile
    private var INSTANCE: AppDatabase? = null

    fun getInstance(context: Context): AppDatabase =
        INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "mathsetinfo_database"
            ).build().also { INSTANCE = it }
        }
}
