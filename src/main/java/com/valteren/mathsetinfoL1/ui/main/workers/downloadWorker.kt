/*
 * Background job that reads a lesson sent as JSON in its input data and parses it with Gson. It
 * then asks MainRepository, built on the Retrofit API service, to record a download for that
 * lesson's id. Anything thrown along the way is caught as a Throwable and reported as
 * Result.failure(), including a null id hitting the `!!`.
 */
package com.valteren.mathsetinfoL1.ui.main.workers

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.viewmodel.WorkerViewModel

class  downloadWorker(val ctx:Context,params: WorkerParameters):CoroutineWorker(ctx,params) {
    override suspend fun doWork(): Result {

        return try{
             lateinit var mainRepository: MainRepository
             var apiHelper = ApiHelper(RetrofitBuilder.apiService)
            mainRepository = MainRepository(apiHelper)
          val lesson=  inputData.getString(WorkerViewModel.LESSON)
            val parent_id=  inputData.getInt(WorkerViewModel.parent_ID,0)
            val fileName= inputData.getString(WorkerViewModel.FILENAME)
            val lessonRoom = Gson().fromJson<LessonRoom>(lesson, object : TypeToken<LessonRoom?>() {}.type)
            Log.d("Download", "doWork: "+lessonRoom.id)
            mainRepository.AddNumberWhenDownload(lessonRoom.id!!.toLong())

            // Success is returned only once the repository call comes back without throwing.
            Result.success()
        }catch(e:Throwable){

            Result.failure()
        }
    }
}
