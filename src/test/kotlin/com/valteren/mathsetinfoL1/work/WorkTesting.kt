package com.valteren.mathsetinfoL1.work

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.reading.addDevicePdf
import com.valteren.mathsetinfoL1.reading.openDevicePdfs
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityNavigation
import com.valteren.mathsetinfoL1.ui.main.view.UploadLessonActivity
import com.valteren.mathsetinfoL1.ui.main.view.dialog.FilterDialogFragment
import com.valteren.mathsetinfoL1.ui.main.view.fragment.LessonFragment
import java.util.UUID
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The test WorkManager the app's view models enqueue into, and UploadLessonActivity's start and subject choice. */
internal object WorkTesting {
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

    /**
     * Opens the upload screen as the user does: [name].pdf holding [pdf] (MediaStore gives it
     * [size] bytes), tapped among the device PDFs of the navigation bar, after opening and
     * closing the subject [lessonsFirst]'s lessons when it is given.
     */
    fun launchUpload(name: String, pdf: ByteArray, size: Long = pdf.size.toLong(), lessonsFirst: String? = null): UploadLessonActivity {
        val nav = Robolectric.buildActivity(MainActivityNavigation::class.java).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        addDevicePdf(nav, "$name.pdf", pdf, size)
        fun top() = nav.supportFragmentManager.findFragmentById(R.id.flFragment)!!.requireView()
        if (lessonsFirst != null) {
            row(top().findViewById(R.id.recycler_view), R.id.itemMenuGroupName, lessonsFirst).findViewById<View>(R.id.button).performClick()
            TestBackend.idleUntil { nav.supportFragmentManager.findFragmentById(R.id.flFragment) is LessonFragment }
            top().findViewById<View>(R.id.back_btn).performClick()
        }
        row(openDevicePdfs(nav).requireView().findViewById(R.id.recycler_view), R.id.username, name)
            .findViewById<View>(R.id.container).performClick()
        return Robolectric.buildActivity(UploadLessonActivity::class.java, shadowOf(nav).nextStartedActivity).setup().get()
    }

    /** The row of [list] whose [textId] shows [text], once the list shows it. */
    private fun row(list: RecyclerView, textId: Int, text: String): View {
        val rows = { (0 until list.childCount).map(list::getChildAt) }
        TestBackend.idleUntil { rows().any { it.findViewById<TextView>(textId).text == text } }
        return rows().single { it.findViewById<TextView>(textId).text == text }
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
