/*
 * Shows each string of the list as a two-part row, splitting it at colons into a label and a value
 * held by the two TextViews of VH; payload updates are ignored, so every change rebinds the full
 * row.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.wt.kuaipai.R

class ContentTextAdapter(context: Context,list:ArrayList<String>):ProBaseAdapter<String>(context,list){
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val lHolder = holder as VH
        val item: String = list[position]
        // Each string needs at least one colon, or itemInfo[1] throws; for "Weight:5kg" the label
        // shows "Weight:" and the value "5kg".
        val itemInfo = item.split(":")
        lHolder.tvItemName.text = "${itemInfo[0]}:"
        lHolder.tvItemContent.text = itemInfo[1]
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.fresh_text_item,parent,false)
        return VH(view)
    }
    inner class VH(view:View):RecyclerView.ViewHolder(view){
        val tvItemName = view.findViewById<TextView>(R.id.tvItemName)
        val tvItemContent = view.findViewById<TextView>(R.id.tvItemContent)
    }

    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {}
}
