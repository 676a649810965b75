/*
 * Turns a login request into an observable result: each login call builds a new LiveData that
 * emits a loading state, then either the repository's response or an error.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.valteren.mathsetinfoL1.data.model.server.login_request
import com.valteren.mathsetinfoL1.data.model.server.login_response
import com.valteren.mathsetinfoL1.data.repository.UserRepository
import com.valteren.mathsetinfoL1.utils.Resource

import kotlinx.coroutines.Dispatchers

class login_view_model(private val userRepository: UserRepository) : ViewModel() {


    /**
     * The block runs on the IO dispatcher once the returned LiveData gains an active observer.
     */
    fun login(loginRequest: login_request): LiveData<Resource<login_response>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                emit(Resource.success(data = userRepository.login(loginRequest)))
            } catch (exception: Exception) {
                // Any exception becomes an error state, with fixed text when its message is null.
                emit(Resource.error(data = null, message = exception.message ?: "Error Occurred!"))
            }
        }

}
