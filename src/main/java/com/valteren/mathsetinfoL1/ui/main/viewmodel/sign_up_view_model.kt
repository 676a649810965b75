/*
 * Sends a sign-up request through the repository on the IO dispatcher and reports progress as a
 * LiveData stream of Resource states: loading first, then success with the server response or
 * error.
 */
package com.valteren.mathsetinfoL1.ui.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.valteren.mathsetinfoL1.data.model.server.SignUp_request
import com.valteren.mathsetinfoL1.data.model.server.SignUp_response
import com.valteren.mathsetinfoL1.data.repository.UserRepository
import com.valteren.mathsetinfoL1.utils.Resource
import kotlinx.coroutines.Dispatchers

class sign_up_view_model(
    private val userRepository: UserRepository
) : ViewModel() {
    fun signup(signupRequest: SignUp_request): LiveData<Resource<SignUp_response>> =  liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        try {
            emit(Resource.success(data = userRepository.signup(signupRequest)))
        } catch (exception: Exception) {
            // Any exception from the repository becomes an error state, and a null exception
            // message falls back to a fixed text.
            emit(Resource.error(data = null, message = exception.message ?: "Error Occurred!"))
        }
    }

}
