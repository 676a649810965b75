/*
 * Downloads every selected lesson as a PDF into the app's external Downloads directory while a
 * bottom sheet shows progress. setupUi walks the lesson list, builds each URL and calls
 * startDownload, which launches one coroutine per lesson that gets a response body from the view
 * model and collects the progress flow that downloadToFileWithProgress emits. Progress updates the
 * bar and a "percent . done/total" label. Each finished or failed lesson raises contFiles and
 * notifies the listener, and the listener hears downloadAllFinish once contFiles reaches the list
 * size. The counters and the label are shared by all those coroutines on lifecycleScope.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.DownloadBottomSheetBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.adapter.MainAdapterLesson
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_view_model
import com.valteren.mathsetinfoL1.utils.DownloadHelper
import com.valteren.mathsetinfoL1.utils.DownloadStatus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * The listener gets a per-lesson callback on success or on a failure inside startDownload, plus
 * downloadAllFinish when the count of handled lessons equals the list size.
 */
class DownloadBottomSheet(
    private val downloadListener: DownloadHelper.Download,
    private val selectedLesson : List<LessonRoom>
) : BottomSheetDialogFragment() {

    private var _binding: DownloadBottomSheetBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    private var adapter: MainAdapterLesson? = null
    private lateinit var viewModel: lesson_view_model
    /**
     * size is the batch total, contFiles counts lessons handled either way, contError counts
     * failures, and percentage keeps the last percent reported by whichever download emitted most
     * recently.
     */
    private var size  = 0
    private var contFiles = 0
    var contError = 0
    private var percentage = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DownloadBottomSheetBinding.inflate(inflater, container, false)
        // Must run before setupUi, because startDownload calls viewModel.downloadLesson.
        setupViewModel()
        setupUi()

        return binding.root
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelper(RetrofitBuilder.apiService), DatabaseBuilder.getInstance(requireContext()))
        ).get(lesson_view_model::class.java)
    }

    private fun setupUi() {

        size = selectedLesson.size
        binding.fileCont.setText("$contFiles/$size")
        lifecycleScope.launch {

            // startDownload returns as soon as it has launched its own coroutine, so this loop
            // starts every download without waiting for earlier ones to finish.
            selectedLesson.forEach {  lesson ->
                try {
                    binding.fileCont.setText("$percentage% . $contFiles/${selectedLesson.size}")
                    // A null lesson id throws here; the catch counts that lesson as handled so the
                    // batch can still reach size, but unlike startDownload's failure path it calls
                    // no errorDownload.
                    startDownload(getUrlDownload(lesson), id = lesson.id!!, lesson = lesson)
                } catch (e: Exception) {
                    contError++
                    Log.d(TAG, "error dowload : ${e.message} time ${contError} ")
                    contFiles++
                    if (contFiles == size) downloadListener.downloadAllFinish()
                }

            }


        }
    }

    /**
     * Lessons flagged fromGithub use their stored URL; for any other lesson, id 7 gives BASE_URL
     * followed by "v1/api/lesson/download/7".
     */
    private fun getUrlDownload(lesson: LessonRoom): String {
        if (lesson.fromGithub) {
            return lesson.githubUrl
        }
        return RetrofitBuilder.BASE_URL + "v1/api/lesson/download/" + lesson.id
    }

    private fun startDownload(url: String, id: Int, lesson: LessonRoom) {
        lifecycleScope.launch {
            try {
                val downloadStream = viewModel.downloadLesson(url)

                downloadStream.downloadToFileWithProgress(
                    filename = id.toString(),
                    subtype = "pdf"
                ).collect { downloadStatus ->
                    when (downloadStatus) {
                        is DownloadStatus.Progress -> {
                            Log.d("PROGRESS", downloadStatus.percent.toString())
                            // Percent values from the flow fall between 0 and 100 when the body
                            // length is known, matching the bar's scale.
                            binding.progress.progress = (downloadStatus.percent)
                            percentage = downloadStatus.percent
                            binding.fileCont.setText("$percentage% . $contFiles/${selectedLesson.size}")

                        }
                        is DownloadStatus.Finished -> {
                            contFiles++
                            Log.d(
                                "file",
                                downloadStatus.file.absolutePath + " => " + contFiles + " / " + size
                            )
                            downloadListener.downloadLessonFinish(lesson)
                            // downloadAllFinish is called on whichever finish or failure brings
                            // the count up to size.
                            if(contFiles == size) {
                                downloadListener.downloadAllFinish()
                            }

                            binding.fileCont.setText("$percentage% . $contFiles/${selectedLesson.size}")
                        }
                    }
                }
            } catch (e: Exception) {
                // A failed download is reported and counted, so the batch still comes to its end.
                Log.d(TAG, "startDownload: error $e")
                contError++
                contFiles++
                downloadListener.errorDownload(lesson)
                if (contFiles == size) downloadListener.downloadAllFinish()
            }
        }
    }

    /**
     * Declared inside the fragment so it can call requireContext for the target directory;
     * startDownload passes the lesson id and "pdf", so lesson 7 is saved as "7.pdf".
     */
    fun ResponseBody.downloadToFileWithProgress(
        filename: String,
        subtype: String,
    ): Flow<DownloadStatus> = flow {
        // The leading 0 resets the bar for each file. distinctUntilChanged below drops repeated
        // percents from many small reads, and flowOn runs the file work on the IO dispatcher while
        // collection stays on the caller's dispatcher.
        emit(DownloadStatus.Progress(0))

        // Stays true until the whole body was written, so a partial file gets deleted
        var downloadNotDone = true
        // If getExternalFilesDir returns null, the !! throws, the flow fails and startDownload's
        // catch records the lesson as an error.
        val path = (requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!).path
        Log.d("PATH1", "downloadFile: $path")
        val file = File(path, "$filename.$subtype")
        Log.d("FILE", "file: $file")

        try {
            byteStream().use { inputStream ->
                file.outputStream().use { outputStream ->
                    val total = contentLength()
                    var totalRead = 0L
                    // Kotlin's DEFAULT_BUFFER_SIZE is 8 KiB, so each read copies at most that many
                    // bytes.
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (downloadNotDone) {
                        val read = inputStream.read(buffer)

                        if (read == -1) {
                            break
                        }

                        outputStream.channel
                        outputStream.write(buffer, 0, read)

                        totalRead += read
                        // Multiplying before dividing keeps precision. With 500 of 2000 bytes read
                        // this gives 25; dividing first would give 0. A body of unknown length
                        // (-1) reports no percent.
                        if (total > 0) emit(DownloadStatus.Progress(((totalRead * 100) / total).toInt()))
                    }

                    when {
                        // A short or long body throws before downloadNotDone is cleared, so the
                        // finally block deletes the file. A body of unknown length is kept whole.
                        totalRead < total -> throw Exception("missing bytes")
                        total >= 0 && totalRead > total -> throw Exception("too many bytes")
                        else -> downloadNotDone = false
                    }
                }
            }
            // Emitted only after both streams are closed by use, so the listener sees a complete
            // file.
            emit(DownloadStatus.Finished(file))
        } finally {
            // The finally block also runs when collection is cancelled mid-transfer, so an
            // interrupted download leaves no file behind.
            if (downloadNotDone) {
                file.delete()
            }
        }
    }.flowOn(Dispatchers.IO).distinctUntilChanged()


    companion object {
        // Log tag for download errors in setupUi and startDownload.
        const val TAG = "DownloadBottomSheet"
    }
}
