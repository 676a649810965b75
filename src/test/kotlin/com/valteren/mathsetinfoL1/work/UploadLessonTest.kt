/*
 * Tests lesson upload from a device PDF: the upload screen, a direct upload when a subject is
 * chosen, and the same file sent again by the uploadPdfFile work. setUp logs the user in and loads
 * the category info, so the subject chooser has Analyse 1. uploaded lists the lessons of category
 * 175 and subject 180 with a given description, which is how the tests find what reached the
 * backend. The last test runs UploadStreamRequestBody alone to check its progress steps and the
 * written bytes.
 */
package com.valteren.mathsetinfoL1.work

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.work.WorkInfo
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.InfoRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityLogin
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.github.barteksc.pdfviewer.PDFView
import com.valteren.mathsetinfoL1.work.WorkTesting.app
import com.valteren.mathsetinfoL1.work.WorkTesting.chooseSubject
import com.valteren.mathsetinfoL1.work.WorkTesting.launchUpload
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UploadStreamRequestBody

@RunWith(RobolectricTestRunner::class)
class UploadLessonTest {
    private val api by lazy { ApiHelper(RetrofitBuilder.apiService) }
    /**
     * The PDF to upload is the backend's lesson 1, fetched once per test on first use.
     */
    private val pdf by lazy { runBlocking { api.downloadLesson("v1/api/lesson/download/1").bytes() } }

    @Before
    fun setUp() {
        TestBackend.server
        WorkTesting.init()
        prefs.categoryId = 175
        prefs.userId = 1
        prefs.isLogin = true
        // Loading and storing the category info lets the subject chooser list its subjects.
        runBlocking { InfoRepository(api, DatabaseBuilder.getInstance(app)).getInfoAndInsert() }
    }

    private fun uploaded(name: String) = runBlocking { MainRepository(api).getLessons(175, 180, 50, 1) }
        .filter { it.description == name }

    @Test
    fun uploadsThePdfDirectlyAndThroughTheWorker() {
        // Opening and closing the Analyse 1 lessons first checks that an earlier visit to a lesson
        // list does not affect the upload screen.
        val a = launchUpload("Séries", pdf, lessonsFirst = "Analyse 1")
        assertEquals(3, a.findViewById<PDFView>(R.id.pdfView).pageCount)
        assertEquals("Séries", a.findViewById<EditText>(R.id.dis).text.toString())
        // The description starts as the file name without .pdf, and the send button shows its
        // normal text when the size is allowed.
        assertEquals(app.getString(R.string.send_file), a.findViewById<Button>(R.id.showsCategory).text)

        chooseSubject(a, "Analyse 1")
        TestBackend.idleUntil { uploaded("Séries").isNotEmpty() }
        val lesson = uploaded("Séries").single()
        assertArrayEquals(pdf, runBlocking { api.downloadLesson("v1/api/lesson/download/${lesson.id}").bytes() })

        // Choosing a subject also enqueued upload work, which sends the file a second time.
        val work = WorkTesting.unique("uploadPdfFile")
        assertEquals(WorkInfo.State.SUCCEEDED, WorkTesting.finish(work.id))
        // The worker's upload is the Séries lesson whose id differs from the direct upload's.
        val byWorker = uploaded("Séries").single { it.id != lesson.id }
        assertArrayEquals(pdf, runBlocking { api.downloadLesson("v1/api/lesson/download/${byWorker.id}").bytes() })
        val bar = a.findViewById<ProgressBar>(R.id.progress_upload)
        // Once the work has finished, the screen's progress bar shows 100.
        assertEquals(100, bar.progress)
    }

    @Test
    fun tooBigFileCannotBeSentAndLoggedOutUserIsSentToLogin() {
        // A reported size of 21 MiB disables the send button and shows the size message in its
        // place.
        val send = launchUpload("Trop gros", pdf, size = 21L * 1024 * 1024).findViewById<Button>(R.id.showsCategory)
        assertFalse(send.isEnabled)
        assertEquals(app.getString(R.string.size_file_is_big), send.text)

        prefs.isLogin = false
        val a = launchUpload("Brouillon", pdf)
        chooseSubject(a, "Analyse 1")
        // A logged-out user who picks a subject is sent to MainActivityLogin, with no work
        // enqueued and nothing uploaded.
        assertEquals(MainActivityLogin::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(WorkTesting.wm.getWorkInfosForUniqueWork("uploadPdfFile").get().isEmpty())
        assertTrue(uploaded("Brouillon").isEmpty())
    }

    @Test
    fun streamBodyReportsProgressUpTo100AndWritesTheWholeFile() {
        // With DEFAULT_BUFFER_SIZE at 8192 this gives 24676 bytes, three full buffers plus 100,
        // and the fixed seed keeps the content the same on every run.
        val bytes = Random(7).nextBytes(3 * DEFAULT_BUFFER_SIZE + 100)
        val seen = mutableListOf<Int>()
        val sink = Buffer()
        UploadStreamRequestBody("application/pdf", bytes.inputStream()) { seen += it }.writeTo(sink)
        // Progress is read only after the main looper runs, which is where the callbacks are
        // delivered.
        shadowOf(Looper.getMainLooper()).idle()
        // The percentages are truncated: 8192 of 24676 bytes gives 33, 16384 gives 66, 24576 gives
        // 99, and the final 100 bytes give 100.
        assertEquals(listOf(33, 66, 99, 100), seen)
        assertArrayEquals(bytes, sink.readByteArray())
    }
}
