/*
 * A full-screen fragment that shows one lesson document in a WebView and can send the loaded page
 * to the system print service. The lesson id and list position arrive as a fragment result under
 * "KEY". The lesson is then read through lesson_manager_view_model, and its download URL is loaded
 * inside the Google Docs viewer. Load progress and errors come back through the
 * AppWebViewClients.WebViewListener callbacks, which toggle the progress bar and error panel and
 * keep the WebView for printing. The back button returns the position to the caller before
 * removing the fragment.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.content.Context
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintJob
import android.print.PrintManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProviders
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentWebviewBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_manager_view_model
import com.valteren.mathsetinfoL1.ui.main.viewmodel.profile_view_model
import com.valteren.mathsetinfoL1.utils.URIPathHelper
import com.valteren.mathsetinfoL1.utils.UserData
import unnamed.Tools

class Webview : Fragment(), AppWebViewClients.WebViewListener {
    private var _binding: FragmentWebviewBinding? = null
    private val binding get() = _binding!!
private var viewModel: profile_view_model?=null
    /**
     * Both hold the values from the latest "KEY" result and stay 0 until one arrives. Reload
     * reuses idLesson, and the back button returns position.
     */
    var idLesson=0
    var position=0
    lateinit var userdata: UserData
    private lateinit var viewModelManager: lesson_manager_view_model
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWebviewBinding.inflate(inflater, container, false)
        // setupObservers must run first, since it creates viewModelManager, which the listeners
        // registered in setupViewModel use.
        setupObservers()
        setupViewModel()
        return binding.root
    }
    private fun setupObservers() {
        // The view model is scoped to this fragment and built from a factory over the API helper
        // and the database instance.
        viewModelManager = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelper(RetrofitBuilder.apiService), DatabaseBuilder.getInstance(requireContext()))
        ).get(lesson_manager_view_model::class.java)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache including disk files. This must happen before _binding is nulled,
        // because binding throws afterwards.
        binding.webview.clearCache(true)
        _binding = null
    }

    private fun setupViewModel() {
        // Called with false on entry and with true on both exit paths, the back button and the
        // system back press.
        Tools.showHideNavBar(requireActivity(),false)
        setFragmentResultListener("KEY") { _, bundle ->
            val id : Int = bundle.getInt(lesson_manager_lesson.OpenPdf.ID_LESSON)
            Log.d("TAG", "setupViewModel: $id")
            position = bundle.getInt(lesson_manager_lesson.OpenPdf.POSITION)
             idLesson=id
            // Observed with viewLifecycleOwner so that delivery stops with the view. Each emission
            // sets the title and reloads the WebView.
            viewModelManager.getLessonRoomById(id).observe(viewLifecycleOwner,{
                binding.textWebview.text=it.description
                setupUi(getUrlDownload(it))
            })
        }
        binding.back.setOnClickListener {
            // The result is set before the removal, so the caller receives the position it passed
            // in.
            setFragmentResult(lesson_manager_lesson.OpenPdf.requestKey, bundleOf(lesson_manager_lesson.OpenPdf.POSITION to position))
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            Tools.showHideNavBar(requireActivity(),true)
        }
        binding.reloadWebview.setOnClickListener {
            binding.progress.visibility=View.VISIBLE
            // A failed load hid the page behind the error panel.
            binding.webview.visibility=View.VISIBLE
            binding.errorWebviewShow.visibility=View.GONE
            viewModelManager.getLessonRoomById(idLesson).observe(viewLifecycleOwner,{
                binding.textWebview.text=it.description
                setupUi(getUrlDownload(it))
            })
        }
binding.savePdfBtn.setOnClickListener {
    // printWeb is assigned only in finishedWebView, so nothing prints until a page has finished
    // loading.
    this.printWeb?.let { PrintTheWebPage(it) }
}
    }

    private  fun getUrlDownload(lesson: LessonRoom): String {
            // Lessons from GitHub use their stored githubUrl. Others build the URL from the lesson
            // id; id 12 ends in /download/12.
            return if(lesson.fromGithub) {
                lesson.githubUrl
            }else{
                "https://lessons.example/v1/api/lesson/download/${lesson.id}"
            }
    }

    private fun setupUi(url:String ) {
            try {
                binding.webview.apply {
                    // This fragment is the listener, so page events reach loadingWebView,
                    // finishedWebView and errorWebView below.
                    webViewClient= this.let { AppWebViewClients(this@Webview) }
                    settings.javaScriptEnabled=true
                    // The document is rendered through the Google Docs viewer
                    loadUrl("https://docs.google.com/gview?embedded=true&url=$url")

                }
            }catch (e:Exception){
        // Setup failures are only logged; the progress bar and the panels are left as they were.
        Log.d("ERROR_WEBVIEW", "errorWebView: $e")
    }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start. It removes the fragment and passes true to showHideNavBar, but
        // sets no fragment result.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().supportFragmentManager.beginTransaction().remove(this@Webview).commit()
                Tools.showHideNavBar(requireActivity(),true)
            }
        }
        // Tied to this fragment's lifecycle, so the callback only handles back presses while the
        // fragment is started, and it is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }
    var printWeb: WebView? = null
    /**
     * Together with printJob, this lets onResume report the job state once after the print dialog
     * returns.
     */
    var printBtnPressed = false
    var printJob: PrintJob? = null
    private fun PrintTheWebPage(webView: WebView) {
        printBtnPressed = true
        val printManager = requireContext().getSystemService(Context.PRINT_SERVICE) as PrintManager?
        val jobName = "MI webpage" + webView.url
        // The adapter prints the WebView's current content under a job name of "MI webpage"
        // followed by the page URL.
        val printAdapter = webView.createPrintDocumentAdapter(jobName)
        printJob = printManager!!.print(jobName, printAdapter, PrintAttributes.Builder().build())
    }

    override fun loadingWebView() {
        binding.progress.visibility=View.VISIBLE
    }

    override fun finishedWebView(view: WebView?,url: String?) {
        binding.progress.visibility=View.GONE
        // Keeping the view is what enables the save button.
        printWeb=view
    }

    override fun errorWebView(error: String?) {
        // Swaps the page for the error panel; the reload button swaps them back.
        binding.webview.visibility=View.GONE
        binding.errorWebviewShow.visibility=View.VISIBLE
        Log.d("ERROR_WEBVIEW", "errorWebView: $error")
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a print press. The states are checked in a fixed order (completed,
        // started, blocked, cancelled, failed, queued), and the first true one is toasted. The
        // flag is then cleared even if no state matched, so later resumes stay silent.
        if (printJob != null && printBtnPressed) {
            if (printJob!!.isCompleted) {
                URIPathHelper.toast(requireContext(),"Completed")
            } else if (printJob!!.isStarted) {
                URIPathHelper.toast(requireContext(),"isStarted")
            } else if (printJob!!.isBlocked) {
                URIPathHelper.toast(requireContext(),"isBlocked")
            } else if (printJob!!.isCancelled) {
                URIPathHelper.toast(requireContext(),"isCancelled")
            } else if (printJob!!.isFailed) {
                URIPathHelper.toast(requireContext(),"isFailed")
            } else if (printJob!!.isQueued) {
                URIPathHelper.toast(requireContext(),"isQueued")
            }
            printBtnPressed = false
        }
    }


}
