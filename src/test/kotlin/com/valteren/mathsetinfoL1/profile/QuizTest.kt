/*
 * Plays MainActivityQuiz through its views: right and wrong answers, six right in a row, the timer
 * running out, and result dialogs after recreation. start resets prefs.point, builds the activity
 * and keeps only questions with exactly one right option. It then calls setupQuiz again so the
 * screen works from the filtered list. answer taps whichever of the three options does or does not
 * carry the current rightAnswer, and press taps a button on the dialog tagged fragment_alert. Both
 * idle the main looper so counters and dialogs are updated before the assertions.
 */
package com.valteren.mathsetinfoL1.profile

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.model.Quiz
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityQuiz
import com.valteren.mathsetinfoL1.ui.main.view.dialog.DialogLoseQuiz
import com.valteren.mathsetinfoL1.ui.main.view.dialog.DialogWonQuiz
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.utils.getListOfQuiz
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private lateinit var c: ActivityController<MainActivityQuiz>
    private lateinit var a: MainActivityQuiz
    /**
     * Pairs each clickable option with the TextView showing its label; answer compares the second
     * and clicks the first.
     */
    private val answers = listOf(R.id.r1 to R.id.r1Test, R.id.r2 to R.id.r2Test, R.id.r3 to R.id.r3Test)
    /**
     * Counts the options equal to rightAnswer.
     */
    private fun Quiz.rightOptions() = listOf(repond1, repond2, repond3).count { it == rightAnswer }

    @Before
    fun start() {
        prefs.point = 0
        c = Robolectric.buildActivity(MainActivityQuiz::class.java).setup()
        a = c.get()
        // The flow rules below need answerable questions; the list itself is checked on its own.
        a.quizs = a.quizs.filter { it.rightOptions() == 1 }
        // Called after replacing quizs so the question on screen comes from the filtered list.
        a.setupQuiz()
    }

    private fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun dialog() = a.supportFragmentManager.findFragmentByTag("fragment_alert")
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun answer(right: Boolean) {
        // first throws NoSuchElementException when no option fits; for right answers the filter in
        // start rules that out.
        a.findViewById<View>(answers.first { (text(it.second) == a.quiz.rightAnswer) == right }.first).performClick()
        idle()
    }

    private fun press(id: Int) {
        dialog()!!.requireView().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun rightAnswerScoresWrongOneLosesAndContinueWithoutAdStartsOver() {
        val shown = Triple(text(R.id.r1Test), text(R.id.r2Test), text(R.id.r3Test))
        // The shown question must be one of getListOfQuiz's, with its options in the same order.
        assertTrue(getListOfQuiz().any { it.question == text(R.id.question) && Triple(it.repond1, it.repond2, it.repond3) == shown })
        answer(true)
        // One right answer brings points to 2 and the counter to 5/6.
        assertEquals(" النقاط : 2", text(R.id.point))
        assertEquals(" الأسئلة : 5/6", text(R.id.number_q))

        answer(false)
        assertTrue(dialog() is DialogLoseQuiz)
        press(R.id.continue_game)
        assertNull(dialog())
        // After continue_game the dialog is gone and points are back to 0, while the counter reads
        // 6/6.
        assertEquals(" النقاط : 0", text(R.id.point))
        assertEquals(" الأسئلة : 6/6", text(R.id.number_q))
    }

    @Test
    fun sixRightAnswersWinTenPointsAndTheWonDialogRestartsOrExits() {
        repeat(6) { answer(true) }
        assertTrue(dialog() is DialogWonQuiz)
        // Six right answers put 10 into prefs.point; a second round adds 10 more for 20, so the
        // reward accumulates across restarts.
        assertEquals(10, prefs.point)
        press(R.id.restart_game)
        assertEquals(" النقاط : 0", text(R.id.point))

        repeat(6) { answer(true) }
        assertEquals(20, prefs.point)
        press(R.id.exit)
        assertTrue(a.isFinishing)
    }

    @Test
    fun timeRunningOutShowsTheLostDialogOnceWhateverTheLastTickReads() {
        // No dialog at 15 s of looper time; by 21 s the countdown has run out and exactly one lose
        // dialog exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertNull(dialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, a.supportFragmentManager.fragments.count { it is DialogLoseQuiz })
        // The restarted countdown starts on a whole second, so its last tick reads 1.
        press(R.id.restart)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        // Still exactly one: restart removed the first dialog and the second timeout added a
        // single new one.
        assertEquals(1, a.supportFragmentManager.fragments.count { it is DialogLoseQuiz })
    }

    @Test
    fun theResultDialogsStillAnswerOnARecreatedScreen() {
        answer(false)
        // recreate builds a new activity instance, so a is read again and the restored dialog's
        // buttons must act on that instance.
        c.recreate()
        a = c.get()
        press(R.id.restart)
        assertNull(dialog())
        repeat(6) { answer(true) }
        c.recreate()
        a = c.get()
        press(R.id.exit)
        assertTrue(a.isFinishing)
    }

    @Test
    fun everyBuiltInQuestionHasExactlyOneRightOption() {
        // Comparing with an empty list makes a failure print the questions that break the rule.
        assertEquals(emptyList<String>(), getListOfQuiz().filter { it.rightOptions() != 1 }.map { it.question })
    }
}
