/*
 * Declares the server's HTTP endpoints; RetrofitBuilder has Retrofit create the implementation. A
 * path that starts with '/' replaces any path in the base URL and keeps only its host. @Query adds
 * URL parameters, @Path fills a segment in braces, and @Body is serialized to JSON by the Gson
 * converter. Functions without a return type ignore the response body. For every suspend function
 * here, a non-2xx status throws HttpException.
 */
package com.valteren.mathsetinfoL1.data.api

import com.example.example.Example
import com.example.example.FeedbackReportModel
import com.example.example.NotificationModel
import com.example.example.PaymentInfo
import com.example.example.SubscriptionRes
import com.example.example.checkCode
import com.example.example.checkRes
import com.valteren.mathsetinfoL1.data.model.server.InfoLesson
import com.valteren.mathsetinfoL1.data.model.server.SignUp_request
import com.valteren.mathsetinfoL1.data.model.server.SignUp_response
import com.valteren.mathsetinfoL1.data.model.server.UserRes
import com.valteren.mathsetinfoL1.data.model.server.login_request
import com.valteren.mathsetinfoL1.data.model.server.login_response
import com.valteren.mathsetinfoL1.data.model.server.upload
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    @Streaming
    @GET
    suspend fun downloadLesson(@Url url: String):ResponseBody

    @GET("/v1/api/lesson")
    suspend fun getLesson(@Query("idListCategory") idListCategory: Int, @Query("idListSubject") idListSubject: Int,
          @Query("limit") limit: Int, @Query("page") page: Int): Example

    @GET("/v1/api/lesson/info")
    suspend fun getInfo():InfoLesson

    @GET("/v1/api/user/{id}")
    suspend fun getUserData(@Path("id") id: Long): UserRes

    @Multipart
    @POST("/v1/api/lesson/create")
    suspend fun CreateLesson(@Part file: MultipartBody.Part, @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): upload

    @POST("/api/auth/signup")
    suspend fun signup(@Body signupRequest: SignUp_request): SignUp_response

    @POST("/api/auth/signup")
    suspend fun login(@Body loginRequest: login_request): login_response

    @FormUrlEncoded
    @POST("/api/auth/refresh_token")
    suspend fun refresh_token(@Field("id")  id: Int): login_response

    /**
     * The Boolean fills the path segment as the text true or false.
     */
    @GET("/v1/api/lessons/{isShow}")
    suspend fun getAllLessonTypeShowAndHide(@Path("isShow") isLessonShow:Boolean,
                            @Query("limit") limit: Int, @Query("page") page: Int): Example

    @GET("/v1/api/users")
    suspend fun getAllUsers():List<UserRes>

    /**
     * The state change is made with a GET request that carries the id in the path, and no body is
     * read back.
     */
    @GET("/v1/api/lesson/updatetoshow/{id}")
    suspend fun updateLessonToShow(@Path("id") id: Long)

    @GET("/v1/api/lesson/updatetohide/{id}")
    suspend fun updateLessonToHide(@Path("id") id: Long)

    @GET("/v1/api/github/download/{id}")
    suspend fun AddNumberWhenDownload(@Path("id") id: Long)

    @GET("/v1/api/lesson/delete/{id}")
    suspend fun deleteLesson(@Path("id") id: Long)

    @POST("/v1/api/notification/create")
    suspend fun createNotification(@Body notificationModel: NotificationModel):NotificationModel

    @POST("/v1/api/payment/check")
    suspend fun check(@Body code: checkRes): checkCode

    @POST("/v1/api/subscription")
    suspend fun Subscription(@Body sub: SubscriptionRes): UserRes

    /**
     * Gson writes the Int as a bare JSON number, not wrapped in an object.
     */
    @POST("/v1/api/payment/create")
    suspend fun CreatePayment(@Body duration:Int): PaymentInfo

    @POST("/v1/api/feedback_report/create")
    suspend fun createReportOrFeedback(@Body feedbackReportModel: FeedbackReportModel):FeedbackReportModel

    @GET("/v1/api/feedback_report")
    suspend fun getListOfFeedbackOrReport():List<FeedbackReportModel>

    @GET("/v1/api/notification")
    suspend fun getListOfNotification(@Query("toUserId") toUserId:Int):List<NotificationModel>
}
