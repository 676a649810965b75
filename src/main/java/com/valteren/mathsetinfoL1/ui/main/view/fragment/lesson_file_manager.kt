/*
 * Shows the PDF files found on the device in a list and sends a tapped file to the upload screen.
 * When the view is created, it builds the binding, view model and adapter, and then loads the
 * files. It loads them directly if storage access was approved before, and otherwise only after
 * READ_EXTERNAL_STORAGE is granted. The permission result picks one of four paths: load, toast, a
 * rationale dialog that asks again, or a dialog that opens the app settings. A tap posts a
 * fragment result that this fragment's own listener turns into an UploadLessonActivity launch.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garsaza.common.model.PermissionResult
import com.garsaza.dsl.extension.requestPermissions
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentLessonsManagerBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.ui.main.adapter.FilePdfManagerAdapter
import com.valteren.mathsetinfoL1.ui.main.view.UploadLessonActivity
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.LessonUploadViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.utils.ModelPdfFileLocale
import com.valteren.mathsetinfoL1.utils.PdfFromLocale
import com.valteren.mathsetinfoL1.utils.UploadPram
import unnamed.Tools

class lesson_file_manager : Fragment(),FilePdfManagerAdapter.RecyclerViewItemClickListener {
    private var _binding: FragmentLessonsManagerBinding? = null
    /**
     * Non-null view of _binding. It throws if read after onDestroyView and before the next
     * onCreateView.
     */
    private inline val binding get() = _binding!!
    private lateinit var viewmodel: LessonUploadViewModel
    private lateinit var adapter: FilePdfManagerAdapter
    companion object{
        val DATAA = "data"
        val ISPAID = "isPaid"
        val FILEPATH = "filePath"
        val NAME_OF_MODEL = "NAME_OF_MODEL"

    }

    private fun showPdfPickUp(){
        // Request code 1 is the only code that askPermission maps back to READ_EXTERNAL_STORAGE,
        // so the two must stay in step.
        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestCode = 1
            resultCallback = {
                handlePermissionsResult(it)
            }
        }
    }

    private fun handlePermissionsResult(permissionResult: PermissionResult){
        when(permissionResult){
            is PermissionResult.PermissionGranted -> {
                // Persisting the grant makes later setupObservers calls skip the request and load
                // straight away.
                prefs.storageApproved = true
                getLessonData()
            }
            is PermissionResult.PermissionDenied -> {
                Toast.makeText(requireContext(),getString(R.string.refuse), Toast.LENGTH_SHORT).show()
            }
            is PermissionResult.ShowRational -> {
               askPermission(requireContext(),permissionResult)
            }
            is PermissionResult.PermissionDeniedPermanently -> {
                goToSettings(requireContext())
            }
        }
    }

    private fun goToSettings(context: Context){
        // The dialog has a single button, and it opens this app's details page, for example
        // "package:" followed by the package name.
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.note))
            .setMessage(getString(R.string.note_extra))
            .setNegativeButton(getString(R.string.paramater)){_ , _ ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                    Uri.parse("package:"+context.packageName)))
            }
            .create().show()
    }

    private fun askPermission(context:Context,permissionResult: PermissionResult){
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.note_extra))
            .setTitle(getString(R.string.note))
            .setNegativeButton(getString(R.string.out)){dialog,_->dialog.dismiss()}
            .setPositiveButton(getString(R.string.okay)){_,_->
                // Ask again for the permissions that belong to the denied request
                val permissions = if (permissionResult.requestCode == 1) {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    emptyArray()
                }
                requestPermissions(permissions) {
                    requestCode = permissionResult.requestCode
                    resultCallback = {
                        handlePermissionsResult(it)
                    }
                }
            }.create().show()
    }
    private fun setupObservers() {
        // setupObservers must run after setupUI, because both branches can reach retrieveList,
        // which reads the lateinit adapter.
        if (prefs.storageApproved){
            getLessonData()
        }else{
            showPdfPickUp()
        }

    }

    /**
     * Scans local storage through PdfFromLocale, keeps the result in the shared static array, and
     * hands it to the adapter.
     */
    private fun getLessonData(){
        // Filled on each call: a returning user reaches here without the granted branch.
        UploadPram.Static.fileListStatic = PdfFromLocale().getAllPdfFileFromLocale(context).toTypedArray()
        // getOrNull(1) is the second file, and it logs "null" when fewer than two files were
        // found.
        Log.d("LIST_STATIC", "getLessonData: "+UploadPram.Static.fileListStatic.getOrNull(1)?.title+" ")
            Log.d("LIST_STATIC", "getLessonData: "+UploadPram.Static.fileListStatic.toString()+" ")
        retrieveList(UploadPram.Static.fileListStatic)
    }
    /**
     * Appends to the adapter's existing list rather than replacing it; a new adapter is built on
     * each onCreateView, so each view starts empty.
     */
    private fun retrieveList(lessons: Array<ModelPdfFileLocale>) {
        Log.d("STATIC", "Excute")
            adapter.pdfFile.addAll(lessons.asList())
            adapter.notifyDataSetChanged()
    }

    private fun setupViewModel() {
        // The view model is scoped to this fragment, so the same instance survives configuration
        // changes. The factory supplies the API helper and the database.
        viewmodel = ViewModelProviders.of(
            this,
            ViewModelFactory(
                ApiHelper(RetrofitBuilder.apiService),
                DatabaseBuilder.getInstance(requireContext())
            )
        ).get(LessonUploadViewModel::class.java)
    }

    private fun setupUI() {
        // The boolean passed here is forwarded to Tools.showHideNavBar as given.
        Tools.showHideNavBar(requireActivity(), true)
        // Inside apply, a bare adapter means RecyclerView.adapter, so the fragment's field is
        // named through this@lesson_file_manager.
        binding.recyclerView.apply {
            this@lesson_file_manager.context?.let { context ->
                layoutManager = LinearLayoutManager(context)
                this@lesson_file_manager.adapter = FilePdfManagerAdapter(requireContext(), this@lesson_file_manager).apply {
                    // Stable ids must be set before the adapter is attached to the RecyclerView,
                    // which is why this happens before the assignment further down.
                    setHasStableIds(true)
                }
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                adapter = this@lesson_file_manager.adapter
            }
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, as a fragment view should be; the fragment
        // manager attaches it.
        _binding = FragmentLessonsManagerBinding.inflate(inflater, container, false)
        setupViewModel()
        setupUI()
        setupObservers()
        // Registered here, after any LessonFragment's listener for the same key: the tapped device
        // PDF that clickOnItem hands on opens the upload screen.
        setFragmentResultListener(lesson_manager_lesson.OpenPdf.requestKey) { _, bundle ->
            startActivity(Intent(requireContext(), UploadLessonActivity::class.java)
                .putExtra("PDF_URI", bundle.getString(lesson_manager_lesson.OpenPdf.PDFDATA))
                .putExtra("PDF_NAME", bundle.getString(lesson_manager_lesson.OpenPdf.NAMEPDF)))
        }
        return binding.root
    }

    /**
     * Clearing _binding after super releases the view hierarchy while the fragment instance itself
     * may live on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Sends the file's URI as a string, its title, and FROM_LOCAL set to true under the shared
     * OpenPdf key. The listener in onCreateView reads only the URI and the title.
     */
    override fun clickOnItem(lessons: ModelPdfFileLocale) {
        setFragmentResult(
            lesson_manager_lesson.OpenPdf.requestKey,
            bundleOf(
                lesson_manager_lesson.OpenPdf.PDFDATA to lessons.fileUri.toString(),
                lesson_manager_lesson.OpenPdf.NAMEPDF to lessons.title,
                lesson_manager_lesson.OpenPdf.FROM_LOCAL to true
            )
        )
    }

    /**
     * A long press only logs how many items were passed in.
     */
    override fun clickOnLongItem(lessons: List<ModelPdfFileLocale>) {
        Log.d("ITEMS",""+lessons.size)
    }



}
