/*
 * Lists BookMarks entries, showing each one's textPage and reporting taps to a
 * BookMarksItemClickListener. Assigning bookMarks redraws all rows, and each bind installs a fresh
 * click handler on the page view.
 */
package com.valteren.mathsetinfoL1.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.databinding.ItemBookmarkBinding
import com.valteren.mathsetinfoL1.model.BookMarks

class BookMarksAdapter(internal var context: Context, internal var bookMarksItemClickListener: BookMarksItemClickListener) : RecyclerView.Adapter<BookMarksAdapter.DataViewHolder>() {
	
	var bookMarks: MutableList<BookMarks> = ArrayList()
		set(value) {
			field = value
			notifyDataSetChanged()
		}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
		val binding = ItemBookmarkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return DataViewHolder((binding))
	}
	
	override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
		holder.bind(bookMarks[position], position)
	}
	
	override fun getItemId(position: Int): Long {
		return bookMarks.size.toLong()
	}
	
	override fun getItemCount(): Int {
		return bookMarks.size
	}
	
	/**
	 * Each position is its own view type, so a recycled holder is reused only for the same
	 * position.
	 */
	override fun getItemViewType(position: Int): Int {
		return position
	}
	
	interface BookMarksItemClickListener {
		fun clickOnItem(bookMarks: BookMarks, position: Int)
	}
	
	inner class DataViewHolder(val binding: ItemBookmarkBinding) : RecyclerView.ViewHolder(binding.root) {
		fun bind(bookMarks: BookMarks, position: Int) {
			with(binding) {
				page.text =bookMarks.textPage
				// The lambda captures the item and position from this bind and replaces any
				// handler left from an earlier bind of this holder.
				binding.page.setOnClickListener {
					bookMarksItemClickListener.clickOnItem(bookMarks, position)
				}
			}
		}
	}
}
