/*
 * Exercises the profile tab of MainActivityNavigation against TestBackend. It covers what the tab
 * shows logged in and out, plus feedback, language change, outward links, level change, logout and
 * payment codes. setUp gives every test the same logged-in, unpaid user 1 in both prefs and
 * UserData and resets the backend's paid flag. openProfile builds the activity, switches the
 * bottom bar to the profile item and waits for the username to render; each controller goes into
 * opened so closeScreens destroys it afterwards. click idles the main looper after a tap, so
 * anything the tap shows is attached before the next lookup.
 */
package com.valteren.mathsetinfoL1.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.ui.main.view.MainActivity
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityLogin
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityNavigation
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityQuiz
import com.valteren.mathsetinfoL1.ui.main.view.fragment.ccpInfoDialogFragment
import com.valteren.mathsetinfoL1.ui.main.view.fragment.contect
import com.valteren.mathsetinfoL1.ui.main.view.fragment.payment
import com.valteren.mathsetinfoL1.ui.main.view.fragment.profile
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.profile_view_model
import com.valteren.mathsetinfoL1.utils.Resource
import com.valteren.mathsetinfoL1.utils.Status
import com.valteren.mathsetinfoL1.utils.UserData
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A getter, so a fresh ApiHelper is built on each use from whatever RetrofitBuilder.apiService
     * holds at that moment.
     */
    private val api get() = ApiHelper(RetrofitBuilder.apiService)
    /**
     * Controllers of every screen a test opened, including the three opened by
     * changeLevelAndLogoutClearTheLevelAndRestart.
     */
    private val opened = mutableListOf<ActivityController<MainActivityNavigation>>()

    @Before
    fun setUp() {
        // Initialized before any activity is built, so WorkManager use during setup finds the test
        // instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        TestBackend.server.paid = false
        prefs.isLogin = true
        prefs.isPaid = false
        prefs.userId = 1
        prefs.point = 7
        prefs.levelName = "MI - Semestre 1"
        prefs.categoryId = 175
        prefs.language = "fr"
        // runBlocking waits for the DataStore write, so UserData already holds user 1 named admin
        // before any screen opens.
        runBlocking {
            UserData(RuntimeEnvironment.getApplication())
                .insertDataUser(UserData.UserInfo(1, "admin", "1.t", true, "admin@example.org", ""))
        }
    }

    @After
    fun closeScreens() = opened.forEach { it.destroy() }

    private fun openProfile(): MainActivityNavigation {
        val a = Robolectric.buildActivity(MainActivityNavigation::class.java).setup().also { opened += it }.get()
        a.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profile
        // The expected name depends on login state, admin from UserData or Student when logged
        // out; seeing it means the profile has loaded its data.
        TestBackend.idleUntil { a.findViewById<TextView>(R.id.username)?.text == if (prefs.isLogin) "admin" else "Student" }
        return a
    }

    private fun click(a: MainActivityNavigation, id: Int) {
        a.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(a: MainActivityNavigation, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * The last fragment the manager holds is taken as the one just shown, which is how the
     * contact, FAQ and payment screens are found.
     */
    private fun top(a: MainActivityNavigation): Fragment = a.supportFragmentManager.fragments.last()
    /**
     * nextStartedActivity consumes the intent, so successive calls return started activities in
     * order and null once none is left.
     */
    private fun started(a: MainActivityNavigation): Intent? = shadowOf(a).nextStartedActivity
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun profileShowsTheStudentAndSendsFeedbackToTheBackend() {
        val a = openProfile()
        assertEquals("admin", text(a, R.id.username))
        assertEquals("Level: MI - Semestre 1", text(a, R.id.level))
        assertEquals("Points: 7", text(a, R.id.point))
        // With isPaid false from setUp, the time field reads as not active.
        assertEquals("Your account is not active", text(a, R.id.time))

        click(a, R.id.feedback)
        // The feedback dialog is found by tag; requireView throws if its view is missing, which
        // click's idle rules out.
        val dialog = a.supportFragmentManager.findFragmentByTag("fragment_alert")!!.requireView()
        dialog.findViewById<EditText>(R.id.dis).setText("Great lessons")
        dialog.findViewById<View>(R.id.reportFeedbackButton).performClick()
        // Sending goes through the backend, so the test polls for the thank-you toast instead of
        // idling once.
        TestBackend.idleUntil { toast() == "Thank you for your support" }

        assertEquals("Thank you for your support", toast())
        // Reading the backend's list shows the message was stored with user 1 and type feedback,
        // not merely that a toast appeared.
        val sent = runBlocking { api.getListOfFeedbackOrReport() }
        assertEquals(listOf(Triple("Great lessons", 1, "feedback")), sent.map { Triple(it.message, it.userId, it.type) })
    }

    @Test
    fun chosenLanguageIsKeptAppliedRightToLeftAndRestartsTheApp() {
        val a = openProfile()
        // Opens the language picker, picks the R.id.Arr option and confirms with next.
        click(a, R.id.lang)
        click(a, R.id.Arr)
        click(a, R.id.next)
        // peek leaves the restart intent queued so started(a) can still consume it below.
        TestBackend.idleUntil { shadowOf(a).peekNextStartedActivity() != null }

        assertEquals("ar", prefs.language)
        assertEquals("ar", runBlocking { UserData(a).user__language().first() })
        // The choice reaches prefs, UserData and the JVM default locale, and the window is laid
        // out right to left.
        assertEquals("ar", Locale.getDefault().language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, a.window.decorView.layoutDirection)
        val restart = started(a)!!
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // CLEAR_TASK among the flags shows the restart replaces the task's stack rather than
        // adding MainActivity on top.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun loggedOutProfileHidesAccountActionsAndActivateOpensLogin() {
        // Set before openProfile, so the fragment first draws logged out and openProfile waits for
        // Student.
        prefs.isLogin = false
        val a = openProfile()
        assertEquals("Student", text(a, R.id.username))
        listOf(R.id.logout, R.id.faq, R.id.feedback, R.id.payment)
            .forEach { assertEquals(View.GONE, a.findViewById<View>(it).visibility) }
        click(a, R.id.activate)
        // Logged out, activate leads to sign-in; logged in, the next test shows it opens the
        // contact screen.
        assertEquals(MainActivityLogin::class.java.name, started(a)?.component?.className)
    }

    @Test
    fun loggedInActivateShowsContactAndFaqShowsHowToPay() {
        val a = openProfile()
        click(a, R.id.activate)
        val contact = top(a) as contect
        // contact_info is formatted with the user id 1 from setUp.
        assertEquals(a.getString(R.string.contact_info, 1), contact.requireView().findViewById<TextView>(R.id.text).text)
        contact.requireView().findViewById<View>(R.id.back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // back removes the contact fragment, so once the looper has idled it is no longer added.
        assertFalse(contact.isAdded)

        click(a, R.id.faq)
        val faq = top(a) as ccpInfoDialogFragment
        assertEquals(a.getString(R.string.ccp_info), faq.requireView().findViewById<TextView>(R.id.text).text)
    }

    @Test
    fun outwardButtonsOpenQuizStoreAndSocialPages() {
        val a = openProfile()
        // The order of ids matches the expected list: the quiz intent is checked by component, the
        // other four by their data URI.
        val opened = listOf(R.id.quiz, R.id.rate_us, R.id.our_apps, R.id.facebook, R.id.instgram)
            .map { click(a, it); started(a)!! }
        assertEquals(MainActivityQuiz::class.java.name, opened[0].component?.className)
        assertEquals(
            listOf(
                "market://details?id=com.valteren.mathsetinfoL1",
                "http://play.google.com/store/search?q=pub:" + a.getString(R.string.daveloper_name),
                "https://www.facebook.com/123456789012345",
                "https://www.instagram.com/sample.account"
            ),
            opened.drop(1).map { it.dataString }
        )
    }

    @Test
    fun changeLevelAndLogoutClearTheLevelAndRestart() {
        val a = openProfile()
        click(a, R.id.category)
        // Changing level finishes the activity, which is the cue that prefs and UserData have been
        // cleared.
        TestBackend.idleUntil { a.isFinishing }
        assertEquals(MainActivity::class.java.name, started(a)?.component?.className)
        // -1 is the Prefs default for categoryId, as UserDataPrefsTest checks, and the stored
        // level goes back to a default UserLevel().
        assertEquals(-1, prefs.categoryId)
        assertEquals(UserData.UserLevel(), runBlocking { UserData(a).getUserLevel().first() })

        // The level change cleared categoryId, so it is put back before the second screen opens.
        prefs.categoryId = 175
        val b = openProfile()
        click(b, R.id.logout)
        TestBackend.idleUntil { shadowOf(b).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, started(b)?.component?.className)
        assertFalse(prefs.isLogin)
        assertEquals(-1, prefs.categoryId)
        // false, not null, so logout wrote the flag rather than leaving the store empty; an empty
        // store reads null.
        assertEquals(false, runBlocking { UserData(b).isLogin().first() })

        // The remote sign-out the logout button starts ends after the user opened the lessons tab.
        prefs.isLogin = true
        // isLogin was set back to true just above, so this third screen opens logged in.
        val c = openProfile()
        (top(c) as profile).signOut()
        // Switching tabs while the sign-out is pending removes the profile fragment; the restart
        // is still expected afterwards.
        c.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.lesson
        // Runs the tab switch at once, so the fragment is already replaced before the sign-out's
        // result is waited on.
        c.supportFragmentManager.executePendingTransactions()
        TestBackend.idleUntil { shadowOf(c).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, started(c)?.component?.className)
        assertFalse(prefs.isLogin)
    }

    /**
     * Opens the payment fragment, types the code and submits without idling, so each caller
     * chooses what to wait for.
     */
    private fun enterCode(a: MainActivityNavigation, code: String): payment {
        click(a, R.id.payment)
        val pay = top(a) as payment
        pay.requireView().findViewById<EditText>(R.id.edit).setText(code)
        pay.requireView().findViewById<View>(R.id.button).performClick()
        return pay
    }

    @Test
    fun unpaidBillingRefusesTheCodeAndTheSubscription() {
        // The code is created at the backend first, so a refusal here comes from the unpaid
        // billing state and not from an unknown code.
        val code = runBlocking { api.CreatePayment(30) }.code!!
        val a = openProfile()
        enterCode(a, code)
        TestBackend.idleUntil { toast() == "الكود خاطئ" }
        assertEquals("الكود خاطئ", toast())
        assertFalse(prefs.isPaid)

        val states = mutableListOf<Resource<*>>()
        // observeForever needs no lifecycle owner; the LiveData is expected to emit a loading
        // state and then one outcome.
        profile_view_model(MainRepository(api)).Subscription(30, 1).observeForever { states += it }
        TestBackend.idleUntil { states.size == 2 }
        assertEquals(listOf(Status.LOADING, Status.ERROR), states.map { it.status })
    }

    @Test
    fun paidBillingActivatesTheAccount() {
        // Set before CreatePayment and before the screen opens, since setUp reset it to false.
        TestBackend.server.paid = true
        val code = runBlocking { api.CreatePayment(30) }.code!!
        val a = openProfile()
        val pay = enterCode(a, code)
        // Success sets isPaid and closes the payment fragment; waiting on both keeps the
        // assertions from running between the two.
        TestBackend.idleUntil { prefs.isPaid && !pay.isAdded }

        assertTrue(prefs.isPaid)
        assertFalse(pay.isAdded)
        assertEquals("مبروكadmin", toast())
        // getUserData confirms the backend also records user 1 as paid.
        assertTrue(runBlocking { api.getUserData(1) }.isPaid)
        click(a, R.id.payment)
        // Once paid, tapping payment answers with a toast saying the account is active.
        assertEquals("Your account is active", toast())
    }
}
