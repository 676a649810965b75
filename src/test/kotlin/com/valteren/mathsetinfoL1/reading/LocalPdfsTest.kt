package com.valteren.mathsetinfoL1.reading

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityNavigation
import com.valteren.mathsetinfoL1.ui.main.view.fragment.lesson_file_manager
import com.valteren.mathsetinfoL1.ui.main.view.fragment.lesson_manager_lesson.OpenPdf
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.utils.ScreenNavigationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.FakeMediaProvider
import org.robolectric.shadows.ShadowAlertDialog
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
        prefs.storageApproved = false
        addDevicePdf(activity, "algebra.pdf")
    }

    private fun openFileManager(): lesson_file_manager {
        val f = lesson_file_manager()
        ScreenNavigationUtils.AddFragment(activity.supportFragmentManager, f, R.id.flFragment)
        TestBackend.idleUntil { f.view != null }
        return f
    }

    /** The system's permission screen answers the pending request: denied, with the rationale flag it leaves. */
    private fun deny(rationaleAfter: Boolean) {
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(storage, rationaleAfter)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(storage))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun devicePdfsListedAndTapHandsTheFileOn() {
        shadowOf(activity.application).grantPermissions(storage)
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener(OpenPdf.requestKey, activity) { _, b -> result = b }
        val list = openFileManager().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestBackend.idleUntil { list.childCount > 0 }
        assertTrue(prefs.storageApproved)
        val row = list.getChildAt(0)
        assertEquals("algebra", row.findViewById<TextView>(R.id.username).text.toString())

        row.findViewById<android.view.View>(R.id.container).performClick()
        assertNotNull("a tap hands no file on", result)
        assertEquals("algebra", result!!.getString(OpenPdf.NAMEPDF))
        assertTrue(result!!.getBoolean(OpenPdf.FROM_LOCAL))
        assertTrue(result!!.getString(OpenPdf.PDFDATA)!!.startsWith("content://media/external/file/"))
    }

    @Test
    fun refusedPermissionDeniedRationalThenPermanently() {
        openFileManager()
        deny(rationaleAfter = true)
        assertEquals(activity.getString(R.string.refuse), ShadowToast.getTextOfLatestToast())

        openFileManager()
        deny(rationaleAfter = true)
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.okay), ask.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestBackend.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }

        deny(rationaleAfter = false)
        val settings = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.paramater), settings.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + activity.packageName, intent.dataString)
        assertFalse(prefs.storageApproved)
    }
}

internal fun addDevicePdf(activity: android.app.Activity, name: String) {
    Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
    shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
    activity.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
        put(MediaStore.Files.FileColumns.DISPLAY_NAME, name)
        put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf")
        put(MediaStore.Files.FileColumns.SIZE, 2048L)
        put(MediaStore.Files.FileColumns.DATE_MODIFIED, 1_700_000_000L)
    })
}
