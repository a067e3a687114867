/*
 * Shows product categories beside the products of the selected category, and keeps a server-side
 * cart that the user changes from the product list or from a cart popup. Each request goes through
 * HttpUtils with a request code, and the reply comes back to handler(): 724 fills the categories,
 * 726 confirms a cart change, and 727 reloads the cart. Every cart change goes through addC, and
 * each successful 726 reply triggers a fresh 727 cart load. indexPosition and indexNum carry the
 * tapped product and its new count from the tap to the 726 reply.
 */
package com.wt.kuaipai.sichu.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.FreshInfo
import com.wt.kuaipai.info.FreshSon
import com.wt.kuaipai.sichu.ItemClickListener
import com.wt.kuaipai.sichu.adapter.CarListAdapter
import com.wt.kuaipai.sichu.adapter.ContentAdapter
import com.wt.kuaipai.sichu.adapter.FreshClassifyAdapter
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.weight.Share

import java.util.ArrayList

import org.json.JSONObject

class FreshShopListActivity:ProActivity(){
    /**
     * Cart rows from the last 727 reply. They fill the popup, set the badge and total, and are
     * passed to the order screen.
     */
    var carList = java.util.ArrayList<FreshSon>()
    private var carAdapter: CarListAdapter? = null
    var classifyAdapter: FreshClassifyAdapter? = null

    var contentAdapter: ContentAdapter? = null

    /**
     * Products of the selected category. Positions reported by the ContentAdapter callbacks are
     * used to index into this list.
     */
    var shopList = ArrayList<FreshSon>()
    /**
     * The count sent by the latest addC call. It is written into the product list only when the
     * 726 reply succeeds.
     */
    var indexNum = 1
    /**
     * Row in shopList for the latest change, or -1 from indexOfFirst when the cart item is not
     * among the shown products. There is only one pair, so each tap overwrites the previous one.
     */
    var indexPosition = 0
    var classifyList = java.util.ArrayList<FreshInfo>()

