/*
 * Shows the user's favorites as RecyclerView rows, either as shops (type 1) or as goods (any other
 * type), using one row layout whose shop or goods section is shown and the other hidden. Tapping a
 * row's cancel text posts a JSON request with uid, shop_id and token. The reply comes back on a
 * main-looper Handler made for that click, which holds the tapped item. A reply code of 200
 * removes that item from the shared list and redraws every row.
 */
package com.wt.kuaipai.coll

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.wt.kuaipai.R
import com.wt.kuaipai.info.CollectionModel
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.sichu.adapter.ProBaseAdapter
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.ImageUtil
import com.wt.kuaipai.weight.Share

import org.json.JSONObject

class CollectionAdapter(
    context: Context,
    list: ArrayList<CollectionModel>,
    val type: Int
) : ProBaseAdapter<CollectionModel>(context, list) {
    /**
     * Set to the row position each time a cancel text is tapped.
     */
    var num: Int = 0

    //    改变组件数据
    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {

    }

    /**
     * Both kinds of row inflate the same layout, so onBindViewHolder must set the visibility of
     * both sections on every bind.
     */
    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = inflater!!.inflate(R.layout.item_collection, parent, false)
        return VH(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val info = list!![position] as CollectionModel
        // type is fixed for the adapter's lifetime, so every row in one adapter uses the same
        // branch.
        if (type == 1) {
//            店铺
            vh.itemView.findViewById<TextView>(R.id.text_collection_jie).text = "接单率：" + info.fqy
            vh.itemView.findViewById<TextView>(R.id.text_collection_start).text = info.star_sun + "(" + info.comment_sun + ")"
            // star_sun is a string: it is shown as text and parsed to a float for the bar, so
            // "4.5" gives four and a half stars.
            vh.itemView.findViewById<RatingBar>(R.id.collection_star).setRating(info.star_sun.toFloat())
            vh.itemView.findViewById<TextView>(R.id.text_collection_title).text = info.name
            vh.itemView.findViewById<TextView>(R.id.text_collection_shou).text = "月售：" + info.sun
            vh.itemView.findViewById<LinearLayout>(R.id.linear_collection_dian).visibility = View.VISIBLE
            vh.itemView.findViewById<LinearLayout>(R.id.linear_collection_goods).visibility = View.GONE
            // The image address is Config.IP followed by the item's icon path.
            ImageUtil.getInstance().loadImageNoTransformation(context, vh.itemView.findViewById<ImageView>(R.id.image_collection_logo), R.drawable.image_add, Config.IP + info.icon)
            vh.itemView.findViewById<TextView>(R.id.text_collection_cancel).setOnClickListener {
                num = position
                val shop_id = info.shop_id
                // A null shop_id makes the tap do nothing, since the request has no shop to
                // cancel.
                if (shop_id != null) {
                    getSure(shop_id, info)
                }
            }

        } else {
//            商品

            vh.itemView.findViewById<TextView>(R.id.text_goods_jie).text = "接单率：" + info.fqy
            // Goods rows use shop_name as their title, not name.
            vh.itemView.findViewById<TextView>(R.id.text_goods_title).text = info.shop_name
            vh.itemView.findViewById<TextView>(R.id.text_goods_price).text = "￥" + info.money
            vh.itemView.findViewById<RatingBar>(R.id.collection_star).setRating(info.star_sun.toFloat())
            vh.itemView.findViewById<TextView>(R.id.text_goods_shou).text = "月售：" + info.sun
            vh.itemView.findViewById<LinearLayout>(R.id.linear_collection_dian).visibility = View.GONE
            vh.itemView.findViewById<LinearLayout>(R.id.linear_collection_goods).visibility = View.VISIBLE

            ImageUtil.getInstance().loadImageNoTransformation(context, vh.itemView.findViewById<ImageView>(R.id.image_goods_head), R.drawable.image_add, Config.IP + info.icon)
            vh.itemView.findViewById<TextView>(R.id.text_goods_cancel).setOnClickListener {
                num = position
                val shop_id = info.shop_id
                if (shop_id != null) {
                    getSure(shop_id, info)
                }
            }

        }
    }

    //    确认取消收藏
    private fun getSure(ids: String, item: CollectionModel) {
        // The body carries the user id, the shop id and the token, and the token is also passed as
        // a header.
        val obj = JSONObject()
        obj.put("uid", Share.getUid(context))
        obj.put("shop_id", ids)
        obj.put("token", Share.getToken(context))
        // 38 is the message code the reply handler matches on.
        HttpUtils.getInstance()
            .postJsonWithHeader(Config.GET_CANCEL_URL, obj.toString(), 38, Share.getToken(context), handler(item))
    }

    /**
     * Each request gets its own Handler, so the reply removes the item that was tapped, even if
     * rows have moved since then.
     */
    private fun handler(item: CollectionModel) = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // The reply body is expected as a String in msg.obj.
            val str = msg!!.obj as String
            when (msg.what) {
                // An empty body is ignored, and a body that is not valid JSON ends the handler
                // without changing the list.
                38 -> if (str != "") {
                    val obj = try { JSONObject(str) } catch (e: org.json.JSONException) { return }
                    val code = obj.optInt("code")
                    val msgs = obj.getString("msg")
                    if (code == 200) {
                        // Only code 200 removes a row, and it removes the item whose cancel
                        // request this reply answers.
                        list.remove(item)
                        // A full refresh rebinds every row, so each click listener captures its
                        // row's new position again.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Holds no view references, so each bind looks its views up again with findViewById.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
