/*
 * Shows a sign-in screen through a view binding that lives from onCreateView to onDestroyView. On
 * attach, it replaces the default back action with one that removes this fragment from the
 * activity. A helper fills a text field from a dialog that takes a single pick.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.valteren.mathsetinfoL1.databinding.FragmentSigninBinding
import com.valteren.mathsetinfoL1.ui.main.viewmodel.open_pdf_view_model

class signin : Fragment() {
    private var _binding: FragmentSigninBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * at those times.
     */
    private val binding get() = _binding!!
    private lateinit var pdfViewModel: open_pdf_view_model

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToParent leaves adding the root to the container to the fragment
        // manager.
        _binding = FragmentSigninBinding.inflate(inflater, container, false)
        setupUI(binding)

        return binding.root
    }

    private fun setupUI(binding: FragmentSigninBinding) {
    }

    /**
     * The clicked view must be an EditText, because the pick handler casts it without checking.
     */
    private fun showGenderDialog(v: View) {
        val items: Array<CharSequence> = arrayOf("Male", "Female", "Other")
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Age")
        // The picked item is written into the clicked field
        builder.setSingleChoiceItems(items, -1, DialogInterface.OnClickListener { dialog, which ->
            (v as EditText).setText(items[which])
            // Dismissing here closes the dialog on the first tap, so only one pick is ever
            // applied.
            dialog.dismiss()
        })
        builder.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is created enabled, so it takes over the back action as soon as it is
        // registered.
        val backPressCallBack: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().supportFragmentManager.beginTransaction().remove(this@signin).commit()
            }
        }
        // Passing this fragment as the lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallBack)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, because the fragment can outlive its view.
        _binding = null
    }

}
