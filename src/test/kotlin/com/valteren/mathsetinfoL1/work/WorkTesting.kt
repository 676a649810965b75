package com.valteren.mathsetinfoL1.work

import android.app.Application
import android.content.Intent
import android.content.pm.ProviderInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.ui.main.view.UploadLessonActivity
import com.valteren.mathsetinfoL1.ui.main.view.dialog.FilterDialogFragment
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The test WorkManager the app's view models enqueue into, and UploadLessonActivity's start and subject choice. */
internal object WorkTesting {
    private const val AUTHORITY = "com.valteren.mathsetinfoL1.provider"
    val app: Application get() = RuntimeEnvironment.getApplication()
    val wm: WorkManager get() = WorkManager.getInstance(app)

    fun init() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    fun unique(name: String): WorkInfo = wm.getWorkInfosForUniqueWork(name).get().single()

    /** Meets the constraints and initial delay of work [id] (when [meet]) and waits until it ends. */
    fun finish(id: UUID, meet: Boolean = true): WorkInfo.State {
        if (meet) WorkManagerTestInitHelper.getTestDriver(app)!!.run { setAllConstraintsMet(id); setInitialDelayMet(id) }
        TestBackend.idleUntil { wm.getWorkInfoById(id).get()!!.state.isFinished }
        return wm.getWorkInfoById(id).get()!!.state
    }

    /** Starts the upload screen on [pdf] (or an empty file of [size] bytes), shared through the app's FileProvider. */
    fun launchUpload(name: String, pdf: ByteArray, size: Long = 0): UploadLessonActivity {
        val f = File(app.filesDir, "upload${name.hashCode()}.pdf")
        if (size == 0L) f.writeBytes(pdf) else RandomAccessFile(f, "rw").use { it.setLength(size) }
        // FileProvider caches its roots per process, while Robolectric gives each test a new files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(ProviderInfo().apply { authority = AUTHORITY; grantUriPermissions = true })
        val uri = FileProvider.getUriForFile(app, AUTHORITY, f)
        val intent = Intent(app, UploadLessonActivity::class.java)
            .putExtra("PDF_URI", uri.toString()).putExtra("PDF_NAME", name)
        return Robolectric.buildActivity(UploadLessonActivity::class.java, intent).setup().get()
    }

    fun chooseSubject(a: UploadLessonActivity, subject: String) {
        a.findViewById<Button>(R.id.showsCategory).performClick()
        var row: TextView? = null
        TestBackend.idleUntil {
            val list = (a.supportFragmentManager.findFragmentByTag("SHOW") as FilterDialogFragment?)
                ?.view?.findViewById<RecyclerView>(R.id.recycler_view_subjects)
            row = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it).findViewById<TextView>(R.id.textView) }
                .firstOrNull { it.text == subject }
            row != null
        }
        row!!.performClick()
    }
}
