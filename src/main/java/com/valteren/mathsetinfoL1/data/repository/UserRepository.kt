/*
 * Forwards sign-up and login requests to ApiHelper and holds a mutable DataServerLesson in myData.
 */
package com.valteren.mathsetinfoL1.data.repository

import com.example.example.DataServerLesson
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.model.server.SignUp_request
import com.valteren.mathsetinfoL1.data.model.server.login_request

class UserRepository(private val apiHelper: ApiHelper) {
    /**
     * Starts as a default-constructed DataServerLesson, and nothing in this class reads or writes
     * it afterwards.
     */
    var myData = DataServerLesson()
    suspend fun signup(signupRequest: SignUp_request) = apiHelper.signup(signupRequest)
    suspend fun login(loginRequest: login_request) = apiHelper.login(loginRequest)

}
