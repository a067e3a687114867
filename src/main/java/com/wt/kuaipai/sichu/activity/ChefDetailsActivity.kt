/*
 * Shows one chef listing's details: onCreate wires the buttons and getDetails posts the "id" extra
 * as pid with request code 732. handler takes the "data" object from the reply and builds a
 * ShopInfo from "product" for the header. It loads "atlas" into the banner and turns "recomList"
 * into the list of recommended chefs. The cuisine and grade parts of the product are stored as raw
 * JSON text on ShopInfo and parsed again in showShopInfo. The buttons read shopId and shopInfo,
 * which getDetails and the reply fill in.
 */
package com.wt.kuaipai.sichu.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.banner.CustomBanner
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.Info
import com.wt.kuaipai.info.ShopInfo
import com.wt.kuaipai.sichu.ItemClickListener
import com.wt.kuaipai.sichu.adapter.ChefShopAdapter
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.weight.Share
import kotlinx.android.synthetic.main.chef_details_layout.*
import org.json.JSONArray
import org.json.JSONObject

class ChefDetailsActivity : ProActivity() {

    /**
     * Set by getDetails before the request goes out, so the booking and comment buttons pass the
     * same id that was requested.
     */
    var shopId = 0
    /**
     * Filled only by showShopInfo after a successful reply; the booking button reads its gardes.
     */
    var shopInfo: ShopInfo? = null
    val xiaTextStr = ""

    override fun handler(msg: Message) {

        val result = msg!!.obj as String

        when (msg!!.what) {
            732 -> {
                val json = try { JSONObject(result) } catch (e: org.json.JSONException) { return }
                if (json.optInt("code") == 200) {
                    // "product" is read twice: as text for Gson to build the ShopInfo, and as a
                    // JSONObject so "cuisine" and "garde" can be kept as their raw JSON text in
                    // cuisineArr and gardes.
                    val json2 = json.optJSONObject("data")
                    val product = json2.optString("product")
                    // A missing "product" gives "", which skips the header and banner while the
                    // recommended list below is still built.
                    if (product != null && product != "") {

                        val info = getGson()!!.fromJson(product, ShopInfo::class.java)
                        val json3 = json2.optJSONObject("product")
                        val ss = json3.optString("cuisine")
                        info.cuisineArr = ss
                        val garde = json3.optString("garde")
                        info.gardes = garde

                        showShopInfo(info)

                        val atlas = json2.optString("atlas")
                        // The "null" check covers a JSON null, which optString returns as the text
                        // "null".
                        if (atlas != null && atlas != "" && atlas != "null") {
                            val picList = getGson()!!.fromJson<ArrayList<Info>>(
                                atlas,
                                object : TypeToken<ArrayList<Info>>() {}.type
                            )
                            setBan(picList)
                        }
                    }
                    // Parsed whether or not "product" was present.
                    val recomList = json2.optString("recomList")
                    val list = getGson()!!.fromJson<ArrayList<ShopInfo>>(
                        recomList,
                        object : TypeToken<ArrayList<ShopInfo>>() {}.type
                    )

                    initMoreRecyclerView(list)
                }
            }
        }
    }

    private fun setBan(picList: ArrayList<Info>) {
        CustomBanner.setPage(customBanner, picList)
        customBanner.setIndicatorRes(R.drawable.point_y, R.drawable.point_n)
    }

    private fun showShopInfo(info: ShopInfo) {

        shopInfo = info

        viewLinear.visibility = View.VISIBLE

        tvDetailsName.setText(info.title)
        tvServiceNum.setText(info.service_num)
        // For example, a monorate of 95 is shown as "接单率: 95%".
        tvJieDanNum.setText("接单率: " + info.monorate + "%")
        tvFinishSalse.setText("已售 " + info.month_sale)
        dt_xia_content.setText(xiaTextStr)
        // gardes holds the grade object's JSON text; only its "title" is shown as the type.
        val ser = JSONObject(info.gardes)
        val garde = ser.optString("title")
        tvDetailsType.setText(garde)

        val ss = info.cuisineArr
        if (ss != null && ss != "") {
            // Joins the cuisine titles with "、" and leaves it off after the last one, so
            // [{"title":"A"},{"title":"B"}] becomes "A、B".
            val builder = StringBuilder()
            val arr = JSONArray(ss)

            val length = arr.length()
            for (i in 0..length - 1) {
                val j1 = arr.optJSONObject(i)
                val msg = j1.optString("title")
                builder.append(msg)
                if (i < arr.length() - 1) {
                    builder.append("、")
                }
            }

            tvChefContent.setText(builder.toString())
        } else {
            tvChefContent.setText("")
        }

        tvChefJiSao.setText(info.description)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.chef_details_layout)

        text_top.setText("详情")

        val id = intent.getIntExtra("id", 0)
        initClick()
        getDetails(id)
    }

    private fun initMoreRecyclerView(list: ArrayList<ShopInfo>) {
        dt_more_recycler.layoutManager = LinearLayoutManager(this)
        // Each call adds another divider; it runs once per successful reply.
        dt_more_recycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val adapter = ChefShopAdapter(this, list)
        dt_more_recycler.adapter = adapter

        adapter.setItemClickListener(object : ItemClickListener {
            override fun onLongClick(position: Int) {
            }

            override fun onItemClick(position: Int) {
                // Opens this same screen for the chosen chef and finishes the current one, so only
                // one details screen stays on the back stack.
                val intent = Intent(this@ChefDetailsActivity, ChefDetailsActivity::class.java)
                intent.putExtra("id", list.get(position).id)
                startActivity(intent)
                finish()
            }

        })
    }

    private fun getDetails(id: Int) {
        shopId = id
        val json = JSONObject()
        json.put("pid", id)
        val token = Share.getToken(this@ChefDetailsActivity)
        json.put("token", token)

        // Here the token travels only in the JSON body, and the reply comes back to handler under
        // code 732.
        HttpUtils.getInstance().postJson(Config.GET_CHEF_DETAIL_URL, json.toString(), 732, handler)
    }

    private fun initClick() {
        image_back.setOnClickListener { finish() }

        // Booking passes shopId and the raw grade JSON to ChefOrderActivity, then closes this
        // screen.
        chefBtYu.setOnClickListener {

            val intent = Intent(this@ChefDetailsActivity, ChefOrderActivity::class.java)
            intent.putExtra("id", shopId)
            intent.putExtra("gardes", shopInfo!!.gardes)
            startActivity(intent)
            finish()

        }

        btWatchAllComment.setOnClickListener {

            // The comment list opens on top without finishing, so going back returns to these
            // details.
            val intent = Intent(this@ChefDetailsActivity, AllCommentActivity::class.java)
            intent.putExtra("id", shopId)
            startActivity(intent)
        }
    }

}
