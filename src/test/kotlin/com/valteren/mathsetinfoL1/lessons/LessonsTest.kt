/*
 * Robolectric tests of the lesson screens of MainActivityNavigation. setUp clears the shared Room
 * database, fills it with category 175's info and lessons from TestBackend, and opens the
 * activity. Most tests then tap through the library into a subject's lesson list and its bottom
 * sheets. Network and Room work finishes off the main thread, so each step is followed by
 * TestBackend.idleUntil. Only then are the Room row, the adapter, the files in prefs.filePath or
 * the latest toast checked.
 */
package com.valteren.mathsetinfoL1.lessons

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.data.repository.InfoRepository
import com.valteren.mathsetinfoL1.data.repository.LessonLocalRepository
import com.valteren.mathsetinfoL1.data.repository.MainRepository
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.adapter.MainAdapterLesson
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityNavigation
import com.valteren.mathsetinfoL1.ui.main.view.fragment.DownloadBottomSheet
import com.valteren.mathsetinfoL1.ui.main.view.fragment.LessonFragment
import com.valteren.mathsetinfoL1.ui.main.view.fragment.LibraryFragment
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_manager_view_model
import com.valteren.mathsetinfoL1.utils.DownloadHelper
import com.valteren.mathsetinfoL1.utils.DownloadStatus
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.Tools

@RunWith(RobolectricTestRunner::class)
class LessonsTest {
    /**
     * These getters run on each use. db is the process-wide instance from DatabaseBuilder, so the
     * test and the activity share one database.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = DatabaseBuilder.getInstance(app)
    private val repo get() = LessonLocalRepository(db)
    private lateinit var c: ActivityController<MainActivityNavigation>
    private val a get() = c.get()

    @Before
    fun setUp() {
        // Reading server starts the backend and sets its base URL before RetrofitBuilder is first
        // touched just below.
        TestBackend.server
        // WorkManager is set up with its test helper before the activity is built.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val api = ApiHelper(RetrofitBuilder.apiService)
        // Room rejects queries on the main thread by default, so seeding runs on the IO
        // dispatcher.
        runBlocking(Dispatchers.IO) {
            // The database outlives a single test, so it is emptied first and each test starts
            // from the backend's data alone.
            db.clearAllTables()
            InfoRepository(api, db).getInfoAndInsert()
            val vm = lesson_manager_view_model(repo)
            // Each lesson the backend returns for category 175 is turned into a LessonRoom by the
            // view model's LessonData and stored.
            MainRepository(api).getLessons(175, -1, 1000, 0).forEach { repo.insertLessonRoom(vm.LessonData(it)) }
        }
        // These are set before the activity is built, so it opens on category 175's library and
        // downloads go to the app's downloads folder.
        prefs.categoryId = 175
        prefs.databaseExist = true
        prefs.filePath = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        // PDFs left by an earlier test are deleted, so any file found later was written by this
        // test.
        File(prefs.filePath!!).listFiles()?.forEach { it.delete() }
        c = Robolectric.buildActivity(MainActivityNavigation::class.java).setup()
    }

    /**
     * Null when no row has this id.
     */
    private fun stored(id: Int) = runBlocking(Dispatchers.IO) { repo.getItemId(id) }
    private fun str(id: Int) = app.getString(id)

