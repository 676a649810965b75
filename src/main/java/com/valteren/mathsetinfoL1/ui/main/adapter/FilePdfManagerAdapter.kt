/*
 * Shows local PDF files as cards: a tap opens one, and long presses build a multi-selection. Rows
 * come from pdfFile, whose setter redraws the whole list. itemsFile holds the selected entries and
 * is handed to the listener after every toggle. Each bind hides rows whose title is only digits,
 * colours the card by membership in itemsFile, and writes a line with the type, date and size.
 * useSelectMode turns on at a long press and turns off again when the last selection is removed.
 */
package com.valteren.mathsetinfoL1.ui.main.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.RowFileLessonManagerBinding
import com.valteren.mathsetinfoL1.utils.ModelPdfFileLocale
import unnamed.Tools
import java.util.Locale

class FilePdfManagerAdapter(val context: Context, internal var recyclerViewItemClickListener: RecyclerViewItemClickListener) :
    RecyclerView.Adapter<FilePdfManagerAdapter.DataViewHolder>() {

    /**
     * Selected files. In this class only long presses change this list. Assigning it has no setter
     * hook, so rows keep their old colours until they are rebound.
     */
    var itemsFile: MutableList<ModelPdfFileLocale> = mutableListOf<ModelPdfFileLocale>()
    var useSelectMode: Boolean = false
    /**
     * Rows to display. Assigning a new list calls notifyDataSetChanged, but changing the current
     * list in place does not.
     */
    var pdfFile: MutableList<ModelPdfFileLocale> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class DataViewHolder(val binding: RowFileLessonManagerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(lessons: ModelPdfFileLocale) {
            // A title made only of digits, including an empty title, hides the card. Visibility is
            // set in both branches because a holder can be bound more than once.
            if (!isNumeric(lessons.title)) {
                binding.container.visibility = View.VISIBLE
                binding.username.text = lessons.title
                // A recycled row may have shown another file, so colours and icon are set from
                // membership in itemsFile on every bind.
                val selected = itemsFile.contains(lessons)
                binding.container.setCardBackgroundColor(if (selected) context.resources.getColor(R.color.blue_300) else Color.WHITE)
                binding.text2.setTextColor(if (selected) Color.WHITE else Color.BLACK)
                binding.username.setTextColor(if (selected) Color.WHITE else Color.BLACK)
                if (selected) binding.fileImage.setColorFilter(context.resources.getColor(R.color.white)) else binding.fileImage.colorFilter = null
                Glide.with(context).load(if (selected) R.drawable.ic_valid else R.drawable.ic_pdf).into(binding.fileImage)
                binding.container.setOnClickListener { recyclerViewItemClickListener.clickOnItem(lessons) }
                binding.container.setOnLongClickListener {
                    useSelectMode = true
                    // A long press toggles the row. The colours and icon are switched by hand
                    // here, so they always match membership in itemsFile.
                    if (itemsFile.contains(lessons)) {
                        binding.container.setCardBackgroundColor(Color.WHITE)
                        binding.text2.setTextColor(Color.BLACK)
                        binding.username.setTextColor(Color.BLACK)
                        itemsFile.remove(lessons)
                        Glide.with(context)
                            .load(R.drawable.ic_pdf)
                            .into(binding.fileImage)
                        binding.fileImage.colorFilter = null
                    } else {
                        binding.container.setCardBackgroundColor(context.resources.getColor(R.color.blue_300))
                        binding.text2.setTextColor(Color.WHITE)
                        binding.username.setTextColor(Color.WHITE)
                        itemsFile.add(lessons)
                        binding.fileImage.setColorFilter(context.resources.getColor(R.color.white))
                        Glide.with(context)
                            .load(R.drawable.ic_valid)
                            .into(binding.fileImage)
                    }
                    // Toggling off the last selected file leaves the list empty, which ends select
                    // mode.
                    if (itemsFile.size == 0) useSelectMode = false
                    // The listener gets itemsFile itself rather than a copy, so later toggles
                    // change the list it holds.
                    recyclerViewItemClickListener.clickOnLongItem(itemsFile)
                    true
                }
                Log.d("BING", "bind: ${lessons.dateModified}")
                val dateForLesson = Tools.convertLongToTime(lessons.dateModified)
                // Bytes are divided by 1024 for Kb and then by 1000 for Mb. For example, 512000
                // bytes gives 500.0 Kb and 0.5 Mb. The whole part of 0.5 is 0, so the row shows
                // 500.00 Kb. 3072000 bytes gives 3.0 and shows 3.00 Mb.
                val sizeInKB = lessons.size.toDouble() / 1024
                val sizeinMB = (sizeInKB).div(1000.0)
                if (sizeinMB.toLong() == 0L) {
                    binding.text2.text = "PDF . $dateForLesson . ${getValue(sizeinMB * 1000)} Kb"
                } else {
                    binding.text2.text = "PDF . $dateForLesson . ${getValue(sizeinMB)} Mb"
                }

            } else {
                binding.container.visibility = View.GONE
            }

        }
    }

    /**
     * Returns true when every character is an ASCII digit from 0 to 9, so an empty string counts
     * as numeric. Signs, dots and digits from other scripts do not count.
     */
    fun isNumeric(str: String): Boolean {
        for (char in str) {
            val result = (char in '0'..'9')
            if (!result) return false
        }
        return true
    }

    /**
     * Formats with two decimals under Locale.US, so the decimal separator is a dot whatever the
     * device locale.
     */
    private fun getValue(doubleValue: Double): String {
        return String.format(Locale.US, "%.2f", doubleValue)
    }

    interface RecyclerViewItemClickListener {
        fun clickOnItem(lessons: ModelPdfFileLocale)
        fun clickOnLongItem(lessons: List<ModelPdfFileLocale>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        val view = RowFileLessonManagerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DataViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pdfFile.size
    }

    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        return holder.bind(pdfFile[position])
    }

    /**
     * The id is just the position, so it names a place in the list rather than a particular file.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder is only reused for the position it was
     * created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
