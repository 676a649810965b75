/*
 * A dialog with no title bar that lays out three caller-supplied lists: one main vertical list and
 * two optional horizontal ones. The constructor only stores the adapters and listener. In onCreate
 * each RecyclerView is found in custom_dialog_layout, given its own LinearLayoutManager and then
 * its adapter, so the view fields are null until the dialog is first shown. Only a back button is
 * wired. Its tap goes to CustomListClickListener.clickReturn, and the dialog stays open unless the
 * caller dismisses it.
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

class CustomListViewDialog(activity: Activity, adapter: RecyclerView.Adapter<*>, adapter_hori: RecyclerView.Adapter<*>? = null, adapter_hori_data: RecyclerView.Adapter<*>  ? = null,  customListClickListener: CustomListClickListener) : Dialog(activity), View.OnClickListener {

    var activity: Activity                  = activity
    internal var adapter: RecyclerView.Adapter<*>    = adapter
    /**
     * Either horizontal adapter may be null, and the matching horizontal list then stays empty.
     */
    internal var adapter_hori: RecyclerView.Adapter<*>?    = adapter_hori
    internal var adapter_hori_data: RecyclerView.Adapter<*>?    = adapter_hori_data
    internal var customListClickListener             = customListClickListener
    /**
     * There are separate managers because a LinearLayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    private var mLayoutManager: RecyclerView.LayoutManager? = null

    private var mLayoutManager_hori: RecyclerView.LayoutManager? = null
    private var mLayoutManager_hori_data: RecyclerView.LayoutManager? = null

    internal var recyclerView: RecyclerView? = null


    internal var recyclerView_hori: RecyclerView? = null
    internal var recyclerView_hori_data: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, or requesting the feature fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_dialog_layout)
          recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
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



          val btn_return = findViewById<Button>(R.id.back)
          btn_return.setOnClickListener(object : View.OnClickListener {
              override fun onClick(v: View?) {
                  customListClickListener.clickReturn()
              }
          })


          // The second horizontal list is bound the same way as the first: it finds the view,
          // attaches a horizontal manager and then sets the adapter.
          recyclerView_hori_data = findViewById<RecyclerView>(R.id.recycler_view_hori_data)
          mLayoutManager_hori_data = LinearLayoutManager(
              activity,
              LinearLayoutManager.HORIZONTAL,
              false
          )


          recyclerView_hori_data?.layoutManager = mLayoutManager_hori_data
          recyclerView_hori_data?.adapter = adapter_hori_data

    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    /**
     * This listener has only a return callback and no done action, since this layout wires only
     * the back button.
     */
    interface CustomListClickListener {
        fun clickReturn()
    }

}
