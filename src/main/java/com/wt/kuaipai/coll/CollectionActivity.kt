/*
 * Shows the user's saved shops or saved goods as a paged list under two tabs. A tab choice or a
 * pull-to-refresh sets type and page, clears the shared arrayList and calls getOrder. getOrder
 * posts the request, and the reply arrives on the main thread in handler, which appends the parsed
 * CollectionModel items and notifies the adapter. Each request captures the cleared counter, so a
 * reply from before a clear is dropped. Load-more bumps page before sending, and handler rolls it
 * back when the reply adds nothing.
 */
package com.wt.kuaipai.coll

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.CollectionModel
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.service.ServiceDetailsActivity
import com.wt.kuaipai.service.StoreActivity
import com.wt.kuaipai.sichu.ItemClickListener
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.weight.CustomSwipeRefreshView
import com.wt.kuaipai.weight.Share
import kotlinx.android.synthetic.main.ui_collection.*
import org.json.JSONException
import org.json.JSONObject

class CollectionActivity : ProActivity(), CustomSwipeRefreshView.OnLoadListener{
    private var arrayList:ArrayList<CollectionModel>? = null
    private var adapter:CollectionAdapter? = null
    val textArr = arrayListOf("店铺收藏","商品收藏")
    /**
     * 1 selects the shop tab and 0 the goods tab; it is sent as "type" and also picks the screen
     * that onItemClick opens.
     */
    var type = 1
    /**
     * The page number sent in the request, counting from 1; load-more increments it, and a refresh
     * or tab switch resets it to 1.
     */
    var page = 1
    /** Counts the clears of the list: a reply to a request sent before the last clear is dropped. */
    private var cleared = 0
    /**
     * The load-more callback in use is the object passed to onLoadMore in onCreate; this override
     * does nothing.
     */
    override fun onLoad() {
    }

