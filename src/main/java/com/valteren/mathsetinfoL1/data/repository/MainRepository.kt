/*
 * Gives callers one coroutine-friendly entry point to the remote API through ApiHelper, mostly by
 * forwarding each call unchanged. Lessons come either as one fetched page from getLessons or as a
 * Paging 3 stream from getSearchResultStream. The stream passes the same ApiHelper and filter ids
 * to LessonPagingSource.
 */
package com.valteren.mathsetinfoL1.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.example.example.FeedbackReportModel
import com.example.example.Lessons
import com.valteren.mathsetinfoL1.data.LessonPagingSource
import com.valteren.mathsetinfoL1.data.api.ApiHelper

import kotlinx.coroutines.flow.Flow

import okhttp3.MultipartBody
import okhttp3.RequestBody

class MainRepository(private val apiHelper: ApiHelper) {
    suspend fun downloadLesson(url: String) = apiHelper.downloadLesson(url)
    /**
     * The lessons list inside the response is force-unwrapped, so a reply without it throws
     * instead of returning an empty list.
     */
    suspend fun getLessons(idListCategory: Int, idListSubject: Int, limit: Int, page: Int): List<Lessons> = apiHelper.getLessons(idListCategory, idListSubject, limit, page).dataServerLesson.lessons!!


    fun getSearchResultStream(idListCategory: Int, idListSubject: Int): Flow<PagingData<Lessons>> {
        // The factory builds a new LessonPagingSource each time the Pager needs one, such as after
        // invalidation. The page size is 50 and there are no placeholder items.
        return Pager(
            config = PagingConfig(
                pageSize = NETWORK_PAGE_SIZE,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                LessonPagingSource(
                    apiHelper,
                    idListCategory,
                    idListSubject
                )
            }
        ).flow


    }

    companion object {
        private const val NETWORK_PAGE_SIZE = 50
    }


    suspend fun AddNumberWhenDownload(id: Long) = apiHelper.AddNumberWhenDownload(id)


    suspend fun CreateLesson(file: MultipartBody.Part, params: Map<String, RequestBody>) = apiHelper.CreateLesson(file, params)
    suspend fun check(code: String) = apiHelper.check(code)
    suspend fun Subscription(days: Int, id: Int) = apiHelper.Subscription(days, id)
    suspend fun CreatePayment(duration: Int) = apiHelper.CreatePayment(duration)
    suspend fun createReportOrFeedback(feedbackReportModel: FeedbackReportModel) = apiHelper.createReportOrFeedback(feedbackReportModel)


}
