/*
 * Takes a PDF handed over by URI and name in intent extras, previews it, and lets the user send it
 * as a lesson under a chosen subject. setupUi checks the file size, which enables or disables the
 * send button. A tap on send fetches the categories under prefs.categoryId into a shared adapter
 * and shows them in a FilterDialogFragment. Picking one calls clickOnCategory, which builds
 * ModelPrams, hands them to the worker view model and streams the file as a multipart upload with
 * a progress bar. Binding, view model, adapter, dialog and category lists are top-level properties
 * shared by every instance of the activity.
 */
package com.valteren.mathsetinfoL1.ui.main.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentUploadsBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.Categorydb
import com.valteren.mathsetinfoL1.model.ModelPrams
import com.valteren.mathsetinfoL1.ui.main.adapter.CategoryAdapter
import com.valteren.mathsetinfoL1.ui.main.view.dialog.CustomListViewDialog
import com.valteren.mathsetinfoL1.ui.main.view.dialog.FilterDialogFragment
import com.valteren.mathsetinfoL1.ui.main.viewmodel.LessonUploadViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.WorkerViewModel
import com.valteren.mathsetinfoL1.utils.URIPathHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.UploadStreamRequestBody
import kotlinx.coroutines.launch

/**
 * These top-level properties belong to the process, not to one activity, so each new
 * UploadLessonActivity overwrites the values set by the previous one.
 */
private lateinit var binding: FragmentUploadsBinding
private var color: Int? = null
/**
 * DataCategory is the list handed to the adapter, and CategoryList holds the latest fetched result
 * copied into it.
 */
val DataCategory: MutableList<Categorydb> = arrayListOf()
val CategoryList: MutableList<Categorydb> = arrayListOf()
private lateinit var dataAdapter: CategoryAdapter
private lateinit var viewModel: LessonUploadViewModel
/**
 * Dialog is assigned on each send-button tap and dismissed in clickOnCategory, so a category click
 * must come after that tap.
 */
lateinit var Dialog: FilterDialogFragment

