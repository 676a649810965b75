/*
 * Shows a splash screen that waits three seconds, then opens the main navigation activity and
 * finishes the host activity. Other helpers build the lesson and worker view models. They also
 * fill the local database from the API on first run while advancing a progress bar, and follow a
 * WorkManager job to show its progress or a retry prompt. The view models must be built before the
 * first-run or WorkManager code runs, because both read them.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentSplashScreenBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.ui.main.view.MainActivityNavigation
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.WorkerViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_manager_view_model
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_view_model
import com.valteren.mathsetinfoL1.utils.UserData

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.Tools

class splash_screen : Fragment() {
    private var _binding: FragmentSplashScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding get() = _binding!!
    lateinit var userdata: UserData
    private lateinit var viewModel: lesson_view_model
    private lateinit var viewModelManager: lesson_manager_view_model
    private lateinit var viewModelWorker: WorkerViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSplashScreenBinding.inflate(inflater, container, false)
        setupUI()
        val root: View = binding.root

        return root
    }

    private fun setupUI() {

        // Show the splash for three seconds, then open the main screen
        lifecycleScope.launch {
            // The wait runs in the fragment's lifecycle scope, so it is cancelled, and no activity
            // opens, if the fragment is destroyed first.
            delay(3000L)
            startActivity()
        }
    }

    private fun setupViewModel() {
        viewModelWorker =
            ViewModelProviders.of(
                this,
                null,
            ).get(WorkerViewModel::class.java)
        // Both lesson view models get a factory over the same API helper and database instance. A
        // provider scoped to this fragment reuses an existing model, so the factory is used only
        // when the model is first created.
        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(
                ApiHelper(RetrofitBuilder.apiService),
                DatabaseBuilder.getInstance(requireContext())
            )
        ).get(
            lesson_view_model::class.java
        )

        viewModelManager = ViewModelProviders.of(
            this,
            ViewModelFactory(
                ApiHelper(RetrofitBuilder.apiService),
                DatabaseBuilder.getInstance(requireContext())
            )
        ).get(
            lesson_manager_view_model::class.java
        )

    }


    private fun setupObservers() {
        // Any value other than true takes the first-run branch below.
        if (prefs.databaseExist == true) {
            binding.progressBar.visibility = View.GONE
            // When data is already stored, the update is handed to the worker view model and the
            // main screen opens at once.
            viewModelWorker.StartUpdatingDatabseAfter10mnt()
            startActivity()
        } else {
            binding.progressBar.visibility = View.VISIBLE
            binding.firstTime.visibility = View.VISIBLE
            if (Tools.isOnline(requireContext())) {
                // Observing with the view lifecycle owner stops delivery once the view is
                // destroyed.
                viewModel.getLessonsFromApi(prefs.categoryId, -1, 1000, 0)
                    .observe(viewLifecycleOwner, {
                        binding.progressBar.max = it.size
                        // The bar counts inserted lessons: with 5 lessons the max is 5, and the
                        // last step sets the progress to 5.
                        it.forEachIndexed() { index, lesson ->
                            viewModel.insertLessonRoom(lesson)
                            binding.progressBar.progress = index + 1
                        }
                        // Set only after the insert loop, so the next launch skips the download.
                        // An empty list still sets the flag and opens the main screen.
                        prefs.databaseExist = true
                        startActivity()
                    })

            } else {
                // When offline, nothing is fetched and the retry view is shown instead.
                binding.textView.text = getString(R.string.checkConnection_try_again)
                binding.retray.visibility = View.VISIBLE
            }

        }
    }

    fun ObserveWorkManager() {
        // The worker view model must be built first, or reading its work id throws because the
        // property is lateinit.
        WorkManager.getInstance(requireContext())
            .getWorkInfoByIdLiveData(viewModelWorker.work.id)
            .observe(viewLifecycleOwner, Observer { workInfo ->

                if (workInfo != null) {
                    val progress = workInfo.progress
                    // Reads the worker's published progress and falls back to 0 when the key is
                    // absent.
                    val value: Int = progress.getInt("Progress", 0)
                    Log.d("Progress", "setupObservers: $value")
                    if (WorkInfo.State.RUNNING == workInfo.state) {
                        Log.d("RUNNING", "setupObservers: $value")
                        binding.progressBar.visibility = View.VISIBLE
                        binding.textView.visibility = View.VISIBLE
                    }
                    if (WorkInfo.State.BLOCKED == workInfo.state) {
                        Log.d("BLOCKED", "setupObservers: $value")
                    }
                    // A finished state covers succeeded, failed and cancelled. Only success opens
                    // the main screen; the other two show the internet message and the retry view.
                    if (workInfo.state.isFinished) {
                        binding.textView.visibility = View.VISIBLE
                        if (WorkInfo.State.SUCCEEDED == workInfo.state) {
                            Log.d("SUCCEEDED", "setupObservers: $value")
                            binding.firstTime.visibility = View.VISIBLE
                            startActivity()
                        } else {
                            binding.textView.text = getString(R.string.check_internet)
                            binding.retray.visibility = View.VISIBLE
                        }
                    }


                }

            })
    }

    fun startActivity() {


        startActivity(Intent(requireContext(), MainActivityNavigation::class.java))
        // Finishing the host activity keeps back navigation from returning to the splash.
        requireActivity().finish()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view, because the fragment can outlive it.
        _binding = null


    }
}
