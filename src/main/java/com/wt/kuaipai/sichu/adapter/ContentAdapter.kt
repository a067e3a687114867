/*
 * Lists FreshSon items, each with a picture, a price, monthly sales and praise counts, and a
 * quantity counter. Tapping tvAdd shows or hides the addLinear controls. The minus and plus
 * buttons do not change the count themselves but report the row's adapterPosition to
 * onAddOrJianListenr. The owner then calls updateNumber, which writes the new count into the item
 * and rebinds every row, so freshTvNum reads info.num again.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.wt.kuaipai.R
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.FreshSon
import com.wt.kuaipai.utils.ImageUtil

class ContentAdapter(context: Context, list:ArrayList<FreshSon>):ProBaseAdapter<FreshSon>(context, list) {
    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=inflater.inflate(R.layout.content_item,parent,false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val info= list[position]
        vh.contentShopName.text=info.title
        // The price gets a "￥ " prefix and is formatted by floatToString after conversion to
        // Float.
        vh.freshTvMoney.text="￥ "+floatToString(info.price.toFloat())
        vh.contentMonth.text="月售:"+info.monthnum +"  好评:"+info.praisenum
        vh.freshTvNum.text=info.num.toString()
        ImageUtil.getInstance().loadRoundCircleImage(context, vh.contentPic, Config.IP + info.icon, 0, 6)
        // The shown or hidden state lives only in the row's view and is not stored in the FreshSon
        // item.
        vh.tvAdd.setOnClickListener({
            if (vh.addLinear.visibility == View.VISIBLE) {
                vh.addLinear.visibility = View.GONE
            } else {
                vh.addLinear.visibility = View.VISIBLE
            }
        })
        vh.freshIvJian.setOnClickListener({
            if (onAddOrJianListenr != null) {
                // adapterPosition is read at click time, so it follows the holder's current place
                // in the adapter. It can be RecyclerView.NO_POSITION (-1) while an update is
                // pending.
                onAddOrJianListenr!!.onJian(vh.adapterPosition)
            }
        })
        vh.freshIvAdd.setOnClickListener({
            if (onAddOrJianListenr !=null){
                onAddOrJianListenr!!.onAdd(vh.adapterPosition)
            }
        })
    }
    /**
     * position must index into list, since a value out of range throws.
     */
    fun updateNumber(position: Int, number: Int) {
        val info = list[position]
        info.num = number
        // The whole list is refreshed, not only the changed row.
        notifyDataSetChanged()
    }

    inner class VH(view: View) :RecyclerView.ViewHolder(view) {
        val contentPic=view.findViewById<ImageView>(R.id.contentPic)
        val contentShopName=view.findViewById<TextView>(R.id.contentShopName)
        val contentMonth=view.findViewById<TextView>(R.id.contentMonth)
        val freshTvMoney=view.findViewById<TextView>(R.id.freshTvMoney)
        val tvAdd=view.findViewById<ImageView>(R.id.tvAdd)
        val addLinear=view.findViewById<LinearLayout>(R.id.addLinear)
        val freshIvJian=view.findViewById<ImageView>(R.id.freshIvJian)
        val freshTvNum=view.findViewById<TextView>(R.id.freshTvNum)
        val freshIvAdd=view.findViewById<ImageView>(R.id.freshIvAdd)
    }
    /**
     * null by default, and while it is null the plus and minus taps do nothing.
     */
    var onAddOrJianListenr:OnAddOrJianListenr?=null
    interface OnAddOrJianListenr{
        fun onAdd(position:Int)
        fun onJian(position: Int)
    }
}
