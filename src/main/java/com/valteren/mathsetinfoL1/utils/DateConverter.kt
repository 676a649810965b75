/*
 * Room type converters that store a Date as epoch milliseconds in a Long, and a list of BookMarks
 * as Gson JSON text.
 */
package com.valteren.mathsetinfoL1.utils

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valteren.mathsetinfoL1.model.BookMarks

import java.util.Date

class DateConverter {
    @TypeConverter
    fun toDate(dateLong: Long): Date {
        return Date(dateLong)
    }

    @TypeConverter
    fun fromDate(date: Date): Long {
        return date.getTime()
    }
    @TypeConverter
    fun fromBookMarks(value: List<BookMarks>?): String {
        val gson = Gson()
        val type = object : TypeToken<List<BookMarks>>() {}.type
        return gson.toJson(value, type)
    }

    /**
     * A null string reads back as a null list, and fromBookMarks writes a null list as the JSON
     * text null.
     */
    @TypeConverter
    fun toBookMarks(value: String?): List<BookMarks>? {
        val gson = Gson()
        val type = object : TypeToken<List<BookMarks>>() {}.type
        return gson.fromJson<List<BookMarks>>(value, type)
    }



}
