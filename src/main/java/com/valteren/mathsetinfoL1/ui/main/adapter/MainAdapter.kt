/*
 * Shows a list of lessons in a RecyclerView, one ItemLessonBinding row per entry.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes the lesson at that position to
 * DataViewHolder.bind. bind fills in the download count, a relative time from DateFormator and the
 * description, and sends button taps to the listener's clickOnItem.
 */
package com.valteren.mathsetinfoL1.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.databinding.ItemLessonBinding
import com.valteren.mathsetinfoL1.model.LessonRoom
import com.valteren.mathsetinfoL1.utils.DateFormator

class MainAdapter(
    private val context: Context,
    private val isPaid: Boolean,
    private val lessons: ArrayList<LessonRoom>,
    internal var recyclerViewItemClickListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<MainAdapter.DataViewHolder>() {


    /**
     * The host implements these callbacks to learn which lesson a row stands for.
     */
    interface RecyclerViewItemClickListener {
        fun clickOnItem(lessons: LessonRoom)
        fun clickOnReport(lessons: LessonRoom)
    }

    inner class DataViewHolder(val binding: ItemLessonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(lessons: LessonRoom) {

            val timeAgo = DateFormator.getTimeAgo(lessons.updatedAt)
            // The count gets a space on each side, so 12 is shown as " 12 ".
            binding.numberDownload.text = " ${lessons.downloadsNumber} "
            binding.time.text = timeAgo
            // Set the description
            binding.description.text = lessons.description

            // Each bind replaces the listener, so a recycled row reports the lesson it shows now
            // and not the one it held before.
            binding.button.setOnClickListener {
                recyclerViewItemClickListener.clickOnItem(lessons)
            }
        }
    }

    override
    /**
     * attachToRoot is false because RecyclerView attaches the row itself. The parent is still
     * passed so the row's layout params are built from it.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        // Inflate the item layout
        return DataViewHolder(
            ItemLessonBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
        )
    }

    /**
     * The list is kept by reference, so changes made to it appear only after the adapter is
     * notified.
     */
    override fun getItemCount(): Int = lessons.size


    override
    fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        holder.bind(lessons[position])
    }

}
