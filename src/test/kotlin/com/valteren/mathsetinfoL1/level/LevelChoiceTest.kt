/*
 * Drives the app's level-choice flow end to end under Robolectric, against the test backend and
 * the app's own Room database and prefs. setUp resets prefs and empties every table, so each test
 * starts as a first run. openLevelChoice launches MainActivity and waits for the root categories.
 * The tap, expect and back helpers then walk the category tree through the LevelStudent fragment's
 * RecyclerView. Other tests cover the splash and navigation path of a returning user, back-stack
 * limits, a tap after a failed load, and how lesson inserts report success or failure.
 */
package com.valteren.mathsetinfoL1.level

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.example.example.Lessons
import com.google.gson.Gson
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.InfoRepository
import com.valteren.mathsetinfoL1.data.repository.LessonLocalRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.ui.main.adapter.CategoryAdapterSearch
import com.valteren.mathsetinfoL1.ui.main.view.MainActivity
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityNavigation
import com.valteren.mathsetinfoL1.ui.main.view.fragment.LevelStudent
import com.valteren.mathsetinfoL1.ui.main.view.fragment.LibraryFragment
import com.valteren.mathsetinfoL1.ui.main.view.fragment.profile
import com.valteren.mathsetinfoL1.ui.main.view.fragment.splash_screen
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_manager_view_model
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_view_model
import com.valteren.mathsetinfoL1.utils.Status
import com.valteren.mathsetinfoL1.utils.UserData
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LevelChoiceTest {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Reading the property forces TestBackend to initialise before any activity or Retrofit
        // call needs it; the value itself is discarded.
        TestBackend.server
        // A categoryId of -1 makes MainActivity open LevelStudent; the returning-start test sets
        // 175 instead and gets splash_screen.
        prefs.categoryId = -1
        prefs.databaseExist = false
        // Room forbids clearAllTables on the main thread, hence the IO dispatcher; rows left by an
        // earlier test would otherwise show up in later assertions.
        runBlocking(Dispatchers.IO) { DatabaseBuilder.getInstance(ctx).clearAllTables() }
    }

    /**
     * Returns whatever fragment currently fills the flFragment container, which is how each test
     * tells which screen is showing.
     */
    private fun AppCompatActivity.screen() = supportFragmentManager.findFragmentById(R.id.flFragment)

    /**
     * RecyclerView only creates child rows during layout, so the list is measured and laid out at
     * a fixed 1080×1920 before its children are read or a holder is looked up.
     */
    private fun LevelStudent.list(): RecyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Reads the name label of each laid-out child in order; only rows that fit the 1920-pixel
     * height are seen, which is enough for the short lists here.
     */
    private fun LevelStudent.shown(): List<String> = list().let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.itemMenuGroupName).text.toString() }
    }

    /**
     * Waits until the shown names equal the expected ones, then asserts, so a timeout fails with
     * the actual list in the message.
     */
    private fun LevelStudent.expect(vararg names: String) {
        TestBackend.idleUntil { shown() == names.toList() }
        assertEquals(names.toList(), shown())
    }

    private fun LevelStudent.tap(name: String) {
        val rv = list()
        // If the name is missing, indexOf gives -1, no holder is found and the cast of null
        // throws, so a wrong name fails loudly rather than tapping nothing.
        val holder = rv.findViewHolderForAdapterPosition(shown().indexOf(name)) as CategoryAdapterSearch.ViewHolder
        holder.binding.button.performClick()
    }

    private fun openLevelChoice(): Pair<MainActivity, LevelStudent> {
        // setup() takes the activity through create, start and resume, so the first fragment is
        // already attached when screen() is read.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val level = activity.screen() as LevelStudent
        level.expect("Licence", "Master")
        return activity to level
    }

    @Test
    fun `first run browses the category tree and stores the chosen level with its lessons`() {
        val (activity, level) = openLevelChoice()
        val db = DatabaseBuilder.getInstance(ctx)
        // Simply opening the level choice already stored the tree in Room: the children of 173 are
        // the two semesters the test later reaches by tapping.
        val stored = runBlocking(Dispatchers.IO) { db.infoDao().getCategoryByParent("173").map { it.name } }
        assertEquals(listOf("MI - Semestre 1", "MI - Semestre 2"), stored)

        // Master is not available: it only shows the "soon" toast, and the root list must stay as
        // it was.
        level.tap("Master")
        assertEquals(ctx.getString(R.string.soon), ShadowToast.getTextOfLatestToast())
        level.expect("Licence", "Master")
        level.tap("Licence")
        level.expect("Mathématiques et Informatique", "Sciences de la matière")
        level.tap("Mathématiques et Informatique")
        level.expect("MI - Semestre 1", "MI - Semestre 2")
        level.tap("MI - Semestre 1")

        // Tapping a leaf semester leaves the level choice and shows splash_screen once the lessons
        // have loaded.
        TestBackend.idleUntil { activity.screen() is splash_screen }
        assertTrue(activity.screen() is splash_screen)
        // The chosen semester is 175 and its subject 180; levelName joins the parent's name and
        // the leaf's name with a space.
        assertEquals(175, prefs.categoryId)
        assertEquals(180, prefs.subjectId)
        assertEquals("Mathématiques et Informatique MI - Semestre 1", prefs.levelName)
        assertTrue(prefs.databaseExist)
        // Lessons 1 to 4 are the ones the backend serves for this level, as PagedLessonsTest also
        // shows.
        val lessons = runBlocking(Dispatchers.IO) { db.lessonDao().getLessonRoom().map { it.id!! }.sorted() }
        assertEquals(listOf(1, 2, 3, 4), lessons)
        val saved = runBlocking { UserData(ctx).getUserLevel().first() }
        assertEquals(UserData.UserLevel(175, false, 180, "Analyse 1"), saved)
    }

    @Test
    fun `returning start shows the splash then the navigation with lessons and profile tabs`() {
        prefs.categoryId = 175
        // The test WorkManager is initialised before the activity is built, so any WorkManager
        // call made during setup finds an instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(controller.get().screen() is splash_screen)
        // Moving the main looper on three seconds runs the splash's delayed hand-off; the next
        // started activity is MainActivityNavigation, and MainActivity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivityNavigation::class.java.name, started.component!!.className)
        assertTrue(controller.get().isFinishing)

        // The navigation activity is started with the very intent MainActivity sent, so any extras
        // it carries are kept.
        val nav = Robolectric.buildActivity(MainActivityNavigation::class.java, started).setup().get()
        assertTrue(nav.screen() is LibraryFragment)
        val bar = nav.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Selecting a bottom-bar item swaps the fragment; the looper is idled so that transaction
        // runs before screen() is checked.
        bar.selectedItemId = R.id.profile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(nav.screen() is profile)
        bar.selectedItemId = R.id.lesson
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(nav.screen() is LibraryFragment)
    }

    @Test
    fun `a level tapped after another failed to load is taken once`() {
        val (_, level) = openLevelChoice()
        level.tap("Licence")
        level.expect("Mathématiques et Informatique", "Sciences de la matière")
        level.tap("Mathématiques et Informatique")
        level.expect("MI - Semestre 1", "MI - Semestre 2")
        val port = TestBackend.server.url.trimEnd('/').substringAfterLast(':').toInt()
        TestBackend.server.stop()
        try {
            level.tap("MI - Semestre 1")
            // With the backend stopped, the leaf tap fails to load and leaves the adapter with an
            // empty dataset.
            TestBackend.idleUntil { level.categoryAdapter.mDataset.isEmpty() }
            level.requireView().findViewById<View>(R.id.back).performClick()
            level.expect("Mathématiques et Informatique", "Sciences de la matière")
            level.tap("Mathématiques et Informatique")
            level.expect("MI - Semestre 1", "MI - Semestre 2")
            var taken = 0
            // The observer is registered only after navigating back, so only changes caused by the
            // next tap are counted.
            level.categoryAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() { taken++ }
            })
            level.tap("MI - Semestre 2")
            // A bounded wait for a second onChanged that must never come; exactly one change means
            // the new tap was handled once and not replayed alongside the failed one.
            TestBackend.idleUntil(2000) { taken > 1 }
            assertEquals(1, taken)
        } finally {
            TestBackend.server.start(port)
        }
    }

    @Test
    fun `back goes up one level per press and stays at the root`() {
        val (_, level) = openLevelChoice()
        val back = level.requireView().findViewById<View>(R.id.back)
        val before = level.categoryAdapter.mDataset
        back.performClick()
        // At the root, back still swaps in a new dataset object (hence the identity check) with
        // the same two names, and idsStack keeps just the root 171.
        TestBackend.idleUntil { level.categoryAdapter.mDataset !== before }
        level.expect("Licence", "Master")
        assertEquals(listOf(171), level.idsStack)

        level.tap("Licence")
        level.expect("Mathématiques et Informatique", "Sciences de la matière")
        level.tap("Mathématiques et Informatique")
        level.expect("MI - Semestre 1", "MI - Semestre 2")
        back.performClick()
        level.expect("Mathématiques et Informatique", "Sciences de la matière")
        back.performClick()
        level.expect("Licence", "Master")
        // A third back from the level below the root shows the root again and does not pop 171.
        back.performClick()
        level.expect("Licence", "Master")
        assertEquals(listOf(171), level.idsStack)
    }

    @Test
    fun `stored lessons are reported once all are in, and a failing store reports false without a crash`() {
        val lessons = listOf(Lessons(id = 1, createdAt = Date(), updatedAt = Date()), Lessons(id = 2, createdAt = Date(), updatedAt = Date()))
        val db = DatabaseBuilder.getInstance(ctx)
        val allInAtSuccess = mutableListOf<Boolean>()
        // At SUCCESS, lesson 2, the last of the list, must already be readable; each SUCCESS adds
        // one entry, so the expected list of a single true also rules out repeated or early
        // reports.
        lesson_manager_view_model(LessonLocalRepository(db)).insertLessonRoom(lessons).observeForever {
            if (it.status == Status.SUCCESS) allInAtSuccess += runBlocking(Dispatchers.IO) { db.lessonDao().getLessonRoomStored(2) != null }
        }
        TestBackend.idleUntil { allInAtSuccess.isNotEmpty() }
        assertEquals(listOf(true), allInAtSuccess)

        // A lesson the backend sends without its user, as Retrofit's Gson reads it: storing it throws.
        val noUser = Gson().fromJson("""{"id": 3, "description": "Sans auteur"}""", Lessons::class.java)
        val api = ApiHelper(RetrofitBuilder.apiService)
        val viewModel = lesson_view_model(MainRepository(api), InfoRepository(api, db))
        // Looper work runs on this test thread under Robolectric, so swapping its
        // uncaught-exception handler catches any crash from the inserts; the finally block
        // restores the old handler.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            var stored: Boolean? = null
            // The result of this first insert is not observed; it must not crash the thread
            // either.
            viewModel.insertLessonRoom(noUser)
            // A list where one lesson fails to store reports false overall, even though the two
            // good lessons come first.
            viewModel.insertLessonRoom(lessons + noUser).observeForever { stored = it }
            TestBackend.idleUntil { stored != null }
            // A short bounded wait gives any late crash time to arrive before asserting there was
            // none.
            TestBackend.idleUntil(500) { crash != null }
            assertEquals(false, stored)
            assertNull(crash)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
    }
}
