/*
 * A dialog shown when a quiz is lost, offering restart or continue. It cannot be dismissed without
 * a choice. Each button first calls the matching ButtonClickLose method and then dismisses the
 * dialog. The receiver is btn when one was passed in, and otherwise the host activity cast to
 * ButtonClickLose.
 */
package com.valteren.mathsetinfoL1.ui.main.view.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.valteren.mathsetinfoL1.databinding.DialogLoseQuizBinding

// Defaults give the no-argument constructor that restores the dialog; the restored one calls
// its host activity.
class DialogLoseQuiz(val ctx: Context? = null, val activity : Activity? = null, var btn: ButtonClickLose? = null) : DialogFragment(){


    /**
     * This is set in onCreateView, and reading binding before that throws a NullPointerException.
     */
    private var _binding: DialogLoseQuizBinding?=null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding= DialogLoseQuizBinding.inflate(inflater,container,false)
        // With this off, back presses and taps outside the dialog do nothing, so the player must
        // pick a button.
        isCancelable=false

            // If btn is null and the host activity does not implement ButtonClickLose, the cast
            // throws ClassCastException on tap.
            binding.restart.setOnClickListener {
                (btn ?: requireActivity() as ButtonClickLose).RestartAfterLose()
                dismiss()
            }
            binding.continueGame.setOnClickListener {
                (btn ?: requireActivity() as ButtonClickLose).ContinueGame()
                dismiss()
            }

        return binding.root
    }

    /**
     * This is implemented either by the object passed as btn or by the host activity.
     */
    interface ButtonClickLose {
        fun RestartAfterLose()
        fun ContinueGame()
    }

}
