/*
 * Shows chef orders as rows with a head image, a title, the price with a status label, dining
 * details and up to four action buttons. The order's status decides the label and which of the
 * cancel, pay, confirm and comment buttons appear. Button taps go to onChefClickListener with the
 * row's current position, and the adapter changes no data itself. onUpdateHolder is empty, so all
 * display work happens in onBindViewHolder.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.wt.kuaipai.R
import com.wt.kuaipai.info.ChefInfo
import com.wt.kuaipai.utils.ImageUtil

class ChefOrderListAdapter(context: Context, list: ArrayList<ChefInfo>) : ProBaseAdapter<ChefInfo>(context, list) {

    override
    fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.chef_list_item, parent, false)
        return VH(view)
    }

    /**
     * Callbacks for the four row buttons. Each receives the row's adapter position at tap time;
     * onQueRen belongs to the confirm button and onComment to the comment button.
     */
    interface OnChefClickListener {
        fun onCancel(position: Int)
        fun onPay(position: Int)
        fun onQueRen(position: Int)
        fun onComment(position: Int)
    }

    /**
     * While this is null, button taps are ignored.
     */
    var onChefClickListener: OnChefClickListener? = null

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val info = list[position]

        // Every row gets exactly the same call, with an empty string as the source and
        // R.drawable.user, so nothing from the order chooses the head image.
        ImageUtil.getInstance().loadRoundCircleImage(context, vh.chefUserHead, "", R.drawable.user, 4)

        vh.chefUserName.text = info.title
        // status becomes text so that a numeric value such as 1 matches the "1" branch below.
        val type = info.status.toString()
        var money = info.total_price
        // A missing price falls back to "0" before toFloat, so a total_price of null, "" or "null"
        // is shown as ￥ followed by floatToString(0f).
        if(money == null || money == "" || money == "null") {
            money = "0"
        }
        Log.i("result", "result-------"+money)

        // status is matched as text, and only "0", "1" and "2" have a state label and buttons. Any
        // other value shows the price alone with every button hidden.
        when(type) {
            "0" -> {
                // Awaiting payment (待支付): only cancel and pay show. Each branch sets all four
                // buttons, because a reused row keeps whatever visibility its previous order left.
                vh.chefMoneyState.text = "￥" + floatToString(money.toFloat()) + " 待支付"
                vh.btChefQueRen.visibility = View.GONE
                vh.btChefCancel.visibility = View.VISIBLE
                vh.btChefPay.visibility = View.VISIBLE
                vh.btChefComment.visibility = View.GONE
            }
            "1" -> {
                // Awaiting service (待服务): only the confirm button shows.
                vh.chefMoneyState.text = "￥" + floatToString(money.toFloat()) + " 待服务"
                vh.btChefQueRen.visibility = View.VISIBLE
                vh.btChefCancel.visibility = View.GONE
                vh.btChefPay.visibility = View.GONE
                vh.btChefComment.visibility = View.GONE
            }
            "2" -> {
                // Awaiting review (待评价): only the comment button shows.
                vh.chefMoneyState.text = "￥" + floatToString(money.toFloat()) + " 待评价"
                vh.btChefQueRen.visibility = View.GONE
                vh.btChefCancel.visibility = View.GONE
                vh.btChefPay.visibility = View.GONE
                vh.btChefComment.visibility = View.VISIBLE
            }
            else -> {
                vh.chefMoneyState.text = "￥" + floatToString(money.toFloat())
                vh.btChefQueRen.visibility = View.GONE
                vh.btChefCancel.visibility = View.GONE
                vh.btChefPay.visibility = View.GONE
                vh.btChefComment.visibility = View.GONE
            }
        }

        // The details are joined into one multi-line text: ycnum first, then the raw is_cj, is_cp
        // and is_cd values as given. For example, ycnum 4 gives a first line of 就餐人数:4.
        var tvValue = "就餐人数:" + info.ycnum
        // 餐具、菜品、场地
        tvValue += "\n是否提供餐具:" + info.is_cj
        tvValue += "\n是否提供菜品:" + info.is_cp
        tvValue += "\n是否提供场地:" + info.is_cd
        vh.chefEatContent.text = tvValue

        // Listeners are set again on every bind, and each one reads adapterPosition when tapped,
        // so the index matches the list even after rows shift.
        vh.btChefCancel.setOnClickListener(object :View.OnClickListener {
            override
            fun onClick(view: View) {
                if(onChefClickListener != null) {
                    onChefClickListener?.onCancel(vh.adapterPosition)
                }
            }
        })
        vh.btChefPay.setOnClickListener(object :View.OnClickListener {
            override
            fun onClick(view: View) {
                if(onChefClickListener != null) {
                    onChefClickListener?.onPay(vh.adapterPosition)
                }
            }
        })
        vh.btChefQueRen.setOnClickListener(object :View.OnClickListener {
            override
            fun onClick(view: View) {
                if(onChefClickListener != null) {
                    onChefClickListener?.onQueRen(vh.adapterPosition)
                }
            }
        })
        vh.btChefComment.setOnClickListener(object :View.OnClickListener {
            override
            fun onClick(view: View) {
                if(onChefClickListener != null) {
                    onChefClickListener?.onComment(vh.adapterPosition)
                }
            }
        })
    }

    override
    /**
     * Left empty, so any call that reaches it changes nothing on screen.
     */
    fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {

    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val chefUserHead: ImageView = view.findViewById(R.id.chefUserHead)
        val chefUserName: TextView = view.findViewById(R.id.chefUserName)
        val chefMoneyState: TextView = view.findViewById(R.id.chefMoneyState)
        val chefEatContent: TextView = view.findViewById(R.id.chefEatContent)
        val btChefCancel: Button = view.findViewById(R.id.btChefCancel)
        val btChefPay: Button = view.findViewById(R.id.btChefPay)
        val btChefQueRen: Button = view.findViewById(R.id.btChefQueRen)
        val btChefComment: Button = view.findViewById(R.id.btChefComment)
    }

}
