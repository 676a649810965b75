/*
 * A dialog shown when a quiz is won, offering restart or exit. It cannot be dismissed without a
 * choice. Each button first calls the matching ButtonClickWon method and then dismisses the
 * dialog. The receiver is btn when one was passed in, and otherwise the host activity cast to
 * ButtonClickWon.
 */
package com.valteren.mathsetinfoL1.ui.main.view.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.valteren.mathsetinfoL1.databinding.DialogWonQuizBinding

// Defaults give the no-argument constructor that restores the dialog; the restored one calls
// its host activity.
class DialogWonQuiz(val ctx: Context? = null, val activity : Activity? = null, var btn: ButtonClickWon? = null) : DialogFragment(){


    /**
     * This is set in onCreateView, and reading binding before that throws a NullPointerException.
     */
    private var _binding: DialogWonQuizBinding?=null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding= DialogWonQuizBinding.inflate(inflater,container,false)
        // With this off, back presses and taps outside the dialog are ignored, so one of the
        // buttons must be chosen.
        isCancelable=false

            // If btn is null and the host activity does not implement ButtonClickWon, the cast
            // throws ClassCastException on tap.
            binding.restartGame.setOnClickListener {
                (btn ?: requireActivity() as ButtonClickWon).RestartAfterWon()
                dismiss()
            }
            binding.exit.setOnClickListener {
                (btn ?: requireActivity() as ButtonClickWon).Exit()
                dismiss()
            }

        return binding.root
    }

    /**
     * This is implemented either by the object passed as btn or by the host activity.
     */
    interface ButtonClickWon{
        fun RestartAfterWon()
        fun Exit()
    }

}
