/*
 * Runs the app's background work against the test backend through the test WorkManager. One test
 * enqueues the database update in its three forms and checks their scheduling, then runs the
 * immediate one and reads the stored lessons. It then marks the user paid and runs the paid check,
 * and downloads a lesson to see the backend's download counter rise by one. The second test signs
 * up a new user and shows that an unpaid answer clears isPaid but keeps the stored end date.
 */
package com.valteren.mathsetinfoL1.work

import androidx.work.WorkInfo.State.SUCCEEDED
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.model.server.SignUp_request
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.WorkerViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.update_databse_view_model
import com.valteren.mathsetinfoL1.ui.main.workers.downloadWorker
import com.valteren.mathsetinfoL1.utils.UserData
import com.valteren.mathsetinfoL1.work.WorkTesting.app
import com.valteren.mathsetinfoL1.work.WorkTesting.finish
import com.valteren.mathsetinfoL1.work.WorkTesting.unique
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val api by lazy { ApiHelper(RetrofitBuilder.apiService) }

    @Before
    fun setUp() {
        TestBackend.server
        WorkTesting.init()
        prefs.categoryId = 175
        prefs.userId = 1
    }

    /**
     * Reads the download count of lesson id from the backend's list of shown lessons; single fails
     * if that id is missing or appears twice.
     */
    private fun lessonDownloads(id: Int) = runBlocking { api.getAllLessonTypeShowAndHide(true, 50, 1) }
        .dataServerLesson.lessons!!.single { it.id == id }.downloadsNumber

    @Test
    fun updatesDatabaseChecksPaidUserAndCountsDownload() {
        prefs.databaseExist = false
        val vm = WorkerViewModel(app)
        vm.startUpdatingDatabase()
        vm.StartUpdatingDatabseAfter10mnt()
        vm.StartPeroidicUpdatingDatabase()
        // The delayed update waits 10 minutes and the periodic one repeats hourly, both read from
        // their WorkInfo without running them.
        assertEquals(TimeUnit.MINUTES.toMillis(10), unique("UpdateDatabseWorker2").initialDelayMillis)
        assertEquals(TimeUnit.HOURS.toMillis(1), unique("UpdateDatabseWorkerPeriodic").periodicityInfo!!.repeatIntervalMillis)
        // Only the immediate update is run, and it fills the lesson table.
        assertEquals(SUCCEEDED, finish(unique("UpdateDatabseWorker").id))
        val stored = runBlocking { DatabaseBuilder.getInstance(app).lessonDao().getLessonRoom() }
        // Ids are sorted so the check does not depend on the insert order.
        assertEquals(listOf(1, 2, 3, 4), stored.map { it.id!! }.sorted())
        assertTrue(prefs.databaseExist)

        // Setting paid makes the backend answer the subscription call for user 1 as paid.
        TestBackend.server.paid = true
        val user = runBlocking { api.Subscription(30, 1) }
        vm.CheckPaidUser()
        assertEquals(SUCCEEDED, finish(unique("CheckPaidUserWorker").id))
        assertTrue(prefs.isPaid)
        assertEquals("admin", prefs.userType)
        // The paid check stores the user's next payment date, so the stored date equals the one
        // Subscription returned.
        assertEquals(user.nextPaymentDate, runBlocking { UserData(app).getDateF().first() })

        val before = lessonDownloads(3)
        // The lesson is taken from the stored rows, so it matches what the update worker saved.
        update_databse_view_model(app).Download(stored.single { it.id == 3 }, 181)
        val id = WorkTesting.wm.getWorkInfosByTag(downloadWorker::class.java.name).get().single().id
        // The download work is only waited for, without forcing constraints or delays, and the
        // backend count rises from before to before + 1.
        assertEquals(SUCCEEDED, finish(id, meet = false))
        assertEquals(before + 1, lessonDownloads(3))
    }

    @Test
    fun unpaidBackendUserClearsThePaidFlagAndKeepsTheEndDate() {
        prefs.isPaid = true
        runBlocking { UserData(app).setDateF(1234L) }
        // A freshly signed-up user is used as the one whose paid status gets checked.
        prefs.userId = runBlocking { api.signup(SignUp_request("eleve", "eleve@example.org", "x", "female")) }.user.id
        WorkerViewModel(app).CheckPaidUser()
        assertEquals(SUCCEEDED, finish(unique("CheckPaidUserWorker").id))
        assertFalse(prefs.isPaid)
        // The end date set to 1234 before the check is still there afterwards.
        assertEquals(1234L, runBlocking { UserData(app).getDateF().first() })
    }
}
