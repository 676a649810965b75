/*
 * Uploads a PDF chosen by the user as a new lesson. doWork decodes a JSON ModelPrams from the
 * input data and opens the file's URI through the content resolver. It reads the whole file into a
 * PDF request body and sends it, together with the lesson's text fields, as one multipart request
 * through MainRepository.CreateLesson. One notification, under a random id, shows an indeterminate
 * bar during the upload. That same notification is then replaced by either a check-connection
 * message or an added-file message with the returned id. The work succeeds only when the upload
 * call returns without throwing.
 */
package com.valteren.mathsetinfoL1.ui.main.workers

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.model.server.upload
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.model.ModelPrams
import com.valteren.mathsetinfoL1.ui.main.viewmodel.WorkerViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import kotlin.random.Random

class UploadPdfFile(var context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {


    override suspend fun doWork(): Result {


        val apiService = ApiHelper(RetrofitBuilder.apiService)
        val mainRepository = MainRepository(apiService)


        val inputData = inputData

        // The parameters arrive as one JSON string under WorkerViewModel.PRAMS. Gson rebuilds the
        // ModelPrams from it by means of the TypeToken.
        val jsonPrams = inputData.getString(WorkerViewModel.PRAMS)

        val prams: ModelPrams = Gson().fromJson(
            jsonPrams,
            object : TypeToken<ModelPrams>() {
            }.type
        )

        // prams.file holds a URI string rather than a path, so the file is read through the
        // content resolver.
        val uri = Uri.parse(prams.file)


        Log.d("filePath work manager", "doWork: $uri")

        val contentResolver = applicationContext.contentResolver

        val fileDescriptor = contentResolver?.openInputStream(uri)

        // use closes the stream once the bytes are read. The whole file sits in memory as one byte
        // array before the request is made.
        val requestBody = fileDescriptor!!.use { it.readBytes() }.toRequestBody("application/pdf".toMediaTypeOrNull())
        // The form field is named "file", and the file name sent is the lesson's description
        // with ".pdf".
        val part = MultipartBody.Part.createFormData("file", "${prams.description}.pdf", requestBody)

        // Each text field is sent as its own multipart part with a form-data type, and the map
        // keys become the part names.
        val requestMap = mapOf(
            "userId" to prams.userId.toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            ),
            "idListCategory" to prams.idListCategory.toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            ),
            "idListSubject" to prams.idListSubject.toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            ), "description" to prams.description.toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            ),
            "subject_name_lesson" to prams.subject_name_lesson.toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            ),
            "showing" to prams.showing.toRequestBody(
            "multipart/form-data".toMediaTypeOrNull()
        ),
        )
        // The id is between 0 and 3999. It is kept so that every later notify call replaces this
        // upload's notification rather than adding a new one.
        val notificationId = Random.nextInt(4000)

        Log.d("CreateLesson", "doWork: start")

        // The upload and the notification updates run on the IO dispatcher. return@withContext
        // leaves only this block, and its value becomes doWork's result.
        return  withContext(Dispatchers.IO){

            val textNotifation = context.getString(R.string.uploading_file_now)

            // Passing max 0 with indeterminate true shows a spinning bar with no percentage.
            val builder = sendNotification(context, textNotifation,"")
                .setProgress(0, 0, true)
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())

            // If this call throws, the notice tells the user to check the connection, its bar
            // stops, and the work fails.
            val result :upload = try {
                mainRepository.CreateLesson(part,requestMap)
            } catch (exception: Exception) {
                builder.setContentTitle(context.getString(R.string.check_cnx_try_again)).setProgress(0, 0, false)
                NotificationManagerCompat.from(context).notify(notificationId, builder.build())
                return@withContext Result.failure()
            }

            // The title is formatted with the id returned by the server. Calling setProgress with
            // 0 and false removes the bar from the notification.
            builder.setContentTitle(context.getString(R.string.add_file,result.id))
                .setProgress(0, 0, false)
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())


            Log.d("CreateLesson", "result: Done ${result.id}")
            Result.success()
        }

    }



    /**
     * Returns the builder without posting it, so the caller can change its title and progress and
     * post it again under the same id. Only the "CHANNEL_ID" channel is used.
     */
    private fun sendNotification(
        context: Context,
        title: String,
       content:String

    ): NotificationCompat.Builder {


        return NotificationCompat.Builder(context, "CHANNEL_ID")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)


    }
}
