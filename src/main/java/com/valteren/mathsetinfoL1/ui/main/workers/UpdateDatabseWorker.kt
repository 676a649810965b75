/*
 * Fills the local database in the background. doWork builds the API helper, the database instance
 * and three repositories, and hands them to HalperWorker. HalperWorker then inserts the info data,
 * fetches lessons for the saved category and stores them in Room. The prefs flags are set only
 * after those steps return, and progress is published under the Progress key before and after the
 * work. Any throwable raised on the way is logged and becomes a failed result.
 */
package com.valteren.mathsetinfoL1.ui.main.workers

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.InfoRepository
import com.valteren.mathsetinfoL1.data.repository.LessonLocalRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.utils.UploadPram
import com.valteren.mathsetinfoL1.utils.UserData

class UpdateDatabseWorker(val ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx,params){


    companion object{
        private const val delayDuration = 300L
        /**
         * Key of the single entry in each progress Data that doWork publishes.
         */
        const val Progress = "Progress"
    }
    override suspend fun doWork(): Result {

        try {
            // Progress is published before any repository is built, so an observer sees the job
            // running even while setup is still in progress.
            val firstUpdate = workDataOf(Progress to UploadPram.Static.contDatabaseInsert)
            setProgress(firstUpdate)

            val apiService = ApiHelper(RetrofitBuilder.apiService)
            val dataBase = DatabaseBuilder.getInstance(ctx)
            UserData(ctx)
            val repository = MainRepository(apiService)
            val localRepository = LessonLocalRepository(dataBase)
            val infoRepository = InfoRepository(apiService,dataBase)
            val helperWorkerViewModel =
                HalperWorker(repository, infoRepository, localRepository)



            // Info data is inserted before the lessons. Because the calls run in sequence, an
            // exception here stops the job before any lesson is fetched.
            helperWorkerViewModel.InsertAllDataInfo()

            // The lessons fetched depend on the category id stored in prefs at the moment the
            // worker runs.
            val listFile =
                helperWorkerViewModel.getLessons(prefs.categoryId, -1, 500, 0)

            helperWorkerViewModel.InsertLessonRoom(
                listFile
            )

            // Setting this flag last means a failed fetch or insert leaves databaseExist
            // unchanged. The counter goes up once for each run that reaches this point.
            prefs.databaseExist = true
            prefs.check_WorkManager++
            val nextUpdate = workDataOf(Progress to UploadPram.Static.contDatabaseInsert)
            setProgress(nextUpdate)
            return Result.success()
        }catch (e:Throwable){
            // The catch is on Throwable, so errors as well as exceptions end as Result.failure()
            // instead of escaping the worker.
            Log.d("ERROR", "doWork: $e")
            return Result.failure()
        }

    }
}
