/*
 * Shows service goods as RecyclerView rows with rating, title, monthly sales, logo, visit type and
 * an open/closed state, and lets the user close a service. Tapping a row's close area stores its
 * adapter position in num and opens a confirmation dialog. Confirming a close saves the model in
 * closingModel and posts a JSON request that tags its reply with what-code 63 for mHandler. On a
 * reply with code 200 the handler marks that model as not open and rebinds every row.
 */
package com.wt.kuaipai.service

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.wt.kuaipai.R
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.GoodsModel
import com.wt.kuaipai.sichu.adapter.ProBaseAdapter
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.ImageUtil
import com.wt.kuaipai.utils.StartUtils
import com.wt.kuaipai.weight.Share
import org.json.JSONException
import org.json.JSONObject

class BusinessServiceAdapter(context: Context, list: ArrayList<GoodsModel>) : ProBaseAdapter<GoodsModel>(context, list) {
    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateView is the only place holders are made, and it always
        // returns VH.
        val vh = holder as VH
        val goodsModel = list[position]
        // Star score and comment count are joined into one label; for example "4.5" and "12" give
        // "4.5(12)".
        vh.text_collection_start.text = goodsModel.star_sun + "(" + goodsModel.comment_sun + ")"

        val star_num = goodsModel.star_sun
        // A score of "0" or an empty string shows a full five stars. Any other value is parsed as
        // a float, and text that is not a number throws NumberFormatException during binding.
        if (star_num == "0" || star_num == "") {
            vh.collection_star!!.rating = 5f
        } else {

            vh.collection_star!!.rating = java.lang.Float.parseFloat(star_num)
        }
        vh.text_collection_title.text = goodsModel.demand
        vh.text_collection_shou.text = "月售：" + goodsModel.sun
        ImageUtil.getInstance().loadImageNoTransformation(context, vh.image_collection_logo, R.drawable.image_add, Config.IP + goodsModel.loge_img)
        // Visit type codes "1", "2" and "3" each pick a label. Any other value leaves the text as
        // it is.
        if (goodsModel.period == "1") {
            vh.text_service_type.text = "立即上门"
        } else if (goodsModel.period == "2") {
            vh.text_service_type.text = "预约上门"
        } else if (goodsModel.period == "3") {
            vh.text_service_type.text = "周期预约"
        }
        // Validation "1" means the service is open, so the close icon shows. "0" hides it and
        // labels the row as not opened.
        if (goodsModel.validation == "1") {
            vh.image_service_close.visibility = View.VISIBLE
            vh.text_service_close.text = "关闭"
        } else if (goodsModel.validation == "0") {
            vh.image_service_close.visibility = View.GONE
            vh.text_service_close.text = "未开启"
        }
        vh.linear_service_close.setOnClickListener {
            // The position is read when the click happens, not when the row was bound, so it
            // matches the row's current place in the list.
            num = vh.adapterPosition
            showOpenOrClose()
        }
        vh.linear_service_edit.setOnClickListener {
            // The edit page URL carries the current token, and 1000 is passed to StartUtils as the
            // request code.
            val url = Config.IP + "/home/member/addservice?token=" + Share.getToken(context)
            StartUtils.startActivityByIds(context, 1000, url)
        }
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = inflater.inflate(R.layout.item_service, parent, false)
        return VH(view)
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.image_collection_logo)
        lateinit var image_collection_logo: ImageView

        @BindView(R.id.text_collection_title)
        lateinit var text_collection_title: TextView

        @BindView(R.id.collection_star)
        lateinit var collection_star: RatingBar

        @BindView(R.id.text_collection_start)
        lateinit var text_collection_start: TextView

        @BindView(R.id.text_collection_shou)
        lateinit var text_collection_shou: TextView
        @BindView(R.id.text_service_type)
        lateinit var text_service_type:TextView
        @BindView(R.id.linear_service_edit)
        lateinit var linear_service_edit:LinearLayout
        @BindView(R.id.linear_service_close)
        lateinit var linear_service_close:LinearLayout
        @BindView(R.id.image_service_close)
        lateinit var image_service_close:ImageView
        @BindView(R.id.text_service_close)
        lateinit var text_service_close:TextView
        /**
         * ButterKnife fills every lateinit view field here, so the fields can be used as soon as
         * the holder is built.
         */
        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Adapter position of the row whose open/close button was last tapped. The dialog reads
     * list[num], and the reply handler later writes validation on the row that was confirmed.
     */
    var num = 0
    /**
     * Holds the exact model that was confirmed for closing. The reply updates this object even if
     * num has changed since the request was sent.
     */
    private var closingModel: GoodsModel? = null
    private fun showOpenOrClose() {
        val goodsModel = list[num]
        var title: String
        var special: String
        // 1: close the service, 2: open it
        var code = 1
        // Only "1" offers closing. Every other value, including "0", offers opening.
        if (goodsModel.validation == "1") {
            title = "是否关闭该服务?"
            special = "关闭"
            code = 1
        } else {
            title = "是否开启该服务?"
            special = "开启"
            code = 2
        }
        val builder = AlertDialog.Builder(context)
        builder.setMessage(title)
                .setPositiveButton(special) { dialogInterface, i ->
                    when (code) {
                        1 -> {
                            val id: String = goodsModel!!.id
                            // Saved before the request goes out, so that the reply handler knows
                            // which model to change.
                            closingModel = goodsModel
                            getOrder(id)
                        }
                        2 -> openOrder(goodsModel!!.id)
                    }
                }
                .setNegativeButton("取消") { dialogInterface, i -> }
                .show()
    }

    private  fun openOrder(id: String?){

    }

    /**
     * The body is {uid, shop_id}, the token goes in a header, and 63 is the what-code that
     * mHandler matches.
     */
    private fun getOrder(ids: String) {
        val json = JSONObject()
        json.put("uid", Share.getUid(context))
        json.put("shop_id", ids)
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_BUSINESS_KILL_URL, json.toString(), 63, Share.getToken(context!!), mHandler)
    }

    /**
     * The handler is bound to the main looper, so notifyDataSetChanged runs on the UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val str = msg!!.obj as String
            when (msg.what) {
                // An empty reply is ignored. A reply that is not valid JSON ends handling quietly.
                63 -> if (str != "") {
                    Log.i("result", "str>>>>>" + str)
                    val json = try { JSONObject(str) } catch (e: JSONException) { return }
                    val code = json.optInt("code")
                    val msg = json.optString("msg")
                    // Only code 200 changes state. Setting validation to "0" makes the next bind
                    // hide the close icon. If closingModel is null, nothing changes, but the list
                    // still redraws.
                    if (code == 200) {
                        closingModel?.validation = "0"
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }


}
