/*
 * Lists plain strings as clickable text rows and reports the tapped string to a listener.
 */
package com.valteren.mathsetinfoL1.ui.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valteren.mathsetinfoL1.databinding.FruitItemBinding
import android.view.View

class LanguageAdapter(
    private val mDataset: List<String>,
    internal var recyclerViewItemClickListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<LanguageAdapter.FruitViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FruitViewHolder {
        val view: FruitItemBinding =
            FruitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FruitViewHolder(view)
    }

    override fun onBindViewHolder(fruitViewHolder: FruitViewHolder, i: Int) {
        fruitViewHolder.bind(mDataset[i])
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    inner class FruitViewHolder(val binding: FruitItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // The click handler is attached once per holder, not on each bind. onClick looks up
            // the string by layoutPosition when the tap happens, so it follows whatever row the
            // holder currently shows.
            binding.textView.setOnClickListener(this)
        }

        fun bind(s: String) {
            binding.textView.text = s
        }

        override fun onClick(v: View) {
            // mDataset is a read-only list that nothing here changes, so the laid-out position
            // indexes the same entry the row displays.
            recyclerViewItemClickListener.clickOnItem(mDataset[layoutPosition])
        }

    }

    interface RecyclerViewItemClickListener {
        fun clickOnItem(data: String)
    }

}
