/*
 * Shows one fresh product's details and lets the user buy it or manage a shopping cart. onCreate
 * wires the buttons and the comment list, then requests the product details and the cart list;
 * each reply comes back through handler, keyed by the code given with the request (725, 726 or
 * 727). pid, num and carList are the state shared between the click listeners, the cart popup and
 * handler. A successful add-to-cart (726) always triggers a fresh cart request (727), which
 * replaces carList and the badge count.
 */
package com.wt.kuaipai.sichu.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.activity.LoginActivity
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.banner.CustomBanner
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.FreshInfo
import com.wt.kuaipai.info.FreshSon
import com.wt.kuaipai.sichu.adapter.CarListAdapter
import com.wt.kuaipai.sichu.adapter.ContentTextAdapter
import com.wt.kuaipai.sichu.adapter.FreshCommentAdapter
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.ImageUtil
import com.wt.kuaipai.weight.Share

import kotlinx.android.synthetic.main.fresh_details_layout.*

import org.json.JSONObject

class FreshDetailsActivity : ProActivity() {
    /**
     * Product id set by getShopDetails; it is sent by addCar and is the default id for addC.
     */
    var pid = 0
    var shopInfo:FreshSon?=null
    /**
     * Full image URLs (Config.IP plus each path) for the banner; entries are appended on each 725
     * reply.
     */
    val picList=java.util.ArrayList<String>()
    /**
     * Quantity chosen with the plus and minus buttons; it starts at 1, and the minus button never
     * takes it below 1.
     */
    var num=1
    /**
     * Cart rows from the last 727 reply; the popup adapter holds this same list object, so it must
     * be cleared and refilled in place, never reassigned.
     */
    var carList=java.util.ArrayList<FreshSon>()
    /**
     * Stays null until showCarList first runs, so a 727 reply before then only updates the list
     * and the badge.
     */
    private var carAdapter:CarListAdapter?=null
    // 725: product details, 726: add to cart, 727: cart list
    override fun handler(msg: Message) {
        // Every code is handled by reading msg.obj as the reply text, so a message without a
        // String body would fail this cast.
        val str= msg.obj as String
       when(msg.what){
           725->{
               val json= JSONObject(str)
               if(json.optInt("code")==200){
                   val resultJson= json.optJSONObject("data")
                   val product=resultJson.optString("product")
                   val info=getGson()!!.fromJson(product,FreshSon::class.java)
                   val picStr=resultJson.optString("atlas")
                   // optString returns the text "null" for a JSON null, so empty, missing and null
                   // atlas values all skip the image list.
                   if(picStr !=null&&picStr !=""&&picStr!="null") {
                       val picArr = getGson()!!.fromJson<ArrayList<FreshInfo>>(picStr, object : TypeToken<ArrayList<FreshInfo>>() {}.type)
                       addShopPic(picArr)
                   }
                   val infoStr=resultJson.optString("info")
                   if(infoStr!=null&&infoStr !=""&&infoStr!="null"){
                       val infoList=getGson()!!.fromJson<ArrayList<FreshInfo>>(infoStr,object:TypeToken<ArrayList<FreshInfo>>(){}.type)
                       for (temp in infoList){
                           picList.add(Config.IP+temp.path)
                       }
                       initViewPager(picList)
                       // icon keeps the raw path of the first info entry, without the Config.IP
                       // prefix that picList adds.
                       if(infoList.isNotEmpty()) info.icon=infoList[0].path
                   }
                   showFreshSon(info)
               }
           }
           726->{
               val json= JSONObject(str)
               if(json.optInt("code")==200){
                       // The badge is raised by one only when it already shows a number; the 727
                       // refresh started below then sets it to the real row count.
                       val tvNum=tvCarNum.text.toString()
                       if(tvNum !=""){
                           val num=Integer.parseInt(tvNum)+1
                           tvCarNum.text=num.toString()
                           tvCarNum.visibility=View.VISIBLE
                       }
                   getCarList()
                   showToastShort("添加成功")
               }else{
                   val s=json.optString("msg")
                   showToastShort(s)
               }
           }
           727->{
               val json=JSONObject(str)
               if(json.optInt("code")==200) {
                   val result = json.optString("data")
                   if (result != null && result != "" && result != "null") {
                       val o = getGson()!!.fromJson<ArrayList<FreshSon>>(result, object : TypeToken<java.util.ArrayList<FreshSon>>() {}.type)
                       // The whole list is replaced rather than merged. An adapter opened earlier
                       // shares the same list object and is told of the new contents.
                       carList.clear()
                       carList.addAll(o)
                       carAdapter?.notifyDataSetChanged()
                       tvCarNum.visibility=View.VISIBLE
                       tvCarNum.text=carList.size.toString()
                   }else{
                       showToastShort("购物车中无数据")
                   }
               }
           }
       }
    }