class UploadLessonActivity : AppCompatActivity(), CategoryAdapter.RecyclerViewItemClickListener, OnLoadCompleteListener {
    lateinit var cxt: Context
    lateinit var activity: UploadLessonActivity
    /**
     * Set by the first back press and cleared after three seconds; a second press inside that
     * window finishes the activity.
     */
    private var exit = false
    var customDialog:CustomListViewDialog?=null
    private lateinit var viewModelWorker: WorkerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUploadsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViewModel has to run first, because setupUi already uses viewModel.
        setupViewModel()
        setupUi()
    }



    private fun setupUi() {
        cxt = this
        activity = this
        color = ContextCompat.getColor(cxt, R.color.grey_10)
        dataAdapter = CategoryAdapter(this)
        val intent = intent
        if (intent!=null) {
            val pdfUri = intent.getStringExtra("PDF_URI")
            val pdfName = intent.getStringExtra("PDF_NAME")
            binding.dis.setText(pdfName)
            val selPdfUri = Uri.parse(pdfUri)
            Log.d("STRING TO URI ", ": $selPdfUri")
            // The URI is given to the view model here, and uploadFile later reads it back through
            // viewModel.getFilePath().
            viewModel.upload(selPdfUri)
            binding.pdfView.fromUri(selPdfUri)
                .load()
            // A file larger than 20000 KB leaves the send button disabled, with a size message as
            // its label.
            if (!isSizeAllow(selPdfUri)) {
                binding.showsCategory.text = getString(R.string.size_file_is_big)
                binding.showsCategory.isEnabled = false;
                Toast.makeText(
                    applicationContext,
                    getString(R.string.file_size_big_then_20),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                binding.showsCategory.text = getString(R.string.send_file)
                binding.showsCategory.isEnabled = true;
            }
        }else{
            Toast.makeText(cxt,"Intent is null",Toast.LENGTH_SHORT).show()
        }

        binding.showsCategory.setOnClickListener {
            // getCategory fills the adapter from a coroutine, so the dialog may open before the
            // categories arrive and refreshes when they do.
            getCategory(prefs.categoryId)
            Dialog =
                FilterDialogFragment(cxt, activity, dataAdapter)
            Dialog.show(activity.supportFragmentManager, "SHOW")
        }
        binding.change.setOnClickListener {
            finish()
        }
        binding.back.setOnClickListener {
            viewModelWorker.startUpdatingDatabase()
            finish()
        }
    }


    private fun setupViewModel() {
        // With a null factory, ViewModelProviders falls back to its default factory for
        // WorkerViewModel.
        viewModelWorker = ViewModelProviders.of(this, null).get(
            WorkerViewModel::class.java)
        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelper(RetrofitBuilder.apiService),
                DatabaseBuilder.getInstance(applicationContext)
            )
        ).get(LessonUploadViewModel::class.java)
    }

    /**
     * Builds the upload parameters from the chosen subject and starts the upload, or opens the
     * login screen when prefs.isLogin is false.
     */
    private fun setupObservers(data: Categorydb) {
        val userId=prefs.userId
        val description=binding.dis.text.toString()
        val idListCategory= prepareIdsToDatabase(prefs.categoryId)
        // With prefs.categoryId 7 and data.id 12, the two id lists become ".7." and ".12.".
        val idListSubject=prepareIdsToDatabase(data.id)
        val subjectNameLesson=data.name
        val showing="1"
        val prams=ModelPrams(userId.toString(),
            idListCategory,idListSubject,description,
            subjectNameLesson,
            viewModel.getFilePath().toString(),showing)
        if (!prefs.isLogin) {
            startActivity(Intent(this, MainActivityLogin::class.java))
        } else {
            Log.d("UPLOAD","setupObservers: $prams ")
            viewModelWorker.uploadPdfFile(prams)
            uploadFile(viewModel.getFilePath(),prams)
        }
    }
    /**
     * Wraps one id in dots, so 5 becomes ".5.".
     */
    private fun prepareIdsToDatabase(id:Int):String{
        return ".$id."
    }
    private fun uploadFile(uri: Uri,pram: ModelPrams) {
        // Every text field becomes its own multipart part, keyed by the form field name.
        val fileData :MutableMap<String,RequestBody> = mutableMapOf()
        fileData["userId"] = pram.userId.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        fileData["idListCategory"] = pram.idListCategory.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        fileData["idListSubject"] = pram.idListSubject.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        fileData["description"] = pram.description.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        fileData["subject_name_lesson"] = pram.subject_name_lesson.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        fileData["showing"] = pram.showing.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        lifecycleScope.launch {
            // If the resolver returns no stream, the coroutine ends without uploading and without
            // any message.
            val parcelFileDescriptor = contentResolver.openInputStream(uri) ?: return@launch
           val body = UploadStreamRequestBody(
                "application/pdf",
                parcelFileDescriptor
            ) { progress ->
                Log.d("PROGRESS","On upload progress $progress")
                // The bar's maximum is fixed at 200, so each progress value from the request body
                // is shown against 200.
                binding.progressUpload.max = 200
                binding.progressUpload.progress = progress
            }
            // The upload file name comes from the description, so "Algebra" is sent as
            // "Algebra.pdf".
            val part2 = MultipartBody.Part.createFormData("file", "${pram.description}.pdf", body)

            // Any exception from CreateLessonProgressBar shows a snackbar and skips the finish
            // log.
            try {
                viewModel.CreateLessonProgressBar(part2,fileData)
            } catch (e: Exception) {
                Snackbar.make(
                    binding.root,
                    "Something went wrong",
                    Snackbar.LENGTH_SHORT
                ).show()
                return@launch
            }
            Log.d("MyActivity", "On finish upload file")
        }
    }

    /**
     * Reads OpenableColumns.SIZE in bytes and divides it by 1024 with integer division. For
     * example, 25,000,000 bytes gives 24414 KB, which is above 20000 and returns false, while
     * exactly 20000 KB is still allowed.
     */
    private fun isSizeAllow(uri:Uri):Boolean{
        val cursor = contentResolver.query(uri, null, null, null, null)!!
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            cursor.moveToFirst()
            val selectedFileSizeInKB = cursor.getLong(sizeIndex) / 1024
            cursor.close()
        Log.d("FILE_SIZE","selectedFileSize "+selectedFileSizeInKB)
            val SIZE_TO_BIG = 20000
            return !(selectedFileSizeInKB > SIZE_TO_BIG)
    }

    fun getCategory(parentId: Int) {
        // The launch is tied to lifecycleScope, so the fetch is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            val categories = viewModel.getCategory(parentId.toString())
            CategoryList.clear()
            CategoryList.addAll(categories)
            //Modifier les données affichées sur l'adapter
            UpdateAdpaterCategory(CategoryList)
        }
    }
    /**
     * Replaces the adapter's whole dataset and calls notifyDataSetChanged, so every row is
     * redrawn.
     */
    fun UpdateAdpaterCategory(CategoryList: List<Categorydb>) {
        DataCategory.clear()
        DataCategory.addAll(CategoryList)
        dataAdapter.mDataset = DataCategory
        dataAdapter.notifyDataSetChanged()

    }


    /**
     * The tapped category becomes the lesson's subject, and the dialog closes once the upload has
     * been started.
     */
    override fun clickOnCategory(data: Categorydb) {
        setupObservers(data)
        Dialog.dismiss()
    }


    override fun onBackPressed() {
        if (exit) {
            viewModelWorker.startUpdatingDatabase()
            finish()
        } else {
            URIPathHelper.toast(cxt, getString(R.string.click_to_out))
            exit = true
            // After 3000 ms this resets exit and also calls startUpdatingDatabase.
            android.os.Handler(Looper.getMainLooper()).postDelayed({
                viewModelWorker.startUpdatingDatabase()
                exit = false
            }, 3 * 1000.toLong())
        }
    }


    /**
     * Called when the PDF preview finishes loading; it only prints a message.
     */
    override fun loadComplete(nbPages: Int) {
        print("loadComplete")
    }

}
