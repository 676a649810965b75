/*
 * Exercises the lesson reader screens of MainActivityNavigation under Robolectric, using a
 * downloaded lesson 7 titled Algebra. setUp writes a three-page PDF where the app looks for that
 * lesson and resets the lesson table to that single row. It also replaces the print system service
 * with a proxy that records each job's name and adapter in jobs. The helper open posts the
 * fragment result the reader takes its lesson and position from, then waits for the title. The
 * helper more taps one entry of PdfMoreBottomSheet and waits for the sheet to close, and the tests
 * then check the stored row through dao.
 */
package com.valteren.mathsetinfoL1.reading

import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.IPrintManager
import android.print.PageRange
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewProvider
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.BookMarks
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityNavigation
import com.valteren.mathsetinfoL1.ui.main.view.fragment.BookMarksBottomSheet
import com.valteren.mathsetinfoL1.ui.main.view.fragment.OpenPdfFragment
import com.valteren.mathsetinfoL1.ui.main.view.fragment.PdfMoreBottomSheet
import com.valteren.mathsetinfoL1.ui.main.view.fragment.Webview
import com.valteren.mathsetinfoL1.ui.main.view.fragment.lesson_manager_lesson.OpenPdf
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.utils.ScreenNavigationUtils
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowToast
import unnamed.Tools

@RunWith(RobolectricTestRunner::class)
class ReadingTest {
    private lateinit var activity: MainActivityNavigation
    /**
     * Both fm and dao are getters, so they always use the activity that the current setUp built.
     */
    private val fm get() = activity.supportFragmentManager
    private val dao get() = DatabaseBuilder.getInstance(activity).lessonDao()
    /**
     * Filled by the print proxy in call order, holding each job's name and the adapter the app
     * gave it; each test gets a fresh instance, so it starts empty.
     */
    private val jobs = mutableListOf<Pair<String, PrintDocumentAdapter>>()
    private lateinit var pdf: File

