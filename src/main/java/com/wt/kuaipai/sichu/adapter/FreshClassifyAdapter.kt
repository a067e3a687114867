/*
 * Lists FreshInfo categories as a single-choice column. updateState marks one entry as clicked and
 * redraws, and onBindViewHolder paints the clicked entry white with black text and every other
 * entry in the line colour with grey_hint text.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.wt.kuaipai.R
import com.wt.kuaipai.info.FreshInfo

class FreshClassifyAdapter(context: Context, list:ArrayList<FreshInfo>): ProBaseAdapter<FreshInfo>(context, list) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val lHolder = holder as VH
        val info: FreshInfo = list[position]
        lHolder.tvClassifyText.text = info.title
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the look of the row it showed before.
        if(info.click){
            lHolder.linearBg.setBackgroundResource(R.color.white)
            lHolder.tvClassifyText.setTextColor(context.resources.getColor(R.color.black))
        }else{
            lHolder.linearBg.setBackgroundResource(R.color.line)
            lHolder.tvClassifyText.setTextColor(context.resources.getColor(R.color.grey_hint))
        }
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.fresh_classify_item,parent,false)
        return VH(view)
    }
    inner class VH(view:View): RecyclerView.ViewHolder(view){
        val linearBg = view.findViewById<LinearLayout>(R.id.linearBg)
        val tvClassifyText = view.findViewById<TextView>(R.id.tvClassifyText)
    }

    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {}

    /**
     * For position 2 in a list of four, entries 0, 1 and 3 get click false and entry 2 gets true;
     * an out-of-range index leaves none selected.
     */
    fun updateState(position:Int){
        for((i,temp)in list.withIndex()){
            temp as FreshInfo
            temp.click = i ==position
        }
        notifyDataSetChanged()
    }
}
