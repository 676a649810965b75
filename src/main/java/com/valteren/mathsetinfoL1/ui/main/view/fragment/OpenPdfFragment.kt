/*
 * Shows a stored lesson's PDF and lets the user print, share, rename, star and bookmark it. After
 * another screen sends a lesson id and list position under the result key "KEY", the fragment
 * observes that lesson through the view model, builds the file path, loads it into the PDF view
 * and wires the print and more buttons. The more sheet and the bookmark sheet call back into the
 * listener methods here, which write changes through the view model. On leaving with the back
 * button, the current page is saved, an interstitial may show for unpaid users, and the position
 * is returned under OpenPdf.requestKey.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProviders
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentOpenPdfBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.BookMarks
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.adapter.PDFPrintDocumentAdapter
import com.valteren.mathsetinfoL1.ui.main.view.fragment.lesson_manager_lesson.OpenPdf
import com.valteren.mathsetinfoL1.ui.main.view.fragment.lesson_manager_lesson.OpenPdf.ID_LESSON
import com.valteren.mathsetinfoL1.ui.main.view.fragment.lesson_manager_lesson.OpenPdf.POSITION
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_manager_view_model
import com.valteren.mathsetinfoL1.utils.URIPathHelper.toast
import java.io.File
import unnamed.Tools

/**
 * Acts as its own PDF viewer listener and as the action listener for both bottom sheets, so each
 * sheet reports its actions back to this fragment.
 */
