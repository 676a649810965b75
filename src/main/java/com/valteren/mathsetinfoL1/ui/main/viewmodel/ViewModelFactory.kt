/*
 * Creates three ViewModel types from one API helper and one database. Each create call builds new
 * repositories. lesson_view_model uses both sources, LessonUploadViewModel uses the API for
 * uploads and the database for categories, and lesson_manager_view_model uses only the database.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.repository.GetInfoRepository
import com.valteren.mathsetinfoL1.data.repository.InfoRepository
import com.valteren.mathsetinfoL1.data.repository.LessonLocalRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.db.AppDatabase

class ViewModelFactory constructor(private val apiHelper: ApiHelper, private val dbHelper: AppDatabase) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Classes are tested in order and the first assignable one is built. Any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(lesson_view_model::class.java))
            return lesson_view_model(MainRepository(apiHelper), InfoRepository(apiHelper, dbHelper)) as T
        else if (modelClass.isAssignableFrom(LessonUploadViewModel::class.java))
                return LessonUploadViewModel(MainRepository(apiHelper), GetInfoRepository(dbHelper)) as T
            else if (modelClass.isAssignableFrom(lesson_manager_view_model::class.java))
                    return lesson_manager_view_model(LessonLocalRepository(dbHelper)) as T
                else
                    throw IllegalArgumentException("Unknown class name")
    }

}
