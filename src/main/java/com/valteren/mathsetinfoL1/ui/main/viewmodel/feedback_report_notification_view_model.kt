package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.example.FeedbackReportModel
import com.example.example.NotificationModel
import com.valteren.mathsetinfoL1.data.repository.FeedbackOrReportOrNotificationRepository
import com.valteren.mathsetinfoL1.utils.Resource

import kotlinx.coroutines.launch

/**
 * One ViewModel serves four independent requests; each has its own private MutableLiveData and a
 * read-only LiveData view, so observers cannot post values.
 */
class feedback_report_notification_view_model (

    private val feedbackOrReportOrNotificationRepository: FeedbackOrReportOrNotificationRepository
    ): ViewModel(){




    private val _FeedbackReport = MutableLiveData<Resource<List<FeedbackReportModel>>>()// holds the list of feedbacks and reports loaded from the repository
    val feedbackReport: LiveData<Resource<List<FeedbackReportModel>>>
        get() = _FeedbackReport

    fun getListOfFeedbackOrReport(){ // get the list by repository call and set it into the _FeedbackReport liveData
        // viewModelScope runs on the main thread, which setting .value requires, and cancels the
        // request when the ViewModel is cleared.
        viewModelScope.launch {
            // Loading and error states carry null data, so observers lose the previous list until
            // a success arrives.
            _FeedbackReport.value = Resource.loading(null)
            try {
                val listOfFeedbackOrReport = feedbackOrReportOrNotificationRepository.getListOfFeedbackOrReport()//make a repository call and store the returned list from here
                _FeedbackReport.value = Resource.success(listOfFeedbackOrReport) // store the list to the _FeedbackReport liveData
            }catch (e: Exception) {
                // Any exception becomes an error state instead of a crash; a null message falls
                // back to "Error Occurred!".
                _FeedbackReport.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }



    private val _notification = MutableLiveData<Resource<List<NotificationModel>>>()// holds the list of notifications loaded from the repository
    val notification: LiveData<Resource<List<NotificationModel>>>
        get() = _notification

    fun getListOfNotification(toUserId:Int){ // get the notifications of the given user by repository call and set them into the _notification liveData
        viewModelScope.launch {
            // Calls are not deduplicated: overlapping calls each post loading, and the one that
            // finishes last sets the final value.
            _notification.value = Resource.loading(null)
            try {
                val listOfNotification = feedbackOrReportOrNotificationRepository.getListOfNotification(toUserId)//make a repository call and store the returned list from here
                _notification.value = Resource.success(listOfNotification) // store the list to the _notification liveData
            }catch (e: Exception) {
                _notification.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }





    private val _Createnotification =
        MutableLiveData<Resource<NotificationModel>>()// holds the notification returned by the repository after creation
    val createnotification: LiveData<Resource<NotificationModel>>
        get() = _Createnotification

    fun createNotification(notificationModel: NotificationModel) { // create new notification by repository call and set the result into the _Createnotification liveData
        viewModelScope.launch {
            // Unlike login_view_model, results stay in a shared LiveData, so an observer that
            // attaches later still receives the last result.
            _Createnotification.value = Resource.loading(null)
            try {
                val result = feedbackOrReportOrNotificationRepository.createNotification(notificationModel) //make a repository call and store the returned notification from here
                _Createnotification.value = Resource.success(result) // store the result to the _Createnotification liveData
            }catch (e: Exception) {
                _Createnotification.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }





    private val _CreateReportOrFeedback = MutableLiveData<Resource<FeedbackReportModel>>()// holds the report or feedback returned by the repository after creation
    val createReportOrFeedback: LiveData<Resource<FeedbackReportModel>>
        get() = _CreateReportOrFeedback

    fun createReportOrFeedback(feedbackReportModel: FeedbackReportModel){ // create new report or feedback by repository call and set the result into the _CreateReportOrFeedback liveData
        viewModelScope.launch {
            // This follows the same loading, success and error sequence as createNotification; the
            // error state does not keep the submitted model.
            _CreateReportOrFeedback.value = Resource.loading(null)
            try {
                val  result = feedbackOrReportOrNotificationRepository.createReportOrFeedback(feedbackReportModel) //make a repository call and store the returned model from here
                _CreateReportOrFeedback.value = Resource.success(result) //store the result to the _CreateReportOrFeedback liveData
            }catch (e: Exception) {
                _CreateReportOrFeedback.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }




}
