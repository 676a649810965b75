package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.example.example.checkCode
import com.valteren.mathsetinfoL1.data.model.server.UserRes
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class profile_view_model(private val mainRepository: MainRepository) : ViewModel() {

    //app language
    val userLanguage = MutableLiveData<String>()

    /**
     * Each call returns a new LiveData whose request starts once it is observed, on the IO
     * dispatcher: loading first, then the backend's answer about the payment code or the error.
     */
    fun check(code: String): LiveData<Resource<checkCode>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        try {
            emit(Resource.success(data = mainRepository.check(code)))
        } catch (exception: Exception) {
            emit(Resource.error(data = null, message = exception.message ?: "Error Occurred!"))
        }
    }

    /**
     * Adds days of subscription to the user userId; success carries the updated user.
     */
    fun Subscription(days: Int, userId: Int): LiveData<Resource<UserRes>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        try {
            emit(Resource.success(data = mainRepository.Subscription(days, userId)))
        } catch (exception: Exception) {
            emit(Resource.error(data = null, message = exception.message ?: "Error Occurred!"))
        }
    }

    /**
     * The same as MainViewModel's: each call starts another collector writing to userLanguage,
     * with postValue because the flow may emit off the main thread.
     */
    fun updateUILanguage(dataLan: Flow<String>): LiveData<String> {
        viewModelScope.launch {
            dataLan.collect { data -> userLanguage.postValue(data) }
        }
        return userLanguage
    }
}