    /**
     * msg.what is the request code given to postJsonWithHeader. For 724 and 727, a reply whose
     * code is not 200 changes nothing on screen.
     */
    override fun handler(msg: Message) {
        var result = msg.obj as String
        when(msg.what){
            //获取列表
            724->{
                var json = JSONObject(result)
                var code = json.optInt("code")
                if (code == 200){
                    var string = json.optString("data")
                    if (string != null && string != ""){
                        var aaa = getGson()!!.fromJson<ArrayList<FreshInfo>>(string,object : TypeToken<ArrayList<FreshInfo>>(){}.type)
                        // An empty or missing list returns before any adapter is touched, so the
                        // previous categories and products stay shown.
                        if (aaa == null || aaa.size == 0) return
                        // The first category is marked as clicked so the highlighted category
                        // matches the products shown below.
                        aaa[0].click = true
                        classifyAdapter!!.updateDataClear(aaa)
                        // 第一次显示
                        var shopArray = aaa[0].sonlist
                        if (shopArray != null && shopArray.size != 0){
                            var title = findViewById<TextView>(R.id.tvFreshTitle)
                            title.text =  aaa[0].title
                            contentAdapter!!.updateDataClear(shopArray)
                        }else{
                            findViewById<TextView>(R.id.tvFreshTitle).text = aaa[0].title
                            contentAdapter!!.updateDataClear(java.util.ArrayList<FreshSon>())
                        }
                    }
                }
            }
            //加入购物车
            726 ->{
                var json = JSONObject(result)
                var code = json.optInt("code")
                if (code == 200){
                    getCarList()
                    showToastShort("添加成功")
                    // The product list shows the new count only once the server accepts it, not
                    // when the button is tapped (-1: the product is not in the list shown).
                    if (indexPosition >= 0) contentAdapter!!.updateNumber(indexPosition,indexNum)
                }else{
                    var msg = json.optString("msg")
                    showToastShort(msg)
                }
            }
            //购物车列表
            727 ->{
                var json = JSONObject(result)
                var code = json.optInt("code")
                if (code == 200){
                    var string = json.optString("data")
                    // The "null" check also covers a data field that holds JSON null, which
                    // optString returns as that text.
                    if (string != null && string != "" && string != "null"){
                        // Refilled in place: an open cart popup's adapter holds this same list.
                        carList.clear()
                        carList.addAll(getGson()!!.fromJson<ArrayList<FreshSon>>(string,object : TypeToken<ArrayList<FreshSon>>(){}.type))
                        carAdapter?.notifyDataSetChanged()
                        var sum = 0.0f
                        // The badge and total are set from the cart data. Without data the cart is
                        // emptied and they show zero.
                        findViewById<TextView>(R.id.tvCarNumber).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvCarNumber).text = carList.size.toString()
                        for (i in carList){
                            // Each row adds count times price. For example, 2 × "3.5" plus 1 × "4"
                            // gives 11.0. A price that is not numeric makes toFloat throw.
                            sum +=  i.num * (i.price!!.toFloat())
                        }
                        findViewById<TextView>(R.id.tvAllMoney).text = floatToString(sum)+"元"
                    }else{
                        carList.clear()
                        carAdapter?.notifyDataSetChanged()
                        // Here only the text changes to "0". The badge visibility keeps its
                        // earlier value.
                        findViewById<TextView>(R.id.tvCarNumber).text = carList.size.toString()
                        findViewById<TextView>(R.id.tvAllMoney).text = floatToString(0.0f)+"元"
                    }
                }
            }
        }
    }

    /**
     * Both adapters are created before the first requests are sent, because the 724 reply
     * dereferences them with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fresh_shop_list_layout)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        hideInPut(findViewById<EditText>(R.id.etSearch))
        initClassifyAdapter()
        initContentAdapter()
        getClassifyList("")
        getCarList()
        // Enter starts a keyword search through the same 724 path. Returning true consumes the
        // key, and all other keys pass through.
        findViewById<EditText>(R.id.etSearch).setOnKeyListener(View.OnKeyListener { view: View?, i: Int, keyEvent: KeyEvent? ->
            if (i == KeyEvent.KEYCODE_ENTER){
                var string = findViewById<EditText>(R.id.etSearch).text.toString()
                if (string != ""){
                    getClassifyList(string)
                }else{
                    showToastShort("请输入内容")
                }
                // 结束
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })
        // The popup opens only when the last cart load returned rows.
        findViewById<ImageView>(R.id.imageViewCar).setOnClickListener {
            if (carList.size != 0){
                showCarList()
            }else{
                showToastShort("请加入购物车")
            }

        }
        findViewById<Button>(R.id.btBuyCarTi).setOnClickListener {
            if (carList.size != 0){
                var  intent = Intent(this,FreshOrderActivity::class.java)
                // The order screen gets the cart rows under "shopList", along with code 2.
                intent.putExtra("shopList",carList)
                intent.putExtra("code",2)
                startActivity(intent)
            }else{
                showToastShort("请添加购物车")
            }
        }
    }

    /**
     * Asks for the cart of the uid stored by Share. The reply arrives as 727.
     */
    private fun getCarList(){
        var json = JSONObject()
        json.put("uid",Share.getUid(this))
        HttpUtils.getInstance().postJsonWithHeader(Config.FRESH_CAR_LIST_URL,json.toString(),727,getToken(),handler)
    }

    /**
     * Each call builds a new popup and adapter over carList and stores that adapter in carAdapter,
     * so later 727 reloads refresh it.
     */
    private fun showCarList(){
        var carView = layoutInflater.inflate(R.layout.car_recycler_view,null)
        var pop = PopupWindow(carView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true)
        pop.animationStyle = R.style.bottom_to_up_style
        // With a background drawable and isOutsideTouchable set, a touch outside the popup
        // dismisses it. The dismiss listener then restores the window alpha that setAlpha(0.6f)
        // dimmed.
        pop.setBackgroundDrawable(BitmapDrawable())
        pop.isOutsideTouchable = true
        pop.showAtLocation(window.decorView, Gravity.BOTTOM,0,0)
        setAlpha(0.6f)
        pop.setOnDismissListener(object: PopupWindow.OnDismissListener{
            override fun onDismiss() {
                setAlpha(1.0f)
            }
        })
        carView.findViewById<ImageView>(R.id.imageViewClose).setOnClickListener {
            pop.dismiss()
            setAlpha(1.0f)
        }
        carView.findViewById<Button>(R.id.btGoBuy).setOnClickListener {
            var  intent = Intent(this,FreshOrderActivity::class.java)
            intent.putExtra("shopList",carList)
            intent.putExtra("code",2)
            startActivity(intent)
            pop.dismiss()
            setAlpha(1.0f)
        }
        carView.findViewById<RecyclerView>(R.id.carRecyclerView).layoutManager = LinearLayoutManager(this)
        var adapter = CarListAdapter(this,carList)
        carAdapter = adapter
        carView.findViewById<RecyclerView>(R.id.carRecyclerView).adapter = adapter
        adapter.click = (object : CarListAdapter.OnAddOrJianListener{
            override fun onAdd(position: Int) {
                // The count is read from carList after adapter.updateNumber runs, so addC sends
                // whatever value that call left in info.num.
                adapter.updateNumber(position,2)
                var info = carList[position]
                var num = info.num
                // Carts and product lists are matched by id, not by position, since the two lists
                // are ordered differently.
                indexPosition = shopList.indexOfFirst { it.id == info.id }
                indexNum = num
                addC(num,info.id)
            }
            override fun onJian(position: Int) {
                var info = carList[position]
                var num = info.num
                indexPosition = shopList.indexOfFirst { it.id == info.id }
                // indexNum is taken from the count before any change. In the removal branch this
                // is 1 - 1 = 0, which matches the 0 that gets sent.
                indexNum = num - 1
                // A count above one is lowered and sent. At one, the item is taken out of the
                // list and 0 is sent.
                if (num > 1){
                    adapter.updateNumber(position,1)
                    num -= 1
                    addC(num,info.id)
                }else{
                    // The row is removed locally before the server replies. A successful 726 reply
                    // then reloads the cart anyway.
                    carList.removeAt(position)
                    adapter.notifyItemRemoved(position)
                    addC(0,info.id)
                }
            }
        })
    }

    /**
     * 获取分类
     */
    private fun getClassifyList(name:String){
        // onCreate passes an empty keyword, and a search passes the typed text. Both replies are
        // handled as 724.
        var json = JSONObject()
        json.put("keyword",name)
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_FRESH_LIST_URL,json.toString(),724,getToken(),handler)
    }

    private fun initContentAdapter(){
        findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.contentRecyclerView).addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        // Product rows are bound to shopList. Row clicks and quantity taps read shopList at the
        // reported position.
        contentAdapter = ContentAdapter(this,shopList)
        findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = contentAdapter
        // 增减数量
        contentAdapter!!.onAddOrJianListenr = (object : ContentAdapter.OnAddOrJianListenr{
            override fun onAdd(position: Int) {
                var info = shopList[position]
                var num = info.num

                // Adding sends the new total, not a step. A row showing 3 sends 4.
                num += 1
                indexPosition = position
                indexNum = num
                addC(num,info.id)
            }
            override fun onJian(position: Int) {
                var info = shopList[position]
                var num = info.num
                // The count never goes below zero. A row at 0 sends 0 again instead of -1.
                if (num > 0){
                    num -= 1
                }
                indexPosition = position
                indexNum = num
                addC(num,info.id)
            }

        })
        // A row click opens the details screen with the product's id as "shopId". Long clicks do
        // nothing.
        contentAdapter!!.getListener(object : ItemClickListener{
            override fun onItemClick(position: Int) {
                var intent = Intent(this@FreshShopListActivity,FreshDetailsActivity::class.java)
                intent.putExtra("shopId",shopList[position].id)
                startActivity(intent)
            }
            override fun onLongClick(position: Int) { }

        })
    }

    /**
     * n is the absolute count for product id, and 0 is sent to remove it. The reply arrives as
     * 726, which shows a toast and refreshes the cart. uid here is the inherited property, while
     * getCarList uses Share.getUid.
     */
    fun addC(n:Int,id:Int){
        var json = JSONObject()
        json.put("pid",id)
        json.put("uid",uid)
        json.put("num",n)
        HttpUtils.getInstance().postJsonWithHeader(Config.ADD_FRESH_CAR_URL,json.toString(),726,getToken(),handler)
    }

    private fun initClassifyAdapter(){
        findViewById<RecyclerView>(R.id.classifyRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.classifyRecyclerView).addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        classifyAdapter = FreshClassifyAdapter(this,classifyList)
        findViewById<RecyclerView>(R.id.classifyRecyclerView).adapter = classifyAdapter
        classifyAdapter!!.getListener(object : ItemClickListener{
            override fun onItemClick(position: Int) {
                // Selecting a category reads its sonlist from classifyList. No request is sent, so
                // products come from the last 724 reply.
                classifyAdapter!!.updateState(position)
                var shopArray = classifyList[position].sonlist
                if (shopArray != null && shopArray.size != 0){
                    contentAdapter!!.updateDataClear(shopArray)
                    findViewById<TextView>(R.id.tvFreshTitle).text = classifyList[position].title
                }else{
                    showToastShort("无数据")
                    contentAdapter!!.updateDataClear(java.util.ArrayList<FreshSon>())
                }
            }

            override fun onLongClick(position: Int) { }
        })
    }

}
