/*
 * Runs the app's background work and view models with the backend stopped, so every request fails.
 * workersFail enqueues the database update, paid check, upload and download work and expects each
 * one to end FAILED with the stored flags unchanged. viewModelsReachTheErrorState waits until five
 * LiveData values settle and expects ERROR in all of them. failedDirectUploadTellsTheUser goes
 * through the upload screen and looks for the error text in its view tree.
 */
package com.valteren.mathsetinfoL1.work

import android.net.Uri
import android.widget.TextView
import androidx.work.WorkInfo.State.FAILED
import com.example.example.FeedbackReportModel
import com.example.example.NotificationModel
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.Categorydb
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.model.ModelPrams
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.LessonUploadViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactoryAdmin
import com.valteren.mathsetinfoL1.ui.main.viewmodel.WorkerViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.feedback_report_notification_view_model
import com.valteren.mathsetinfoL1.ui.main.viewmodel.update_databse_view_model
import com.valteren.mathsetinfoL1.ui.main.workers.downloadWorker
import com.valteren.mathsetinfoL1.utils.Status
import com.valteren.mathsetinfoL1.work.WorkTesting.app
import com.valteren.mathsetinfoL1.work.WorkTesting.finish
import com.valteren.mathsetinfoL1.work.WorkTesting.unique
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The backend stand-in started, then stopped: every call is refused. */
@RunWith(RobolectricTestRunner::class)
class BackendDownTest {
    private val api by lazy { ApiHelper(RetrofitBuilder.apiService) }
    private val pdf = "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n".toByteArray()

    @Before
    fun setUp() {
        // Stopping the server right after the property starts it means calls fail instead of
        // getting answers.
        TestBackend.server.stop()
        WorkTesting.init()
        // Category 175 and user 1 match the ids the enqueued work and uploads use.
        prefs.categoryId = 175
        prefs.userId = 1
    }

    @Test
    fun workersFail() {
        // The flags are set to values that a successful run would change, so unchanged values show
        // the failures wrote nothing.
        prefs.databaseExist = false
        prefs.isPaid = true
        val vm = WorkerViewModel(app)
        vm.startUpdatingDatabase()
        vm.CheckPaidUser()
        val file = File(app.filesDir, "down.pdf").apply { writeBytes(pdf) }
        vm.uploadPdfFile(ModelPrams("1", ".175.", ".180.", "Cours", "Analyse 1", Uri.fromFile(file).toString(), "1"))
        update_databse_view_model(app).Download(LessonRoom(id = 1, idListCategory = ".175."), 180)
        // Each of these is unique work, looked up by name and driven until it finishes.
        for (name in listOf("UpdateDatabseWorker", "CheckPaidUserWorker", "uploadPdfFile"))
            assertEquals(name, FAILED, finish(unique(name).id))
        // The download work is found by its tag and only waited for, with no constraints or delays
        // forced.
        assertEquals(FAILED, finish(WorkTesting.wm.getWorkInfosByTag(downloadWorker::class.java.name).get().single().id, false))
        assertFalse(prefs.databaseExist)
        assertTrue(prefs.isPaid)
    }

    @Test
    fun viewModelsReachTheErrorState() {
        val vm = ViewModelFactoryAdmin(api).create(feedback_report_notification_view_model::class.java)
        vm.getListOfNotification(1)
        vm.getListOfFeedbackOrReport()
        vm.createNotification(NotificationModel(message = "m", isGlobal = true, toUserId = "1"))
        vm.createReportOrFeedback(FeedbackReportModel(message = "m", userId = 1, type = "feedback"))
        // The upload call returns its own LiveData instead of using a view model field.
        val upload = ViewModelFactory(api, DatabaseBuilder.getInstance(app)).create(LessonUploadViewModel::class.java)
            .CreateLesson(MultipartBody.Part.createFormData("file", "a.pdf", pdf.toRequestBody()), emptyMap())
        // Observing makes the returned LiveData active, so a value is produced even if it only
        // starts work while observed.
        upload.observeForever {}
        val states = { listOf(vm.notification, vm.feedbackReport, vm.createnotification, vm.createReportOrFeedback, upload).map { it.value?.status } }
        // null and LOADING both count as unsettled; the wait ends only once all five hold a final
        // status.
        TestBackend.idleUntil { Status.LOADING !in states() && null !in states() }
        assertEquals(List(5) { Status.ERROR }, states())
    }

    @Test
    fun failedDirectUploadTellsTheUser() {
        prefs.isLogin = true
        // Inserting category 180 under 175 lets the subject chooser list Analyse 1 without the
        // backend.
        runBlocking { DatabaseBuilder.getInstance(app).infoDao().insertCategory(Categorydb(180, "Analyse 1", "175", "Sub")) }
        val a = WorkTesting.launchUpload("Hors ligne", pdf)
        WorkTesting.chooseSubject(a, "Analyse 1")
        // Walks the whole view tree, because the message may sit in any nested view of the window.
        fun shown(v: android.view.View): Boolean = v is TextView && v.text == "Something went wrong" ||
            v is android.view.ViewGroup && (0 until v.childCount).any { shown(v.getChildAt(it)) }
        TestBackend.idleUntil { shown(a.window.decorView) }
        assertTrue(shown(a.window.decorView))
    }
}
