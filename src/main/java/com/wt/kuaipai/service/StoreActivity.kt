/*
 * Shows the details of one store and lets the user call it, rate it and collect it. onCreate reads
 * the store id from the launching intent and posts a detail request tagged 80. handler parses the
 * reply, fills the header, builds the category tabs and adds a StoreShopFragment with the raw
 * picture and shop-list strings. The collect checkbox posts a request tagged 88, and if that
 * reply's code is not 200 the checkbox is flipped back using collCode. isCheckBox marks a check
 * change as coming from a touch, so only touch-driven changes send requests.
 */
package com.wt.kuaipai.service

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.support.design.widget.TabLayout
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.activity.LoginActivity
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.PicText
import com.wt.kuaipai.info.ShopInfo
import com.wt.kuaipai.sichu.activity.AddCommentActivity
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.ImageUtil

import org.json.JSONObject

class StoreActivity : ProActivity() {
    /**
     * Stays empty until showShop runs, so a call button tapped before the detail reply builds a
     * tel URI with no number.
     */
    var phone: String = ""
    /**
     * Comes from the intent extra "id", defaulting to 0. It is sent as shop_uid in the detail
     * request and shop_id in the collect request, and passed as a string to the comment screen.
     */
    var storeId = 0
    /**
     * Last coll_type sent: 1 when the box was checked, 2 when it was unchecked. The 88 reply
     * branch reads it to undo a failed change.
     */
    var collCode: Int = 0
    /**
     * Set by the touch listener and cleared in collectShop or on the login redirect. Check changes
     * made by code alone therefore send nothing.
     */
    var isCheckBox = false

    /**
     * msg.what matches the tag passed to postJsonWithHeader, so 80 is the detail reply and 88 the
     * collect reply. msg.obj is cast to String for both.
     */
    override fun handler(msg: Message) {
        val s: String = msg.obj as String
        when (msg.what) {

            80 -> {
                Log.i("result", "获取店铺信息返回-----$s")
                val json = JSONObject(s)
                val status = json.optBoolean("status")
                // The header stays hidden unless status is true. Otherwise the server's msg is
                // shown as a toast.
                if (status) {
                    val layout: LinearLayout = findViewById(R.id.headLinearLayout)
                    layout.visibility = View.VISIBLE
                    val jsonObject = json.optJSONObject("data")
                    val shopResult = jsonObject.optString("shop")
                    val shopInfo = gson?.fromJson(shopResult, ShopInfo::class.java)
                    showShop(shopInfo!!)
                    val titleResult = jsonObject.optString("shopcate")
                    // optString yields "" for a missing key and "null" for a JSON null, so both
                    // count as no categories. Either branch puts an entry with id 0 first: two
                    // server categories give three tabs.
                    if (titleResult != null && titleResult != "" && titleResult != "null") {
                        val arr: ArrayList<PicText> = gson?.fromJson(titleResult, object : TypeToken<ArrayList<PicText>>() {

                        }.type)!!
                        val picText = PicText()
                        picText.title = "全部"
                        picText.id = 0
                        arr.add(0, picText)
                        initTabLayout(arr)
                    } else {
                        val arr = ArrayList<PicText>()
                        val picText = PicText()
                        picText.title = "全部"
                        picText.id = 0
                        arr.add(0, picText)
                        initTabLayout(arr)
                    }
                    // These three values are handed to the fragment as unparsed JSON strings.
                    val picListStr = jsonObject.optString("atlas")
                    val shopAdPicStr = jsonObject.optString("shop_ad")
                    val shopListStr = jsonObject.optString("shoplist")
                    initFrameLayout(picListStr, shopAdPicStr, shopListStr)
                } else {
                    val msgg: String = json.optString("msg")
                    showToastShort(msgg)
                }
            }

            88 -> {
                val json = JSONObject(s)
                val code = json.optInt("code")
                // Any code other than 200 undoes the checkbox change. For example, collCode 1 (the
                // user checked the box) sets it back to unchecked.
                when (code) {
                    200 -> {

                    }
                    else -> {
                        // request failed: undo the checkbox change
                        if (collCode == 1) {
                            findViewById<CheckBox>(R.id.tv_collect).isChecked = false
                        } else if (collCode == 2) {
                            findViewById<CheckBox>(R.id.tv_collect).isChecked = true
                        }
                    }
                }
                // The server message is shown for success and failure alike.
                val msgg: String = json.optString("msg")
                showToastShort(msgg)
            }
        }
    }

