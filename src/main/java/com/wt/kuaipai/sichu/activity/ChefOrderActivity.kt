/*
 * Runs the private-chef order screen, from picking options through paying for the order. onCreate
 * shows the chef's level and fetches the diner-count tiers (message 733). initClick wires four
 * option rows to showChoose, which records each choice in info1–info4 and its price in map;
 * allMoney sums map for the on-screen total. ti posts the order (734); on success dialog_Explain
 * offers Alipay, WeChat or balance, and getOrder posts the payment request (735). Replies arrive
 * in handler, keyed by msg.what, which starts the matching payment SDK or closes the screen.
 */
package com.wt.kuaipai.sichu.activity

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.ChefInfo
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.utils.HttpInfo
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.utils.ToastUtil
import com.wt.kuaipai.weight.PayPsdInputView
import com.wt.kuaipai.weight.Share
import com.wt.kuaipai.wxapi.WXPayEntryActivity
import com.wt.kuaipai.wxutil.WXPay
import com.wt.kuaipai.wxutil.ZfbPay

import org.json.JSONException
import org.json.JSONObject

/*
* 提交订单
* */
class ChefOrderActivity : ProActivity() {
    //1 - 选择就餐人数
    //2 - 是否提供餐具
    //3 - 是否提供菜品
    //4 - 是否提供场所
    var info1: ChefInfo?=null

