/*
 * Points the app at a local port nothing listens on and checks that sign-in and the code check
 * both end in failure states. The port comes from a ServerSocket opened on port 0 and closed at
 * once. The base URL is set through the app.base_url system property before this test signs in or
 * uses RetrofitBuilder.
 */
package com.valteren.mathsetinfoL1.profile

import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.profile_view_model
import com.valteren.mathsetinfoL1.utils.Status
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The base URL names a closed local port: every call fails to connect. */
@RunWith(RobolectricTestRunner::class)
class UnreachableBackendTest {
    @Test
    fun unreachableBackendEndsInErrorStates() {
        System.setProperty("app.base_url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        prefs.isLogin = false

        // Without a backend, the toast and the logged-out prefs match the cancelled sign-in in
        // LoginTest.
        signIn(googleAccount())
        assertEquals("Sign-in failed, try again", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.isLogin)

        val states = mutableListOf<Status>()
        profile_view_model(MainRepository(ApiHelper(RetrofitBuilder.apiService))).check("ABC").observeForever { states += it.status }
        // Waits for exactly two states, the loading one and the outcome.
        TestBackend.idleUntil { states.size == 2 }
        assertEquals(listOf(Status.LOADING, Status.ERROR), states)
    }
}
