/*
 * Shows stored lessons as rows with a description and a creation date. A tap on the card or on the
 * delete control is passed to the listener along with that row's lesson. The backing list is the
 * ArrayList passed to the constructor, kept by reference, and addLessons replaces its contents in
 * place.
 */
package com.valteren.mathsetinfoL1.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.databinding.RowLessonManagerBinding
import com.valteren.mathsetinfoL1.model.Lessondb
import unnamed.Tools
import java.io.File
import java.util.ArrayList

class LessonManagerAdapter(private val context: Context,private val isPaid:Boolean,private val FilePath: String, private val lessons: ArrayList<Lessondb>, internal var recyclerViewItemClickListener: RecyclerViewItemClickListener) :
    RecyclerView.Adapter<LessonManagerAdapter.DataViewHolder>() {


    inner class DataViewHolder(val binding: RowLessonManagerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(lessons: Lessondb) {
            val path = "$FilePath/${lessons.guessFileName}"
            File(path)
            binding.username.text = lessons.description
            // Both handlers are set again on every bind, so a reused holder reports the lesson it
            // now shows and not an earlier one.
            binding.container.setOnClickListener {
                recyclerViewItemClickListener.clickOnItem(lessons)
            }
            binding.delete.setOnClickListener {
                recyclerViewItemClickListener.delet(lessons)
            }

            // createdAt is turned into display text by Tools.convertDateToString.
            val date = Tools.convertDateToString(lessons.createdAt)
            binding.date.text = date
        }

    }

    interface RecyclerViewItemClickListener {
        fun clickOnItem(lessons: Lessondb?)
        fun delet(lessons: Lessondb?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        val view = RowLessonManagerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DataViewHolder(view)
    }

    override fun getItemCount(): Int {
        return lessons.size
    }

    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        return holder.bind(lessons[position])
    }

    /**
     * The parameter shadows the property, hence this.lessons. Clearing before addAll makes the
     * list exactly the given array, in the array's order. The caller's list changes too, since it
     * is the same object.
     */
    fun addLessons(lessons: Array<Lessondb>) {
        this.lessons.clear()
        this.lessons.addAll(lessons)
    }
}