    private fun RecyclerView.rows(): List<View> {
        // RecyclerView binds rows only as it lays out, so the list is measured and laid out at
        // 20000 by 20000 pixels, room for every row of these short lists. Its children are then
        // the bound rows.
        val spec = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        measure(spec, spec); layout(0, 0, 20000, 20000)
        return (0 until childCount).map(::getChildAt)
    }
    /**
     * Sorted, so the check does not depend on the adapter's order.
     */
    private fun RecyclerView.texts(id: Int) = rows().map { it.findViewById<TextView>(id).text.toString() }.sorted()
    /**
     * single fails unless exactly one row shows the text.
     */
    private fun RecyclerView.row(text: String, id: Int = R.id.description) =
        rows().single { it.findViewById<TextView>(id).text == text }
    private fun View.list() = findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * The fragment now in the activity's flFragment container; !! fails when the container is
     * empty.
     */
    private fun top() = a.supportFragmentManager.findFragmentById(R.id.flFragment)!!
    private inline fun <reified T : DialogFragment> sheet(tag: String): T {
        // show commits its transaction later, so pending transactions run first or the tag would
        // not be found.
        a.supportFragmentManager.executePendingTransactions()
        return a.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** Taps the subject in the library, as the user does, and waits for its stored lessons. */
    private fun openSubject(name: String): RecyclerView {
        val library = (top() as LibraryFragment).requireView().list()
        // The library fills after the activity starts, so the test waits for its three subjects.
        TestBackend.idleUntil { library.rows().size == 3 }
        library.row(name, R.id.itemMenuGroupName).findViewById<View>(R.id.button).performClick()
        // Runs the transaction that puts the LessonFragment in the container.
        shadowOf(a.mainLooper).idle()
        val list = (top() as LessonFragment).requireView().list()
        TestBackend.idleUntil { list.rows().isNotEmpty() }
        return list
    }

    private fun RecyclerView.more(text: String): View {
        // The row's more button opens the LessonBottomSheet, whose view is returned.
        row(text).findViewById<View>(R.id.more).performClick()
        return sheet<DialogFragment>("LessonBottomSheet").requireView()
    }

    @Test
    fun libraryListsTheLevelSubjectsAndATapOpensTheSubject() {
        val library = (top() as LibraryFragment).requireView().list()
        TestBackend.idleUntil { library.rows().size == 3 }
        // Ordered by code point: 'o' (U+006F) comes before 'è' (U+00E8), so Algorithmique 1
        // precedes Algèbre 1.
        assertEquals(listOf("Algorithmique 1", "Algèbre 1", "Analyse 1"), library.texts(R.id.itemMenuGroupName))
        val list = openSubject("Algèbre 1")
        assertEquals(181, prefs.subjectId)
        assertEquals("Algèbre 1", top().requireView().findViewById<TextView>(R.id.title).text)
        assertEquals(listOf("Ensembles et applications"), list.texts(R.id.description))
    }

    @Test
    fun selectedLessonsDownloadThenOneIsRenamedStarredSharedDeletedAndDownloadedAgain() {
        val list = openSubject("Analyse 1")
        assertEquals(listOf("Limites et continuité", "Suites numériques"), list.texts(R.id.description))
        val adapter = list.adapter as MainAdapterLesson
        // A lesson counts as downloaded only if its Room row, its adapter item and its id.pdf file
        // all agree.
        fun downloaded(vararg ids: Int) = ids.all { id ->
            stored(id)!!.isDownloaded && adapter.lessons.single { it.id == id }.isDownloaded && File(prefs.filePath, "$id.pdf").isFile
        }

        // A long click and then a plain click pick both lessons for the downloadAll button below.
        list.row("Suites numériques").performLongClick()
        list.row("Limites et continuité").performClick()
        // The counter is read as the sheet's view is made. A fast backend can finish a download
        // before the view is done, so the count may already have moved.
        var counter: String? = null
        // false limits the callback to fragments of this manager, not to their children.
        a.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f is DownloadBottomSheet) counter = v.findViewById<TextView>(R.id.file_cont).text.toString()
            }
        }, false)
        top().requireView().findViewById<View>(R.id.downloadAll).performClick()
        a.supportFragmentManager.executePendingTransactions()
        // The text is a percent, then " . ", then a done count out of 2, as in "0% . 0/2".
        assertTrue(counter, counter!!.matches(Regex("\\d+% \\. [0-2]/2")))
        // Waits for both files and for the sheet to close itself.
        TestBackend.idleUntil { downloaded(1, 2) && a.supportFragmentManager.findFragmentByTag("DownloadBottomSheet") == null }
        assertTrue(downloaded(1, 2))
        // ISO_8859_1 maps every byte to one char, so the binary PDF can be searched for its text.
        assertTrue(File(prefs.filePath, "2.pdf").readText(Charsets.ISO_8859_1).contains("(Lesson 2 - page 2)"))
        assertEquals(str(R.string.download_finish), ShadowToast.getTextOfLatestToast())
        // The finished batch also ends selection mode.
        assertFalse(adapter.selectedMode)

        // The padded name is stored trimmed, as the wait below expects.
        list.more("Suites numériques").apply { findViewById<EditText>(R.id.name_lesson).setText("  Suites  ") }
            .findViewById<View>(R.id.save_rename).performClick()
        TestBackend.idleUntil { stored(1)!!.description == "Suites" }
        assertEquals("Suites", stored(1)!!.description)

        // Two passes: the first stars the lesson while the sheet offers adding, and the second
        // unstars it while the sheet offers removing.
        for (expected in listOf(true, false)) {
            val star = list.more("Suites")
            assertEquals(str(if (expected) R.string.add_t_f else R.string.rem_f_fav), star.findViewById<TextView>(R.id.text_star).text)
            star.findViewById<View>(R.id.star_id).performClick()
            TestBackend.idleUntil { stored(1)!!.isStar == expected }
            assertEquals(expected, stored(1)!!.isStar)
            assertEquals(expected, adapter.lessons.single { it.id == 1 }.isStar)
            assertEquals("row star icon", expected, list.row("Suites").findViewById<View>(R.id.star).visibility == View.VISIBLE)
        }

        list.more("Suites").findViewById<View>(R.id.share_id).performClick()
        // The share goes through a chooser. The intent shared is the chooser's EXTRA_INTENT, and
        // its stream uri must carry the app's provider authority.
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        assertEquals("com.valteren.mathsetinfoL1.provider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        // Deleting removes the file and the downloaded flag but keeps the row, as stored(1)!!
        // shows.
        list.more("Suites").findViewById<View>(R.id.delete_id).performClick()
        TestBackend.idleUntil { !stored(1)!!.isDownloaded }
        assertFalse(File(prefs.filePath, "1.pdf").exists())
        assertFalse(stored(1)!!.isDownloaded)

        // A tap on a lesson that is not downloaded downloads it again.
        list.row("Suites").performClick()
        TestBackend.idleUntil { downloaded(1) }
        assertTrue(File(prefs.filePath, "1.pdf").readText(Charsets.ISO_8859_1).contains("(Lesson 1 - page 3)"))
    }

    @Test
    fun aDownloadTheBackendRefusesIsReportedAndEndsTheBatch() {
        // Lesson 99 exists only in Room, so the backend refuses its file. Ids are stored wrapped
        // in dots, as in .175.
        runBlocking(Dispatchers.IO) { repo.insertLessonRoom(LessonRoom(99, "removed", idListCategory = ".175.", idListSubject = ".180.")) }
        val list = openSubject("Analyse 1")
        list.row("removed").performClick()
        // Collects the text of every TextView under v, since the error is looked for on screen,
        // not in a toast.
        fun texts(v: View): List<CharSequence> =
            if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text)
        TestBackend.idleUntil { str(R.string.error_downloader) in texts(a.window.decorView).map { it.toString() } }
        assertTrue(str(R.string.error_downloader) in texts(a.window.decorView).map { it.toString() })
        assertNull(a.supportFragmentManager.findFragmentByTag("DownloadBottomSheet"))
        // The refused lesson does not stay selected.
        assertTrue((list.adapter as MainAdapterLesson).selectedLesson.isEmpty())
        // Neither the flag nor a file may be left behind.
        assertFalse(stored(99)!!.isDownloaded || File(prefs.filePath, "99.pdf").exists())
    }

    @Test
    fun selectedLessonMovesIntoAFolderAndBackAndOnlyAnEmptyFolderIsDeleted() {
        val list = openSubject("Analyse 1")
        val view = top().requireView()
        // The folder button adds a folder row named with R.string.folder.
        view.findViewById<View>(R.id.folder).performClick()
        val folder = (list.adapter as MainAdapterLesson).lessons.single { it.isFolder }
        TestBackend.idleUntil { stored(folder.id!!) != null }
        assertEquals(listOf(str(R.string.folder), "Limites et continuité", "Suites numériques"), list.texts(R.id.description))

        list.row("Limites et continuité").performLongClick()
        // Lays the list out again after the long click, before the button is checked.
        list.rows()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.move_to_folder).visibility)
        view.findViewById<View>(R.id.move_to_folder).performClick()
        val targets = sheet<DialogFragment>("FolderBottomSheet").requireView().list()
        assertEquals(listOf(str(R.string.folder)), targets.texts(R.id.description))
        targets.row(str(R.string.folder)).performClick()
        // Moving sets the lesson's subject to the folder id between dots.
        TestBackend.idleUntil { stored(2)!!.idListSubject == ".${folder.id}." }
        assertEquals(".${folder.id}.", stored(2)!!.idListSubject)
        assertEquals(listOf(str(R.string.folder), "Suites numériques"), list.texts(R.id.description))

        list.more(str(R.string.folder)).findViewById<View>(R.id.delete_id).performClick()
        // A folder that still holds a lesson is kept, with a toast.
        TestBackend.idleUntil { ShadowToast.getTextOfLatestToast() == str(R.string.folder_not_empty) }
        assertEquals(str(R.string.folder_not_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(stored(folder.id!!) != null)

        // Opening the folder lists only what it holds.
        list.row(str(R.string.folder)).performClick()
        TestBackend.idleUntil { list.texts(R.id.description) == listOf("Limites et continuité") }
        assertEquals(listOf("Limites et continuité"), list.texts(R.id.description))
        // remove_id_back returns the lesson to subject 180, which leaves the folder empty.
        list.more("Limites et continuité").findViewById<View>(R.id.remove_id_back).performClick()
        TestBackend.idleUntil { stored(2)!!.idListSubject == ".180." }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.list_empty_view).visibility)

        // Back leaves the folder for the subject's list of three rows.
        view.findViewById<View>(R.id.back_btn).performClick()
        TestBackend.idleUntil { list.rows().size == 3 }
        assertEquals(listOf(str(R.string.folder), "Limites et continuité", "Suites numériques"), list.texts(R.id.description))
        list.more(str(R.string.folder)).findViewById<View>(R.id.delete_id).performClick()
        // Now that the folder is empty, its row is deleted.
        TestBackend.idleUntil { stored(folder.id!!) == null }
        assertNull(stored(folder.id!!))
        assertEquals(listOf("Limites et continuité", "Suites numériques"), list.texts(R.id.description))
    }

    @Test
    fun aDownloadEndingInAnotherFolderFinishesAndAFolderMadeThereStaysThere() {
        val list = openSubject("Analyse 1")
        val view = top().requireView()
        val adapter = list.adapter as MainAdapterLesson
        view.findViewById<View>(R.id.folder).performClick()
        val outer = adapter.lessons.single { it.isFolder }
        TestBackend.idleUntil { stored(outer.id!!) != null }
        // The backend serves one request at a time under its lock: the file comes once the folder is open.
        synchronized(TestBackend.server) {
            list.row("Suites numériques").performClick()
            list.row(str(R.string.folder)).performClick()
            // Still under the lock, so the download is waiting while the folder opens and the list
            // empties.
            TestBackend.idleUntil { adapter.lessons.isEmpty() }
        }
        // Once the lock is released, the download ends even though another list is shown.
        TestBackend.idleUntil { stored(1)!!.isDownloaded && a.supportFragmentManager.findFragmentByTag("DownloadBottomSheet") == null }
        assertNull(a.supportFragmentManager.findFragmentByTag("DownloadBottomSheet"))
        assertEquals(str(R.string.download_finish), ShadowToast.getTextOfLatestToast())

        // This folder is made inside the open one.
        view.findViewById<View>(R.id.folder).performClick()
        assertEquals(listOf(str(R.string.folder)), list.texts(R.id.description))
        val inner = adapter.lessons.single()
        TestBackend.idleUntil { stored(inner.id!!) != null }
        // The inner folder's subject is the outer folder's id between dots.
        assertEquals(".${outer.id}.", stored(inner.id!!)!!.idListSubject)
        view.findViewById<View>(R.id.back_btn).performClick()
        TestBackend.idleUntil { adapter.lessons.size == 3 }
        assertEquals(listOf(str(R.string.folder), "Limites et continuité", "Suites numériques"), list.texts(R.id.description))
    }

    @Test
    fun aRotationWithTheLessonSheetShownOpensTheLibrary() {
        openSubject("Analyse 1").more("Suites numériques")
        // recreate destroys and rebuilds the activity, as a rotation does.
        c.recreate()
        shadowOf(a.mainLooper).idle()
        // After recreation the container shows the library again, and the lesson sheet is not
        // restored.
        assertTrue(top() is LibraryFragment)
        assertNull(a.supportFragmentManager.findFragmentByTag("LessonBottomSheet"))
    }

    @Test
    fun subjectFilterMatchesWholeIdsAndARefreshKeepsLocalChanges() = runBlocking(Dispatchers.IO) {
        repo.insertLessonRoom(LessonRoom(50, "short id", idListCategory = ".175.", idListSubject = ".18."))
        repo.insertLessonRoom(LessonRoom(51, "in folder", idListCategory = "175", idListSubject = ".-7."))
        repo.insertLessonRoom(LessonRoom(52, "other level", idListCategory = ".1750.", idListSubject = ".180."))
        suspend fun ids(category: Int, subject: Int) = repo.getLessonRoom(category, subject).map { it.id!! }.sorted()
        assertEquals(listOf(1, 2), ids(175, 180))
        // Whole ids only: subject 18 finds just lesson 50, not lessons 1 and 2 under .180.
        assertEquals(listOf(50), ids(175, 18))
        // Lesson 51's category is a bare 175 without dots, and it still matches.
        assertEquals(listOf(51), ids(175, -7))
        // Category 17 matches neither .175. nor .1750.
        assertEquals(listOf<Int>(), ids(17, 180))

        repo.updateLessonRoomName(1, "mine")
        repo.updateLessonRoomStar(1, true)
        repo.updateLessonRoomIdLastSubject(1, ".-7.")
        // A second insert with id 1, as a refresh from the server would make, keeps the local
        // name, star and folder but takes the new downloadsNumber 9.
        repo.insertLessonRoom(LessonRoom(1, "from server", idListCategory = ".175.", idListSubject = ".180.", downloadsNumber = 9))
        val kept = repo.getItemId(1)!!
        assertEquals(listOf("mine", true, ".-7.", 9), listOf(kept.description, kept.isStar, kept.idListSubject, kept.downloadsNumber))
    }

    @Test
    fun downloadWritesTheWholeBodyWithRisingProgressAndDropsAShortOrLongOne() {
        val none = object : DownloadHelper.Download {
            override fun downloadAllFinish() {}
            override fun downloadLessonFinish(lesson: LessonRoom) {}
            override fun errorDownload(lesson: LessonRoom) {}
        }
        // A sheet with no lessons, shown only so that its downloadToFileWithProgress can be
        // called.
        val sheet = DownloadBottomSheet(none, emptyList())
        sheet.show(a.supportFragmentManager, "t")
        shadowOf(a.mainLooper).idle()
        // Byte values run 0 to 255 and wrap back to 0, so a misplaced chunk changes the file.
        val data = ByteArray(20000) { it.toByte() }
        fun body(length: Long) = object : ResponseBody() {
            override fun contentType() = null
            override fun contentLength() = length
            override fun source() = Buffer().write(data)
        }

        // The function is an extension declared in the sheet, so it is called inside with(sheet).
        val statuses = runBlocking { with(sheet) { body(20000).downloadToFileWithProgress("t", "pdf").toList() } }
        val percents = statuses.dropLast(1).map { (it as DownloadStatus.Progress).percent }
        // These values fit 8192-byte reads of 20000 bytes: 8192·100/20000 rounds down to 40 and
        // 16384·100/20000 to 81.
        assertEquals(listOf(0, 40, 81, 100), percents)
        val file = (statuses.last() as DownloadStatus.Finished).file
        assertEquals(File(prefs.filePath, "t.pdf"), file)
        assertArrayEquals(data, file.readBytes())

        // A declared 30000 bytes against the 20000 sent fails as missing bytes, and a declared
        // 10000 fails as too many. Each failure removes the file.
        for ((length, error) in listOf(30000L to "missing bytes", 10000L to "too many bytes")) {
            val e = assertThrows(Exception::class.java) {
                runBlocking { with(sheet) { body(length).downloadToFileWithProgress("t", "pdf").collect() } }
            }
            assertEquals(error, e.message)
            assertFalse(file.exists())
        }
        // With an unknown length (-1) only 0% is reported, yet the whole body is still written.
        val unknown = runBlocking { with(sheet) { body(-1).downloadToFileWithProgress("t", "pdf").toList() } }
        assertEquals(listOf(0), unknown.dropLast(1).map { (it as DownloadStatus.Progress).percent })
        assertArrayEquals(data, (unknown.last() as DownloadStatus.Finished).file.readBytes())
    }

    @Test
    fun aRowThatShowedAFolderShowsALessonsDownloadsWhenRebound() {
        val adapter = MainAdapterLesson(a, true, object : MainAdapterLesson.RecyclerViewItemClickListener {
            override fun clickOnItem(lessons: LessonRoom) {}
            override fun clickOnMore(position: Int) {}
            override fun realTimeTrack() {}
        })
        adapter.lessons = mutableListOf(LessonRoom(-5, "Dossier", idListCategory = ".175.", isFolder = true), LessonRoom(5, "Leçon", idListCategory = ".175."))
        // One holder is bound to the folder first and then to the lesson, as when a recycled row
        // is reused.
        val holder = adapter.onCreateViewHolder(FrameLayout(a), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        with(holder.binding) { assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(point, iconDownload, numberDownload).map { it.visibility }) }
    }

    @Test
    fun aLessonRowCountsWholeYearsFromTwoYearsAgo() {
        // 86_400_000 is the number of milliseconds in a day.
        fun daysAgo(days: Long) = Tools.convertLongToTime2(Date(System.currentTimeMillis() - days * 86_400_000))
        assertEquals("a year ago", daysAgo(540))
        // 3 × 360 + 5 is 1085 days, a little under three 365-day years, and it still reads as 3
        // years.
        assertEquals("3 years ago", daysAgo(3 * 360 + 5))
    }
}
