/*
 * Shows the details of one service. On creation it reads the service id from the launching intent
 * and sends two POST requests: one for the service details (code 96) and one for comments (code
 * 89). Each response comes back through the inherited handler override, which branches on the
 * message's what code to fill the views. The details response fills in price, rating, banner,
 * store contact and a two-column grid of recommended items, and it also stores shopInfo and phone,
 * which later button taps read. A collect checkbox sends add or delete requests (code 996) and
 * puts itself back when the server rejects them, while calling the store goes through a
 * confirmation dialog and, if needed, a runtime CALL_PHONE permission request.
 */
package com.wt.kuaipai.service

import android.Manifest
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.activity.LoginActivity
import com.wt.kuaipai.adapter.BaoAdapter
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.banner.CustomBanner
import com.wt.kuaipai.info.CommentInfo
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.Info
import com.wt.kuaipai.info.ShopInfo
import com.wt.kuaipai.model.MessageModel
import com.wt.kuaipai.sichu.activity.AllCommentActivity
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.ImageUtil
import com.wt.kuaipai.utils.StartUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.utils.TimeUtils
import com.wt.kuaipai.weight.CircleImageView
import com.wt.kuaipai.weight.Share

import org.json.JSONObject

import java.util.Locale

class ServiceDetailsActivity : ProActivity() {
    /**
     * Store contact number, filled from the details response; the call dialog shows it and both
     * dial paths trim it, so before that response arrives it is the empty string.
     */
    private var phone: String? = ""
    /**
     * Set true by a touch on the collect checkbox and cleared once a request is sent or login is
     * demanded, so changes to isChecked made in code (showShopInfo, the rollback in handler) send
     * nothing.
     */
    private var isCheckBox=false
    /**
     * Set by showShopInfo; the booking button dereferences it with !!, so it must be set before
     * that button is tapped.
     */
    var shopInfo: ShopInfo?=null
    private var shopId: String? = ""
    lateinit var adapter:BaoAdapter
    val tiStr = "1.使用乐居平台前，请充分了解并同意《乐居用户协议》，交易前请充分沟通，明确包括但不限于服务项、金额、服务时间等具体细节。\n" +
            "2.乐居平台服务由第三方提供，强烈建议您在平台通过在线支付完成所有交易，并保留相应的证据以利于售后维权。\n" +
            "3.如遇服务质量问题，可进行举报。"
    /**
     * Last collect action sent, 1 for add and 2 for delete; the 996 branch of handler reads it to
     * choose the toast or which checked state to restore.
     */
    var collCode=0
    /**
     * Optional extra copied into shopInfo.bundleId at booking time; null or empty becomes "0".
     */
    private var bundleId:String?=""
    /**
     * Views are set up first, then the id extra is read before getShopDetails and initComment,
     * which both send it; shopId!! requires the launching intent to carry "id".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.shop_details_layout)

        findViewById<ImageView>(R.id.image_back).setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.black_back))
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.text_top).text="服务详情"
        findViewById<TextView>(R.id.text_top).setTextColor(resources.getColor(R.color.black))

        shopId = intent.getStringExtra("id")
        bundleId =intent.getStringExtra("bundleId")
        // Two-column grid for recommended items; nested scrolling is disabled so the grid does not
        // scroll on its own.
        findViewById<RecyclerView>(R.id.dt_more_recycler).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.dt_more_recycler).isNestedScrollingEnabled = false
        // Both requests are sent without waiting for each other, and their responses may arrive in
        // either order because they update different views.
        getShopDetails(shopId!!)
        initComment()
        initClick()
    }

    /**
     * Only registers listeners, so shopId, phone and shopInfo are read when a button is tapped,
     * not at setup.
     */
    private fun initClick() {
        findViewById<Button>(R.id.details_find).setOnClickListener {
            // The all-comments screen gets the id as an Int, so a non-numeric id throws
            // NumberFormatException at this tap.
            val intent=Intent(this@ServiceDetailsActivity,AllCommentActivity::class.java)
            intent.putExtra("id",shopId!!.toInt())
            startActivity(intent)
        }
        findViewById<Button>(R.id.dt_store).setOnClickListener {
            showCallPhone()
        }
        findViewById<TextView>(R.id.dt_lx_store).setOnClickListener {
            showCallPhone()
        }

        // Only checked changes caused by a user touch trigger a collect request
        findViewById<CheckBox>(R.id.dt_collect).setOnTouchListener(object :View.OnTouchListener{
            // Returning false leaves the event unconsumed, so the checkbox still toggles and fires
            // the checked listener below.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                isCheckBox=true
                return false
            }

        })
        findViewById<CheckBox>(R.id.dt_collect).setOnCheckedChangeListener { _, isChecked ->
            Log.i("result","收藏--------"+isChecked)
            if (isCheckBox){
                if (uid!="") {
                    // Checked sends an add (1), unchecked sends a delete (2).
                    if (isChecked) {
                        collectShop(1)
                    } else {
                        collectShop(2)
                    }
                }else{
                    // isCheckBox is cleared before unchecking, so this reset does not come back
                    // through the listener as another request; the login screen then opens.
                    isCheckBox=false
                    findViewById<CheckBox>(R.id.dt_collect).isChecked=false
                    val intent=Intent(this@ServiceDetailsActivity, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        findViewById<Button>(R.id.dt_bt_yuyue).setOnClickListener {
            //跳转报单页面
            if (Share.getUid(this@ServiceDetailsActivity)!="") {
                // Example: an extra of "7" gives bundleId "7"; a missing or empty extra gives "0".
                if (bundleId!=null && bundleId!=""){
                    shopInfo!!.bundleId=bundleId!!
                }else{
                    shopInfo!!.bundleId="0"
                }
                // The whole ShopInfo goes to the booking screen as JSON with "-100" as the last
                // argument, the same call initMoreAdapter makes for recommended items.
                val shopResult = gson!!.toJson(shopInfo)
                StartUtils.startActivityById_name(this@ServiceDetailsActivity, R.id.btn_bao_dan, shopResult, "-100")
            }else{
                startActivity(Intent(this@ServiceDetailsActivity,LoginActivity::class.java))
                showToastShort("请登录")
            }
        }
    }

    /**
     * The dialog only displays the number; dialling happens in contactStore when the positive
     * button is pressed, and the negative button just dismisses.
     */
    private fun showCallPhone() {
        val build = AlertDialog.Builder(this)
        build.setMessage(" $phone ")
                .setPositiveButton("呼叫", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        contactStore()
                    }
                }).setNegativeButton("取消", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {

                    }
                }).show()
    }

