/*
 * Bottom sheet that lists the bookmarks passed in. It relays each tap to a
 * BookMarksActionsListener. onCreateView inflates the layout and runs setupUi. setupUi builds the
 * adapter with this sheet as its click listener, sets up a reversed linear layout, copies the
 * bookmarks into the adapter and picks the heading text. The tap flows from the adapter to
 * clickOnItem and on to the outer listener, unchanged.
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
import com.valteren.mathsetinfoL1.model.BookMarks
import com.valteren.mathsetinfoL1.ui.main.adapter.BookMarksAdapter

class BookMarksBottomSheet(
    private val bookMarksActionsListener: BookMarksActionsListener,
    private val bookMarks: List<BookMarks>
) : BottomSheetDialogFragment(),
    BookMarksAdapter.BookMarksItemClickListener {
    companion object {
        const val TAG = "FolderBottomSheet"
    }

    private var _binding: FragmentFolderMoveBinding? = null
    /**
     * Non-null only after onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: BookMarksAdapter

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
        adapter = BookMarksAdapter(requireContext(), this)

        // Config
        val layoutManager = LinearLayoutManager(requireContext())
        // Items are laid out in reverse, so the last bookmark in the list shows at the top.
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        // Tells the RecyclerView that adapter content changes do not change its own size.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = layoutManager
        // The adapter is new, so its list holds exactly these bookmarks; for example, an empty
        // list gives no_b_exist, and three bookmarks give select_page_to_go.
        adapter.bookMarks.addAll(bookMarks)
        if (adapter.bookMarks.size == 0) binding.text.text = getString(R.string.no_b_exist)
        else binding.text.text = getString(R.string.select_page_to_go)
        // The adapter is attached after its list is filled, so the first layout already has every
        // item.
        binding.recyclerView.adapter = adapter
    }

    /**
     * Bookmark and position pass through as the adapter reported them.
     */
    override fun clickOnItem(bookMarks: BookMarks,position:Int) {
       bookMarksActionsListener.clickOnBookMark(bookMarks,position)
    }

}
