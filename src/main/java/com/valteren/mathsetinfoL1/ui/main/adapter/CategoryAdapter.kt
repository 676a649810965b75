/*
 * Displays Categorydb names as plain text rows and reports a tap on a row's text to a
 * RecyclerViewItemClickListener. Assigning mDataset replaces the list and redraws every row. The
 * click handler is attached once per holder in init. onClick then looks up the tapped item by
 * layoutPosition, so binding the holder to a new item needs no new listener.
 */
package com.valteren.mathsetinfoL1.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.databinding.FruitItemBinding
import com.valteren.mathsetinfoL1.model.Categorydb

class CategoryAdapter(internal var recyclerViewItemClickListener: RecyclerViewItemClickListener) :
    RecyclerView.Adapter<CategoryAdapter.FruitViewHolder>() {
    /**
     * Only assignment notifies the adapter; in-place edits to the list do not show until something
     * else calls a notify method.
     */
    var mDataset: MutableList<Categorydb> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FruitViewHolder {
        val binding =
            FruitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FruitViewHolder(binding)
    }

    override fun onBindViewHolder(fruitViewHolder: FruitViewHolder, position: Int) {
        fruitViewHolder.bind(mDataset[position])
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    interface RecyclerViewItemClickListener {
        fun clickOnCategory(data: Categorydb)
    }

    inner class FruitViewHolder(val binding: FruitItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.textView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            recyclerViewItemClickListener.clickOnCategory(mDataset[layoutPosition])
        }

        fun bind(category: Categorydb) {
            with(binding) {
                textView.text = category.name
            }
        }
    }
}