    private fun contactStore() {
        Log.i("result","电话号码----------"+phone)
        // ACTION_CALL dials directly and needs CALL_PHONE granted; otherwise permission is
        // requested under code 1234 and onRequestPermissionsResult places the same call.
        val result = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
        if (result == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_CALL)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val data = Uri.parse("tel:" + phone!!.trim())
            intent.data = data
            startActivity(intent)
        }else{
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 1234)
        }
    }

    /**
     * Handles only request 1234; the call is placed only when the first result is granted, and an
     * empty result array does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode==1234 && grantResults.isNotEmpty() && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            val intent = Intent(Intent.ACTION_CALL)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val data = Uri.parse("tel:" + phone!!.trim())
            intent.data = data
            startActivity(intent)
        }
    }

    /**
     * Add and delete send the same body of uid, shop_id and token and both report back under what
     * 996; collCode is saved first so handler knows which action a response belongs to.
     */
    private fun collectShop(code: Int) {
        collCode=code
        val token=Share.getToken(this)
        val json=JSONObject()
        json.put("uid",uid)
        json.put("shop_id",shopId)
        json.put("token",token)
        if (code==1){
            HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/App/User/add_collection",json.toString(),996,token,handler)
        }
        else{
            HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/App/User/del_collection",json.toString(),996,token,handler)
        }
        // Cleared right after sending, so later changes to the checkbox made in code, including
        // the rollback in handler, are ignored by the listener.
        isCheckBox=false
    }

    /**
     * Receives the HTTP responses; msg.what is the code passed to postJsonWithHeader (996 collect,
     * 96 details, 89 comment) and msg.obj is cast to String.
     */
    override fun handler(msg: Message) {
        val str = msg.obj as String
        when (msg.what) {
             996->{
                 val json=JSONObject(str)
                 val code=json.optInt("code")
                 if (code==200){
                     if (collCode==1){
                         showToastShort("收藏成功")
                     }else if (collCode==2){
                         showToastShort("取消收藏成功")
                     }
                 }
                 else{
                     // On a failed collect the checkbox returns to its state before the tap: a
                     // failed add unchecks it, a failed delete rechecks it; isCheckBox is already
                     // false, so no request is resent.
                     if (collCode==1){
                         findViewById<CheckBox>(R.id.dt_collect).isChecked=false
                     }else if (collCode==2){
                         findViewById<CheckBox>(R.id.dt_collect).isChecked=true
                     }
                     val s=json.optString("msg")
                     showToastShort(s)
                 }
             }
             96->{
                 Log.i("detail","str------>"+str)
                // Only bodies starting with "{" are parsed, so an empty or non-JSON body leaves
                // the screen unchanged instead of reaching JSONObject.
                if (str!="" && str.startsWith("{")){
                    val json = JSONObject(str)
                    val code = json.optInt("code")
                    if (code == 200) {
                        val jsonObject = json.optJSONObject("data")
                        //显示商家详情
                        val shopResult = jsonObject.optString("service")
                        // service is read twice, as a string for Gson and as a JSONObject for its
                        // atlas field, which feeds the banner.
                        val jsonO = jsonObject.optJSONObject("service")
                        // optString turns a JSON null into the text "null", so that text is
                        // treated the same as an absent value.
                        if (shopResult != null && shopResult != "" && shopResult != "null") {
                            val shopInfo = gson!!.fromJson(shopResult, ShopInfo::class.java)
                            showShopInfo(shopInfo)
                            //banner
                            val jsonArrayStr = jsonO.optString("atlas")
                            if (jsonArrayStr != null && jsonArrayStr != "" && jsonArrayStr != "null") {
                                showBanner(jsonArrayStr)
                            }
                        }
                        //显示商家信息
                        val storeJson=jsonObject.optJSONObject("store")
                        // The store record sits under the key "0", and name and contact_mobile
                        // come from it, while service_count and favorable_rate are read from the
                        // outer store object.
                        val store=storeJson.optJSONObject("0")
                        val name=store.optString("title")
                        phone=store.optString("contact_mobile")
                        findViewById<TextView>(R.id.dt_com_name).text=name
                        findViewById<TextView>(R.id.dt_com_name).setOnClickListener { startActivity(Intent(this, StoreActivity::class.java).putExtra("id", store.optInt("id"))) }
                        val serviceNum=storeJson.optString("service_count")
                        findViewById<TextView>(R.id.dt_tv_all).text="全部服务: $serviceNum"
                        // The same service_count value fills both the all-services label and the
                        // service-count label.
                        findViewById<TextView>(R.id.dt_tv_service_num).text="服务次数: $serviceNum"
                        val favorable=storeJson.optString("favorable_rate")
                        findViewById<TextView>(R.id.dt_good_num).text="好评率: $favorable"

                        jsonObject.optString("comment")

                        //显示联动商家
                        findViewById<LinearLayout>(R.id.contentLinearLayout).visibility= View.VISIBLE
                        val goodsShop=jsonObject.optString("recommend")
                        if (goodsShop!=null && goodsShop!="null" && goodsShop!=""){
                            val moreList = gson!!.fromJson<ArrayList<MessageModel>>(goodsShop, object : TypeToken<ArrayList<MessageModel>>() {}.type)
                            if (moreList != null && moreList.size != 0) {
                                initMoreAdapter(moreList)
                            }
                        }
                    }
                }
             }

            89-> {
                log("评论信息返回------$str")
                val json = JSONObject(str)
                val code = json.optInt("code")
                if (code == 200) {
                    val result = json.optString("data")
                    val arr = gson!!.fromJson<ArrayList<CommentInfo>>(result, object : TypeToken<ArrayList<CommentInfo>>() {}.type)
                    // data holds a list of comments; a null Gson result becomes an empty list, so
                    // showCommment returns without touching the views.
                    showCommment(arr ?: arrayListOf())
                }
            }
            else -> {

            }
        }
    }

    /**
     * Caches the parsed ShopInfo for booking, then fills the header views. Price example: "12.5"
     * becomes "￥ 12.50", while "null" or empty shows "暂无". A star of 0 is shown as a full 5, both
     * on the bar and in the text.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun showShopInfo(shopInfo: ShopInfo) {
        this.shopInfo=shopInfo
        findViewById<TextView>(R.id.details_money).text =if (shopInfo.price != "null" && shopInfo.price != "") {
            "￥ " + String.format(Locale.CHINA, "%.2f", shopInfo.price.toFloat())
        } else {
            "暂无"
        }
        findViewById<TextView>(R.id.details_tv_name).text = shopInfo.title
        findViewById<TextView>(R.id.text_top).text=shopInfo.title
        val starNum=shopInfo.star
        if (starNum==0f){
            findViewById<TextView>(R.id.details_fen).text = "5"
            findViewById<RatingBar>(R.id.details_rating).rating = 5f
        }else {
            findViewById<RatingBar>(R.id.details_rating).rating = starNum
            findViewById<TextView>(R.id.details_fen).text = "$starNum"
        }

        findViewById<TextView>(R.id.details_jd).text = "接单率: ${shopInfo.favorable_rate}"
        findViewById<TextView>(R.id.details_sale).text = "月售: ${shopInfo.month_sale}"
        findViewById<TextView>(R.id.dt_xia_content).text=shopInfo.placeorder_info
        val icon=shopInfo.icon!!
        // A default avatar ("mr.jpg") falls back to the placeholder image
        if (icon.contains("mr.jpg")){
            ImageUtil.getInstance().loadImageNoTransformation(this@ServiceDetailsActivity,findViewById<ImageView>(R.id.dt_com_head),R.mipmap.pic512,"")
        }
        else{
            ImageUtil.getInstance().loadImageNoTransformation(this@ServiceDetailsActivity,findViewById<ImageView>(R.id.dt_com_head),R.mipmap.pic512,Config.IP+shopInfo.icon)
        }
        findViewById<TextView>(R.id.details_good).text=shopInfo.describe
        // Setting isChecked here fires the checked listener, but isCheckBox is false unless a
        // touch just happened, so no collect request is sent.
        findViewById<CheckBox>(R.id.dt_collect).isChecked=shopInfo.is_collect!=0
    }

    /**
     * Only the first comment in the list is shown; its create_time is formatted as yyyy-MM-dd
     * through TimeUtils, and the avatar path is appended to Config.IP.
     */
    private fun showCommment(arr: ArrayList<CommentInfo>) {
        if (arr.isEmpty()) {
            return
        }
        val commentInfo=arr[0]
        ImageUtil.getInstance().loadImageNoTransformation(this@ServiceDetailsActivity,findViewById<CircleImageView>(R.id.comm_user_head),R.mipmap.pic512,Config.IP+commentInfo.user_img)
        findViewById<TextView>(R.id.comm_user_phone).text=commentInfo.mobile
        findViewById<RatingBar>(R.id.comm_user_rating).rating=commentInfo.star.toFloat()
        findViewById<TextView>(R.id.comm_user_time).text=TimeUtils.longTimeToString(commentInfo.create_time,"yyyy-MM-dd")
        findViewById<TextView>(R.id.comm_content).text=commentInfo.content
        findViewById<TextView>(R.id.comm_type).text=commentInfo.label
    }

    /**
     * The response reaches handler under code 96.
     */
    private fun getShopDetails(id: String) {
        val json=JSONObject()
        json.put("id",id)
        json.put("token",token)
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/App/service/details",json.toString(),96,token,handler)
    }

    /**
     * Builds a new BaoAdapter on each call. Tapping an item sends that MessageModel as JSON to the
     * booking screen when a uid is stored, otherwise it opens login with a toast.
     */
    private fun initMoreAdapter(moreList: ArrayList<MessageModel>) {
        adapter = BaoAdapter(this, moreList)
        findViewById<RecyclerView>(R.id.dt_more_recycler).adapter = adapter
        adapter!!.setOnItemClickListener(object :BaoAdapter.OnItemClickListener{
            override fun onItemClick(v: View?, pos: Int) {
                val messageModel = moreList[pos]
                if (Share.getUid(this@ServiceDetailsActivity)!="") {
                    StartUtils.startActivityById_name(this@ServiceDetailsActivity, R.id.btn_bao_dan,gson!!.toJson(messageModel),"-100")
                }else{
                    startActivity(Intent(this@ServiceDetailsActivity,LoginActivity::class.java))
                    showToastShort("请登录")
                }
            }
        })
    }

    /**
     * Sends shop_id with num 1; the response reaches handler under code 89.
     */
    private fun initComment() {
        val json=JSONObject()
        json.put("shop_id",shopId)
        json.put("num",1)
        HttpUtils.getInstance().postJsonWithHeader("https://www.home-service.example/App/User/get_comment",json.toString(),89,token,handler)
    }

    /**
     * Falls back to a single Info with a fixed path when the string is null, empty, "null" or
     * "false"; otherwise it parses the atlas JSON array into Info items and passes them to
     * CustomBanner.setPage.
     */
    private fun showBanner(jsonArrayStr: String?) {
        val banner=findViewById<CustomBanner>(R.id.customBanner)
        banner.setIndicatorRes(R.drawable.point_y, R.drawable.point_n)
        val list: ArrayList<Info> = if (jsonArrayStr != null && jsonArrayStr != "" && jsonArrayStr != "null" && jsonArrayStr != "false") {
            gson!!.fromJson<ArrayList<Info>>(jsonArrayStr, object : TypeToken<ArrayList<Info>>() {}.type)
        }else{
            val info=Info()
            info.path="/Uploads/Picture/2019-03-08/5c821f0fa2d9d.png"
            arrayListOf(info)
        }
        CustomBanner.setPage(findViewById<CustomBanner>(R.id.customBanner),list)

    }

    /**
     * Inflates one 12sp bordered label per string into the flex layout; each label opens the
     * all-comments screen, passing shopId as a String rather than the Int used by the details_find
     * button.
     */
    private fun initFlex(arr: ArrayList<String>) {
        for (temp in arr){
            val view=layoutInflater.inflate(R.layout.text_item_layout,null)
            val textView = view.findViewById<TextView>(R.id.text_item)
            textView.text=temp
            textView.textSize=12f
            textView.setBackgroundResource(R.drawable.details_kuang)
            view.setOnClickListener {
                val intent=Intent(this@ServiceDetailsActivity,AllCommentActivity::class.java)
                intent.putExtra("id",shopId)
                startActivity(intent)
            }
            findViewById<FlexboxLayout>(R.id.details_flex_layout).addView(view)
        }
    }


}
