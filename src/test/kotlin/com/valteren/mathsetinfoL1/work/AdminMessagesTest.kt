/*
 * Checks the admin side against the test backend, first through AdminRepository and then through
 * the feedback, report and notification view model. The repository part hides, shows and deletes
 * lessons and reads the shown and hidden lists again. The view model part creates a notification
 * and a report, waits until both are created, then lists them and matches the listed report to the
 * created one.
 */
package com.valteren.mathsetinfoL1.work

import com.example.example.FeedbackReportModel
import com.example.example.NotificationModel
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.AdminRepository
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactoryAdmin
import com.valteren.mathsetinfoL1.ui.main.viewmodel.feedback_report_notification_view_model
import com.valteren.mathsetinfoL1.utils.Status
import com.valteren.mathsetinfoL1.utils.TypeReprtOrFeedBack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminMessagesTest {
    /**
     * Built lazily, so RetrofitBuilder is first used after setUp has run.
     */
    private val api by lazy { ApiHelper(RetrofitBuilder.apiService) }

    @Before
    fun setUp() {
        TestBackend.server
    }

    @Test
    fun adminManagesLessonsAndMessagesAreSentAndListed() {
        val admin = AdminRepository(api)
        // Ids are sorted so the checks do not depend on the order the backend returns lessons in.
        fun ids(shown: Boolean) = runBlocking { admin.getLessons(shown, 50, 1) }!!.map { it.id }.sorted()
        assertEquals(listOf(1, 2, 3, 4, 5), ids(true))
        assertEquals(listOf(6), ids(false))
        // Hiding 1, showing 6 and deleting 2 move 1 to the hidden list and 6 to the shown list,
        // while 2 disappears from both.
        runBlocking { admin.updateLessonToHide(1); admin.updateLessonToShow(6); admin.deleteLesson(2) }
        assertEquals(listOf(3, 4, 5, 6), ids(true))
        assertEquals(listOf(1), ids(false))
        assertEquals(listOf("admin@example.org"), runBlocking { admin.getAllUsers() }.map { it.email })

        val vm = ViewModelFactoryAdmin(api).create(feedback_report_notification_view_model::class.java)
        vm.createNotification(NotificationModel(message = "Nouveau cours", isGlobal = false, toUserId = "1"))
        vm.createReportOrFeedback(FeedbackReportModel(message = "Page 2 floue", userId = 1, idLesson = "3",
            type = TypeReprtOrFeedBack.report.name))
        // Both creations must succeed before listing, or the lists could be read before the new
        // entries exist.
        TestBackend.idleUntil {
            vm.createnotification.value?.status == Status.SUCCESS && vm.createReportOrFeedback.value?.status == Status.SUCCESS
        }
        vm.getListOfNotification(1)
        vm.getListOfFeedbackOrReport()
        TestBackend.idleUntil {
            vm.notification.value?.status == Status.SUCCESS && vm.feedbackReport.value?.status == Status.SUCCESS
        }
        assertEquals(listOf("Nouveau cours"), vm.notification.value!!.data!!.map { it.message })
        val report = vm.feedbackReport.value!!.data!!.single()
        assertEquals(listOf("Page 2 floue", "3", "report"), listOf(report.message, report.idLesson, report.type))
        // The listed report carries the same id the create call returned.
        assertEquals(vm.createReportOrFeedback.value!!.data!!.id, report.id)
    }
}
