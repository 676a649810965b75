/*
 * Passes notification, feedback or report, and lesson-admin requests straight to ApiHelper, adding
 * no logic or state, and each function suspends. Its lesson and user functions match
 * AdminRepository's one for one.
 */
package com.valteren.mathsetinfoL1.data.repository

import com.example.example.FeedbackReportModel
import com.example.example.NotificationModel
import com.valteren.mathsetinfoL1.data.api.ApiHelper

class FeedbackOrReportOrNotificationRepository (private val apiHelper: ApiHelper){

    suspend fun createNotification(notificationModel: NotificationModel) =
        apiHelper.createNotification(notificationModel)
    suspend fun createReportOrFeedback(feedbackReportModel: FeedbackReportModel) =
        apiHelper.createReportOrFeedback(feedbackReportModel)
    suspend fun getListOfFeedbackOrReport() =
        apiHelper.getListOfFeedbackOrReport()
    /**
     * Notifications are fetched per recipient, selected by toUserId.
     */
    suspend fun getListOfNotification(toUserId: Int) =
        apiHelper.getListOfNotification(toUserId)
    /**
     * Returns only the lessons list unwrapped from the paged response, dropping the rest of the
     * server reply.
     */
    suspend fun getLessons(isShow:Boolean, limit:Int, page:Int) =
        apiHelper.getAllLessonTypeShowAndHide(isShow,limit,page).dataServerLesson.lessons
    suspend fun getAllUsers() = apiHelper.getAllUsers()
    suspend fun updateLessonToShow(id:Long) = apiHelper.updateLessonToShow(id)
    suspend fun updateLessonToHide(id:Long) = apiHelper.updateLessonToHide(id)
    suspend fun deleteLesson(id:Long) = apiHelper.deleteLesson(id)
}
