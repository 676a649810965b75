/*
 * Queues a lesson for background download. The lesson is serialized to JSON with Gson and packed,
 * together with a parent id, into WorkManager input data. A one-time request for downloadWorker is
 * then enqueued.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.gson.Gson
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.workers.downloadWorker

class update_databse_view_model(application: Application) : AndroidViewModel(application) {

    private val workManager = WorkManager.getInstance(application);

    /**
     * These are the keys under which the input data stores the lesson JSON and the parent id, so
     * the worker has to read the values back with the same keys.
     */
    companion object {
        val LESSON = "lesson"
        val parent_ID = "parent_ID";
    }

    internal fun Download(lessons: LessonRoom, parent_id: Int) {

        val uploadWorkRequest =
            OneTimeWorkRequestBuilder<downloadWorker>()
                .setInputData(createInputDataForDownload(lessons, parent_id))
                .build()
        workManager.enqueue(uploadWorkRequest)

    }

    private fun createInputDataForDownload(lessons: LessonRoom, parent_id: Int): Data {
        val builder = Data.Builder()
        val jsonString: String = Gson().toJson(lessons)

        builder.putString(LESSON, jsonString);
        builder.putInt(parent_ID, parent_id);
        return builder.build();
    }

}
