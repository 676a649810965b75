/*
 * Lets a student browse a category tree and pick a final level, then loads that level's lessons
 * into local storage and moves to the splash screen. onCreateView builds the view models, creates
 * the list adapter and starts a full data insert; when the insert succeeds, the root categories
 * are loaded. Taps on Category or Sub entries drill down and push the tapped id onto idsStack, and
 * the back button pops from that stack to reload the parent list. A tap on a LastCategory entry
 * saves the choice, fetches and stores its lessons, and only then navigates away.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.data.api.ApiHelper
import com.valteren.mathsetinfoL1.data.api.RetrofitBuilder
import com.valteren.mathsetinfoL1.databinding.FragmentLevelStudentBinding
import com.valteren.mathsetinfoL1.db.DatabaseBuilder
import com.valteren.mathsetinfoL1.model.Categorydb
import com.valteren.mathsetinfoL1.ui.main.adapter.CategoryAdapter
import com.valteren.mathsetinfoL1.ui.main.adapter.CategoryAdapterSearch
import com.valteren.mathsetinfoL1.ui.main.view.prefs
import com.valteren.mathsetinfoL1.ui.main.viewmodel.LessonUploadViewModel
import com.valteren.mathsetinfoL1.ui.main.viewmodel.ViewModelFactory
import com.valteren.mathsetinfoL1.ui.main.viewmodel.lesson_view_model
import com.valteren.mathsetinfoL1.utils.ScreenNavigationUtils
import com.valteren.mathsetinfoL1.utils.Status
import com.valteren.mathsetinfoL1.utils.UserData
import kotlinx.coroutines.launch
import unnamed.Tools

/**
 * Registered as the CategoryAdapterSearch listener when the adapter is created, so list taps
 * arrive in the two-argument clickOnCategory.
 */