    private fun showShop(shopInfo: ShopInfo) {
        // This number feeds both call buttons. The image path is appended to Config.IP.
        phone = shopInfo.mobile
        ImageUtil.getInstance().loadRoundCircleImage(this, findViewById(R.id.storeHead), Config.IP + shopInfo.img, R.mipmap.pic512, 0)
        findViewById<TextView>(R.id.storeTitle).text = shopInfo.name
        findViewById<RatingBar>(R.id.storeRating).rating=shopInfo.star
        findViewById<TextView>(R.id.storeFen).text = shopInfo.star.toString()+"分"
        val collect = shopInfo.is_collect
        // Any nonzero is_collect counts as collected. Setting isChecked here reaches the change
        // listener, which acts only while isCheckBox is true.
        findViewById<CheckBox>(R.id.tv_collect).isChecked = collect != 0
        findViewById<TextView>(R.id.storeAllService).text="全部服务 "+shopInfo.service_num
        findViewById<TextView>(R.id.storeCount).text="服务次数 "+shopInfo.service_count
        findViewById<TextView>(R.id.storeGood).text="好评率 "+shopInfo.praise

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_layout)
        findViewById<TextView>(R.id.text_top).text = "店铺详情"

        // A missing extra gives 0, and the request is still sent with that id.
        storeId = intent.getIntExtra("id", 0)
        getStoreDetails()
        initClick()
    }

    private fun getStoreDetails() {
        val jsonObject = JSONObject()
        jsonObject.put("shop_uid", storeId)

        // Tag 80 routes the reply to the first branch of handler. The token goes along as a
        // header.
        HttpUtils.getInstance().postJsonWithHeader("https://www.store-app.example/App/Service/shopDetail", jsonObject.toString(), 80, token, handler)

    }

    private fun initClick() {
        findViewById<TextView>(R.id.tv_call).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //用intent启动拨打电话
                val intent = Intent(Intent.ACTION_VIEW)
                // ACTION_VIEW with a tel URI opens the dialer rather than placing the call.
                val data = Uri.parse("tel:$phone")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                intent.data = data
                startActivity(intent)
            }
        })
        findViewById<TextView>(R.id.store_tv_comment).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //评价
                val sendIntent = Intent(this@StoreActivity, AddCommentActivity::class.java)
                // The id is passed as a string, alongside order_type "1" and code 1.
                sendIntent.putExtra("id", storeId.toString())
                sendIntent.putExtra("order_type", "1")
                sendIntent.putExtra("code", 1)
                startActivity(sendIntent)
            }
        })
        // Does the same as the tv_call button.
        findViewById<TextView>(R.id.store_tv_zx).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //用intent启动拨打电话
                val intent = Intent(Intent.ACTION_VIEW)
                val data = Uri.parse("tel:$phone")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = data
                startActivity(intent)
            }
        })
        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<CheckBox>(R.id.tv_collect).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Returns false so the touch is not consumed and the box still toggles. The flag
                // only marks the next change as user-made.
                isCheckBox = true
                return false
            }
        })
        findViewById<CheckBox>(R.id.tv_collect).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isCheckBox) {
                    // An empty uid means no logged-in user. The flag is cleared before the box is
                    // unchecked, so that reset sends no request, and then the login screen opens.
                    if (uid != "") {
                        if (isChecked) {
                            collectShop(1)
                        } else collectShop(2)
                    } else {
                        isCheckBox = false
                        findViewById<CheckBox>(R.id.tv_collect).isChecked = false
                        val intent = Intent(this@StoreActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    private fun collectShop(code: Int) {
        // Recorded before posting so the 88 reply can revert the right way.
        collCode = code
        val json = JSONObject()
        json.put("uid", uid)
        json.put("shop_id", storeId)
        json.put("type", 1)
        json.put("coll_type", code)
        HttpUtils.getInstance().postJsonWithHeader("https://www.store-app.example/App/User/user_collect", json.toString(), 88, token, handler)
        // Cleared right after posting, so a later revert from handler does not post again.
        isCheckBox = false
    }

    private fun initTabLayout(picTexts: ArrayList<PicText>) {
        // Tabs are added in list order, so tab position i corresponds to picTexts[i].
        for (picText: PicText in picTexts) {
            findViewById<TabLayout>(R.id.store_tab_layout).addTab(findViewById<TabLayout>(R.id.store_tab_layout).newTab().setText(picText.title))
        }
        findViewById<TabLayout>(R.id.store_tab_layout).addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // The selected position is read here but not used further.
                        val position = tab!!.position
                    }

                })

    }

    /**
     * Each detail reply with status true adds another StoreShopFragment to frame_layout.
     * commitAllowingStateLoss lets the commit go through even if the activity's state has already
     * been saved, which can happen because this runs from a network reply.
     */
    private fun initFrameLayout(lunPicStr: String, shopPicStr: String, shopListStr: String) {
        val fragmentManager = supportFragmentManager
        //fragment 事物
        val tt = fragmentManager.beginTransaction()
        val shopFragment = StoreShopFragment()
        // The strings are set as properties on the instance, not passed through a Bundle.
        shopFragment.lunPicStr = lunPicStr
        shopFragment.shopPicStr = shopPicStr
        shopFragment.shopListStr = shopListStr
        tt.add(R.id.frame_layout, shopFragment)
        tt.commitAllowingStateLoss()
    }
}
