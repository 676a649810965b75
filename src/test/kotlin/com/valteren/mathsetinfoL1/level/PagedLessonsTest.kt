/*
 * Checks lesson paging from both sources. One source is the backend, through MainRepository's
 * search stream and LessonPagingSource; the other is Room's name search. A presenter collects the
 * backend stream until appends reach the end, then the Room source is loaded once for a
 * case-insensitive match. Direct loads of LessonPagingSource pin its page keys. An
 * interceptor-backed Retrofit client shows that network exceptions and error statuses become
 * LoadResult.Error instead of throwing.
 */
package com.valteren.mathsetinfoL1.level

import androidx.paging.LoadState
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.example.example.Lessons
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.LessonPagingSource
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.ApiService
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.LessonRoom
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class PagedLessonsTest {
    /**
     * A fresh ApiHelper on each read, all over the shared RetrofitBuilder.apiService.
     */
    private val api get() = ApiHelper(RetrofitBuilder.apiService)

    @Before
    fun setUp() {
        // Evaluated only so TestBackend is initialised before any request is made.
        TestBackend.server
    }

    @Test
    fun `lessons page in from the backend and Room pages a name search`() = runBlocking {
        // A presenter with a no-op event hook keeps its own snapshot, so items can be read without
        // an adapter; Unconfined runs its work in the caller's coroutine.
        val presenter = object : PagingDataPresenter<Lessons>(Dispatchers.Unconfined) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Lessons>) {}
        }
        // collectFrom never returns on its own, so it runs in a launched job that is cancelled
        // once loading is done; first() takes the stream's first PagingData.
        val job = launch { presenter.collectFrom(MainRepository(api).getSearchResultStream(175, -1).first()) }
        withTimeout(10_000) {
            // Refresh finished and append at its end mean every page is in; the ten-second timeout
            // stops a hung load from blocking the run.
            presenter.loadStateFlow.first { it?.refresh is LoadState.NotLoading && it.append.endOfPaginationReached }
        }
        job.cancel()
        assertEquals(listOf(1, 2, 3, 4), presenter.snapshot().items.map { it.id })

        val dao = DatabaseBuilder.getInstance(RuntimeEnvironment.getApplication()).lessonDao()
        withContext(Dispatchers.IO) {
            dao.deleteAllLessonRoom()
            listOf("Suites numériques", "Intégrales", "Suites géométriques")
                .forEachIndexed { i, name -> dao.insertLessonRoom(LessonRoom(i + 1, name, idListCategory = ".175.")) }
        }
        // An initial load of up to 10 rows with no key; "suites" matches both "Suites …" names
        // regardless of case, and "Intégrales" is left out.
        val page = dao.getLessonRoomSearch("suites").load(LoadParams.Refresh(null, 10, false)) as LoadResult.Page
        assertEquals(listOf("Suites numériques", "Suites géométriques"), page.data.map { it.description })
    }

    @Test
    fun `page keys advance until the backend has no next page`() = runBlocking {
        val source = LessonPagingSource(api, 175, -1)
        // A load size of 3 over four lessons: the first page holds 1 to 3, has no previous key,
        // and its next key is page 2.
        val first = source.load(LoadParams.Refresh(null, 3, false)) as LoadResult.Page
        assertEquals(listOf(1, 2, 3), first.data.map { it.id })
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)

        // Page 2 holds only lesson 4 and a null next key, which is what ends appending in the
        // presenter test.
        val last = source.load(LoadParams.Append(first.nextKey!!, 3, false)) as LoadResult.Page
        assertEquals(listOf(4), last.data.map { it.id })
        assertNull(last.nextKey)
    }

    @Test
    fun `a network failure or an error status becomes a load error`() = runBlocking {
        // The interceptor answers every call, so no request reaches the backend; the real base URL
        // is only needed to build Retrofit.
        fun failing(interceptor: Interceptor) = ApiHelper(Retrofit.Builder().baseUrl(TestBackend.server.url)
            .client(OkHttpClient.Builder().addInterceptor(interceptor).build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java))
        // An IOException from the client comes back as an Error that keeps the original message.
        val result = LessonPagingSource(failing { throw IOException("offline") }, 175, -1).load(LoadParams.Refresh(null, 3, false))
        assertTrue(result is LoadResult.Error && result.throwable.message == "offline")

        // A synthetic 503 with a JSON body surfaces as an HttpException with code 503 inside the
        // Error.
        val down = failing { Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(503).message("down")
            .body("{}".toResponseBody()).build() }
        val refused = LessonPagingSource(down, 175, -1).load(LoadParams.Refresh(null, 3, false))
        assertTrue(refused is LoadResult.Error && (refused.throwable as HttpException).code() == 503)
    }
}
