/*
 * Shows a caller-supplied RecyclerView adapter as a vertical list inside a dialog. The adapter is
 * stored at construction. onCreateView inflates the layout and attaches a LinearLayoutManager and
 * that adapter. onDestroyView drops the binding, so the view is only reachable between those two
 * callbacks.
 */
package com.valteren.mathsetinfoL1.ui.main.view.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.databinding.CustomDialogLayoutSubjectBinding

class FilterDialogFragment(
    context: Context,
    activity: Activity,
    adapter: RecyclerView.Adapter<*>
) : DialogFragment() {
    val adapter: RecyclerView.Adapter<*>
    private var _binding: CustomDialogLayoutSubjectBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    private var mRecyclerView: RecyclerView? = null


    init {
        this.adapter = adapter

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = CustomDialogLayoutSubjectBinding.inflate(inflater, container, false)

        // Get a handle to the RecyclerView.
        mRecyclerView = binding.recyclerViewSubjects
        // Create a LinearLayoutManager
        // Set the adapter

        mRecyclerView!!.layoutManager = LinearLayoutManager(context)
        // The same adapter instance is attached each time the view is recreated, so its data
        // carries over.
        mRecyclerView!!.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment itself may
        // live on.
        _binding = null
    }
}
