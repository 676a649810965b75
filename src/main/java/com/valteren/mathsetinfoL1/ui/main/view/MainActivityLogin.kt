/*
 * Runs the sign-in as a single pass with no buttons. onCreate sets up the view model and launches
 * the account picker, and onActivityResult turns the chosen account into a login_request. login
 * then follows the view model's LiveData until it ends in saveUser or failed. Both end paths call
 * finish, so the activity stays open only while the picker or the request is pending. The binding
 * is inflated only to give the screen its content view.
 */
package com.valteren.mathsetinfoL1.ui.main.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.model.server.login_request
import com.valteren.mathsetinfoL1.data.model.server.login_response
import com.valteren.mathsetinfoL1.databinding.FragmentSigninBinding
import com.valteren.mathsetinfoL1.ui.main.viewmodel.UserViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.login_view_model
import com.valteren.mathsetinfoL1.utils.Status
import com.valteren.mathsetinfoL1.utils.URIPathHelper
import com.valteren.mathsetinfoL1.utils.UserData
import kotlinx.coroutines.launch

/**
 * Opens the Google account picker at once. The account's name, email and photo log the user in at
 * the backend; the token, id, role, user info and login flag are then stored and the screen
 * closes, back to the one that opened it. A failed sign-in or login also closes it, with a toast.
 */
class MainActivityLogin : AppCompatActivity() {

    private lateinit var binding: FragmentSigninBinding
    private lateinit var viewModel: login_view_model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSigninBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoped to this activity; the factory hands the view model an ApiHelper over the Retrofit
        // service.
        viewModel = ViewModelProviders.of(this, UserViewModelFactory(ApiHelper(RetrofitBuilder.apiService)))
            .get(login_view_model::class.java)
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        startActivityForResult(GoogleSignIn.getClient(this, gso).signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to super.
        if (requestCode != RC_SIGN_IN) return
        // The task is already complete: it holds the account, or fails when the picker was
        // cancelled or the sign-in refused.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        if (task.isSuccessful) {
            val account = task.result!!
            // A missing name, email or photo is sent as an empty string instead of null.
            login(account.displayName ?: "", account.email ?: "", account.photoUrl?.toString() ?: "")
        } else {
            Log.d(TAG, "signIn: ${task.exception}")
            failed()
        }
    }

    fun login(name: String, email: String, photo: String) {
        viewModel.login(login_request(name, email, photo)).observe(this) {
            // A null resource is skipped, and LOADING keeps the screen open until SUCCESS or ERROR
            // arrives.
            it?.let { resource ->
                when (resource.status) {
                    Status.SUCCESS -> resource.data?.let { response -> saveUser(response) }
                    Status.ERROR -> {
                        Log.d(TAG, "login: ${resource.message}")
                        failed()
                    }
                    Status.LOADING -> {}
                }
            }
        }
    }

    private fun saveUser(response: login_response) {
        val user = response.user
        // These preference values are written at once on the main thread, before the coroutine
        // below starts.
        prefs.myToken = response.accessToken
        prefs.userId = user.id
        prefs.userType = user.role
        prefs.isLogin = true
        // finish waits until the user record and the login flag are stored; lifecycleScope cancels
        // this work if the activity is destroyed first.
        lifecycleScope.launch {
            val userData = UserData(this@MainActivityLogin)
            userData.insertDataUser(
                UserData.UserInfo(user.id, user.username, response.accessToken, user.isValid, user.email, user.filePathImage)
            )
            userData.setLogin(true)
            finish()
        }
    }

    private fun failed() {
        // The toast is shown before finish and stays visible after the screen closes.
        URIPathHelper.toast(this, getString(R.string.login_failed))
        finish()
    }

    companion object {
        const val TAG = "MainActivityLogin"
        const val RC_SIGN_IN = 9001
    }
}
