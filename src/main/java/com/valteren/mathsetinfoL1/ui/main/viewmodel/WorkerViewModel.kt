/*
 * Schedules WorkManager jobs that refresh the database, upload a PDF and check paid-user status,
 * and each job needs a connected network. Every job is enqueued under a fixed unique name, so its
 * policy decides whether a repeat call keeps or replaces unfinished work. Upload parameters travel
 * to the worker as a Gson JSON string in Data, stored under a companion-object key.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.google.gson.Gson
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.model.ModelPrams
import com.valteren.mathsetinfoL1.ui.main.workers.CheckPaidUserWorker
import com.valteren.mathsetinfoL1.ui.main.workers.UpdateDatabseWorker
import com.valteren.mathsetinfoL1.ui.main.workers.UploadPdfFile

import java.util.UUID
import java.util.concurrent.TimeUnit

class WorkerViewModel(application: Application) : AndroidViewModel(application) {

    private val workManager = WorkManager.getInstance(application)
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
    /**
     * Both requests are built once per view model, so each call to the matching start method
     * enqueues this same request instance.
     */
    val work = OneTimeWorkRequestBuilder<UpdateDatabseWorker>()
        .setConstraints(constraints)
        .build()
    val work10mnt = OneTimeWorkRequestBuilder<UpdateDatabseWorker>()
            .setConstraints(constraints)
            .setInitialDelay(10, TimeUnit.MINUTES)
            .build()

    internal fun uploadPdfFile(params: ModelPrams): UUID {
        val request = OneTimeWorkRequestBuilder<UploadPdfFile>()
                .setConstraints(constraints)
                .setInputData(createInputDataForUpload(params))
                .build()
        // With KEEP, a call made while an upload under this name is unfinished leaves that work in
        // place and ignores this request.
        workManager.enqueueUniqueWork("uploadPdfFile", ExistingWorkPolicy.KEEP, request)
        return request.id
    }

    private fun createInputDataForDownload(lessons: LessonRoom, parent_id: Int, guessFileName: String): Data {
        val builder = Data.Builder()
        val json = Gson().toJson(lessons)
        builder.putString(LESSON, json)
        builder.putString(FILENAME, guessFileName)
        builder.putInt(parent_ID, parent_id)
        return builder.build()
    }
    private fun createInputDataForUpload(params: ModelPrams): Data {
        val builder = Data.Builder()
        val json = Gson().toJson(params)
        builder.putString(PRAMS, json)
        return builder.build()
    }

    fun startUpdatingDatabase() {
        // REPLACE cancels any unfinished work under this name before enqueueing, so the newest
        // call restarts the refresh.
        workManager.enqueueUniqueWork("UpdateDatabseWorker",ExistingWorkPolicy.REPLACE, work)
    }

    fun StartUpdatingDatabseAfter10mnt(){
        // The unique name differs from the one in startUpdatingDatabase, so the delayed and
        // immediate refreshes never cancel each other.
        workManager.enqueueUniqueWork("UpdateDatabseWorker2",ExistingWorkPolicy.REPLACE, work10mnt)
    }

    fun StartPeroidicUpdatingDatabase(){
        // Hourly repeat with a 15-minute flex window
        val workRequest = PeriodicWorkRequestBuilder<UpdateDatabseWorker>(1, TimeUnit.HOURS
            , 15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()
        // KEEP leaves an existing periodic schedule untouched, so repeated calls do not reset the
        // hourly timer.
        workManager.enqueueUniquePeriodicWork(
            "UpdateDatabseWorkerPeriodic",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest)
    }

    internal fun CheckPaidUser() {
        val request = OneTimeWorkRequestBuilder<CheckPaidUserWorker>()
                .setConstraints(constraints)
                .build()
        workManager.enqueueUniqueWork("CheckPaidUserWorker",ExistingWorkPolicy.KEEP, request)
    }

/**
 * Key names for entries placed into the workers' input Data.
 */
companion object{
    val LESSON = "lesson"
    val parent_ID = "parent_ID"
    val FILENAME = "guessFileName"
    val FILE = "FILE"
    val PRAMS = "PRAMS"
}
}
