/*
 * A store screen that parses JSON strings held in its fields into a two-column goods grid and
 * image paths, then requests the store's goods from the server. onCreateView inflates the layout,
 * binds views and creates the main-looper handler; onActivityCreated then sets up the grid and a
 * horizontal picture list, calls initShop and finally getStoreShop. The string fields must be
 * assigned before onActivityCreated runs, since initShop reads them only then. The network reply
 * is posted to the handler, which casts each message's obj to a String.
 */
package com.wt.kuaipai.service

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import butterknife.ButterKnife
import butterknife.Unbinder

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.adapter.BaoAdapter
import com.wt.kuaipai.info.ShopInfo
import com.wt.kuaipai.model.MessageModel
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.weight.Share

import org.json.JSONArray
import org.json.JSONObject

class StoreShopFragment : Fragment() {
    val gson = Gson()

    var tabInfo: String? = null
    var shopListStr: String? = null
    var lunPicStr: String? = null
    var shopPicStr: String? = null

    var unbinder: Unbinder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.store_shop_fragment, container, false
        )
        unbinder = ButterKnife.bind(this, view)
        // Created here so it already exists when getStoreShop hands it to HttpUtils from
        // onActivityCreated.
        handler = StoreHandler()
        return view
    }

    private fun initShop() {
        val shopAdArr = gson.fromJson<ArrayList<ShopInfo>>(
            shopListStr, object : TypeToken<ArrayList<ShopInfo>>() {
            }.type
        )
        // Gson returns null for a null string, so absent data and an empty list both leave the
        // grid without an adapter.
        if (shopAdArr != null && shopAdArr.isNotEmpty()) {
            initShopAdapter(shopAdArr)
        }

        val picArr = arrayListOf<String>()
        // A null, empty or literal "null" string becomes an empty array, so the JSONArray
        // constructor never receives that text; for example [{"path":"a.jpg"}] yields picArr
        // ["a.jpg"], and an element without "path" contributes "".
        val picAdArr = if (lunPicStr.isNullOrEmpty() || lunPicStr == "null") JSONArray() else JSONArray(lunPicStr)
        (0 until picAdArr.length()).mapTo(picArr) {
            picAdArr.optJSONObject(it).optString("path")
        }
        // The pager spans the full display width and a fixed height; getDimension returns pixels
        // as a float, and toInt drops the fraction.
        val w = getW(activity!!)
        val h: Int = activity!!.resources.getDimension(R.dimen.dp_140).toInt()
        val viewPager = view!!.findViewById<ViewPager>(R.id.storeViewPager)
        viewPager.layoutParams = LinearLayout.LayoutParams(w, h)

        val shopAdArr1 = gson.fromJson<ArrayList<ShopInfo>>(
            shopPicStr, object : TypeToken<ArrayList<ShopInfo>>() {
            }.type
        )
        initShopPic(shopAdArr1)
    }

    private fun getW(activity: FragmentActivity): Int {
        val manger = activity.windowManager
        val display = manger.defaultDisplay
        return display.width
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initCommentFragment()
        // The grid does not take part in nested scrolling.
        view!!.findViewById<RecyclerView>(R.id.tui_recycler_view).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.tui_recycler_view).layoutManager = GridLayoutManager(activity, 2)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.shop_pic_recycler).layoutManager = manager

        // Runs after the layout managers are set, because initShopAdapter attaches its adapter to
        // the grid configured above.
        initShop()

        getStoreShop()
    }

    private fun initCommentFragment() {

    }

    private fun initShopPic(arr: ArrayList<ShopInfo>) {

    }

    private fun initShopAdapter(arr: ArrayList<ShopInfo>) {
        // The store's goods in the 2-column grid; a tap opens the item's details.
        val goods = ArrayList(arr.map { MessageModel().apply { id = it.id.toString(); title = it.title; icon = it.icon; price = it.price } })
        val adapter = BaoAdapter(activity, goods)
        // pos indexes goods, the same list handed to the adapter, so the id sent matches the
        // tapped row.
        adapter.setOnItemClickListener { _, pos -> startActivity(Intent(activity, ServiceDetailsActivity::class.java).putExtra("id", goods[pos].id)) }
        view!!.findViewById<RecyclerView>(R.id.tui_recycler_view).adapter = adapter
    }

    var handler: Handler? = null

    inner class StoreHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val respond = msg!!.obj as String
            when (msg.what) {

            }
        }
    }

    fun getStoreShop() {
        val jsonObj = JSONObject()
        // Requests the first page (num 1) with up to 10 items for the stored uid, sending the
        // stored token and the handler together with request code 86.
        jsonObj.put("uid", Share.getUid(activity))
        jsonObj.put("num", 1)
        jsonObj.put("limit", 10)
        HttpUtils.getInstance().postJsonWithHeader(
            "https://api.shop.example/App/User/get_shop_goods", jsonObj.toString(), 86,
            Share.getToken(activity), handler
        )
    }

    fun setInfo(temp: String) {
        this.tabInfo = temp
    }
}
