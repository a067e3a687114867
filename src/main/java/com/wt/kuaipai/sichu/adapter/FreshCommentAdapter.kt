/*
 * Inflates a fresh_comment_item row for each position but binds nothing, so the strings of the
 * list are never put on screen; VH holds no view references and payload updates are ignored.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.wt.kuaipai.R

class FreshCommentAdapter(context: Context,list:ArrayList<String>):ProBaseAdapter<String>(context,list){
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.fresh_comment_item,parent,false)
        return VH(view)
    }
    inner class VH(view:View):RecyclerView.ViewHolder(view){}

    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {}
}
