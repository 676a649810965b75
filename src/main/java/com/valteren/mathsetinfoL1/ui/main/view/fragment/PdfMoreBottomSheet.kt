/*
 * A bottom sheet of actions for one lesson opened at a given page. It labels the bookmark and
 * favourite rows from the lesson's current state, then forwards each tap to the
 * MoreActionsListener given in the constructor, along with the page, or the lesson and its list
 * position. The sheet changes no data itself; the listener does that work.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.FragmentPdfMoreBinding
import com.valteren.mathsetinfoL1.model.BookMarks
import com.valteren.mathsetinfoL1.model.LessonRoom

class PdfMoreBottomSheet(val position: Int, val lesson: LessonRoom, private val moreActionsListener: MoreActionsListener, val page: Int) : BottomSheetDialogFragment() {
    private var _binding: FragmentPdfMoreBinding? = null
    /**
     * Non-null access to _binding. It is valid only after onCreateView has inflated the layout;
     * before that the !! throws.
     */
    private val binding get() = _binding!!
    companion object {
        const val TAG = "LessonBottomSheet"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPdfMoreBinding.inflate(inflater, container, false)

    // Must run after the inflate above, because setupUi reads and wires views on the binding.
    setupUi()
        return binding.root
    }
     private fun setupUi(){
         binding.nameLesson.setText(lesson.description)
         // Label depends on whether the current page is bookmarked. For example, page 5 with
         // bookmarks on pages 2 and 5 shows r_bm; page 3 shows add_bm.
         if (bookMarkExist(lesson.bookMark,page)){
             binding.textBookmark.text=getString(R.string.r_bm)
         }else{
             binding.textBookmark.text=getString(R.string.add_bm)
         }
         if (lesson.isStar){
             binding.textStar.text=getString(R.string.rem_f_fav)
             Glide.with(requireContext()).load(R.drawable.ic_instar).into(binding.imageStar)
         }else{
             binding.textStar.text=getString(R.string.add_t_f)
             Glide.with(requireContext()).load(R.drawable.ic_star).into(binding.imageStar)
         }
binding.bookMark.setOnClickListener {
    moreActionsListener.bookMark(page)
}
         binding.bookMarkList.setOnClickListener {
             moreActionsListener.showListBookMarkAction()
         }
         binding.saveRename.setOnClickListener {
             // The edited name is trimmed before it is passed on, so " Intro " reaches the
             // listener as "Intro".
             moreActionsListener.renameAction(lesson,position,binding.nameLesson.text.toString().trim())
         }
         binding.shareId.setOnClickListener {
             moreActionsListener.shareAction(lesson,position)
         }
         binding.starId.setOnClickListener {
             moreActionsListener.starAction(lesson,position)
         }
     }

}
/**
 * Linear scan that returns true at the first bookmark whose page equals pageNee. A null or empty
 * list gives false.
 */
internal fun bookMarkExist(bookMarks: List<BookMarks>?, pageNee: Int): Boolean {
    if (bookMarks != null) {
        for (elem in bookMarks) {
            if (elem.page == pageNee) {
                return true
            }
        }
    }

    return false
}
