/*
 * Pages the lessons of one category and subject from the server for the Paging library. Each load
 * asks ApiHelper.getLessons for params.loadSize items at the requested page number. It returns
 * them with the server's next page as the next key and no previous key, so paging only moves
 * forward.
 */
package com.valteren.mathsetinfoL1.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.example.example.Lessons
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import java.io.IOException
import retrofit2.HttpException

class LessonPagingSource(private val service: ApiHelper,val idListCategory: Int,val idListSubject: Int) : PagingSource<Int, Lessons>() {

    private val GITHUB_STARTING_PAGE_INDEX = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Lessons> {

        // The first load has no key, so it starts at page 1.
        val position = params.key ?: GITHUB_STARTING_PAGE_INDEX
        return try {
            val response = service.getLessons(idListCategory,idListSubject,params.loadSize,position)
            val repos = response.dataServerLesson.lessons!!
            // When the server's nextPage is null, the pager stops loading further pages.
            LoadResult.Page(repos, null, response.dataServerLesson.nextPage)
        } catch (exception: IOException) {
            // IOException and HttpException become LoadResult.Error; any other exception propagates.
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            return LoadResult.Error(exception)
        }
    }

    /**
     * Picks the page to reload around the anchor: one after the closest page's prevKey, otherwise
     * one before its nextKey. Because load always sets prevKey to null, the nextKey branch
     * applies; for example, nextKey 4 gives page 3. A null result restarts paging at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Lessons>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

}