class OpenPdfFragment : Fragment(), OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener,
    OnErrorListener, BookMarksActionsListener, MoreActionsListener {

    /**
     * Last page reported by onPageChanged; it is saved as the lesson's page on back and passed to
     * the more sheet for bookmarking.
     */
    var page = 0
    /**
     * Stays 0 until the fragment result arrives, and the back button treats 0 as "no lesson to
     * save".
     */
    var idLesson = 0
    var position = 0
    private var _binding: FragmentOpenPdfBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set and cleared.
     */
    private val binding get() = _binding!!
    lateinit var viewModelManager: lesson_manager_view_model
    lateinit var pdfMoreBottomSheet: PdfMoreBottomSheet
    /**
     * Assigned only once the lesson is observed; shareAction's try block catches the uninitialized
     * access if it runs earlier.
     */
    lateinit var file: File
    private var printManager: PrintManager? = null
    /**
     * Null until a load succeeds, so showAds only shows an ad that has finished loading.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private lateinit var bookMarksBottomSheet: BookMarksBottomSheet
    /**
     * Working copy of the lesson's bookmarks; bookMark edits it and writes the whole array back
     * through the view model.
     */
    var bookMarksList: MutableList<BookMarks> = mutableListOf()
    private var TAG = "OPENPDF"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentOpenPdfBinding.inflate(inflater, container, false)

        Tools.showHideNavBar(requireActivity(),false)

        // The view model must exist before setupUI registers listeners that call it.
        setupViewModel()
        setupUI()

        return binding.root
    }

    private fun setupViewModel() {
        viewModelManager = ViewModelProviders.of(
            this,
            ViewModelFactory(
                ApiHelper(RetrofitBuilder.apiService),
                DatabaseBuilder.getInstance(requireContext())
            )
        )[lesson_manager_view_model::class.java]
    }

    private fun setupUI() {

        if (!prefs.isPaid) {
            val adRequest = AdRequest.Builder().build()
            loadAds(adRequest)
        }

        printManager = requireContext().getSystemService(Context.PRINT_SERVICE) as PrintManager

        // Bundle.getInt yields 0 for a missing key, so a result without ID_LESSON leaves idLesson
        // at 0.
        setFragmentResultListener("KEY") { _, bundle ->
            idLesson = bundle.getInt(ID_LESSON)
            position = bundle.getInt(POSITION)
            // Runs on every emission for this lesson, each time rebuilding the file, title, PDF
            // load and button listeners.
            viewModelManager.getLessonRoomById(idLesson).observe(viewLifecycleOwner, { lesson ->
                file = File("${prefs.filePath}/${Tools.getNameFile(lesson.id!!)}")
                binding.title.text = lesson.description
                // An empty or null bookmark field keeps whatever list is already held.
                if (!lesson.bookMark.isNullOrEmpty()){
                    bookMarksList = lesson.bookMark!!.toMutableList()
                }
                try {
                    val uri = file.toUri()
                    binding
                        .pdfView
                        .fromUri(uri)
                        .onPageChange(this)
                        .scrollHandle(DefaultScrollHandle(requireContext()))
                        .defaultPage(lesson.pagePdf)
                        .onLoad(this)
                        .onError(this)
                        .onPageError(this)
                        .load()
                    Log.d("pdf", "onCreateView: $file")
                }catch (e: Exception){
                    Log.d("pdf", "onCreateView: ${e.message}")
                }

                binding.printPdf.setOnClickListener {
                    printManager!!.print(lesson.description, PDFPrintDocumentAdapter(
                        requireContext(),
                        lesson.description,
                        file.path,
                        false
                    ), null)
                }

                binding.more.setOnClickListener {

                    // Fetches the lesson again on click so the sheet gets the current row and the
                    // current page.
                    viewModelManager.getLessonRoomById(idLesson).observe(viewLifecycleOwner,
                        { lessonRoom ->
                            pdfMoreBottomSheet = PdfMoreBottomSheet(position,lessonRoom,this,page)
                            pdfMoreBottomSheet.show(requireActivity().supportFragmentManager, "LessonBottomSheet")
                        }
                    )
                }

            })
        }

        binding.back.setOnClickListener {
            if (idLesson != 0){
                // Persists the page reached so the next open starts there via defaultPage.
                viewModelManager.updateLessonRoomPagePdf(idLesson,page)
            }

            if (!prefs.isPaid) {
                showAds()
            }
            Tools.showHideNavBar(requireActivity(),false)
            // Returns the list position so the caller can restore its place.
            setFragmentResult(OpenPdf.requestKey, bundleOf(POSITION to position))
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    private fun loadAds(adRequest: AdRequest) {

        // Loading is asynchronous; mInterstitialAd is filled in only by the callback below.
        InterstitialAd.load(requireContext(), "ca-app-pub-0000000000000000/0000000000", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, adError.message)
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d(TAG, "Ad was loaded.")
                mInterstitialAd = interstitialAd
            }
        })
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "Ad was dismissed.")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(TAG, "Ad failed to show.")
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "Ad showed fullscreen content.")
                mInterstitialAd = null
            }

        }

    }

    fun showAds() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(requireActivity())
        } else {
            // Logged under the literal "TAG", not the TAG field.
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlike the back button, system back only removes the fragment: it does not save the
        // page, show an ad or send a result.
        val onBackCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Tools.showHideNavBar(requireActivity(),false)
                requireActivity().supportFragmentManager.beginTransaction().remove(this@OpenPdfFragment).commit()
            }
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackCallback)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        this.page = page
        Log.d(TAG, "onPageChanged: $page/$pageCount")
    }

    override fun loadComplete(nbPages: Int) {
        // The progress indicator is hidden on success here and on failure in onError.
        binding.progress.visibility = View.GONE
        Log.d(TAG, "load done")
    }

    override fun onPageError(page: Int, t: Throwable?) {
        Log.d(TAG, "load error")
    }

    override fun onError(t: Throwable?) {
        binding.progress.visibility = View.GONE
        binding.errorPdfShow.visibility = View.VISIBLE
        Log.d(TAG, "onError $t")
    }

    override fun clickOnBookMark(bookMarks: BookMarks, position: Int) {
        // Assumes showListBookMarkAction created bookMarksBottomSheet, since only that sheet calls
        // this.
        binding.pdfView.jumpTo(bookMarks.page,true)
        bookMarksBottomSheet.dismiss()
    }

    override fun renameAction(lesson: LessonRoom, position: Int, newNam: String) {
        // Saves the new name and updates the title at once instead of waiting for the observer.
        viewModelManager.updateLessonRoomName(lesson.id!!,newNam)
        binding.title.text = newNam
        pdfMoreBottomSheet.dismiss()
    }

    override fun shareAction(lesson: LessonRoom, position: Int) {

        try {
            if (file.exists()) {
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws and the catch shows the cannot-share toast.
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.valteren.mathsetinfoL1.provider",
                    file
                )
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, "${lesson.description}\nFrom ${getString(R.string.app_name)} : https://play.google.com/store/apps/details?id=com.valteren.mathsetinfoL1")
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "application/pdf"
                // Lets the chosen app read the content URI without holding storage permission.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                startActivity(Intent.createChooser(intent, null))
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
            toast(requireContext(), getString(R.string.cant_share))
        }
        // Runs on every path, so the sheet closes even when the file is missing and nothing is
        // shared.
        pdfMoreBottomSheet.dismiss()
    }

    override fun starAction(lesson: LessonRoom, position: Int) {
        // Toggles the star: a starred lesson is unstarred and vice versa, with a toast for each.
        if (lesson.isStar) {
            toast(requireContext(), getString(R.string.rem_f_fav))
            viewModelManager.updateLessonRoomStar(lesson.id!!, false)
        } else {
            toast(requireContext(), getString(R.string.add_t_f))
            viewModelManager.updateLessonRoomStar(lesson.id!!, true)
        }
        pdfMoreBottomSheet.dismiss()

    }

    /**
     * Toggles a bookmark on the given page. Example: if the stored list already has page 5, the
     * entry equal to BookMarks(5, "Page 5") is removed from bookMarksList; otherwise that entry is
     * added. In both cases the full list is then written back.
     */
    override fun bookMark(page: Int) {
        viewModelManager.getLessonRoomById(idLesson).observe(viewLifecycleOwner, { lessonRoom ->
            val item = BookMarks(page,"Page $page")
            if (!lessonRoom.bookMark.isNullOrEmpty()) { // if bookmarks is not empty
                // Existence is checked against the stored list, while the change is made to
                // bookMarksList.
                if (bookMarkExist(lessonRoom.bookMark!!, page)){
                    bookMarksList.remove(item)
                    viewModelManager.updateLessonRoomBookMarks(lessonRoom.id!!,bookMarksList.toTypedArray())
                    toast(requireContext(), getString(R.string.r_bm))
                }else{
                    bookMarksList.add(item)
                    viewModelManager.updateLessonRoomBookMarks(lessonRoom.id!!,bookMarksList.toTypedArray())
                    toast(requireContext(), getString(R.string.add_bm))
                }
            } else { // bookmark list is empty
                bookMarksList.add(item)
                viewModelManager.updateLessonRoomBookMarks(lessonRoom.id!!,bookMarksList.toTypedArray())
                toast(requireContext(), getString(R.string.add_bm))
            }
            pdfMoreBottomSheet.dismiss()
        })

    }

    override fun showListBookMarkAction() {
        viewModelManager.getLessonRoomById(idLesson).observe(viewLifecycleOwner, { lessonRoom ->
            pdfMoreBottomSheet.dismiss()
            if (!lessonRoom.bookMark.isNullOrEmpty()) {
                // Hands the sheet a copy of the stored bookmarks, not bookMarksList.
                bookMarksBottomSheet = BookMarksBottomSheet(this@OpenPdfFragment,lessonRoom.bookMark!!.toMutableList())
                bookMarksBottomSheet.show(requireActivity().supportFragmentManager, "LessonBottomSheet")
            } else {
                toast(requireContext(),getString(R.string.bm_empty))
            }
        })
    }

    /**
     * Linear scan that matches on page number only, ignoring each bookmark's label.
     */
    private fun bookMarkExist(bookMarks: List<BookMarks>, page: Int): Boolean {
        for (bookMark in bookMarks){
           if (bookMark.page == page){
               return true
           }
        }
        return false
    }
}
