/*
 * Bottom sheet for choosing the folder to move lessons into. From the lesson list it keeps only
 * entries marked isFolder. The heading shows how many lessons are selected, or asks the user to
 * create a folder when none exist. Taps arrive from MainAdapterLesson through clickOnItem and go
 * to the MoveActionsListener as the target folder. The view is built in onCreateView through
 * setupUi.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.FragmentFolderMoveBinding
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.ui.main.adapter.MainAdapterLesson

class FolderBottomSheet(
    val lesson: List<LessonRoom>,
    private val moveActionsListener: MoveActionsListener,
    private val selectedLesson: List<LessonRoom>

) : BottomSheetDialogFragment(),
    MainAdapterLesson.RecyclerViewItemClickListener {
    companion object {
        const val TAG = "FolderBottomSheet"
    }

    private var _binding: FragmentFolderMoveBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in setupUi, so it must not be used before onCreateView.
     */
    private lateinit var adapter: MainAdapterLesson

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFolderMoveBinding.inflate(inflater, container, false)
        setupUi()
        return binding.root
    }

    private fun setupUi() {
        adapter = MainAdapterLesson(requireContext(), false, this)

        // Config
        val layoutManager = LinearLayoutManager(requireContext())
        // Reversed layout: the last folder added shows at the top.
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = layoutManager
        // Only folders become rows; for example, five lessons of which two are folders give two
        // rows.
        for (i in lesson) {
            if (i.isFolder) {
                adapter.lessons.add(i)
            }
        }
        // With no folders the user is asked to create one; otherwise the count of selected lessons
        // fills the move_to_with_var placeholder (3 selected gives 3).
        if (adapter.lessons.size == 0) binding.text.text =
            getString(R.string.create_new_folder_try_again)
        else binding.text.text =
            getString(R.string.move_to_with_var, selectedLesson.size)
        binding.recyclerView.adapter = adapter
    }

    /**
     * The tapped folder is handed on as the move target.
     */
    override fun clickOnItem(lessons: LessonRoom) {
        moveActionsListener.moveAction(lessons)
    }


    /**
     * Override of the adapter listener; it does nothing in this sheet.
     */
    override fun clickOnMore(position: Int) {

    }

    /**
     * Override of the adapter listener; it does nothing in this sheet.
     */
    override fun realTimeTrack() {

    }

}
