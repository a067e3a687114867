/*
 * Shows an order confirmation screen for one product or a list of products, lets the user change
 * quantities and pick a delivery address, then posts the order and moves on to payment. onCreate
 * reads the "code" extra and renders either the single product (showInfo) or the list (showList),
 * with their quantity buttons keeping the total label current. The address picker is opened for a
 * result, and onActivityResult reads the chosen address from Share. pay() needs that address,
 * builds the order JSON from the same quantities shown on screen and posts it, and handler reacts
 * to the server reply.
 */
package com.wt.kuaipai.sichu.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.wt.kuaipai.R
import com.wt.kuaipai.activity.ClickButtonActivity
import com.wt.kuaipai.add.activity.MyPayActivity
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.FreshSon
import com.wt.kuaipai.model.MessageModel
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.ImageUtil
import com.wt.kuaipai.weight.Share
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

class FreshOrderActivity:ProActivity() {

    /**
     * Mode switch: 1 means a single product from the "shop" extra, 2 means a list from "shopList";
     * it chooses both how items are drawn in onCreate and which branch pay() uses to build the
     * payload.
     */
    var code = 1
    var shop:FreshSon?=null
    var shopList:ArrayList<FreshSon>?=null
    /**
     * Only this activity assigns it, from onActivityResult; pay() refuses to send an order while
     * it is still null.
     */
    var addressModel:MessageModel?=null
        private set
    /**
     * Unit price of the single product, set by showInfo; shopNum is that product's quantity,
     * starting at 1. Both are used only when code is 1.
     */
    var money=0f
    var shopNum = 1
    val freshTiStr="""1.请仔细核对您填写的手机号，并保持电话通畅，商家会在服务开始前与此号码沟通服务具体事宜。
2.支付时可使用代金券(仅限使用一张)、会员卡
3.发票由商家提供。"""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fresh_order_layout)
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.text_top).text="提交订单"
        findViewById<TextView>(R.id.freshTi).text=freshTiStr
        // A missing extra falls back to 1; a value other than 1 or 2 draws no items, and pay()
        // would then send an empty order_list with no totals.
        code = intent.getIntExtra("code",1)
        if (code==1){
            shop = intent.getParcelableExtra<FreshSon>("shop")
            showInfo(shop)
        }else if (code==2){
            shopList = intent.getParcelableArrayListExtra<FreshSon>("shopList")
            // The !! throws if the list extra is absent while code is 2.
            showList(shopList!!)
        }

        initClick()
    }
    /**
     * Inflates one row per product. The plus and minus listeners write the new count back into
     * each FreshSon, so pay() later reads exactly the quantities on screen.
     */
    private fun showList(shopList:ArrayList<FreshSon>) {
        findViewById<LinearLayout>(R.id.freshShopLinear).removeAllViews()
        for (temp in shopList) {
            val freshView = layoutInflater.inflate(R.layout.fresh_shop_item,null)
            ImageUtil.getInstance().loadRoundCircleImage(this,freshView.findViewById<ImageView>(R.id.freshImageView),Config.IP+temp.icon,R.mipmap.pic512,6)
            freshView.findViewById<TextView>(R.id.shopName).text=temp.title
            freshView.findViewById<TextView>(R.id.freshShopMs).text=temp.description
            freshView.findViewById<TextView>(R.id.shopPrice).text="金额: "+floatToString(temp.price.toFloat())
            freshView.findViewById<TextView>(R.id.freshNumber).text="${temp.num}"
            freshView.findViewById<TextView>(R.id.freshJian).setOnClickListener {
                var num = temp.num
                // Decrementing stops at 1, so a row can never reach zero or go negative.
                if (num>1){
                    num--
                    temp.num=num
                }
                freshView.findViewById<TextView>(R.id.freshNumber).text="$num"
                showAddMoney(shopList)
            }
            freshView.findViewById<TextView>(R.id.freshAdd).setOnClickListener {
                var num = temp.num
                num++
                freshView.findViewById<TextView>(R.id.freshNumber).text="$num"
                temp.num=num
                showAddMoney(shopList)
            }
            findViewById<LinearLayout>(R.id.freshShopLinear).addView(freshView)
        }
        showAddMoney(shopList)
    }

    /**
     * Recomputes the grand total as the float sum of price times count over all rows; for example
     * 2.5 × 2 plus 4 × 1 gives 9.
     */
    private fun showAddMoney(shopList:ArrayList<FreshSon>) {
        var num=0f
        for (temp in shopList) {
            num+=temp.price.toFloat()*temp.num
        }
        findViewById<TextView>(R.id.freshMoney).text=floatToString(num)
    }

    private fun initClick() {
        // Both open the address list; AddressFragment type "5" keeps the picked row in Share.
        val pick = View.OnClickListener {
            // Request code 1234 is the value onActivityResult checks for.
            startActivityForResult(Intent(this, ClickButtonActivity::class.java).putExtra("resId", R.id.chooseAddressLayout).putExtra("id", "5"), 1234)
        }
        findViewById<RelativeLayout>(R.id.freshChooseAddress).setOnClickListener(pick)
        findViewById<LinearLayout>(R.id.chooseAddressLinear).setOnClickListener(pick)
        findViewById<Button>(R.id.freshPay).setOnClickListener {
            pay()
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1234 must match the one used to open the address picker. The picker leaves
        // no result, only the picked address in Share; once there is one it replaces the placeholder.
        if (requestCode==1234&&Share.getAddress()!=null){
            addressModel=Share.getAddress()
            showAddress(addressModel!!)
           findViewById<LinearLayout>(R.id.chooseAddressLinear).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.freshChooseAddress).visibility=View.VISIBLE
        }
    }

    private fun showAddress(addressModel:MessageModel) {
        findViewById<TextView>(R.id.freshAddressName).text=addressModel.name
        findViewById<TextView>(R.id.freshAddress).text=addressModel.city+addressModel.address
    }


    override fun handler(msg: Message) {
        // 728: the order is stored; it is paid on the app's order payment screen.
        val json = JSONObject(msg.obj as String)
        if (json.optInt("code") == 200) {
            // The raw "data" string is handed to the payment screen with code 2, and this screen
            // closes so it cannot be submitted again from the back stack.
            startActivity(Intent(this, MyPayActivity::class.java).putExtra("data", json.optString("data")).putExtra("code", 2))
            finish()
        } else {
            showToastShort(json.optString("msg"))
        }
    }

    private fun pay() {
        // Without a chosen address only a toast is shown and nothing is sent.
        if (addressModel==null){
            showToastShort("请选择地址")
        }else{
            val json = JSONObject()
            json.put("uid",getUid())
            json.put("address_id",addressModel!!.id)
            val jsonArr = JSONArray()
            when(code){
                1->{
                    // Building the BigDecimal from the float's string form keeps the
                    // multiplication exact: price 12.5 with shopNum 3 gives "12.5" × 3 = 37.5.
                    // With one line, the line price equals the order total.
                    json.put("total_price",BigDecimal(money.toString()).multiply(BigDecimal(shopNum)))
                    json.put("total_num",shopNum)
                    val jsonObject = JSONObject()
                    jsonObject.put("pid",shop!!.id.toString())
                    jsonObject.put("price",BigDecimal(money.toString()).multiply(BigDecimal(shopNum)).toString())
                    jsonObject.put("num",shopNum.toString())
                    jsonArr.put(jsonObject)
                }
                2->{
                    var allMoney=BigDecimal.ZERO
                    var allNum=0f
                    for (temp in shopList!!){
                        val jsonObject = JSONObject()
                        jsonObject.put("pid",temp.id.toString())
                        // Each line price is unit price times count, added into allMoney. Rows of
                        // 2.5 × 2 and 4 × 1 give line prices 5.0 and 4, total_price 9.0 and
                        // total_num 3.
                        val linePrice=BigDecimal(temp.price.toFloat().toString()).multiply(BigDecimal(temp.num))
                        jsonObject.put("price",linePrice.toString())
                        jsonObject.put("num",temp.num.toString())
                        allMoney=allMoney.add(linePrice)
                        allNum+=temp.num
                        jsonArr.put(jsonObject)
                    }
                    json.put("total_price",allMoney)
                    json.put("total_num",allNum)
                }
            }
            json.put("order_list",jsonArr)
            json.put("remark",findViewById<EditText>(R.id.freshLiuYan).text.toString())
            // The reply is delivered to handler tagged with 728, which handler treats as the order
            // reply.
            HttpUtils.getInstance().postJsonWithHeader(Config.FRESH_PAY_ORDER_URL,json.toString(),728,getToken(),handler)
        }
    }

    /**
     * Draws the single product; the !! throws if the "shop" extra was missing. The total label
     * starts at one unit's price, matching shopNum's initial value of 1.
     */
    private fun showInfo(shop: FreshSon?) {
        findViewById<LinearLayout>(R.id.freshShopLinear).removeAllViews()
        val freshView = layoutInflater.inflate(R.layout.fresh_shop_item,null)
        ImageUtil.getInstance().loadRoundCircleImage(this,freshView.findViewById<ImageView>(R.id.freshImageView),Config.IP+shop!!.icon,R.mipmap.pic512,6)
        freshView.findViewById<TextView>(R.id.shopName).text=shop.title
        freshView.findViewById<TextView>(R.id.freshShopMs).text=shop.description
        freshView.findViewById<TextView>(R.id.shopPrice).text="金额: "+floatToString(shop.price.toFloat())

        money=shop.price.toFloat()
        findViewById<TextView>(R.id.freshMoney).text=floatToString(money)
        freshView.findViewById<TextView>(R.id.freshJian).setOnClickListener {
            // Like the list rows, the quantity cannot drop below 1.
            if (shopNum>1){
                shopNum--
            }
            freshView.findViewById<TextView>(R.id.freshNumber).text="$shopNum"
            // The display total is float shopNum × money, while pay() computes the submitted total
            // with BigDecimal.
            findViewById<TextView>(R.id.freshMoney).text=floatToString(shopNum*money)
        }
        freshView.findViewById<TextView>(R.id.freshAdd).setOnClickListener {
            shopNum++
            freshView.findViewById<TextView>(R.id.freshNumber).text="$shopNum"
            findViewById<TextView>(R.id.freshMoney).text=floatToString(shopNum*money)
        }
        findViewById<LinearLayout>(R.id.freshShopLinear).addView(freshView)

    }
}
