/*
 * Shows Categorydb items as cards with their names, greyed when the item's type matches the name
 * of Tools.Direction.Soon, and forwards taps with a TYPE_CLICK value. The click handler is set
 * once per holder and reads mDataset and type only when tapped, so either can be swapped after
 * binding. Assigning mDataset redraws all rows, while getType changes type without any redraw.
 */
package com.valteren.mathsetinfoL1.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.ItemMenuPlainBinding
import com.valteren.mathsetinfoL1.model.Categorydb
import unnamed.Tools

class CategoryAdapterSearch(var context: Context, private var type: Tools.TYPE_CLICK, internal var recyclerViewItemClickListener: RecyclerViewItemClickListener) : RecyclerView.Adapter<CategoryAdapterSearch.ViewHolder>() {
	
	var mDataset: MutableList<Categorydb> = ArrayList()
		set(value) {
			field = value
			notifyDataSetChanged()
		}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = ItemMenuPlainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binding)
	}
	
	override fun onBindViewHolder(fruitViewHolder: ViewHolder, position: Int) {
		fruitViewHolder.bind(mDataset[position])
	}
	
	override fun getItemCount(): Int {
		return mDataset.size
	}
	
	/**
	 * Stores the new TYPE_CLICK. Later taps pass it along because onClick reads type at click
	 * time, not at bind time.
	 */
	fun getType(type: Tools.TYPE_CLICK) {
		this.type = type
	}
	
	interface RecyclerViewItemClickListener {
		fun clickOnCategory(data: Categorydb, type: Tools.TYPE_CLICK)
	}
	
	inner class ViewHolder(val binding: ItemMenuPlainBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
		init {
			binding.button.setOnClickListener(this)
		}
		
		override fun onClick(v: View) {
			recyclerViewItemClickListener.clickOnCategory(mDataset[layoutPosition], type)
		}
		
		fun bind(data: Categorydb) {
			with(binding) {
				val grey = ContextCompat.getColor(context, R.color.grey_20)
				val white = ContextCompat.getColor(context, R.color.white)
				// Colours are set in both branches since recycled cards keep the colour from their
				// previous item.
				if (data.type == Tools.Direction.Soon.name) {
					binding.button.setCardBackgroundColor(grey)
				}else{
					binding.button.setCardBackgroundColor(white)
				}
				itemMenuGroupName.text = data.name
				
			}
		}
	}
}
