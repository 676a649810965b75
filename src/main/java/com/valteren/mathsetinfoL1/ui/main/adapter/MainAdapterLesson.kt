/*
 * Shows lessons and folders in a RecyclerView and lets the user select several of them. bind
 * styles each row from isFolder, isDownloaded and isStar, then sets up its button. A long press
 * turns on selection mode and toggles the lesson in selectedLesson; while that mode is on, a plain
 * tap also toggles, and otherwise it goes to clickOnItem. The setters of selectedMode,
 * selectedLesson and lessons each call notifyDataSetChanged, which rebinds every visible row.
 * Until lessons is assigned, the list is empty and no rows are shown.
 */
package com.valteren.mathsetinfoL1.ui.main.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.ItemLessonBinding
import com.valteren.mathsetinfoL1.model.LessonRoom
import unnamed.Tools

class MainAdapterLesson(
    internal var context: Context,
    internal var showMoreButton: Boolean,
    internal var recyclerViewItemClickListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<MainAdapterLesson.DataViewHolder>() {


    /**
     * clickOnMore gets the adapter position captured when the row was bound, not the lesson
     * itself.
     */
    interface RecyclerViewItemClickListener {
        fun clickOnItem(lessons: LessonRoom)
        fun clickOnMore(position: Int)
        fun realTimeTrack()
    }

    inner class DataViewHolder(val binding: ItemLessonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(lessons: LessonRoom, position: Int) {
            val timeAgo = Tools.convertLongToTime2(lessons.updatedAt)
            binding.numberDownload.text = " ${lessons.downloadsNumber} "
            binding.time.text = timeAgo
            // Set the description
            binding.description.text = lessons.description

            // GONE also gives up the star's space in the layout.
            if (lessons.isStar) {
                binding.star.visibility = View.VISIBLE;
            } else binding.star.visibility = View.GONE



            // Both branches set every view they touch because rows are recycled. Leaving one out
            // would carry a folder's hidden views or colour over to a file row. For files, the
            // card colour tells downloaded lessons apart from ones not yet downloaded.
            if (lessons.isFolder) {
                binding.point.visibility = View.GONE;
                binding.iconDownload.visibility = View.GONE;
                binding.numberDownload.visibility = View.GONE;
                Glide.with(context).load(R.drawable.ic_folder).into(binding.cardviewImage);
                binding.cardviewProfile.setCardBackgroundColor(ContextCompat.getColor(context,
                    R.color.folder_clr));
            } else {
                binding.point.visibility = View.VISIBLE
                binding.iconDownload.visibility = View.VISIBLE
                binding.numberDownload.visibility = View.VISIBLE
                Glide.with(context).load(R.drawable.ic_pdf).into(binding.cardviewImage);
                if (lessons.isDownloaded) {
                    binding.cardviewProfile.setCardBackgroundColor(ContextCompat.getColor(context,
                        R.color.lesson_download));
                } else {
                    binding.cardviewProfile.setCardBackgroundColor(ContextCompat.getColor(context,
                        R.color.lesson_not_download_yet));
                }
            }


            // Outside selection mode every row is reset to white. This clears the highlights once
            // selectedMode returns to false and its setter rebinds all rows.
            if (!selectedMode) {
                binding.button.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.white))
            }
            // contains and remove use LessonRoom equality. For example, with nothing selected, a
            // long press on lesson A sets the mode, adds A and leaves the size at 1. A second long
            // press on A removes it, the size drops to 0 and the mode turns off. Returning true
            // consumes the press, so no click follows it.
            binding.button.setOnLongClickListener {
                selectedMode = true
                if (selectedLesson.contains(lessons)) {
                    Log.d("Lbutton", "Remove from list ")
                    binding.button.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.white))
                    selectedLesson.remove(lessons)
                } else {
                    Log.d("Lbutton", "add to list ")
                    binding.button.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.select_item_color))
                    selectedLesson.add(lessons)
                }
                if (selectedLesson.size == 0) {
                    selectedMode = false
                }
                true
            }
            // In selection mode a tap toggles the row just as a long press does. The clicked row's
            // colour is set directly because changing the list's contents does not trigger the
            // setter.
            binding.button.setOnClickListener {
                if (selectedMode) {
                    if (selectedLesson.contains(lessons)) {
                        binding.button.setBackgroundColor(ContextCompat.getColor(context,
                                R.color.white))
                        selectedLesson.remove(lessons)
                    } else {
                        binding.button.setBackgroundColor(ContextCompat.getColor(context,
                                R.color.select_item_color))
                        selectedLesson.add(lessons)
                    }
                    if (selectedLesson.size == 0) {
                        selectedMode = false
                    }
                } else {
                    recyclerViewItemClickListener.clickOnItem(lessons)
                }
            }
            // showMoreButton is read on each bind, so a new value takes effect as rows are
            // rebound.
            binding.more.visibility = if (!showMoreButton) View.GONE else View.VISIBLE
            binding.more.setOnClickListener {
                recyclerViewItemClickListener.clickOnMore(position)
            }

            // Notify the listener on every bind
            recyclerViewItemClickListener.realTimeTrack()
        }
    }


    /**
     * The setter notifies on every assignment, even when the value is unchanged. So each long
     * press, which assigns true, rebinds all rows.
     */
    var selectedMode: Boolean = false
        get() = field
        set(value: Boolean) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only assigning a new list notifies the adapter. Calls to add and remove on the current list
     * do not.
     */
    var selectedLesson: MutableList<LessonRoom> = ArrayList()
        get() = field
        set(selectedLesson) {
            field = selectedLesson
            notifyDataSetChanged()
        }

    /**
     * Assigning a new list replaces all rows and rebinds them.
     */
    var lessons: MutableList<LessonRoom> = ArrayList()
        get() = field
        set(lessons) {
            field = lessons
            notifyDataSetChanged()
        }


    override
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

    override
    fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        // The position is passed along so the more button can report it.
        holder.bind(lessons[position], position)
    }

    override fun getItemId(position: Int): Long {
        return lessons.size.toLong()
    }

    override fun getItemCount(): Int = lessons.size

    override fun getItemViewType(position: Int): Int {
        return position
    }

}
