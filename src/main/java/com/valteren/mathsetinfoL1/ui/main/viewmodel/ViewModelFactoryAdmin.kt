/*
 * Builds the two admin-side view models on request, giving each a new repository wrapped around
 * this factory's one ApiHelper; any other requested class is rejected.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.repository.AdminRepository
import com.valteren.mathsetinfoL1.data.repository.FeedbackOrReportOrNotificationRepository

class ViewModelFactoryAdmin(private val apiHelper: ApiHelper) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // The first branch whose class is assignable from the requested class wins, and the
            // unchecked cast to T relies on that match.
            modelClass.isAssignableFrom(admin_view_model::class.java) -> {
                admin_view_model(AdminRepository(apiHelper)) as T
            }
            modelClass.isAssignableFrom(feedback_report_notification_view_model::class.java) -> {
                feedback_report_notification_view_model(FeedbackOrReportOrNotificationRepository(apiHelper)) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown class name")
            }
        }
    }
}
