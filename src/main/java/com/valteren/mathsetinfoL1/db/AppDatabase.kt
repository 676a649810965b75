/*
 * Declares the Room database: five entity tables at schema version 1, DateConverter's conversions
 * for column types Room cannot store as they are, and one abstract DAO getter per data area, whose
 * implementations Room supplies.
 */
package com.valteren.mathsetinfoL1.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.valteren.mathsetinfoL1.dao.InfoDao
import com.valteren.mathsetinfoL1.dao.LessonDao
import com.valteren.mathsetinfoL1.dao.QuizDao
import com.valteren.mathsetinfoL1.dao.UserDao
import com.valteren.mathsetinfoL1.model.Categorydb
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.model.Lessondb
import com.valteren.mathsetinfoL1.model.Quiz
import com.valteren.mathsetinfoL1.model.User
import com.valteren.mathsetinfoL1.utils.DateConverter

@Database(
    entities = [LessonRoom::class, Lessondb::class, Categorydb::class, Quiz::class, User::class],
    version = 1
)
/**
 * These converters apply to every entity and DAO of this database.
 */
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun lessonDao(): LessonDao
    abstract fun infoDao(): InfoDao
    abstract fun quizDao(): QuizDao
    abstract fun userDao(): UserDao
}