    @Before
    fun setUp() {
        // Nothing is done with the value; only the side effect of reading the property matters
        // here.
        TestBackend.server
        activity = Robolectric.buildActivity(MainActivityNavigation::class.java).setup().get()
        // The PDF location is redirected to the activity's external downloads folder, and !! makes
        // setUp fail if that folder is unavailable.
        prefs.filePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        pdf = File(prefs.filePath, Tools.getNameFile(7))
        // The file holds three objects of /Type /Page, which is why the tests expect pageCount 3.
        pdf.writeText("%PDF-1.4\n" + (1..3).joinToString("\n") { "$it 0 obj << /Type /Page >> endobj" } + "\n%%EOF\n")
        runBlocking {
            // Deleting first leaves row 7 as the only lesson, so earlier state cannot change what
            // the screens show.
            dao.deleteAllLessonRoom()
            dao.insertLessonRoom(LessonRoom(7, "Algebra", idListCategory = ".171.", isDownloaded = true))
        }
        // The print service of a device: takes the job and keeps the app's adapter.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPrintManager::class.java)) { _, m, a ->
            if (m.name == "print") jobs += a[0] as String to a[1].javaClass.getDeclaredField("mDocumentAdapter")
                .apply { isAccessible = true }.get(a[1]) as PrintDocumentAdapter
            // Every call on the proxy returns null, including print, so the test only records jobs
            // and never runs a print dialog.
            null
        } as IPrintManager
        // The service is set on the base context so that the activity's
        // getSystemService(PRINT_SERVICE) returns the PrintManager wrapping the proxy.
        Shadow.extract<ShadowContextImpl>(activity.baseContext)
            .setSystemService(Context.PRINT_SERVICE, PrintManager(activity, service, 0, 0))
    }

    /**
     * Reads the row again on each call, so polling loops see updates written in the background.
     */
    private fun row() = runBlocking { dao.getLessonRoomById(7) }

    private fun <F : Fragment> open(f: F, title: Int): F {
        // The result is set before the fragment is added, so it is already waiting when the
        // fragment registers for KEY; position 3 is expected back unchanged when the reader
        // closes.
        fm.setFragmentResult("KEY", bundleOf(OpenPdf.ID_LESSON to 7, OpenPdf.POSITION to 3))
        ScreenNavigationUtils.AddFragment(fm, f, R.id.flFragment)
        // A non-empty title is the sign that the lesson row has loaded;
        // missingPdfShowsTheErrorView shows the title is filled even when the file is absent.
        TestBackend.idleUntil { f.view?.findViewById<TextView>(title)?.text?.isNotEmpty() == true }
        return f
    }

    private fun Fragment.v(id: Int): View = requireView().findViewById(id)
    private fun OpenPdfFragment.pdfView() = v(R.id.pdfView) as PDFView

    private fun more(f: OpenPdfFragment, tap: Int, edit: (View) -> Unit = {}) {
        f.v(R.id.more).performClick()
        // The sheet is only usable once its view exists, so the wait is for a created view and not
        // just an added fragment.
        TestBackend.idleUntil { fm.fragments.any { it is PdfMoreBottomSheet && it.view != null } }
        val sheet = fm.fragments.first { it is PdfMoreBottomSheet }
        // edit runs before the tap, for example to type a new name into the rename field.
        edit(sheet.requireView())
        sheet.v(tap).performClick()
        // Waiting for the sheet to go keeps the next more call from finding this old sheet with
        // first.
        TestBackend.idleUntil { fm.fragments.none { it is PdfMoreBottomSheet } }
    }

    private fun printed(adapter: PrintDocumentAdapter): ByteArray {
        val out = File.createTempFile("printed", ".pdf")
        // The adapter closes what it writes; closing the descriptor again needs java.io opened to Robolectric.
        val fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_WRITE_ONLY)
        // The bytes are read right after onWrite returns, so a matching comparison needs the
        // adapter to finish writing inside this call.
        adapter.onWrite(arrayOf(PageRange.ALL_PAGES), fd, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {})
        return out.readBytes()
    }

    @Test
    fun readingADownloadedLesson() {
        var back: Int? = null
        // The reader is expected to report its position back under requestKey when it closes, and
        // back stores that value.
        fm.setFragmentResultListener(OpenPdf.requestKey, activity) { _, b -> back = b.getInt(OpenPdf.POSITION) }
        val f = open(OpenPdfFragment(), R.id.title)
        assertEquals(3, f.pdfView().pageCount)
        assertEquals(View.GONE, f.v(R.id.progress).visibility)
        assertTrue("error view shown on a good PDF", f.v(R.id.error_pdf_show).visibility != View.VISIBLE)
        // Page 2 becomes the current page, so the bookmark, the saved page and the reopened reader
        // all use 2.
        f.pdfView().jumpTo(2, false)

        f.v(R.id.print_pdf).performClick()
        assertEquals("Algebra", jobs.single().first)
        // Printing a downloaded lesson sends the stored file's bytes unchanged, under the lesson
        // title as job name.
        assertArrayEquals(pdf.readBytes(), printed(jobs.single().second))

        // The name is typed with spaces on both sides; the row and the title must both show it
        // trimmed to Algebra II.
        more(f, R.id.save_rename) { (it.findViewById<EditText>(R.id.name_lesson)).setText(" Algebra II ") }
        TestBackend.idleUntil { row().description == "Algebra II" }
        assertEquals("Algebra II", row().description)
        assertEquals("Algebra II", (f.v(R.id.title) as TextView).text.toString())
        more(f, R.id.star_id)
        TestBackend.idleUntil { row().isStar }
        assertTrue(row().isStar)
        more(f, R.id.share_id)
        // The started activity is a chooser, and the share intent itself sits in its EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        assertEquals("com.valteren.mathsetinfoL1.provider", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
        more(f, R.id.bookMark)
        TestBackend.idleUntil { row().bookMark != null }
        // Bookmarking page 2 stores one entry whose label is built from the page number.
        assertEquals(listOf(BookMarks(2, "Page 2")), row().bookMark)

        // The reader moves away to page 0 first, so landing on page 2 can only come from the
        // bookmark row.
        f.pdfView().jumpTo(0, false)
        more(f, R.id.bookMarkList)
        TestBackend.idleUntil { fm.fragments.any { it is BookMarksBottomSheet && it.view != null } }
        val list = fm.fragments.first { it is BookMarksBottomSheet }.v(R.id.recycler_view) as RecyclerView
        TestBackend.idleUntil { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.page).performClick()
        assertEquals(2, f.pdfView().currentPage)

        f.v(R.id.back).performClick()
        // Pressing back saves the current page 2 into pagePdf, sends back the position 3 it was
        // opened with and removes the fragment.
        TestBackend.idleUntil { row().pagePdf == 2 }
        assertEquals(2, row().pagePdf)
        assertEquals(3, back)
        assertNull(f.view)
        // A new reader for the same lesson opens at the saved page.
        assertEquals(2, open(OpenPdfFragment(), R.id.title).pdfView().currentPage)
    }

    @Test
    fun bookmarkToggleKeepsOneEntryPerPage() {
        val f = open(OpenPdfFragment(), R.id.title)
        // Opens the sheet only to read the bookmark label for the current page, then dismisses it
        // without choosing anything.
        fun label(): String {
            f.v(R.id.more).performClick()
            TestBackend.idleUntil { fm.fragments.any { it is PdfMoreBottomSheet && it.view != null } }
            val sheet = fm.fragments.first { it is PdfMoreBottomSheet } as PdfMoreBottomSheet
            val text = (sheet.v(R.id.text_bookmark) as TextView).text.toString()
            sheet.dismiss()
            TestBackend.idleUntil { fm.fragments.none { it is PdfMoreBottomSheet } }
            return text
        }
        fun toggle(page: Int, expect: List<Int>) {
            f.pdfView().jumpTo(page, false)
            more(f, R.id.bookMark)
            // The wait compares page lists, and an empty list differs from a null one, so removing
            // the last bookmark must store an empty list for toggle(1, emptyList()) to finish.
            TestBackend.idleUntil { row().bookMark?.map { it.page } == expect }
            assertEquals(expect.map { BookMarks(it, "Page $it") }, row().bookMark)
        }
        // With no bookmarks, the list entry shows a toast and opens no sheet.
        more(f, R.id.bookMarkList)
        assertEquals("No bookmarks yet", ShadowToast.getTextOfLatestToast())
        assertTrue(fm.fragments.none { it is BookMarksBottomSheet })

        toggle(1, listOf(1))
        // Pages keep the order in which they were added: 1, then 2.
        toggle(2, listOf(1, 2))
        assertEquals("Remove bookmark", label())
        // Toggling a bookmarked page removes only that page's entry, and the toast after removal
        // reads Remove bookmark.
        toggle(2, listOf(1))
        assertEquals("Remove bookmark", ShadowToast.getTextOfLatestToast())
        assertEquals("Add bookmark", label())
        toggle(1, emptyList())
        // A page removed earlier can be bookmarked again.
        toggle(1, listOf(1))
    }

    @Test
    fun missingPdfShowsTheErrorView() {
        // Deleting the file before opening leaves the reader with nothing to load.
        pdf.delete()
        val f = open(OpenPdfFragment(), R.id.title)
        // The error view is checked only after the progress view hides, once loading has ended.
        TestBackend.idleUntil { f.v(R.id.progress).visibility == View.GONE }
        assertEquals(View.VISIBLE, f.v(R.id.error_pdf_show).visibility)
        assertEquals(0, f.pdfView().pageCount)
    }

    @Test
    fun webViewOfALesson() {
        val f = open(Webview(), R.id.text_webview)
        val web = f.v(R.id.webview) as WebView
        // Tapping save before any page engine gives an adapter starts no print job.
        f.v(R.id.save_pdf_btn).performClick()
        assertTrue(jobs.isEmpty())
        // The loaded address wraps the download path of lesson 7 inside a document viewer URL.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://lessons.example/v1/api/lesson/download/7",
            shadowOf(web).lastLoadedUrl)
        assertEquals("Algebra", (f.v(R.id.text_webview) as TextView).text.toString())

        // Sending an error through the page client shows the error view.
        shadowOf(web).webViewClient.onReceivedError(web, null, null)
        assertEquals(View.VISIBLE, f.v(R.id.error_webview_show).visibility)
        // The lesson is renamed in the database so the check below proves that reload reads the
        // title again.
        runBlocking { dao.updateLessonRoomName(7, "Algebra II") }
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        f.v(R.id.reload_webview).performClick()
        TestBackend.idleUntil { (f.v(R.id.text_webview) as TextView).text.toString() == "Algebra II" }
        assertEquals("Algebra II", (f.v(R.id.text_webview) as TextView).text.toString())
        assertEquals(View.GONE, f.v(R.id.progress).visibility)
        // After a reload the page is visible again and the error view is hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(web.visibility, f.v(R.id.error_webview_show).visibility))

        // A WebView engine hands a print adapter for its page (Robolectric's WebView has none).
        val page = object : PrintDocumentAdapter() {
            override fun onLayout(o: android.print.PrintAttributes?, n: android.print.PrintAttributes?, c: CancellationSignal?, cb: LayoutResultCallback?, e: android.os.Bundle?) {}
            override fun onWrite(p: Array<out PageRange>?, d: ParcelFileDescriptor?, c: CancellationSignal?, cb: WriteResultCallback?) {}
        }
        // The engine behind the WebView is swapped for a proxy that returns page for
        // createPrintDocumentAdapter and sends every other call to the real engine; a is null for
        // methods without arguments, hence the empty array.
        val field = WebView::class.java.getDeclaredField("mProvider").apply { isAccessible = true }
        val engine = field.get(web)
        field.set(web, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebViewProvider::class.java)) { _, m, a ->
            if (m.name == "createPrintDocumentAdapter") page else m.invoke(engine, *(a ?: arrayOf()))
        })
        f.v(R.id.save_pdf_btn).performClick()
        assertTrue(jobs.single().first.startsWith("MI webpage"))
        // The identity check shows the page's own adapter reaches the print service as it is,
        // under a job name starting with MI webpage.
        assertTrue(jobs.single().second === page)
    }
}
