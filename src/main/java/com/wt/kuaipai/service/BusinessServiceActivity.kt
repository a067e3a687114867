/*
 * Shows the user's business services as a paged vertical list. onResume and pull-to-refresh reset
 * page to 1, clear arrayList and call getOrder; reaching the list end raises page and calls
 * getOrder again. getOrder posts uid, page, limit and token with request code 62, and handler's
 * branch for 62 appends parsed items to arrayList, which the adapter renders. page is shared by
 * all these callbacks, so handler lowers it again whenever a later page adds nothing.
 */
package com.wt.kuaipai.service

import android.os.Bundle
import android.os.Message
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.GoodsModel
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StartUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.weight.CustomSwipeRefreshView
import com.wt.kuaipai.weight.Share

import org.json.JSONException
import org.json.JSONObject

class BusinessServiceActivity : ProActivity(), CustomSwipeRefreshView.OnLoadListener {
    /**
     * Left empty; paging is handled by the separate listener given to onLoadMore in onCreate.
     */
    override fun onLoad() {
    }

    override fun handler(msg: Message) {
        // The cast assumes every message carries a String; any other obj throws
        // ClassCastException.
        val str = msg.obj as String
        when (msg.what) {
            // response of the service list request sent by getOrder()
            62 -> {
                // Stops the refresh spinner whatever the outcome of the response.
                findViewById<CustomSwipeRefreshView>(R.id.refresh_layout).isRefreshing = false
                log("str>>>>>$str")
                // Records whether this response added any item; the page rollback at the end
                // depends on it.
                var loaded = false
                if (str != "") {
                    val jsonObject = try {
                        JSONObject(str)
                    } catch (e: JSONException) {
                        // The early return skips the rollback below, so it is repeated here. For
                        // example, a malformed reply to page 3 sets page back to 2.
                        if (page > 1) page -= 1
                        return
                    }
                    val code = jsonObject.optInt("code")
                    val msg = jsonObject.optString("msg")
                    when (code) {
                        200 -> {
                            val jsonObject = jsonObject.optJSONObject("data")
                            if (jsonObject != null) {
                                val info = jsonObject.optString("list")
                                // Skips the list when it comes back as the literal text null.
                                if (info != "null") {
                                    val gson = getGson()
                                    // The TypeToken subclass keeps the generic element type, so
                                    // Gson builds GoodsModel objects rather than maps.
                                    val resultArr = gson!!.fromJson<ArrayList<GoodsModel>>(info, object : TypeToken<ArrayList<GoodsModel>>() {}.type)
                                    if (resultArr != null) {
                                        // An empty page leaves loaded false, so the rollback below
                                        // applies.
                                        if (resultArr.size != 0) {
                                            arrayList!!.addAll(resultArr)
                                            loaded = true
                                            adapter!!.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            // A non-200 code shows the server's message and adds nothing, so
                            // loaded stays false.
                            showToastShort(msg!!)
                        }
                    }
                }
                // Undoes the increment made by load-more. For example, an empty reply to page 2
                // resets page to 1, so the next scroll asks for page 2 again. Page 1 is never
                // lowered.
                if (!loaded && page > 1) page -= 1
            }
        }
    }

    /**
     * One-based page number sent with each request; every caller changes it before calling
     * getOrder.
     */
    var page = 1
    /**
     * Page size sent to the server.
     */
    val limit = 10
    /**
     * Handed to the adapter in onCreate and afterwards only cleared or appended in place.
     */
    private var arrayList: ArrayList<GoodsModel>? = null
    private var adapter: BusinessServiceAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.ui_collection)
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.text_top).text = "我的服务"
        findViewById<TextView>(R.id.text_right).text = "添加"
        findViewById<RecyclerView>(R.id.recycler_collection).setHasFixedSize(true)
        findViewById<TextView>(R.id.text_right).setOnClickListener {
            // The token is passed in the query string; 1000 is the request code given to the start
            // helper.
            val url = "${Config.IP}/home/member/addservice?token=${Share.getToken(this)}"
            StartUtils.startActivityByIds(this, 1000, url)
        }
        arrayList = ArrayList()
        adapter = BusinessServiceAdapter(this, arrayList!!)
        findViewById<RecyclerView>(R.id.recycler_collection).adapter = adapter
        val mLayoutManager = LinearLayoutManager(this@BusinessServiceActivity)
        mLayoutManager.orientation = OrientationHelper.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_collection).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.recycler_collection).adapter
        // The layout's tab bar is hidden on this screen.
        findViewById<TabLayout>(R.id.shop_list_tab_layout).visibility = View.GONE

        findViewById<CustomSwipeRefreshView>(R.id.refresh_layout).setOnRefreshListener {
            // Resetting page and clearing the list before the request keeps the refreshed results
            // from being appended after stale ones.
            page = 1
            arrayList!!.clear()
            adapter?.notifyDataSetChanged()
            getOrder()
        }
        findViewById<CustomSwipeRefreshView>(R.id.refresh_layout).onLoadMore(findViewById<RecyclerView>(R.id.recycler_collection), object : CustomSwipeRefreshView.OnLoadListener {
            override fun onLoad() {
                // Incremented before the request; handler lowers it again if this page adds
                // nothing.
                page += 1
                getOrder()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and on every return to this screen, so the list is always reloaded
        // from page 1.
        page = 1
        arrayList?.clear()
        adapter?.notifyDataSetChanged()
        getOrder()
    }

    private fun getOrder() {
        val jsonObject = JSONObject()
        val token = Share.getToken(this)
        jsonObject.put("uid", Share.getUid(this))
        jsonObject.put("page", page)
        jsonObject.put("limit", limit)
        jsonObject.put("token", token)
        // Code 62 routes the reply to the matching branch in handler.
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_BUSINESS_SERVICE_URL, jsonObject.toString(), 62, token, handler)
    }

}
