/*
 * Forwards admin lesson and user calls to ApiHelper; every function suspends, so callers need a
 * coroutine.
 */
package com.valteren.mathsetinfoL1.data.repository

import com.valteren.mathsetinfoL1.data.api.ApiHelper

class AdminRepository(private val apiHelper: ApiHelper) {
    /**
     * Keeps only the lessons list of the paged response; isShow, limit and page pass through
     * unchanged.
     */
    suspend fun getLessons(isShow:Boolean,limit:Int,page:Int) =
        apiHelper.getAllLessonTypeShowAndHide(isShow,limit,page).dataServerLesson.lessons
    suspend fun getAllUsers() = apiHelper.getAllUsers()
    suspend fun updateLessonToShow(id:Long) = apiHelper.updateLessonToShow(id)
    suspend fun updateLessonToHide(id:Long) = apiHelper.updateLessonToHide(id)
    suspend fun deleteLesson(id:Long) = apiHelper.deleteLesson(id)


}
