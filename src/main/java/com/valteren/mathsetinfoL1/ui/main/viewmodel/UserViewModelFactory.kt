/*
 * Maps four ViewModel classes to new instances. Each instance gets a fresh repository built on the
 * shared apiHelper, so login_view_model and sign_up_view_model never share a UserRepository.
 * profile_view_model gets a MainRepository and feedback_report_notification_view_model gets a
 * FeedbackOrReportOrNotificationRepository.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.repository.FeedbackOrReportOrNotificationRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.data.repository.UserRepository

class UserViewModelFactory constructor(private val apiHelper: ApiHelper) :
    ViewModelProvider.Factory {

    /**
     * Checks run in order and the first match wins. The cast to T is unchecked, and a class that
     * matches none of the four throws IllegalArgumentException.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(login_view_model::class.java))
            return login_view_model(
                UserRepository(apiHelper)
            ) as T
        else if (modelClass.isAssignableFrom(sign_up_view_model::class.java))
            return sign_up_view_model(
                UserRepository(apiHelper)
            ) as T
        else if (modelClass.isAssignableFrom(profile_view_model::class.java))
            return profile_view_model(
                MainRepository(apiHelper)
            ) as T
        else if (modelClass.isAssignableFrom(feedback_report_notification_view_model::class.java))
            return feedback_report_notification_view_model(
                FeedbackOrReportOrNotificationRepository(apiHelper)
            ) as T
        else
            throw IllegalArgumentException("Unknown class name")
    }

}
