/*
 * Shows a list of Categorydb lessons as cards, each with its name and a one-letter title badge.
 * Assigning mDataset refreshes every row, and onBindViewHolder hands each item to ViewHolder.bind.
 * bind greys the card when the item's type equals the name of Tools.Direction.Soon, then picks the
 * badge letter. A tap on the card calls the listener with the item at the holder's current layout
 * position and the type given to the constructor.
 */
package com.valteren.mathsetinfoL1.ui.main.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.R
import com.valteren.mathsetinfoL1.databinding.ItemMenuPlainLessonBinding
import com.valteren.mathsetinfoL1.model.Categorydb
import unnamed.Tools

class AdapterLessonManager(var context: Context,private var type: Tools.TYPE_CLICK,internal
var
		recyclerViewItemClickListener: RecyclerViewItemClickListener) : RecyclerView.Adapter<AdapterLessonManager.ViewHolder>() {
	
	/**
	 * Only reassignment triggers notifyDataSetChanged; changing the list in place does not redraw
	 * any row.
	 */
	var mDataset: MutableList<Categorydb> = ArrayList()
		set(value) {
			field = value
			notifyDataSetChanged()
		}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = ItemMenuPlainLessonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binding)
	}
	
	override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
		viewHolder.bind(mDataset[position])
	}
	
	override fun getItemCount(): Int {
		return mDataset.size
	}
	
	interface RecyclerViewItemClickListener {
		fun clickOnCategory(data: Categorydb, type: Tools.TYPE_CLICK)
	}
	
	
	inner class ViewHolder(val binding: ItemMenuPlainLessonBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
		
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
				// Both branches set a colour because a recycled card keeps the colour from the
				// item it showed before.
				if (data.type == Tools.Direction.Soon.name) {
					binding.button.setCardBackgroundColor(grey)
				}else{
					binding.button.setCardBackgroundColor(white)
				}
				itemMenuGroupName.text = data.name
				// The name needs at least two characters or substring throws. When the prefix
				// matches the resource string, index 2 must also exist; for example, a
				// three-character name then gives its third character as the badge.
				val el=data.name.substring(0,2)
				print("===> el : $el")
				Log.d("EL",el+" ")
				// Skip a two-letter prefix when picking the title letter
				if (el== context.getString(R.string.el_for_arabic_testing)){
					imageTitle.text=data.name[2].toString()
				}else{
					imageTitle.text=data.name[0].toString()
				}
			}
		}
	}
	
}