    /**
     * Only what 25 is handled, the code that getOrder passes to postJsonWithHeader; the refresh
     * spinner is stopped first, whatever the body holds.
     */
    override fun handler(msg: Message) {
        val str = msg.obj as String
        when(msg.what){
            25->{
                refresh_layout.isRefreshing = false
                Log.i("toby","str>>>>>$str")
                // Records whether this reply appended any item, which decides the page rollback
                // below.
                var loaded = false
                if (str != ""){
                    // A body that is not JSON undoes the page step and returns, leaving the list
                    // untouched; a failed page 3 sets page back to 2, so the next load-more asks
                    // for 3 again.
                    val jsonObj = try { JSONObject(str) } catch (e: JSONException) { if (page > 1) page -= 1; return }
                    val code = jsonObj.optInt("code")
                    val message = jsonObj.optString("msg")
                    if (code == 200){
                        val resultJson = jsonObj.optString("data")
                        // A missing "data" field gives "" and a JSON null gives "null"; both skip
                        // parsing.
                        if (resultJson != "" && resultJson != "null"){
                            val gson = getGson()
                            val token = object : TypeToken<ArrayList<CollectionModel>>() {

                            }.type
                            val resultArr : ArrayList<CollectionModel> = gson!!.fromJson(resultJson,token)
                            if (resultArr != null && resultArr.size != 0){
                                // Items are appended rather than replacing the list, so successive
                                // pages accumulate in the one list the adapter holds.
                                arrayList!!.addAll(resultArr)
                                loaded = true
                                adapter!!.notifyDataSetChanged()
                            }
                        }
                    }else{
                        showToastShort(message)
                    }
                }
                // Any reply that adds nothing rolls back the increment: an empty body, a non-200
                // code or empty data. For example, page 2 with empty data returns page to 1, so
                // paging past the end does not keep advancing. Page 1 is never lowered.
                if (!loaded && page > 1) page -= 1
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.ui_collection)
        image_back.setOnClickListener {
            finish()
        }
        text_top.text = "我的收藏"
        recycler_collection.setHasFixedSize(true)
        arrayList = ArrayList()
        // The adapter gets the same arrayList instance, so later clear and addAll calls followed
        // by a notify show up in it.
        adapter = CollectionAdapter(this,arrayList!!,type)
        recycler_collection.adapter = adapter
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_collection.layoutManager = mLayoutManager
        recycler_collection.adapter
        initTabLayout()
        // The first request fetches page 1 of the shop tab, because type starts at 1.
        getOrder()
        refresh_layout.setOnRefreshListener {
            page = 1
            arrayList!!.clear()
            // Bumping cleared makes any reply still in flight stale, so it cannot append old rows
            // after the clear.
            cleared++
            adapter!!.notifyDataSetChanged()
            getOrder()
        }
        refresh_layout.onLoadMore(recycler_collection, object : CustomSwipeRefreshView.OnLoadListener {
            override fun onLoad() {
                // Another page is requested only once the list holds more than 8 items. A first
                // page of 8 or fewer items, with 10 asked for, never triggers load-more.
                if (arrayList!!.size > 8) {
                    page++
                    getOrder()
                }
            }
        })
        // Hands itemClick to the adapter; both tab handlers repeat this for each new adapter.
        adapter!!.getListener(itemClick)
    }
    /** Given to the adapter of either tab: a shop opens its StoreActivity, a service its ServiceDetailsActivity. */
    private val itemClick = object : ItemClickListener {
            override fun onLongClick(position: Int) {

            }

            override fun onItemClick(position: Int) {
                if (type == 1) {
                    // For a shop, shop_id is converted to an Int extra; the service branch passes
                    // it unconverted.
                    startActivity(Intent(this@CollectionActivity, StoreActivity::class.java).putExtra("id", arrayList!![position].shop_id!!.toInt()))
                    return
                }
                val intents= Intent(this@CollectionActivity, ServiceDetailsActivity::class.java)
                intents.putExtra("id", (arrayList!![position]).shop_id)
                // The details screen gets a fixed "0,0" as its latlng extra.
                intents.putExtra("latlng", "0,0")
                startActivity(intents)
            }
        }
    private fun initTabLayout(){
        for (index in 0 until textArr.size){
            val tabView = layoutInflater.inflate(R.layout.tab_coupon,null)
            val textTabName = tabView.findViewById<TextView>(R.id.text_tab_name)
            // The first tab starts highlighted, matching the initial type of 1.
            if (index == 0){
                textTabName.setTextColor(resources.getColor(R.color.red))
            }else{
                textTabName.setTextColor(resources.getColor(android.R.color.black))
            }
            val viewLin = tabView.findViewById<View>(R.id.view_tab_pic)
            if (index == 0){
                viewLin.setBackgroundColor(resources.getColor(R.color.red))
            }else{
                viewLin.setBackgroundColor(resources.getColor(R.color.white))
            }
            textTabName.text = textArr[index]

            shop_list_tab_layout.addTab(shop_list_tab_layout.newTab().setCustomView(tabView))
        }
        shop_list_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // the shop tab requests type 1, the goods tab type 0
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 is the shop tab and position 1 is the goods tab.
                when(tab!!.position){
                    0->{
                        setTabView(0,true)
                        setTabView(1,false)
                        arrayList!!.clear()
                        // Clearing and then bumping cleared drops the other tab's pending replies,
                        // so they are not mixed into this tab's list.
                        cleared++
                        type = 1
                        page = 1
                        // A new adapter is built because type is only passed in at construction.
                        // It shares the same cleared arrayList and gets the same click listener.
                        adapter = CollectionAdapter(this@CollectionActivity,arrayList!!,type)
                        recycler_collection.adapter = adapter
                        adapter!!.getListener(itemClick)
                        getOrder()
                    }
                    1->{
                        setTabView(1,true)
                        setTabView(0,false)
                        arrayList!!.clear()
                        cleared++
                        type = 0
                        page = 1
                        adapter = CollectionAdapter(this@CollectionActivity,arrayList!!,type)
                        recycler_collection.adapter = adapter
                        adapter!!.getListener(itemClick)
                        getOrder()
                    }
                }
            }
        })
    }

    private fun getOrder(){
        val logJson = JSONObject()
        logJson.put("uid",Share.getUid(this))
        logJson.put("type",type)
        logJson.put("page",page)
        // num is the page size asked of the server; the load-more threshold of 8 items in onCreate
        // sits just below it.
        logJson.put("num",10)
        logJson.put("token",Share.getToken(this))
        // Snapshot of cleared at send time, compared with the current count when the reply
        // arrives.
        val sent = cleared
        // The token goes both in the JSON body and as the header argument. The reply Handler runs
        // on the main looper, so handler can touch views directly.
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_COLLECTION_URL,logJson.toString(),25, Share.getToken(this),object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // A stale reply is ignored entirely, page and spinner included; the newer
                // request's reply updates them instead.
                if (sent == cleared) handler(msg)
            }
        })
    }
    /**
     * Restyles an existing tab's custom view: red text and red underline when checked, black text
     * and white underline when not.
     */
    private fun setTabView(index: Int, isCheck: Boolean){
        val tabes = shop_list_tab_layout.getTabAt(index)
        val tabView = tabes!!.customView
        val textTabName = tabView!!.findViewById<TextView>(R.id.text_tab_name)
        val viewLine = tabView.findViewById<View>(R.id.view_tab_pic)
        if (isCheck){
            textTabName.setTextColor(resources.getColor(R.color.red))
            viewLine.setBackgroundColor(resources.getColor(R.color.red))
        }else{
            textTabName.setTextColor(resources.getColor(R.color.black))
            viewLine.setBackgroundColor(resources.getColor(R.color.white))
        }
    }

}