    /**
     * Hands the URL list to the banner and sets a scroll duration of 5000 and the selected and
     * unselected dot drawables.
     */
    fun initViewPager(list: java.util.ArrayList<String>) {
        CustomBanner.setPageString(picCustomBanner,list)
        picCustomBanner.setScrollDuration(5000)
        picCustomBanner.setIndicatorRes(R.drawable.point_y,R.drawable.point_n)
    }

    /**
     * Keeps the product in shopInfo so the buy button can pass it on, then fills the labels; the
     * old price and sold count are fixed text, not taken from info.
     */
    private fun showFreshSon(info: FreshSon) {
        this.shopInfo=info
        freshShopName.text=info.title
        tvFreshMs.text=info.description
        // The price goes through toFloat and floatToString, then gets a ￥ sign in front.
        tvFreshPrice.text="￥"+floatToString(info.price.toFloat())
        tvDan.text="/每斤"
        val oldMoney="￥500"
        val sp=SpannableString(oldMoney)
        tvFreshOldMoney.setText(sp, TextView.BufferType.SPANNABLE)
        tvFreshYiSale.text="已售3000斤"
        val content=info.spec
        // spec is split on commas into grid cells, e.g. "fresh,cold,local" gives three cells,
        // which fill two rows of the two-column grid.
        val arr=java.util.ArrayList(content.split(","))
        contentRecycler.isNestedScrollingEnabled=false
        contentRecycler.layoutManager=GridLayoutManager(this,2)
        contentRecycler.adapter=ContentTextAdapter(this,arr)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fresh_details_layout)
        image_back.setOnClickListener { finish() }
        text_top.text="详情"
        initClick()
        initCommentAdapter()
        // A missing "shopId" extra gives 0, which is still requested and stored as pid.
        val id=intent.getIntExtra("shopId", 0)
        getShopDetails(id)
        getCarList()
    }

    /**
     * pid is set before the request, so it already holds this id when addCar or addC runs.
     */
    private fun getShopDetails(id: Int) {
        this.pid=id
        val json=JSONObject()
        json.put("proid",id)
        HttpUtils.getInstance().postJson(Config.GET_FRESH_DETAILS_URL,json.toString(),725,handler)
    }

    private fun addShopPic(picList: java.util.ArrayList<FreshInfo>) {
        // Old views are removed first, so a repeated reply replaces the images instead of adding
        // to them.
        shopLinear.removeAllViews()
        for(temp in picList) {
            val view = layoutInflater.inflate(R.layout.image_layout, null)
            val imageView=view.findViewById<ImageView>(R.id.img_image_view)
            ImageUtil.getInstance().loadImageNoTransformation(this,imageView,0,Config.IP+temp.path)
            shopLinear.addView(view)
        }
    }
    private fun initCommentAdapter() {
        commentRecycler.layoutManager=LinearLayoutManager(this)
        commentRecycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // The adapter starts with an empty list, and nothing here ever adds comments to it.
        val adapter=FreshCommentAdapter(this, arrayListOf<String>())
        commentRecycler.adapter=adapter
    }
    private fun initClick() {
       // Each tap on plus or minus posts the new total quantity for pid through addC, e.g. num 2
       // and a minus tap posts 1; at num 1 a minus tap posts 1 again.
       freshIvJian.setOnClickListener {
            if(num>1){
                num--
            }
            freshTvNum.text=num.toString()
           addC(num)
        }
        freshIvAdd.setOnClickListener {
            num++
            freshTvNum.text=num.toString()
            addC(num)
        }
        btWatchAll.setOnClickListener {
        }
        buyCarLayout.setOnClickListener {
            // The popup opens only after a 727 reply has filled carList.
            if(carList.size!=0){
                showCarList()
            }else{
                showToastShort("购物车无数据")
            }
        }

        btAddBuyCar.setOnClickListener {
            addCar()
        }
        btBuy.setOnClickListener {
            // Buying directly sends the single shopInfo with code 1; the cart popup sends the
            // whole list with code 2.
            val intent=Intent(this,FreshOrderActivity::class.java)
            intent.putExtra("shop",shopInfo)
            intent.putExtra("code",1)
            startActivity(intent)
        }
        collCheckBox.setOnCheckedChangeListener { _, isChecked ->

        }
    }

    /**
     * Sends the user id; the reply is handled as 727, which replaces carList.
     */
    private fun getCarList() {
        val json=JSONObject()
        json.put("uid",Share.getUid(this))
        HttpUtils.getInstance().postJsonWithHeader(Config.FRESH_CAR_LIST_URL,json.toString(),727,token,handler)
    }

    /**
     * Every call inflates a new popup and a new adapter, and carAdapter is pointed at the latest
     * one.
     */
    private fun showCarList() {
        tvCarNum.visibility= View.VISIBLE
        tvCarNum.text=carList.size.toString()
        val carView=layoutInflater.inflate(R.layout.car_recycler_view,null)
        // The popup is focusable and has a background drawable, so touches outside dismiss it.
        val pop=PopupWindow(carView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true)
        pop.animationStyle=R.style.bottom_to_up_style
        pop.setBackgroundDrawable(BitmapDrawable())
        pop.isOutsideTouchable=true
        pop.showAtLocation(buyCarLayout,Gravity.BOTTOM,0,0)
        // The window is set to alpha 0.6 while the popup shows; the dismiss listener and the close
        // button both set it back to 1.
        setAlpha(0.6f)
        pop.setOnDismissListener {
            setAlpha(1f)
        }
        carView.findViewById<ImageView>(R.id.imageViewClose).setOnClickListener {
            pop.dismiss()
            setAlpha(1f)
        }
        carView.findViewById<Button>(R.id.btGoBuy).setOnClickListener {
            val intent=Intent(this,FreshOrderActivity::class.java)
            // carList itself is passed as the extra, with code 2.
            intent.putExtra("shopList",carList)
            intent.putExtra("code",2)
            startActivity(intent)
        }
        carView.findViewById<RecyclerView>(R.id.carRecyclerView).layoutManager=LinearLayoutManager(this)
        val adapter=CarListAdapter(this,carList)
        carAdapter=adapter
        carView.findViewById<RecyclerView>(R.id.carRecyclerView).adapter=adapter
        adapter.click = (object : CarListAdapter.OnAddOrJianListener {
            override fun onJian(position: Int) {
                // Only the requested quantity is posted, for the row's product, and carList itself
                // is not edited here. New values arrive through the 727 refresh that follows a
                // successful 726.
                var num=carList[position].num
                // A quantity of 1 is not lowered, so minus never posts 0 and a row is never
                // removed from here; e.g. num 3 posts 2.
                if(num>1){
                    num--
                    addC(num,carList[position].id)
                }
            }

            override fun onAdd(position: Int) {
                // e.g. a row with num 4 posts 5 for that row's id.
                var num=carList[position].num
                num++
                addC(num,carList[position].id)
            }
        })
    }

    /**
     * Posts pid with the selected quantity num; an empty uid from Share means no login, so a toast
     * is shown and LoginActivity opens instead.
     */
    private fun addCar() {
        val uid=Share.getUid(this)
        if(uid !=""){
            val json=JSONObject()
            json.put("pid",pid)
            json.put("uid",uid)
            json.put("num",num)
            HttpUtils.getInstance().postJsonWithHeader(Config.ADD_FRESH_CAR_URL,json.toString(),726,token,handler)
        }else{
            showToastShort("请登录")
            startActivity(Intent(this,LoginActivity::class.java))
        }
    }

    /**
     * This posts to the same endpoint with the same code as addCar, so its reply is handled as an
     * add. id is the product's, by default the one on screen.
     */
    fun addC(num: Int, id: Int = pid) {
        val json=JSONObject()
        json.put("pid",id)
        json.put("uid",uid)
        json.put("num",num)
        HttpUtils.getInstance().postJsonWithHeader(Config.ADD_FRESH_CAR_URL,json.toString(),726,token,handler)
    }
}
