/*
 * Drives the login screen under Robolectric and checks what a completed, cancelled or expired
 * sign-in leaves in prefs and UserData. signIn builds MainActivityLogin and takes the picker
 * activity it started for a result. It answers that picker with either a Google account or a
 * cancellation, then waits on TestBackend until the activity finishes; googleAccount supplies the
 * account. The tests share the global prefs object, so setUp resets isLogin before each one. The
 * token test calls TokenAuthenticator directly with a hand-built 401 response rather than going
 * through the UI.
 */
package com.valteren.mathsetinfoL1.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityLogin
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.utils.TokenAuthenticator
import com.valteren.mathsetinfoL1.utils.UserData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Signs in through MainActivityLogin, answering its Google picker with [account] (null: cancelled). */
fun signIn(account: GoogleSignInAccount?): MainActivityLogin {
    // setup() takes the activity to resumed, and the next line expects it to have started the
    // picker for a result by then.
    val a = Robolectric.buildActivity(MainActivityLogin::class.java).setup().get()
    val picker = shadowOf(a).nextStartedActivityForResult
    // An account travels under the extra key googleSignInAccount; on cancel the intent stays
    // empty.
    val result = Intent().also { if (account != null) it.putExtra("googleSignInAccount", account) }
    // The result code follows the account: RESULT_OK with one, RESULT_CANCELED with null.
    shadowOf(a).receiveResult(picker.intent, if (account != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
    // Both outcomes end with the activity finishing, so this one wait covers the success path and
    // the cancel path alike.
    TestBackend.idleUntil { a.isFinishing }
    return a
}

/**
 * Expiry is given in epoch seconds, millis / 1000 + 3600, so the account's expiry lies one hour
 * after the moment it is built.
 */
fun googleAccount(): GoogleSignInAccount = GoogleSignInAccount.zaa(
    "g-42", "id-token", "sara@example.org", "Sara", "Sara", "B", Uri.parse("https://img.example/sara.png"),
    System.currentTimeMillis() / 1000 + 3600, "obf-42", emptySet()
)

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        // Evaluated only for the effect of reading the property before any activity is built.
        TestBackend.server
        // Starting logged out means a true isLogin afterwards can only come from the sign-in under
        // test.
        prefs.isLogin = false
    }

    @Test
    fun googleAccountLogsInAtTheBackendAndStoresTheUser() {
        val a = signIn(googleAccount())

        assertTrue(prefs.isLogin)
        // The backend gives this account id 2 and a token that starts with that id and a dot.
        assertEquals(2, prefs.userId)
        assertEquals("user", prefs.userType)
        assertTrue(prefs.myToken!!.startsWith("2."))
        // The profile is read back through UserData's flow and compared with the backend's answer,
        // token included.
        val info = runBlocking { UserData(a).userInfo.first() }
        assertEquals(
            UserData.UserInfo(2, "Sara", prefs.myToken!!, true, "sara@example.org", "https://img.example/sara.png"),
            info
        )
        assertEquals(true, runBlocking { UserData(a).isLogin().first() })
    }

    @Test
    fun anUnauthorizedAnswerRefreshesTheTokenAndSignsTheRetry() {
        prefs.userId = 1
        prefs.myToken = "1.expired"
        // The request carries the expired token in x-access-token, as a real call for user 1
        // would.
        val request = Request.Builder().url(TestBackend.server.url + "v1/api/users").header("x-access-token", "1.expired").build()
        val unauthorized = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build()
        // authenticate is called with no route; the non-null result is the request to retry, and
        // prefs.myToken must already hold a fresh token for user 1 by then.
        val retry = TokenAuthenticator(RetrofitBuilder).authenticate(null, unauthorized)!!
        assertTrue(prefs.myToken!!.startsWith("1.") && prefs.myToken != "1.expired")
        // headers() returns every value under the name, so a list of exactly one shows the old
        // header was replaced, not added to.
        assertEquals(listOf(prefs.myToken), retry.headers("x-access-token"))
    }

    @Test
    fun cancelledSignInClosesWithAToastAndStaysLoggedOut() {
        signIn(null)
        assertEquals("Sign-in failed, try again", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.isLogin)
    }
}
