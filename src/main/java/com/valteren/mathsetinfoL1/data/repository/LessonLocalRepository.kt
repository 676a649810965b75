/*
 * Wraps the Room database's lesson DAO so coroutines can read and change stored lessons in two
 * record shapes, Lessondb and LessonRoom. Almost every method forwards straight to one DAO call.
 * Only insertLessonRoom adds logic: it first checks for a stored row through getItemId, then
 * either updates the downloads count or inserts the whole record.
 */
package com.valteren.mathsetinfoL1.data.repository

import android.util.Log

import com.valteren.mathsetinfoL1.db.AppDatabase
import com.valteren.mathsetinfoL1.model.BookMarks
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.model.Lessondb

class LessonLocalRepository(private val dbHelper: AppDatabase) {


    suspend fun getAllLessonDownload () = dbHelper.lessonDao().getAllLessonDownload()
    suspend fun getListParentId(id: String) = dbHelper.lessonDao().getListParentId(id)
    suspend fun insertLesson(lessondb: Lessondb) = dbHelper.lessonDao().insertLesson(lessondb)

     /**
      * Both ids are force-unwrapped, so a null category or subject id throws before the DAO is
      * queried.
      */
     suspend fun getLessonRoom(categoryId: Int?,subjectId: Int?):Array<LessonRoom> = dbHelper.lessonDao().getLessonRoomOf(categoryId!!,subjectId!!)
    // Updates the downloads number if the lesson is already stored, otherwise inserts it
    suspend fun insertLessonRoom(lesson:LessonRoom) {
        // The lesson id is force-unwrapped here, so a LessonRoom with no id throws instead of
        // being inserted.
        val id = getItemId(lesson.id!!)
        if (id != null){
            Log.d("insertLessonRoom", "insertLessonRoom: id != null update")
            // Only the downloads number is written, so any other field on the passed lesson that
            // differs from the stored row is dropped.
            dbHelper.lessonDao().updateLessonRoomDownloadsNumber(lesson.id,lesson.downloadsNumber)
        }else{
            dbHelper.lessonDao().insertLessonRoom(lesson)
            Log.d("insertLessonRoom", "insertLessonRoom: id = null insert")

        }
    }
    suspend fun updateLessonRoomDownloadsNumber(lessonId:Int,number:Int) = dbHelper.lessonDao().updateLessonRoomDownloadsNumber(lessonId, number)
    /**
     * Serves as the existence check for insertLessonRoom, where a null result means the lesson is
     * not stored yet.
     */
    suspend fun getItemId(id:Int)= dbHelper.lessonDao().getLessonRoomStored(id)

    suspend fun updateLesson(lessonId:Int,pathPdf:String)= dbHelper.lessonDao().updateLesson(lessonId, pathPdf)
    suspend fun deleteLessonById(id:Int)= dbHelper.lessonDao().deleteLessonById(id)
    suspend fun updateLessonRoomPagePdf(lessonId:Int,page:Int)= dbHelper.lessonDao().updateLessonRoomPagePdf(lessonId, page)
    suspend fun updateLessonRoomName(lessonId:Int,name:String)= dbHelper.lessonDao().updateLessonRoomName(lessonId, name)
    suspend fun updateLessonRoomStar(lessonId:Int,isStar:Boolean)= dbHelper.lessonDao().updateLessonRoomStar(lessonId, isStar)
    suspend fun getLessonRoomById(id:Int)= dbHelper.lessonDao().getLessonRoomById(id)
    suspend fun updateLessonRoomIdLastSubject(lessonId:Int,idListSubject:String)=dbHelper.lessonDao().updateLessonRoomIdLastSubject(lessonId, idListSubject)
    suspend fun deleteLessonRoomById(id:Int)=dbHelper.lessonDao().deleteLessonRoomById(id)
    suspend fun updateLessonRoomBookMarks(lessonId:Int,bookMarks :List<BookMarks>)=dbHelper.lessonDao().updateLessonRoomBookMarks(lessonId, bookMarks)
    suspend fun updateLessonRoomDownload(lessonId: Int,isDownload:Boolean) =dbHelper.lessonDao().updateLessonRoomDownload(lessonId, isDownload)
}
