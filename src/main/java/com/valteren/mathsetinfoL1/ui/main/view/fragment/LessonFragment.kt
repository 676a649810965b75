/*
 * Shows the lessons and folders of one subject, lets the user walk into folders, and opens,
 * downloads, shares or edits each entry through bottom sheets. A result under key "id" supplies
 * the subject id, which becomes the root of idsStack. getLessonList observes viewModelManager and
 * replaces adapter.lessons with the entries whose parent is the id on top of that stack. The
 * bottom sheets report user choices back through the listener methods, such as renameAction and
 * moveAction, which change the in-memory list and then persist through viewModelManager.
 * onCreateView must build the view models before setupUI and startDo run, because both of those
 * use them.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.example.FeedbackReportModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentLessonsBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.IdData
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.adapter.MainAdapterLesson
import com.valteren.mathsetinfoL1.ui.main.view.dialog.ReportFeedbackDialogFragment
import com.valteren.mathsetinfoL1.ui.main.view.fragment.lesson_manager_lesson.OpenPdf
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.UserViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.WorkerViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.feedback_report_notification_view_model
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_manager_view_model
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_view_model
import com.valteren.mathsetinfoL1.utils.DownloadHelper
import com.valteren.mathsetinfoL1.utils.ScreenNavigationUtils
import com.valteren.mathsetinfoL1.utils.Status
import com.valteren.mathsetinfoL1.utils.URIPathHelper
import java.io.File
import kotlinx.coroutines.launch
import unnamed.Tools

class LessonFragment : Fragment() ,
    MainAdapterLesson.RecyclerViewItemClickListener,
    ReportFeedbackDialogFragment.ButtonClick, DownloadHelper.Download,
    MoveActionsListener {

    private lateinit var viewModel: lesson_view_model
    private lateinit var viewModelreportFeedback: feedback_report_notification_view_model
    private lateinit var viewModelManager: lesson_manager_view_model
    private lateinit var adapter: MainAdapterLesson
    /**
     * Stays -1 until the "id" result arrives, then holds the root subject id; the back button
     * compares it with the top of idsStack to decide whether to leave the screen.
     */
    private var SubjectId = -1
    // ids of the subject and the folders opened inside it, innermost last
    var idsStack = mutableListOf<Int>()
    /**
     * Valid only between onCreateView and onDestroyView; binding throws if it is read outside that
     * window.
     */
    private var _binding: FragmentLessonsBinding? = null
    private val binding get() = _binding!!
    var PARENT_ID = 0
    private lateinit var lessonBottomSheet: LessonBottomSheet
    private lateinit var folderBottomSheet: FolderBottomSheet
    private lateinit var downloadBottomSheet: DownloadBottomSheet
    private lateinit var viewModelWorker: WorkerViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the pdf screen reports back, only the row at the returned position is redrawn, so
        // that row can pick up any change to its lesson.
        setFragmentResultListener(OpenPdf.requestKey) { _, bundle ->
            val progress = bundle.getInt(OpenPdf.POSITION)
            adapter.notifyItemChanged(progress)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLessonsBinding.inflate(inflater, container, false)
        setupViewModel()
        setupUI()
        startDo()
        return binding.root
    }

    private fun setupViewModel() {
        // Each provider is scoped to this fragment, so every call returns the same instance for as
        // long as the fragment lives; lesson_view_model and lesson_manager_view_model share the
        // factory type but are separate instances.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(ApiHelper(RetrofitBuilder.apiService), DatabaseBuilder.getInstance(requireContext()))).get(lesson_view_model::class.java)
        viewModelreportFeedback = ViewModelProviders.of(this, UserViewModelFactory(ApiHelper(RetrofitBuilder.apiService))).get(feedback_report_notification_view_model::class.java)
        viewModelManager = ViewModelProviders.of(this, ViewModelFactory(ApiHelper(RetrofitBuilder.apiService), DatabaseBuilder.getInstance(requireContext()))).get(lesson_manager_view_model::class.java)
        // A null factory makes the provider fall back to its default factory.
        viewModelWorker = ViewModelProviders.of(this, null).get(WorkerViewModel::class.java)

    }

    private fun startDo() {
        // Each delivered result pushes the subject id as the stack root and loads its top-level
        // entries.
        setFragmentResultListener("id") { _, bundle ->
            SubjectId = bundle.getInt(LibraryFragment.DATAA)
            binding.title.text = bundle.getString(LibraryFragment.NAME_OF_MODEL)
            idsStack.add(SubjectId)
            getLessonList(prefs.categoryId, SubjectId)
        }
    }

    private fun setupUI() {

        viewModelWorker.StartPeroidicUpdatingDatabase()
        // The list stays hidden here; getLessonList makes it visible again once a load succeeds.
        if (!prefs.databaseExist){
            binding.recyclerView.visibility = View.GONE
        }
        viewModelWorker.CheckPaidUser()
        Tools.showHideNavBar(requireActivity(), false)
        binding.recyclerView.apply {
            // Because apply is inline, this return leaves setupUI itself, so none of the click
            // listeners below get set when there is no context.
            val context = this@LessonFragment.context ?: return

            // With reverseLayout, the last list element is drawn at the top, so scrolling to
            // lessons.size - 1 brings the newest entries into view.
            layoutManager = LinearLayoutManager(context).apply {
                reverseLayout = true
                stackFromEnd = true
            }
            binding.recyclerView.setHasFixedSize(true)
            // The fragment field and the RecyclerView property are both called adapter, so the
            // receiver is qualified to set the fragment's field.
            this@LessonFragment.adapter = MainAdapterLesson(requireContext(), true, this@LessonFragment)
            adapter = this@LessonFragment.adapter
        }

        binding.delete.setOnClickListener {
            URIPathHelper.toast(requireContext(), "delete")
        }
        binding.folder.setOnClickListener {
            // A new folder gets a negative random id, and its parent is written as the innermost
            // open id wrapped in dots; for example, idsStack [12, -345] gives idListSubject
            // ".-345.".
            val l: Int = (0..9999999).random()
            val folder = LessonRoom(
                        id = -l,
                        description = getString(R.string.folder),
                        idListCategory = prefs.categoryId.toString(),
                        idListSubject = ".${idsStack.last()}.",
                        isFolder = true
                    )
                    viewModelManager.insertLessonRoom(

                        folder
                    )
                    // Appending to the end puts the new folder at the top of the reversed list,
                    // and the scroll below brings it into view.
                    adapter.lessons.add(folder)
                    adapter.notifyItemInserted(adapter.lessons.size - 1)
                    binding.recyclerView.scrollToPosition(adapter.lessons.size - 1)

        }

        binding.backBtn.setOnClickListener {
            try {
            // At the root the fragment removes itself and shows the nav bar again. Inside a
            // folder, the top id is popped and its parent is reloaded. If the stack is empty,
            // last() throws NoSuchElementException, and the catch then leaves the screen.
            if (SubjectId == idsStack.last()) {

                requireActivity().supportFragmentManager.beginTransaction().remove(this)
                    .commit()
                Tools.showHideNavBar(requireActivity(),true)

            } else {

                idsStack.remove(idsStack.last())

                getLessonList(prefs.categoryId, idsStack.last())
            }
        } catch (e: Exception) {

            requireActivity().supportFragmentManager.beginTransaction().remove(this)
                .commit()
            Tools.showHideNavBar(requireActivity(),true)

        }

        }

        binding.moveToFolder.setOnClickListener {
            if (adapter.selectedLesson.isNotEmpty()) {
                // The sheet gets the current list and the selection; the folder the user picks
                // comes back through moveAction.
                folderBottomSheet =
                    FolderBottomSheet(adapter.lessons,this,adapter.selectedLesson)
                folderBottomSheet.show(requireActivity().supportFragmentManager, "FolderBottomSheet")
            } else URIPathHelper.toast(requireContext(), getString(R.string.Please_select_files_first))
        }

        binding.downloadAll.setOnClickListener {
            if (adapter.selectedLesson.isNotEmpty()) {
                downloadBottomSheet = DownloadBottomSheet(this, adapter.selectedLesson)
                downloadBottomSheet.show(
                    requireActivity().supportFragmentManager,
                    "DownloadBottomSheet"
                )
            } else {
                URIPathHelper.toast(requireContext(), getString(R.string.Please_select_files_first))
            }
        }


    }

    /**
     * Hides the list and shows the spinner until a SUCCESS emission arrives; on any other status
     * the spinner stays. The catch only covers exceptions thrown while the observation is being
     * set up, not those thrown inside the observer later.
     */
    private fun getLessonList(idListCategory: Int?=null, idListSubject: Int?=null) {
        binding.recyclerView.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        try {

            viewModelManager.getLessonRoom(IdData(idListCategory,idListSubject)).observe(viewLifecycleOwner){
                if (it.status == Status.SUCCESS) {
                    binding.recyclerView.visibility = View.VISIBLE
                    Log.d("getLesson", "getLessonlist: "+it.data!!.size)
                    // The whole list is replaced, so row positions that sheets were given before
                    // this point may refer to different entries.
                    adapter.lessons = it.data.toMutableList()
                    binding.recyclerView.scrollToPosition(adapter.lessons.size - 1)
                    binding.listEmptyView.visibility =
                        if (it.data.isNotEmpty()) View.GONE else View.VISIBLE
                    binding.progress.visibility = View.GONE

                }

            }


        }catch (e:Exception){
            println("The flow has thrown an exception: $e")
        }


    }

    /**
     * A folder click pushes the folder id and loads its children. For a file, the id and row
     * position are first posted under "KEY". The pdf opens only if a local file named from the id
     * exists under prefs.filePath; otherwise a download starts.
     */
    override fun clickOnItem(lessons: LessonRoom) {
        val currentPos = adapter.lessons.indexOf(lessons)

        if (lessons.isFolder == true) {
            idsStack.add(lessons.id!!)
            getLessonList(prefs.categoryId, lessons.id)

        } else {
            setFragmentResult(
                "KEY",

                bundleOf(OpenPdf.ID_LESSON to lessons.id, OpenPdf.POSITION to currentPos)
            )
            Log.d("LESSON", "clickOnItem: "+lessons)
            if (File(
                    prefs.filePath + "/" + Tools.getNameFile(lessons.id!!)
                ).isFile
            ) openPdf(lessons) else downloadOneFile(lessons)

        }

    }

    private fun downloadOneFile(lessons: LessonRoom) {
        // The lesson joins the shared selection, so the download sheet handles it the same way as
        // a bulk download; downloadAllFinish clears it afterwards.
        adapter.selectedLesson.add(lessons)

        downloadBottomSheet =
            DownloadBottomSheet(this, adapter.selectedLesson)
        downloadBottomSheet.show(
            requireActivity().supportFragmentManager,
            "DownloadBottomSheet"
        )
    }

    /**
     * The lesson argument is not used. The pdf screen can only learn which lesson to show from the
     * "KEY" result posted before this call, and fragment results are held until a listener is
     * registered.
     */
    private fun openPdf(lessons: LessonRoom) {

        ScreenNavigationUtils.AddFragment(
            requireActivity().supportFragmentManager,
            OpenPdfFragment(),
            R.id.flFragment
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun clickOnMore(position: Int) {

        // The sheet is told which row it is acting on, and its actions call back into this
        // fragment with that position; the lessonBottomSheet field must be set here before any of
        // those callbacks run.
        lessonBottomSheet = LessonBottomSheet(position, adapter.lessons[position],this)

        lessonBottomSheet.show(
            requireActivity().supportFragmentManager,
            "LessonBottomSheet"
        )
    }

    override fun realTimeTrack() {
        // The move button is shown only while the adapter is in multi-select mode.
        if (adapter.selectedMode) {
            binding.moveToFolder.visibility = View.VISIBLE

        } else binding.moveToFolder.visibility = View.GONE
    }


    override fun clickButtonReport(feedbackReportModel: FeedbackReportModel) {

        // Old observers are removed first, so that submitting several reports does not stack
        // observers and show duplicate toasts.
        viewModel.createReportOrFeedback.removeObservers(this)
        viewModel.createReportOrFeedback(feedbackReportModel)
        viewModel.createReportOrFeedback.observe(this) {
            if (it != null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (it.data != null) URIPathHelper.toast(requireContext(), getString(R.string.we_will_fix_it_soon))
                    }

                    Status.ERROR -> {
                        Log.d("clickButton", "clickButton: " + it.message)
                    }

                    else -> {}
                }
            }
        }


    }

    override fun downloadAllFinish() {
        URIPathHelper.toast(requireContext(), getString(R.string.download_finish))
        // The order matters: rows are redrawn, then the sheet is dismissed, and the selection is
        // emptied with selection mode turned off so the next tap starts fresh.
        adapter.notifyDataSetChanged()
        downloadBottomSheet.dismiss()
        adapter.selectedLesson.clear()
        adapter.selectedMode = false

    }

    override fun downloadLessonFinish(lesson: LessonRoom) {
        // The downloaded flag is persisted by id first, so it is stored even when the lesson is no
        // longer in the displayed list.
        viewModelManager.updateLessonRoomDownload(lesson.id!!, true)
        // The list may have been replaced by another folder's since the download started.
        adapter.lessons.getOrNull(adapter.lessons.indexOf(lesson))?.isDownloaded = true
        adapter.notifyDataSetChanged()
    }

    override fun errorDownload(lesson: LessonRoom) {
        // The callback can arrive after the view has been destroyed; in that case requireView
        // inside snackError would throw, so nothing is shown.
        if (view != null) {
            snackError(getString(R.string.error_downloader), getString(R.string.bug_file))
        }
    }

    @SuppressLint("InflateParams")
    private fun snackError(snackStr: String, errorType: String) {

        // The snackbar's own text is empty. A custom layout is inserted at index 0 over a
        // transparent, unpadded background, so only the custom view is visible.
        val snackbar = Snackbar.make(requireView(), "", Snackbar.LENGTH_LONG)
        val inflater = layoutInflater
        val snackView = inflater.inflate(R.layout.snackbar_toast_floating_offline, null)


        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        val layout = snackbar.view as SnackbarLayout
        layout.setPadding(0, 0, 0, 0)

        snackView.findViewById<TextView>(R.id.dis).text = snackStr
        snackView.findViewById<TextView>(R.id.subject).text = errorType
        layout.addView(snackView, 0)
        snackbar.show()

    }

    override fun renameAction(position: Int, newNam: String) {
        // The in-memory row is updated and redrawn first, and the new name is then stored by id.
        adapter.lessons[position].description = newNam
        adapter.notifyItemChanged(position)
        viewModelManager.updateLessonRoomName(adapter.lessons[position].id!!,newNam )
        lessonBottomSheet.dismiss()
    }

    override fun downloadAction(position: Int) {
        downloadOneFile(adapter.lessons[position])
        lessonBottomSheet.dismiss()
    }

    override fun deleteAction(position: Int) {
        val lesson = adapter.lessons[position]
        val file = File(prefs.filePath + "/" + Tools.getNameFile(lesson.id!!))
        if (lesson.isFolder == true){
           // A folder's children are the rows whose subject id is the folder's id, so the folder
           // is deleted only when that query succeeds with no rows.
           viewModelManager.getLessonRoom(IdData(prefs.categoryId, adapter.lessons[position].id)).observe(viewLifecycleOwner){
                if (it.status == Status.SUCCESS) {
                    // only an empty folder may be deleted
                    if (it.data!!.isEmpty()) {
                        viewModelManager.deleteLessonRoomById(adapter.lessons[position].id!!)
                        adapter.lessons.remove(adapter.lessons[position])
                        lessonBottomSheet.dismiss()
                        adapter.notifyDataSetChanged()
                        binding.listEmptyView.visibility = if (adapter.lessons.isNotEmpty()) View.GONE else View.VISIBLE
                    } else {
                        URIPathHelper.toast(requireContext(), getString(R.string.folder_not_empty))
                        lessonBottomSheet.dismiss()
                    }
                }
            }
        } else {
            // For a file, only the local pdf is deleted; the lesson row stays and is only marked
            // as not downloaded.
            if (file.exists()) {
                file.delete()
                viewModelManager.updateLessonRoomDownload(lesson.id!!, false)
                adapter.lessons[position].isDownloaded = false
                adapter.notifyItemChanged(position)


            } else {
                URIPathHelper.toast(requireContext(), getString(R.string.file_not_exist))

            }
        }

        // This runs right away for folders too, before the child query returns; the callback then
        // dismisses the sheet again.
        lessonBottomSheet.dismiss()
    }

    override fun removeBackAction(position: Int) {
        // Moves an entry back to the root subject. For example, with idsStack [12, -345], an entry
        // under ".-345." is reassigned to ".12." and removed from the current view; an entry
        // already at the root is refused.
        if (adapter.lessons[position].idListSubject !=
            ".${idsStack.first()}.") {
            viewModelManager.updateLessonRoomIdLastSubject(
                (adapter.lessons[position].id!!), ".${idsStack.first()}.")
            adapter.lessons.remove(adapter.lessons[position])
            lessonBottomSheet.dismiss()
            adapter.notifyDataSetChanged()
            binding.listEmptyView.visibility = if (adapter.lessons.isEmpty()) View.VISIBLE else View.GONE
        } else {

            URIPathHelper.toast(requireContext(), getString(R.string.opr_not_allow))
            lessonBottomSheet.dismiss()
        }
    }

    override fun shareAction(position: Int) {
        val lesson = adapter.lessons[position]
        val file = File(prefs.filePath + "/" + Tools.getNameFile(lesson.id!!))
        try {
            if (file.exists()) {
                // The authority must match a FileProvider declared by the app; getUriForFile
                // throws if it does not, or if the file is outside that provider's paths, and the
                // catch then shows the cannot-share toast.
                val photoURI = FileProvider.getUriForFile(
                    requireContext(),
                    "com.valteren.mathsetinfoL1.provider",
                    file
                )
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    lesson.description +
                            "\nFrom " + getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id=com.valteren.mathsetinfoL1"
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                shareIntent.type = "application/pdf"
                // Grants the receiving app read access to the content URI, so it can read the pdf
                // without storage permission.
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                startActivity(Intent.createChooser(shareIntent, null))


            } else URIPathHelper.toast(
                requireContext(),
                getString(R.string.dow_first)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            URIPathHelper.toast(requireContext(), getString(R.string.cant_share))

        }
        lessonBottomSheet.dismiss()
    }

    override fun starAction(position: Int) {
        // The star flag is toggled in memory and the same new value is persisted by id.
        val star = adapter.lessons[position].isStar
        adapter.lessons[position].isStar = !star
        adapter.notifyItemChanged(position)
        viewModelManager.updateLessonRoomStar(adapter.lessons[position].id!!,!star)
        lessonBottomSheet.dismiss()
    }

    override fun moveAction(lessons: LessonRoom) {
        try {
            // The work runs in lifecycleScope after the folder sheet closes. Entries are
            // reassigned to the chosen folder, and the folder itself is dropped from the
            // selection, so the toast count and removeAll leave it out. For example, with three
            // selected where one is the target, two are moved and the toast says 2.
            lifecycleScope.launch {
                folderBottomSheet.dismiss()
                // A copy is iterated because the loop removes items from the selection itself,
                // which would otherwise raise ConcurrentModificationException.
                for (it in adapter.selectedLesson.toList()) {
                    if (lessons.id!=it.id) viewModelManager.updateLessonRoomIdLastSubject(
                        it.id!!, ".${lessons.id}.")
                    else {
                        URIPathHelper.toast(requireContext(), getString(R.string.we_cant_folder_same))
                        adapter.selectedLesson.remove(it)
                    }

                }
                URIPathHelper.toast(requireContext(),
                    getString(
                        R.string.move_to_with_two_var,
                        adapter.selectedLesson.size,
                        lessons.description
                    ))
                adapter.lessons.removeAll(adapter.selectedLesson)
                adapter.selectedLesson.clear()
                adapter.selectedMode=false
            }
        } catch (e:Exception) {
            Log.d("ERR", "moveAction: "+e)
        }
    }



}
