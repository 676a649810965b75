/*
 * Shows a bottom sheet for one lesson with its name in an editable field and a favourite label and
 * icon that match its star state. Every button tap is passed to the listener together with the
 * position the sheet was built with. The sheet changes no data itself, so renaming, starring,
 * deleting and the rest all happen in the listener.
 */
package com.valteren.mathsetinfoL1.ui.main.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.FragmentLessonMoveBinding
import com.valteren.mathsetinfoL1.model.LessonRoom

class LessonBottomSheet(
    val position: Int,
    val lesson: LessonRoom,
    val moveActionsListener: MoveActionsListener

) : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "LessonBottomSheet"
    }

    private var _binding: FragmentLessonMoveBinding? = null
    /**
     * Valid only once onCreateView has set _binding; any earlier access throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLessonMoveBinding.inflate(inflater, container, false);
        setupUi()
        return binding.root
    }

    private fun setupUi() {
        binding.nameLesson.setText(lesson.description)
        // A lesson that is not starred gets the "add" label and the ic_star icon, and a starred
        // one gets the "remove" label and ic_instar, so the row always offers the opposite of the
        // current state.
        if (!lesson.isStar) {
            binding.textStar.setText(getString(R.string.add_t_f))
            Glide.with(requireContext()).load(R.drawable.ic_star).into(binding.imageStar)
        } else {
            binding.textStar.setText(getString(R.string.rem_f_fav))
            Glide.with(requireContext()).load(R.drawable.ic_instar).into(binding.imageStar)
        }
        binding.saveRename.setOnClickListener {
            // The edited text is trimmed before it is sent, so "  Sets " arrives as "Sets", and an
            // empty field arrives as an empty string.
            moveActionsListener.renameAction(position,binding.nameLesson.text.toString().trim())
        }
        binding.removeIdBack.setOnClickListener {

            moveActionsListener.removeBackAction(position)

        }

        binding.deleteId.setOnClickListener {
            moveActionsListener.deleteAction(position)
        }
        binding.shareId.setOnClickListener {
            moveActionsListener.shareAction(position)
        }
        binding.starId.setOnClickListener {
            moveActionsListener.starAction(position)
        }

        binding.download.setOnClickListener {
            moveActionsListener.downloadAction(position)
        }
    }


}
