/*
 * Collects a free-text report or feedback message and hands it to a ButtonClick callback as a
 * FeedbackReportModel. The type string picks the title and hint text and decides whether the
 * lesson id is sent. On a button press, a coroutine reads the first stored user info from
 * UserData, builds the model with the user id, calls the callback and then dismisses the dialog.
 */
package com.valteren.mathsetinfoL1.ui.main.view.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.example.example.FeedbackReportModel
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.FragmentReportFeedbackBinding
import com.valteren.mathsetinfoL1.utils.TypeReprtOrFeedBack
import com.valteren.mathsetinfoL1.utils.UserData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class ReportFeedbackDialogFragment(
    val ctx: Context,
    val activity: Activity,
    val type: String,
    val idLesson: String? = null,
    internal var btn: ButtonClick,
) : DialogFragment() {
    private var _binding: FragmentReportFeedbackBinding? = null
    /**
     * Valid only after the inflate in onCreateView has run.
     */
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentReportFeedbackBinding.inflate(inflater, container, false)
        // Only an exact match with TypeReprtOrFeedBack.report.name gives the report texts; any
        // other string, unknown ones included, gets the feedback texts.
        if (type == TypeReprtOrFeedBack.report.name) {
            binding.text1.text = getString(R.string.report_about_file)
            binding.dis.hint = getString(R.string.report_desc)
        } else {
            binding.text1.text = getString(R.string.give_support_title)
            binding.dis.hint = getString(R.string.message_support)
        }


        binding.reportFeedbackButton.setOnClickListener {
            // Runs in the fragment's lifecycleScope, so the work is cancelled if the fragment is
            // destroyed before the user info arrives.
            lifecycleScope.launch {
                val userdata = UserData(ctx)
                // The stored user is read once, then one model is sent and the dialog closes.
                userdata.userInfo.first().let {
                    // The message is read when the user info arrives, not at the moment of the
                    // click.
                    val reportText = binding.dis.text.toString()
                    // Needs a stored user: if the first value is null, !! throws before the
                    // callback runs, and dismiss is not reached.
                    val idUser = it!!.id
                    if (type == TypeReprtOrFeedBack.report.name) { //report
                        // A report carries idLesson, which stays null when the caller gave none.
                        btn.clickButtonReport(
                            FeedbackReportModel(
                                null,
                                reportText,
                                idUser,
                                idLesson,
                                type,
                                null,
                                null
                            )
                        )
                    } else { //feedback
                        // Feedback always sends a null lesson id, even when idLesson was supplied.
                        btn.clickButtonReport(
                            FeedbackReportModel(
                                null,
                                reportText,
                                idUser,
                                null,
                                type,
                                null,
                                null
                            )
                        )
                    }


                }
                // Runs only after the callback has returned inside the same coroutine.
                dismiss()
            }

        }
        return binding.root
    }

    /**
     * Implemented by the host; it gets one model per click, for both reports and feedback.
     */
    interface ButtonClick {
        fun clickButtonReport(report: FeedbackReportModel)

    }
}
