/*
 * Shows FreshSon items as rows with a title, a price in 元, and a count between minus and plus
 * image buttons. The list, inflater and price formatting come from ProBaseAdapter. A tap on minus
 * or plus only reports the row's position to the click listener. updateNumber is what changes a
 * count: it edits the stored item and redraws the list.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.wt.kuaipai.R
import com.wt.kuaipai.info.FreshSon

class CarListAdapter(context: Context, list: ArrayList<FreshSon>) : ProBaseAdapter<FreshSon>(context, list) {
    /**
     * The screen sets this to receive taps; while it is null, taps on minus and plus do nothing.
     */
    public var click: OnAddOrJianListener? = null
    interface OnAddOrJianListener {
        fun onJian(position: Int)
        fun onAdd(position: Int)
    }

    override
    fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.car_item, parent, false)
        return VH(view)
    }

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val info = list[position]
        vh.tvItemName.text = info.title
        vh.tvItemMoney.text = "￥" + floatToString(info.price.toFloat()) + "元"
        vh.ivItemNum.text = info.num.toString()

        // adapterPosition is read when the tap happens, not at bind time, so the reported index is
        // still right after rows above are added or removed.
        vh.ivItemJian.setOnClickListener(object: View.OnClickListener {
            override
            fun onClick(view: View) {
                if(click != null) click?.onJian(vh.adapterPosition)
            }
        })

        vh.ivItemAdd.setOnClickListener(object: View.OnClickListener {
            override
            fun onClick(view: View) {
                if(click != null) click?.onAdd(vh.adapterPosition)
            }
        })
    }

    override
    fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {

    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvItemName: TextView = view.findViewById(R.id.tvItemName)
        val tvItemMoney: TextView = view.findViewById(R.id.tvItemMoney)
        val ivItemJian: ImageView = view.findViewById(R.id.ivItemJian)
        val ivItemNum: TextView = view.findViewById(R.id.ivItemNum)
        val ivItemAdd: ImageView = view.findViewById(R.id.ivItemAdd)
    }

    /**
     * Code 1 lowers num by one and code 2 raises it by one; for example, num 3 with code 1 becomes
     * 2. Any other code leaves num unchanged but still redraws every row.
     */
    public fun updateNumber(position: Int, code: Int) {
        val info = list.get(position)
        var num = info.num
        when(code) {
            1 -> num --
            2 -> num ++
        }
        info.num = num
        notifyDataSetChanged()
    }


}
