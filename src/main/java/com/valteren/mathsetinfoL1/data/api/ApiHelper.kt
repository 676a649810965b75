/*
 * Wraps ApiService so that callers such as LessonPagingSource reach the server through one object.
 * Each method is a suspend call that forwards its arguments unchanged and returns what Retrofit
 * returns, so HTTP and I/O failures reach the caller as exceptions. Two methods build the request
 * body themselves: check wraps the code in checkRes, and Subscription wraps days and amount in
 * SubscriptionRes.
 */
package com.valteren.mathsetinfoL1.data.api

import com.example.example.FeedbackReportModel
import com.example.example.NotificationModel
import com.example.example.SubscriptionRes
import com.example.example.checkRes
import com.valteren.mathsetinfoL1.data.model.server.SignUp_request
import com.valteren.mathsetinfoL1.data.model.server.login_request
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ApiHelper(private val apiService: ApiService) {
    suspend fun downloadLesson(url: String) = apiService.downloadLesson(url)

    /**
     * limit is the page size, and page is the 1-based page number that LessonPagingSource passes
     * in.
     */
    suspend fun getLessons(idListCategory:Int,idListSubject:Int,limit: Int, page: Int) = apiService.getLesson(idListCategory,idListSubject,limit,page)

    suspend fun getInfo() = apiService.getInfo()

    suspend fun getUserData(id: Long) = apiService.getUserData(id)

    /**
     * Each entry of params becomes its own named multipart part, sent alongside the file part.
     */
    suspend fun CreateLesson(file: MultipartBody.Part, params: Map<String, RequestBody>)= apiService.CreateLesson(file,params)

    suspend fun signup(signupRequest:SignUp_request) = apiService.signup(signupRequest)

    suspend fun login(loginRequest:login_request) = apiService.login(loginRequest)

    suspend fun refresh_token(id: Int) = apiService.refresh_token(id)

    suspend fun getAllLessonTypeShowAndHide(isShow:Boolean,limit: Int, page: Int) = apiService.getAllLessonTypeShowAndHide(isShow,limit,page)

    suspend fun getAllUsers() = apiService.getAllUsers()

    suspend fun updateLessonToShow(id: Long) = apiService.updateLessonToShow(id)

    suspend fun AddNumberWhenDownload(id: Long) = apiService.AddNumberWhenDownload(id)

    suspend fun updateLessonToHide(id: Long) = apiService.updateLessonToHide(id)

    suspend fun deleteLesson(id: Long) = apiService.deleteLesson(id)

    suspend fun createNotification(notificationModel: NotificationModel) = apiService.createNotification(notificationModel)

    suspend fun check(code:String)= apiService.check(checkRes(code))

    suspend fun Subscription(days:Int, amount:Int) = apiService.Subscription(SubscriptionRes(days,amount))

    suspend fun CreatePayment(duration:Int) = apiService.CreatePayment(duration)

    suspend fun createReportOrFeedback(feedbackReportModel: FeedbackReportModel) = apiService.createReportOrFeedback(feedbackReportModel)

    suspend fun getListOfFeedbackOrReport() = apiService.getListOfFeedbackOrReport()

    suspend fun getListOfNotification(toUserId:Int) = apiService.getListOfNotification(toUserId)
}