    /**
     * Diner-count tiers from the 733 reply; each ChefInfo also carries the yes/no prices for
     * cutlery, dishes and venue at that tier.
     */
    var personArr=ArrayList<ChefInfo>()
    /**
     * Cutlery, dish and venue option lists, each rebuilt from info1 just before its popup opens,
     * so a list index matches the row the user taps.
     */
    val caiJuArr=ArrayList<HttpInfo>()
    val caiPArr=ArrayList<HttpInfo>()
    val changArr=ArrayList<HttpInfo>()
    /**
     * Holds the total last sent with an order; the live total always comes from allMoney.
     */
    var money=0f
    var shopId=0
    /**
     * Price of each chosen option under the keys "info1" to "info4"; reselecting overwrites a key,
     * so the sum never counts one option twice.
     */
    val map=HashMap<String,Float>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.chef_ti_order_layout)
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        wxPay= WXPay(this)
        val view1=findViewById<TextView>(R.id.text_top) as TextView
        view1.text="私厨"
        // The shop id goes into the order as "kid"; it is 0 if the extra is missing.
        shopId=intent.getIntExtra("id",0)
        //等级
        val resultStr=intent.getStringExtra("gardes")
        // The "gardes" extra is a JSON string, and only its "title" is shown as the chef level.
        val levelStr=JSONObject(resultStr).optString("title")

        val view2=findViewById<TextView>(R.id.tvChefLevel) as TextView
        view2.text=levelStr

        // The tiers must load before the first row can offer choices; until then personArr is
        // empty and that popup lists nothing.
        getChefOrder()
        initClick()
    }

    /**
     * Every request in this screen passes this handler and a distinct what code, so the replies
     * are told apart by that code.
     */
    override fun handler(msg: Message) {
        val json=msg.obj as String
        when(msg.what){
            733->{
                val `object`=JSONObject(json)
                val code=`object`.optInt("code")
                if (code==200){
                    //这里的id为 "yclist"
                   val resultS= `object`.optJSONObject("data").optString("yclist")
                    // If "yclist" is missing or null, Gson yields null and the list falls back to
                    // empty instead of null.
                    personArr=  gson!!.fromJson<ArrayList<ChefInfo>>(
                            resultS, object : TypeToken<ArrayList<ChefInfo>>() {    }.type) ?: ArrayList()

                }

            }
            //提交订单
            734->{
                val obj = JSONObject(json)
                val code = obj.optInt("code")
                if (code == 200) {
                    showToastShort("提交成功")
                    //并且未付款的话就等到微信或者支付宝回调的时候进行finish
                    chefId = obj.optString("order_id")
                    dialog_Explain()
                } else {
                    val msgStr=obj.optString("msg")
                    showToastShort(msgStr)

                }
            }
            //支付
            735->{
                try {
                    val jsonObject = JSONObject(json)
                    val code = jsonObject.optInt("code")
                    if (code == 200) {
                        // Alipay takes the raw data string, while WeChat takes the same data
                        // parsed into a string map, so both forms are prepared.
                        val data = jsonObject.optString("data")
                        val gson = Gson()
                        val objMap = gson.fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {

                        }.type)
                        if (pay_type == 1) {
                            // Passes 777 as the what code, so the Alipay result comes back through
                            // this handler and closes the screen.
                            ZfbPay.pay(this, data, handler, 777)


                        } else if (pay_type == 2) {
                            wxPay!!.payStringOrder(objMap)
                        } else {
                            // Balance payment (type 3) is settled by the server, so a 200 reply
                            // just finishes the activity.
                            finish()
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("msg"))
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    // With balance the deduction may already have run, so the message asks the
                    // user to check the order rather than retry.
                    ToastUtil.show(if (pay_type == 3) "支付结果未知，请查看订单状态" else "获取订单失败，请重试")
                }
            }
            777 -> {
                finish()
            }
        }
    }

    //支付方式选择
    private fun dialog_Explain() {
        // Builds the bottom sheet for choosing a payment method, shown after the order is created.
        val layout_type = layoutInflater.inflate(R.layout.dialog_pay, null as ViewGroup?)
        val record_type = android.app.AlertDialog.Builder(this@ChefOrderActivity)


        choosePayWayDialog = record_type.create()
        choosePayWayDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown; setting the layout afterwards replaces that content.
        choosePayWayDialog.show()
        choosePayWayDialog.setContentView(layout_type)
        choosePayWayDialog.setCanceledOnTouchOutside(true)
        val display = windowManager.defaultDisplay
        val lp = choosePayWayDialog.window!!.attributes

        lp.width = display.width
        // Full screen width, with y set to the screen height to push the dialog toward the bottom
        // edge.
        lp.y = display.height
        choosePayWayDialog.window!!.attributes = lp
        val relative_pay_balance = layout_type.findViewById<RelativeLayout>(R.id.relative_pay_balance)

        val relative_pay_wei = layout_type.findViewById<RelativeLayout>(R.id.relative_pay_wei)

        val relative_pay_ali = layout_type.findViewById<RelativeLayout>(R.id.relative_pay_ali)

        val image_back = layout_type.findViewById<View>(R.id.image_back) as ImageView
        image_back.setOnClickListener { choosePayWayDialog.dismiss() }
        //微信
        relative_pay_wei.setOnClickListener {
            // pay_type is set before getOrder reads it, and handler checks it again when the 735
            // reply comes back.
            pay_type = 2
            getOrder()
        }
        //支付宝
        relative_pay_ali.setOnClickListener {
            pay_type = 1
            getOrder()
        }
        //余额
        relative_pay_balance.setOnClickListener {
            pay_type = 3

            // Balance needs the payment password first, so getOrder runs only after it is entered.
            dialogTip()
        }
    }
    private fun dialogTip() {
        val layout_type = LayoutInflater.from(this@ChefOrderActivity).inflate(R.layout.pop_pay_password, null as ViewGroup?)

        val record_type = android.app.AlertDialog.Builder(this@ChefOrderActivity)
        // Giving the builder an EditText makes the dialog count as holding text input, so the soft
        // keyboard can open for the password view placed by setContentView below.
        record_type.setView(EditText(this@ChefOrderActivity))

        inPutPwdDialog = record_type.create()
        inPutPwdDialog!!.show()

        inPutPwdDialog!!.setContentView(layout_type)
        //点击外面让其消失
        inPutPwdDialog!!.setCanceledOnTouchOutside(true)
        val password = layout_type.findViewById<View>(R.id.password) as PayPsdInputView
        val text_cancel_price = layout_type.findViewById<View>(R.id.text_cancel_price) as TextView
        val image_cancel_close = layout_type.findViewById<View>(R.id.image_cancel_close) as ImageView
        // Shows the sum of the current selections.
        text_cancel_price.text = "￥ " + allMoney
        image_cancel_close.setOnClickListener { inPutPwdDialog!!.dismiss() }
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        password.setComparePassword(object : PayPsdInputView.onPasswordListener {
            override fun onDifference(oldPsd: String, newPsd: String) {

            }

            override fun onEqual(psd: String) {


            }

            override fun inputFinished(inputPsd: String) {

                try {

                    // Sends the finished password with the balance request; the dialog is closed
                    // whether or not the request can be built.
                    getOrder(inputPsd)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                inPutPwdDialog!!.dismiss()

            }
        })
    }
    var chefId: String?=null
    /**
     * Posts the payment request for chefId. Android's JSONObject drops a key put with a null
     * value, so Alipay and WeChat requests carry no pay_password.
     */
    private fun getOrder(payPassword: String? = null) {
        val obj = JSONObject()
        obj.put("order_id", chefId)
        obj.put("pay_type", pay_type)
        obj.put("pay_password", payPassword)
        // token is filled in by ti before the order is placed, so it is already set when payment
        // follows.
        obj.put("token", token)
        //          <p>pay_type</p><p>1支付宝 2微信 3余额</p>
        val jsonStr = obj.toString()
        HttpUtils.getInstance().postJsonWithHeader(Config.CHEF_PAY_ORDER_URL, jsonStr, 735, token, handler)
    }
    var wxPay: WXPay?=null
    var pay_type = 1

    lateinit var choosePayWayDialog: Dialog
    var inPutPwdDialog: android.app.Dialog? = null

    //点击listener
    private fun initClick() {
        // Each row reads "count-price". The popup lists them in personArr order, so the tapped
        // index picks the matching tier.
        findViewById<LinearLayout>(R.id.chefLinear1).setOnClickListener {
            val arr=ArrayList<String>()
            for (i in personArr){
                val temp=i.ycnum+"-"+i.price
                arr.add(temp)
            }
            showChoose(1,arr)
        }
        findViewById<LinearLayout>(R.id.chefLinear2).setOnClickListener {
            val arr=ArrayList<String>()
            // Options 2 to 4 are priced per tier, so they stay locked until a diner count is
            // chosen.
            if (info1==null){

                ToastUtil.show("请选择就餐人数")
            }
            else{
                caiJuArr.clear()
                caiJuArr.add(HttpInfo("是",info1!!.cj_s_price))
                caiJuArr.add(HttpInfo("否",info1!!.cj_f_price))
                arr.add("是-"+info1!!.cj_s_price)
                arr.add("否-"+info1!!.cj_f_price)
                showChoose(2,arr)
            }

        }

        //是否提供菜品
        findViewById<LinearLayout>(R.id.chefLinear3).setOnClickListener {
            val arr=ArrayList<String>()
            if (info1==null){
                ToastUtil.show("请选择就餐人数")
            }
            else{
                caiPArr.clear()
                caiPArr.add(HttpInfo("是",info1!!.cp_s_price))
                caiPArr.add(HttpInfo("否",info1!!.cp_f_price))
                arr.add("是-"+info1!!.cp_s_price)
                arr.add("否-"+info1!!.cp_f_price)
                showChoose(3,arr)
            }

        }
        findViewById<LinearLayout>(R.id.chefLinear4).setOnClickListener {
            val arr=ArrayList<String>()
            if (info1==null){
                ToastUtil.show("请选择就餐人数")
            }
            else{
                changArr.clear()
                changArr.add(HttpInfo("是",info1!!.cd_s_price))
                changArr.add(HttpInfo("否",info1!!.cd_f_price))
                arr.add("是-"+info1!!.cd_s_price)
                arr.add("否-"+info1!!.cd_f_price)
                showChoose(4,arr)
            }

        }
        findViewById<Button>(R.id.buttonTi).setOnClickListener {
            ti()
        }
//微信支付成功 回调
        WXPayEntryActivity.setBack(object : WXPayEntryActivity.OnPayBack {
            override fun onPayBack(it: Int) {
                if (it == 0) {
                    finish()
                }
            }
        })
 }

    /**
     * Chosen cutlery, dish and venue options, each as a yes/no key with its price.
     */
    var info2: HttpInfo?=null
    var info3: HttpInfo?=null
    var info4: HttpInfo?=null
    /**
     * Checks the four choices in screen order and names the first one still missing. When all are
     * set, it posts the order with each key and price plus the summed total.
     */
    private fun ti(){
        if (info1==null){
            showToastShort("请选择就餐人数")
        }
        else if (info2==null){
            showToastShort("请选择是否提供餐具")
        }
        else if(info3==null){

            showToastShort("请选择是否提供菜品")
        }
        else if(info4==null){
            showToastShort("请选择是否提供场地")
        }
        else{
            // The token is refreshed here, and getOrder reuses it for the payment request.
            token=Share.getToken(this)
            val obj=JSONObject()
            obj.put("kid",shopId)
            obj.put("uid",Share.getUid(this))
            obj.put("ycnum",info1!!.ycnum)
            obj.put("ycnum_price",info1!!.price)
            obj.put("is_cj",info2!!.key)
            obj.put("cj_price",info2!!.values)
            obj.put("is_cp",info3!!.key)
            obj.put("cp_price",info3!!.values)
            obj.put("is_cd",info4!!.key)
            obj.put("cd_price",info4!!.values)
            obj.put("token",token)
            //计算总价格
            money=allMoney
            obj.put("total_price",money)
            val jsonStr = obj.toString()
            HttpUtils.getInstance().postJsonWithHeader(Config.CHEF_ADD_ORDER_URL, jsonStr, 734, token, handler)

        }
    }
    /**
     * Opens a bottom popup listing arr. The code value (1–4) picks the title and which field and
     * map key the tapped row fills.
     */
    private fun showChoose(code:Int, arr:ArrayList<String>){
        val popView: View = layoutInflater.inflate(R.layout.choose_pop_layout, null)
        val pop = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        pop.isOutsideTouchable = true
        pop.setBackgroundDrawable(BitmapDrawable())
        pop.animationStyle = R.style.bottom_to_up_style
        pop.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        // Dims the screen while the popup is open; every way of closing it resets the alpha to 1.
        setAlpha(0.6f)
        pop.setOnDismissListener {
            setAlpha(1f)
        }
        val view1=popView.findViewById<TextView>(R.id.tvTitle) as TextView
        val title=when(code){
            1->{
                "选择就餐人数"
            }
            2->{
                "是否提供餐具"
            }
            3->{
                "是否提供菜品"
            }
            4->{
                "是否提供场所"
            }
            else ->""
        }
        view1.text = title
        popView.findViewById<ImageView>(R.id.imageViewClose).setOnClickListener {
            setAlpha(1f)
            pop.dismiss()
        }

        val view2= popView.findViewById<ListView>(R.id.listView) as ListView
        view2.adapter = ArrayAdapter<String>(this, R.layout.text_layout, R.id.text1, arr)
        popView.findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, i, _ ->
            pop.dismiss()
            setAlpha(1f)
            when(code){
                1->{
                    // A new tier changes every option price, so the code below re-prices any
                    // option already chosen. It keeps the yes/no key but takes the price from the
                    // new tier. Example: cutlery "是" was 20 and the new tier's cj_s_price is 30,
                    // so info2 becomes ("是", 30) and map["info2"] becomes 30.
                    info1=personArr[i]
                    findViewById<TextView>(R.id.tvPersonNum).text=info1!!.ycnum
                    map[ "info1"]=info1!!.price.toFloat()
                    info2?.let { info2=HttpInfo(it.key, if (it.key=="是") info1!!.cj_s_price else info1!!.cj_f_price); map["info2"]=info2!!.values.toFloat() }
                    info3?.let { info3=HttpInfo(it.key, if (it.key=="是") info1!!.cp_s_price else info1!!.cp_f_price); map["info3"]=info3!!.values.toFloat() }
                    info4?.let { info4=HttpInfo(it.key, if (it.key=="是") info1!!.cd_s_price else info1!!.cd_f_price); map["info4"]=info4!!.values.toFloat() }
                    findViewById<TextView>(R.id.tvChefAllMoney).text = "￥" + allMoney + " 元 "
                }
                2->{
                    info2=caiJuArr[i]
                    findViewById<TextView>(R.id.tvCanJu).text=info2!!.key
                    map[ "info2"]=info2!!.values.toFloat()
                    findViewById<TextView>(R.id.tvChefAllMoney).text = "￥ " + allMoney + "元"
                }
                3->{
                    info3=caiPArr[i]
                    findViewById<TextView>(R.id.tvCaiPing).text=info3!!.key
                    map[ "info3"]=info3!!.values.toFloat()
                    findViewById<TextView>(R.id.tvChefAllMoney).text = "￥ " + allMoney + "元"
                }
                4->{
                    info4= changArr[i]
                    findViewById<TextView>(R.id.tvChangDi).text=info4!!.key
                    map[ "info4"]=info4!!.values.toFloat()
                    findViewById<TextView>(R.id.tvChefAllMoney).text = "￥ " + allMoney + "元"
                }
            }

        }



    }
    /**
     * Sums whatever prices are in map; with no choices it is 0. Example: tier 200 + cutlery 30 +
     * dishes 0 + venue 50 = 280.
     */
    private val allMoney: Float
        get() {
            var all = 0f
            val key = map.keys
            for (temp in key) {
                val ff = map[temp]
                all += ff!!
            }
            return all
        }


    /**
     * Fetches the diner-count tiers with an empty body; the reply arrives in handler as 733.
     */
    private fun getChefOrder(){
        HttpUtils.getInstance().postJson(Config.GET_CHEF_ORDER_URL, "", 733, handler)
    }
}
