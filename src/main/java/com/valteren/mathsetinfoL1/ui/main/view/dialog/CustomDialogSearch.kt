/*
 * A dialog with no title bar that shows a caller-supplied adapter in a vertical list and,
 * optionally, a second adapter in a horizontal list, with back and done buttons. The constructor
 * only stores the adapters and listener. The views are looked up and bound in onCreate, so the
 * RecyclerView fields stay null until the dialog is first shown. Each button tap goes straight to
 * the caller's CustomListClickListener, and the dialog never dismisses itself, so closing is up to
 * the caller.
 */
package com.valteren.mathsetinfoL1.ui.main.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valteren.mathsetinfoL1.R

class CustomDialogSearch(
    activity: Activity,
    adapter: RecyclerView.Adapter<*>,
    adapter_hori: RecyclerView.Adapter<*> ? = null,
    customListClickListener: CustomListClickListener
) : Dialog(activity), View.OnClickListener {

    var activity: Activity                  = activity
    /**
     * Only a reference is kept here, so the caller keeps ownership of the list data and its change
     * notifications.
     */
    internal var adapter: RecyclerView.Adapter<*>    = adapter

    /**
     * When null, the horizontal RecyclerView is given no adapter and shows no items.
     */
    internal var adapter_hori: RecyclerView.Adapter<*>?    = adapter_hori

    internal var customListClickListener             = customListClickListener
    private var mLayoutManager: RecyclerView.LayoutManager? = null

    private var mLayoutManager_hori: RecyclerView.LayoutManager? = null


    internal var recyclerView: RecyclerView? = null


    internal var recyclerView_hori: RecyclerView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_dialog_layout_search)
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time.
        mLayoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )

        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.adapter = adapter


        recyclerView_hori = findViewById<RecyclerView>(R.id.recycler_view_hori)
        mLayoutManager_hori = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        adapter_hori?.notifyDataSetChanged()

        recyclerView_hori?.layoutManager = mLayoutManager_hori
        recyclerView_hori?.adapter = adapter_hori



        // The layout must contain views with the ids back and done.
        val btn_return = findViewById<Button>(R.id.back)
        btn_return.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customListClickListener.clickReturn()
            }
        })


        val btn_done = findViewById<Button>(R.id.done)
        btn_done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customListClickListener.clickDone()
            }
        })
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    /**
     * Implemented by the caller, which receives one call per tap on the matching button.
     */
    interface CustomListClickListener {
        fun clickDone()
        fun clickReturn()
    }

}
