/*
 * Checks that opening the device PDFs lists them at once when storage approval is already in prefs
 * and the permission is granted. The activity is built first; then the permission and approval are
 * set and one PDF is added before the files tab opens. The test waits for a row to be drawn and
 * expects exactly one item in the adapter.
 */
package com.valteren.mathsetinfoL1.reading

import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.TestBackend
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityNavigation
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Its own class (own JVM): the app starts afresh with the storage approval kept from an earlier run. */
@RunWith(RobolectricTestRunner::class)
class LocalPdfsApprovedTest {
    @Test
    fun approvedEarlierListsDevicePdfsWithoutAsking() {
        // Evaluated only for the effect of reading the property before the activity is built.
        TestBackend.server
        val activity = Robolectric.buildActivity(MainActivityNavigation::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        prefs.storageApproved = true
        addDevicePdf(activity, "geometry.pdf")
        val f = openDevicePdfs(activity)
        // The view may be null while the fragment is created, so the poll treats that as zero
        // rows.
        TestBackend.idleUntil { (f.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 0 }
        assertEquals(1, f.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }
}
