/*
 * Renders PicText entries as single-choice chips. onBindViewHolder sizes each chip by code and
 * styles it by its click flag, updateData moves the selection and redraws every row, and
 * getCheckData collects the flagged entries. The flags live on the shared list items, so the
 * selection survives scrolling and is read back from the same objects.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.wt.kuaipai.R
import com.wt.kuaipai.info.PicText

class FiltrateAdapter(context: Context, list: ArrayList<PicText>,val code:Int):ProBaseAdapter<PicText>(context, list){
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val temp: PicText = list[position]
        val lHolder = holder as VH
        Log.i("result","click---"+position+"-"+list.size+"--"+temp.click)
        // Code 3 uses a third of getW(context) minus dp_20 as the width, code 4 uses a fixed dp_70
        // width, and any other code keeps the params from text_item_layout.
        when(code){
            3->{
                val width = getW(context)/3-context.resources.getDimension(R.dimen.dp_20).toInt()
                val height = context.resources.getDimension(R.dimen.dp_30).toInt()
                lHolder.textView.layoutParams = LinearLayout.LayoutParams(width,height)
            }
            4->{
                val width = context.resources.getDimension(R.dimen.dp_70).toInt()
                val height = context.resources.getDimension(R.dimen.dp_30).toInt()
                lHolder.textView.layoutParams = LinearLayout.LayoutParams(width,height)
            }
        }
        if(temp.click){
            lHolder.textView.setBackgroundResource(R.drawable.choose_y)
        }else{
            lHolder.textView.setBackgroundResource(R.drawable.gray_kuang)
        }
        lHolder.textView.text = temp.title
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.text_item_layout,parent,false)
        return VH(view)
    }
    inner class VH(view:View):RecyclerView.ViewHolder(view){
        val textView = view.findViewById<View>(R.id.text_item) as TextView
    }

    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {}

    /**
     * Sets click on the given index and clears it on every other entry, so an out-of-range
     * position clears every chip; notifyDataSetChanged then rebinds all rows.
     */
    fun updateData(position:Int){
        Log.i("result","点击的位置-------"+position)
        for((i,temp)in list.withIndex()){
            (temp as PicText).click = i==position
        }
        notifyDataSetChanged()
    }

    /**
     * After updateData this returns at most one entry, but it returns any number if several items
     * arrived with click already true.
     */
    fun getCheckData():ArrayList<PicText>{
        val arr = arrayListOf<PicText>()
        for(temp in list){
            temp as PicText
            if (temp.click){
                arr.add(temp)
            }
        }
        return arr
    }
}
