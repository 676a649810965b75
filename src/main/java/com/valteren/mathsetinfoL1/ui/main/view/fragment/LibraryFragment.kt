/*
 * Lists the categories for the category id stored in prefs and lets the user open one, which
 * publishes a fragment result keyed "id" and then adds LessonFragment to the host container.
 * onCreateView builds the view model first and then the adapter, and only then starts loading,
 * because the load needs both. The loaded array is appended to the adapter's data set. The
 * remaining buttons close the activity, open store pages or share the app, and each reports a
 * failure with a toast instead of crashing.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentLessonsManagerBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.Categorydb
import com.valteren.mathsetinfoL1.ui.main.adapter.AdapterLessonManager
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.LessonUploadViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.utils.ScreenNavigationUtils
import com.valteren.mathsetinfoL1.utils.URIPathHelper
import java.io.IOException
import kotlinx.coroutines.launch
import unnamed.Tools

class LibraryFragment : Fragment(), AdapterLessonManager.RecyclerViewItemClickListener {
    companion object {
        /**
         * Keys of the bundle that clickOnCategory sends as the "id" fragment result.
         */
        val DATAA = "data"
        val ISPAID = "isPaid"
        val FILEPATH = "filePath"
        val NAME_OF_MODEL="NAME_OF_MODEL"
    }

    private var _binding: FragmentLessonsManagerBinding? = null
    /**
     * Assigned in setupUI, and retrieveList writes into it, so setupUI must run before any data
     * arrives.
     */
    private lateinit var adapter: AdapterLessonManager
    private lateinit var viewmodel: LessonUploadViewModel
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLessonsManagerBinding.inflate(inflater, container, false)
        // Order matters: setupObservers starts the load, which uses both viewmodel and adapter, so
        // it has to come after these two calls.
        setupViewModel()
        setupUI()
        setupObservers()
        return binding.root
    }

    private fun setupObservers() {
        getLessonData()
    }

    private fun getLessonData() {
        // The coroutine is tied to the fragment's lifecycleScope, so the lookup is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch {
            retrieveList(viewmodel.getCategory(prefs.categoryId.toString()))
        }
    }

    private fun retrieveList(category: Array<Categorydb>) {
        // Rows are added after whatever the adapter already holds, and the whole list is then
        // redrawn.
        adapter.mDataset.addAll(category)
        adapter.notifyDataSetChanged()
    }

    private fun setupViewModel() {
        viewmodel = ViewModelProviders.of(
            this,
            ViewModelFactory(
                ApiHelper(RetrofitBuilder.apiService),
                DatabaseBuilder.getInstance(requireContext())
            )
        ).get(LessonUploadViewModel::class.java)
    }

    private fun setupUI() {

        Tools.showHideNavBar(requireActivity(), true)
        // If the fragment has no context, the list, adapter and click handlers are all left unset.
        val context = context ?: return
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // The fragment is passed as the click listener, so tapping a row comes back to
            // clickOnCategory.
            adapter = AdapterLessonManager(requireContext(), Tools.TYPE_CLICK.FILTTER, this@LibraryFragment)
            recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            recyclerView.adapter = adapter
            // Finishes the whole host activity rather than only popping this fragment.
            exist.setOnClickListener {
                requireActivity().finish()

            }

            ourApps.setOnClickListener {
                ourApps(getString(R.string.daveloper_name))
            }

            rateUs.setOnClickListener {
                rateApp()
            }

            shareApp.setOnClickListener {
                shareApp()
            }

        }

    }

    private fun rateApp() {
        // A market: URI needs a store app to handle it, and if none exists the
        // ActivityNotFoundException is caught and a toast is shown.
        val uri: Uri = Uri.parse("market://details?id=com.example.mathsetinfoL1")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            URIPathHelper.toast(requireContext(), getString(R.string.app_not_found))

        }
    }

    private fun ourApps(namePub: String) {
        // Searches the store for the publisher name taken from a string resource.
        val uri1: Uri = Uri.parse("http://play.google.com/store/search?q=pub:" + namePub)
        val goToMarket1 = Intent(Intent.ACTION_VIEW, uri1)
        try {
            startActivity(goToMarket1)
        } catch (e: ActivityNotFoundException) {
            URIPathHelper.toast(requireContext(), getString(R.string.app_not_found))

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone at this point, so the binding is dropped and any later access throws.
        _binding = null
    }


    private fun shareApp() {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.app_name) + " : " + "https://play.google.com/store/apps/details?id=" + "com.example.mathsetinfoL1"
            )
            intent.type = "text/plain"
            // The chooser has a null title, and any failure is caught below and shown as a toast.
            startActivity(Intent.createChooser(intent, null))
        } catch (e: Exception) {
            e.printStackTrace()
            URIPathHelper.toast(requireContext(), getString(R.string.cant_share));
        }
    }


    override fun clickOnCategory(data: Categorydb, type: Tools.TYPE_CLICK) {

        val paid = prefs.isPaid
        val filePath = prefs.filePath
        // The result is published before LessonFragment is added, so a listener registered for
        // "id" gets the category id, the paid flag and file path from prefs, and the category
        // name.
        setFragmentResult(
            "id",
            bundleOf(DATAA to data.id, ISPAID to paid, FILEPATH to filePath,NAME_OF_MODEL to data.name)
        )
        // The chosen id is also saved to prefs as subjectId.
        prefs.subjectId = data.id
        try {
            // An IOException from adding the fragment is only logged, and the user stays on this
            // screen.
            ScreenNavigationUtils.AddFragment(
                requireActivity().supportFragmentManager,
                LessonFragment(),
                R.id.flFragment
            )
        } catch (e: IOException) {
            Log.d("ERR", "clickOnCategory: $e")

        }

    }

}
