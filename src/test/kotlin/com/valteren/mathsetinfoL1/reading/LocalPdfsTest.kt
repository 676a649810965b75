/*
 * Covers the device-PDF list of the files tab: listing from the media store, tapping a row,
 * closing the query cursor, selection colors in recycled rows and the refused-permission flow.
 * setUp builds the navigation activity, clears prefs.storageApproved and adds algebra.pdf to a
 * fake MediaStore. openDevicePdfs and addDevicePdf are shared with LocalPdfsApprovedTest. deny
 * answers the permission request the screen started with a denial, after setting whether the
 * system would still show a rationale. That setting is what moves the flow from toast to
 * explanation dialog to settings dialog.
 */
package com.valteren.mathsetinfoL1.reading

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityNavigation
import com.valteren.mathsetinfoL1.ui.main.view.fragment.lesson_file_manager
import com.valteren.mathsetinfoL1.ui.main.view.UploadLessonActivity
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.adapter.FilePdfManagerAdapter
import com.valteren.mathsetinfoL1.utils.ModelPdfFileLocale
import com.valteren.mathsetinfoL1.utils.PdfFromLocale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.FakeMediaProvider
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast

/** Device PDFs sit in Robolectric's fake MediaStore; the storage permission goes through the garsaza DSL. */
@RunWith(RobolectricTestRunner::class)
class LocalPdfsTest {
    private val storage = Manifest.permission.READ_EXTERNAL_STORAGE
    private lateinit var activity: MainActivityNavigation

    @Before
    fun setUp() {
        TestBackend.server
        activity = Robolectric.buildActivity(MainActivityNavigation::class.java).setup().get()
        // Cleared so that only a granted permission during a test can record approval.
        prefs.storageApproved = false
        addDevicePdf(activity, "algebra.pdf")
    }

    /** The system's permission screen answers the pending request: denied, with the rationale flag it leaves. */
    private fun deny(rationaleAfter: Boolean) {
        // Set first, so it is already in place when the denial is handled.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(storage, rationaleAfter)
        // The request runs as an activity for result; the reply carries name and result arrays in
        // matching order, here a single denial.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(storage))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun devicePdfsListedAndTapOpensTheUpload() {
        shadowOf(activity.application).grantPermissions(storage)
        // Granted before opening, so the list loads without a prompt.
        val list = openDevicePdfs(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestBackend.idleUntil { list.childCount > 0 }
        assertTrue(prefs.storageApproved)
        val row = list.getChildAt(0)
        // The row shows the title, without the .pdf extension.
        assertEquals("algebra", row.findViewById<TextView>(R.id.username).text.toString())

        row.findViewById<View>(R.id.container).performClick()
        val upload = shadowOf(activity).nextStartedActivity
        assertEquals(UploadLessonActivity::class.java.name, upload.component!!.className)
        assertEquals("algebra", upload.getStringExtra("PDF_NAME"))
        // The URI handed on is the content URI the media store gave the inserted file.
        assertTrue(upload.getStringExtra("PDF_URI")!!.startsWith("content://media/external/file/"))
    }

    @Test
    fun listingDevicePdfsClosesItsCursor() {
        var cursor: Cursor? = null
        // Replaces the media authority with a provider that returns one row and keeps its cursor,
        // so the cursor's closed state can be checked after listing.
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            // MatrixCursor.addRow throws IllegalArgumentException when the seven values do not
            // match the projection's column count.
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(projection).apply { addRow(arrayOf(7, "application/pdf", 0, 0, "algebra.pdf", "algebra", 2048)) }.also { cursor = it }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        assertEquals(listOf("algebra.pdf"), PdfFromLocale().getAllPdfFileFromLocale(activity).map { it.name })
        // isClosed shows getAllPdfFileFromLocale released the cursor after reading it.
        assertTrue(cursor!!.isClosed)
    }

    @Test
    fun aRecycledRowShowsWhetherItsOwnFileIsSelected() {
        val adapter = FilePdfManagerAdapter(activity, object : FilePdfManagerAdapter.RecyclerViewItemClickListener {
            override fun clickOnItem(lessons: ModelPdfFileLocale) {}
            override fun clickOnLongItem(lessons: List<ModelPdfFileLocale>) {}
        })
        adapter.pdfFile = listOf("algebra", "geometry").map { ModelPdfFileLocale(Uri.EMPTY, "application/pdf", 0, 0, "$it.pdf", it, 2048) }.toMutableList()
        // One holder is rebound to different positions, as happens when a row is recycled.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        // A long click selects the file at position 0.
        holder.binding.container.performLongClick()
        adapter.onBindViewHolder(holder, 1)
        // Rebound to unselected position 1, the holder drops the selected look: white card, black
        // text.
        assertEquals(Color.WHITE, holder.binding.container.cardBackgroundColor.defaultColor)
        assertEquals(Color.BLACK, holder.binding.username.currentTextColor)
        adapter.onBindViewHolder(holder, 0)
        // Back on position 0, the selected file's text is white again.
        assertEquals(Color.WHITE, holder.binding.username.currentTextColor)
    }

    @Test
    fun refusedPermissionDeniedRationalThenPermanently() {
        openDevicePdfs(activity)
        deny(rationaleAfter = true)
        // A first denial that still allows a rationale ends in the refuse toast.
        assertEquals(activity.getString(R.string.refuse), ShadowToast.getTextOfLatestToast())

        openDevicePdfs(activity)
        deny(rationaleAfter = true)
        // On the second denial the screen explains with a dialog whose positive button reads okay.
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.okay), ask.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // okay starts a new permission request; the wait makes sure it is queued before deny
        // consumes it.
        TestBackend.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }

        // A denial with no rationale left makes the screen offer the app's settings instead.
        deny(rationaleAfter = false)
        val settings = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.paramater), settings.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The intent opens this app's details page through a package: URI.
        assertEquals("package:" + activity.packageName, intent.dataString)
        // No denial records approval.
        assertFalse(prefs.storageApproved)
    }
}

/** The device PDFs, opened as the user does: the navigation bar's middle item, from the lessons tab. */
internal fun openDevicePdfs(nav: MainActivityNavigation): lesson_file_manager {
    val bar = nav.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
    // Lessons is selected before files, following the user's path to the middle item.
    bar.selectedItemId = R.id.lesson
    bar.selectedItemId = R.id.files
    var f: lesson_file_manager? = null
    // Polls until flFragment holds a lesson_file_manager with a view; f is assigned inside the
    // lambda, so the last fragment seen is returned.
    TestBackend.idleUntil { f = nav.supportFragmentManager.findFragmentById(R.id.flFragment) as? lesson_file_manager; f?.view != null }
    return f!!
}

/** [name] in the device's MediaStore, holding [pdf], with the [size] MediaStore gives. */
internal fun addDevicePdf(activity: android.app.Activity, name: String, pdf: ByteArray = ByteArray(2048), size: Long = pdf.size.toLong()) {
    // Registers FakeMediaProvider under the media authority before anything is inserted.
    Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
    // Maps the pdf extension to application/pdf in the shadow MimeTypeMap.
    shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
    val uri = activity.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
        put(MediaStore.Files.FileColumns.DISPLAY_NAME, name)
        put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf")
        // size defaults to pdf's byte count; a caller can pass another value so the stored SIZE
        // differs from the content.
        put(MediaStore.Files.FileColumns.SIZE, size)
        put(MediaStore.Files.FileColumns.DATE_MODIFIED, 1_700_000_000L)
    })!!
    // The bytes are written through the URI the insert returned, and use closes the stream.
    activity.contentResolver.openOutputStream(uri)!!.use { it.write(pdf) }
}
