/*
 * Checks the two stores, UserData over DataStore preferences and Prefs. The first test reads an
 * empty store's defaults, writes each value and reads it back. The second feeds the exposed flow
 * builders an upstream that throws, showing that an IOException becomes the defaults while other
 * exceptions pass through. The third checks the Prefs defaults and that a new instance reads what
 * an earlier one wrote.
 */
package com.valteren.mathsetinfoL1.profile

import androidx.datastore.preferences.core.Preferences
import com.valteren.mathsetinfoL1.utils.DateFinishCatch
import com.valteren.mathsetinfoL1.utils.DateFinishFlow
import com.valteren.mathsetinfoL1.utils.Prefs
import com.valteren.mathsetinfoL1.utils.UserData
import com.valteren.mathsetinfoL1.utils.UserInfoMapFlow
import com.valteren.mathsetinfoL1.utils.UserLanguageFlow
import com.valteren.mathsetinfoL1.utils.handleGetUserInfoError
import com.valteren.mathsetinfoL1.utils.handleUserLanguageError
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserDataPrefsTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * The UserInfo a store with no user, or one that fails with an IOException, yields.
     */
    private val noUser = UserData.UserInfo(0, "USER", "09U", false, "test@mail.example", "url")

    @Test
    fun freshStoreReadsAsDefaultsAndKeepsWhatIsWritten() = runBlocking {
        val d = UserData(ctx)
        assertEquals("ar", d.user__language().first())
        assertEquals(0L, d.dateF.first())
        assertEquals(noUser, d.userInfo.first())
        // The level and the login flag read null, not a default, until written.
        assertNull(d.getUserLevel().first())
        assertNull(d.isLogin().first())

        val user = UserData.UserInfo(3, "Sara", "3.tk", true, "sara@example.org", "https://img.example/s.png")
        d.insertDataUser(user)
        d.setLanguageUser("fr")
        d.setDateF(1_700_000_000_000)
        d.setUserLevel(UserData.UserLevel(175, true, 180, "MI"))
        assertEquals(user, d.userInfo.first())
        assertEquals("fr", d.user__language().first())
        assertEquals(1_700_000_000_000, d.dateF.first())
        assertEquals(UserData.UserLevel(175, true, 180, "MI"), d.getUserLevel().first())
    }

    @Test
    fun readErrorsFallBackToDefaultsAndOtherErrorsPropagate() = runBlocking {
        val d = UserData(ctx)
        // An upstream that throws IOException as soon as it is collected.
        val ioError = flow<Preferences> { throw IOException("disk") }
        assertEquals(0L, DateFinishFlow(ioError.catch(DateFinishCatch()), d).first())
        assertEquals("ar", UserLanguageFlow(ioError.catch { handleUserLanguageError(it) }, d).first())
        assertEquals(noUser, UserInfoMapFlow(ioError.catch { handleGetUserInfoError(this, it) }, d).first())

        val bug = flow<Preferences> { throw IllegalStateException("bug") }
        // runCatching captures the exception so its exact class can be compared; DateFinishCatch
        // does not absorb IllegalStateException.
        val thrown = runCatching { DateFinishFlow(bug.catch(DateFinishCatch()), d).first() }.exceptionOrNull()
        assertEquals(IllegalStateException::class.java, thrown?.javaClass)
    }

    @Test
    fun prefsDefaultsLeadToFirstRunAndValuesSurviveANewInstance() {
        val p = Prefs(ctx)
        // categoryId and subjectId start at -1 and language at Fr, with isLogin and isPaid false
        // and point 0.
        assertEquals(listOf(-1, -1, "Fr", "A", "user", false, false, 0),
            listOf(p.categoryId, p.subjectId, p.language, p.myToken, p.userType, p.isLogin, p.isPaid, p.point))
        p.categoryId = 175
        p.language = "ar"
        p.isPaid = true
        // A second instance reads the values written through p.
        val again = Prefs(ctx)
        assertEquals(listOf(175, "ar", true), listOf(again.categoryId, again.language, again.isPaid))
    }
}