class LevelStudent : Fragment(),CategoryAdapterSearch.RecyclerViewItemClickListener ,CategoryAdapter.RecyclerViewItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the views are reachable only between
     * those calls.
     */
    private var _binding: FragmentLevelStudentBinding? = null
    lateinit var categoryAdapter: CategoryAdapterSearch
    private lateinit var viewModel : LessonUploadViewModel
    lateinit var viewModel2 : lesson_view_model
    /**
     * -1 means no final category has been chosen, and getLastCategoryIdAndGoToSplash does nothing
     * while it holds that value.
     */
    var LastCategoryId = -1

    // Variable to store the last clicked category id


    private var SubjectId = -1
    /**
     * Throws if read while _binding is null, for example after onDestroyView.
     */
    private val binding get() = _binding!!
    val DataCategory = mutableListOf<Categorydb>()
    /**
     * The path of category ids from the root to the list on screen. setupUI seeds it with
     * start.id, drill-down taps push onto it and the back button pops from it.
     */
    var  idsStack = mutableListOf<Int >()
    /**
     * Root node whose id loads the top-level categories and is the floor of idsStack.
     */
    val start = Categorydb(171, "إبــــدأ", "-11", "إبــــدأ")

    /**
     * Names of the tapped drill-down entry and the final entry, joined with a space into
     * prefs.levelName.
     */
    var level1 = ""
    var level2 = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLevelStudentBinding.inflate(inflater, container, false)

        // This order matters: setupObservers needs both view models and creates categoryAdapter,
        // and setupUI attaches that adapter to the list.
        setupViewModel()
        setupObservers()
        setupUI()


        return binding.root
    }



    private fun setupUI() {

        val skyColor = ContextCompat.getColor(requireContext(), R.color.grey_200)
        val greyColor = ContextCompat.getColor(requireContext(), R.color.grey_20)

        // Runs on every onCreateView, so the root id is pushed again each time the view is
        // recreated.
        idsStack.add(start.id)


        val   recyclerView: RecyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = categoryAdapter
// The list is made visible only when Tools.isUpload is false.
if (!Tools.isUpload)
{
    recyclerView.visibility = View.VISIBLE

}

        binding.back.setOnClickListener {
            // This loop only logs the stack.
            idsStack.forEach { parentId->
                parentId.toInt()
                Log.d("BACK_LIST", "${idsStack.toString()}")
            }
            Log.d("BACK", "setupUI: ${idsStack.last()} = ${start.id}")

            // Example: with [171, 5, 9], 9 is removed and the children of 5 are loaded, leaving
            // [171, 5]. With only [171], the root list is reloaded and nothing is popped.
            if (idsStack.last() != start.id)
            {
               val id = idsStack.last()
                idsStack.remove(id)
                getCategorys(idsStack.last())
            }
            else{
                getCategorys(start.id) //root

            }

        }
        // Hides the retry button and repeats the full insert, which reloads the root list when it
        // succeeds.
        binding.retry.setOnClickListener {
            binding.retry.visibility = View.GONE
            insertCategoryTableToDb(start)
        }

    }


    /**
     * Looks up the chosen category, saves its first result as the student's subject, downloads
     * that category's lessons into Room and opens splash_screen once the insert reports true.
     */
    fun getLastCategoryIdAndGoToSplash() {
        // Check if the last clicked category id is set
        if (LastCategoryId != -1) {
            // An earlier tap's observer is dropped, so it does not take this tap's result as well.
            viewModel.categoryGet.removeObservers(viewLifecycleOwner)
viewModel.getCategory2(LastCategoryId.toString())
            viewModel.categoryGet.observe(viewLifecycleOwner, { it ->
                it?.let { resource ->

                    when (resource.status) {
                        Status.SUCCESS -> {
                            resource.data?.let { users ->
                                val id = users[0].id
                                val name = users[0].name

                                lifecycleScope.launch {
                                    // The level is stored through UserData, and categoryId and
                                    // subjectId are written to prefs, because the lesson fetch
                                    // below reads the category id back from prefs.
                                    UserData(requireContext()).setUserLevel(UserData.UserLevel(LastCategoryId, false, id, name) )
                                    prefs.categoryId = LastCategoryId
                                    prefs.subjectId = id
                                    // Empties the list and shows the spinner while the lessons
                                    // download.
                                    categoryAdapter.mDataset.clear()
                                    categoryAdapter.notifyDataSetChanged()
                                    binding.progressCircular.visibility= View.VISIBLE
                                    viewModel2.getLessonsFromApi(prefs.categoryId.toInt(),-1,1000,0).observe(viewLifecycleOwner) { it ->
                                          Log.d("getLessonsFromApi", "getLastCategoryIdAndGoToSplash: ${it.size}")
                                        // Navigation happens only when the Room insert emits true.
                                        // A false result leaves the spinner showing.
                                        viewModel2.insertLessonRoom(it).observe(viewLifecycleOwner) { it ->
                                            if (it) {
                                                // The app's external Downloads folder is saved as
                                                // prefs.filePath.
                                                var path = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                                                prefs.filePath = path.path

                                                prefs.databaseExist = it
                                                ScreenNavigationUtils.replaceActivityFragment(
                                                    requireActivity().supportFragmentManager, splash_screen()
                                                )
                                            }
                                        }
                                    }
                                }




                            }
                        }
                        Status.ERROR -> {
                            Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG)
                                .show()
                        }

                        Status.LOADING -> {

                        }
                    }
                }

            })

        }
    }
    /**
     * Suspends on viewModel.getCategory inside the fragment's lifecycle scope, then replaces the
     * adapter's dataset with the returned children of id.
     */
    fun getCategorys(id: Int) {

        lifecycleScope.launch {


                val categories =  viewModel.getCategory(id.toString())
                categoryAdapter.mDataset = categories.toMutableList()





        }
    }



    private fun setupViewModel() {
        // Both view models get their own factory over the same API helper and database instance.
        // They are scoped to this fragment.
        viewModel = ViewModelProviders.of(
            this, ViewModelFactory(
                ApiHelper(RetrofitBuilder.apiService) ,DatabaseBuilder.getInstance(requireContext()))
        ).get(LessonUploadViewModel::class.java)


        viewModel2 = ViewModelProviders.of(
            this, ViewModelFactory(
            ApiHelper(RetrofitBuilder.apiService) ,DatabaseBuilder.getInstance(requireContext()))
        ).get(lesson_view_model::class.java)



    }

    private fun setupObservers() {

        // The adapter is built in FILTTER mode with this fragment as its click listener.
        categoryAdapter= CategoryAdapterSearch(requireContext() ,Tools.TYPE_CLICK.FILTTER, this)
        insertCategoryTableToDb(start)

    }
    /**
     * Observes the full data insert. LOADING shows the spinner, SUCCESS hides it and loads the
     * children of categorydb, and ERROR hides it, shows the retry button and displays a connection
     * toast.
     */
    fun insertCategoryTableToDb(categorydb: Categorydb) {
        binding.progressCircular.visibility = View.VISIBLE

        viewModel2.InsertAllDataInfo().observe(viewLifecycleOwner, Observer {
            it?.let { resource ->

                when (resource.status) {

                    Status.SUCCESS -> {
                        resource.data?.let {

                            Log.d("Insert All data done", "setupObservers: $it")
                            binding.progressCircular.visibility = View.GONE
                            getCategorys(categorydb.id)

                        }
                    }
                    Status.ERROR -> {
                        binding.progressCircular.visibility = View.GONE
                        binding.retry.visibility = View.VISIBLE
                        Toast.makeText(requireContext(),getString(R.string.check_cnx_try_again),Toast.LENGTH_LONG).show()
                        Log.d("Category", "setupObservers: $it")

                    }

                    Status.LOADING -> {
                        binding.progressCircular.visibility = View.VISIBLE


                    }
                }
            }

        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held.
        _binding = null
    }

    /**
     * Dispatches on the entry's type string. Soon shows a toast, Category and Sub drill down, and
     * LastCategory records the id, starts the lesson download and saves the combined level name.
     * Any other type is ignored.
     */
    override fun clickOnCategory(data: Categorydb, type: Tools.TYPE_CLICK) {
        if (data.type == Tools.Direction.Soon.name)
        {
            Toast.makeText(requireContext(),getString(R.string.soon),Toast.LENGTH_SHORT).show()
        }
        else  if (data.type == Tools.Direction.Category.name || data.type == Tools.Direction.Sub.name )
        {
            idsStack.add(data.id)
       level1 = data.name
            getCategorys(data.id) }
        else  if (data.type == Tools.Direction.LastCategory.name  )
        {
            LastCategoryId = data.id
            getLastCategoryIdAndGoToSplash()
            level2 = data.name
            // For example, level1 "A" and level2 "B" give "A B". level1 keeps the most recent
            // drill-down name even after going back.
            prefs.levelName = level1 +" "+level2

        }
    }

    override fun clickOnCategory(data: Categorydb) {
        TODO("Not yet implemented")
    }

}
