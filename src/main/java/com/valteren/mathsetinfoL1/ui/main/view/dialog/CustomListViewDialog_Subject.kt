/*
 * A dialog with no title bar that shows one caller-supplied adapter as a vertical list inside
 * custom_dialog_layout_subject. It has no buttons or listener, so any reaction to taps must come
 * from the adapter's own item views.
 */
package com.valteren.mathsetinfoL1.ui.main.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valteren.mathsetinfoL1.R

class CustomListViewDialog_Subject(activity: Activity, adapter: RecyclerView.Adapter<*>) : Dialog(activity), View.OnClickListener {

    var activity: Activity                  = activity
    internal var adapter: RecyclerView.Adapter<*>    = adapter
    private var mLayoutManager: RecyclerView.LayoutManager? = null

    /**
     * This field is null until onCreate runs.
     */
    internal var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request comes before setContentView because window features cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_dialog_layout_subject)
          // This layout uses the id recycler_view_subjects, not the recycler_view id used by the
          // other list dialogs.
          recyclerView = findViewById<RecyclerView>(R.id.recycler_view_subjects)
          mLayoutManager = LinearLayoutManager(
              activity,
              LinearLayoutManager.VERTICAL,
              false
          )

          recyclerView?.layoutManager = mLayoutManager
          recyclerView?.adapter = adapter

    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }


}
