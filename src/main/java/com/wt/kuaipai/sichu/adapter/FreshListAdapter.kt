/*
 * Shows FreshInfo orders, each with a status line, action buttons chosen by status and one nested
 * row per sonlist entry built during bind. Button clicks go to the optional getShopListener with
 * the holder's current adapter position, so the host decides what confirming or commenting does
 * and looks the order up itself. Payload updates are ignored, so each change rebuilds the whole
 * row, nested rows included.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.wt.kuaipai.R
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.FreshInfo
import com.wt.kuaipai.utils.ImageUtil

class FreshListAdapter(context: Context,list:ArrayList<FreshInfo>):ProBaseAdapter<FreshInfo>(context,list){
    /**
     * While this is null, clicks on either button are dropped by the safe call.
     */
    var getShopListener:OnGetShopListener? = null
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val lHolder = holder as VH
        val info: FreshInfo = list[position]
        ImageUtil.getInstance().loadRoundCircleImage(context,lHolder.freshUserHead,"",R.drawable.user,0)
        lHolder.freshUserName.text = info.address_name

        var stateStr:String
        // Every branch sets the visibility of both buttons because holders are recycled: status 2
        // shows only btFreshQueRen, status 3 shows only btFreshComment, and 1 or any other value
        // shows neither. Statuses 1 to 3 put pay_price into the label, while other values show
        // only the done text with no amount.
        when(info.status){
            1->{
                lHolder.btFreshQueRen.visibility = View.GONE
                lHolder.btFreshComment.visibility = View.GONE
                stateStr = "￥${floatToString(info.pay_price.toFloat())}元 待发货"
            }
            2->{
                lHolder.btFreshQueRen.visibility = View.VISIBLE
                lHolder.btFreshComment.visibility = View.GONE
                stateStr = "￥${floatToString(info.pay_price.toFloat())}元 待确认"
            }
            3->{
                lHolder.btFreshQueRen.visibility = View.GONE
                lHolder.btFreshComment.visibility = View.VISIBLE
                stateStr = "￥${floatToString(info.pay_price.toFloat())}元 待评价"
            }
            else->{
                lHolder.btFreshQueRen.visibility = View.GONE
                lHolder.btFreshComment.visibility = View.GONE
                stateStr  = "已完成"
            }
        }
        lHolder.freshMoneyState.text = stateStr
        val sonList = info.sonlist
        // Clear rows left from a previously bound item of a recycled holder
        lHolder.itemLinearSon.removeAllViews()
        if(sonList!=null&&sonList.size!=0){
            for(temp in sonList){
                // Inflated with no parent, so layout params on the root of fresh_shop_item are not
                // applied; one view per entry is rebuilt on each bind.
                val view = inflater.inflate(R.layout.fresh_shop_item,null)
                ImageUtil.getInstance().loadRoundCircleImage(
                        context,
                        view.findViewById(R.id.freshImageView),
                        Config.IP+temp.icon,
                        R.mipmap.pic512,
                        6)
                // freshJian and freshAdd are hidden here, so nested rows show price and quantity
                // as read-only text.
                view.findViewById<TextView>(R.id.freshJian).visibility = View.GONE
                view.findViewById<TextView>(R.id.freshAdd).visibility = View.GONE
                view.findViewById<TextView>(R.id.shopName).text = temp.title
                view.findViewById<TextView>(R.id.freshShopMs).text = temp.description
                view.findViewById<TextView>(R.id.shopPrice).text = "金额: ${floatToString(temp.price.toFloat())}"
                view.findViewById<TextView>(R.id.freshNumber).text = "数量:${temp.num}"
                lHolder.itemLinearSon.addView(view)
            }
        }
        // Listeners are replaced on each bind and read adapterPosition at click time, which
        // follows moves made after binding; it is RecyclerView.NO_POSITION (-1) if the holder is
        // no longer bound to an item.
        lHolder.btFreshQueRen.setOnClickListener {
            getShopListener?.onGetShop(lHolder.adapterPosition)
        }
        lHolder.btFreshComment.setOnClickListener {
            getShopListener?.onComment(lHolder.adapterPosition)
        }
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.fresh_list_item,parent,false)
        return VH(view)
    }
    inner class VH(view:View):RecyclerView.ViewHolder(view){
        val btFreshQueRen = view.findViewById<Button>(R.id.btFreshQueRen)
        val btFreshComment = view.findViewById<Button>(R.id.btFreshComment)
        val freshUserHead = view.findViewById<ImageView>(R.id.freshUserHead)
        val freshUserName = view.findViewById<TextView>(R.id.freshUserName)
        val freshMoneyState = view.findViewById<TextView>(R.id.freshMoneyState)
        val itemLinearSon = view.findViewById<LinearLayout>(R.id.itemLinearSon)
    }

    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {}

    interface OnGetShopListener{
        fun onGetShop(position:Int)
        fun onComment(position:Int)
    }
}
