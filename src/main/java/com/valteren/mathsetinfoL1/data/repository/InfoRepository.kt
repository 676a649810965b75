/*
 * Bridges the server API and the local database: getInfoAndInsert copies server categories into
 * the category table, and insertLessonRoom keeps one stored row per lesson id, updating only the
 * download count when that row already exists.
 */
package com.valteren.mathsetinfoL1.data.repository

import android.util.Log
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.db.AppDatabase
import com.valteren.mathsetinfoL1.model.Categorydb
import com.valteren.mathsetinfoL1.model.LessonRoom

class InfoRepository(private val apiHelper: ApiHelper,private val dbHelper: AppDatabase) {
    suspend fun getInfoAndInsert() {
        val dataServerCategory = apiHelper.getInfo()
        // Inserts one row per category; what happens to an already stored id depends on the DAO's
        // conflict rule.
        for (cat in dataServerCategory.category){
            dbHelper.infoDao().insertCategory(Categorydb(cat.id,cat.name,cat.parentId,cat.type))
        }
   }
    suspend fun getUserData(ids:Long) =  apiHelper.getUserData(ids)
    suspend fun deleteAllLessonRoom() = dbHelper.lessonDao().deleteAllLessonRoom()
    suspend fun insertLessonRoom(lesson: LessonRoom){
        // Update the download count if the lesson is already stored, otherwise insert it
        val id=getItemId(lesson.id!!)
        if(id!=null){
            Log.d("insertLessonRoom", "insertLessonRoom: id != null update")
            dbHelper.lessonDao().updateLessonRoomDownloadsNumber(lesson.id!!,lesson.downloadsNumber)
        }else{
            dbHelper.lessonDao().insertLessonRoom(lesson)
            Log.d("insertLessonRoom", "insertLessonRoom: id = null insert")
        }
    }
    suspend fun getItemId(id:Int) =  dbHelper.lessonDao().getLessonRoomStored(id)
}
