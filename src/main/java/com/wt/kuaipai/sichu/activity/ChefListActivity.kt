/*
 * Shows a paged list of private chefs with a filter panel for grade and cuisine, loading each page
 * from the server. getChefList posts the page number and the current filter ids, and the reply
 * comes back through handler under code 731. That handler fills the adapter and, on the first
 * successful reply only, also stores the grade and cuisine option lists that the filter popup
 * shows. The fields page, id1 and id2 are shared by pull-to-refresh, load-more and the filter's
 * confirm button, so each request reuses the last chosen filter. A failed or empty load-more rolls
 * page back so the same page is asked for again.
 */
package com.wt.kuaipai.sichu.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Message
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.PicText
import com.wt.kuaipai.info.ShopInfo
import com.wt.kuaipai.sichu.FiltratePop
import com.wt.kuaipai.sichu.ItemClickListener
import com.wt.kuaipai.sichu.adapter.ChefShopAdapter
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.weight.CustomSwipeRefreshView

import kotlinx.android.synthetic.main.shop_list_layout.*

import org.json.JSONObject

class ChefListActivity : ProActivity() {
    var adapter: ChefShopAdapter? = null
    var popWindow: FiltratePop? = null
    /**
     * Stays true until a successful reply has filled arr1 and arr2, so the option lists are parsed
     * once and later pages don't overwrite them.
     */
    private var isFirst = true

    var page = 1

    val textArr = arrayListOf("综合排序", "筛选")
    val picArr = arrayListOf(R.drawable.down, R.drawable.choose)
    /**
     * Is 1 until the first openPopRight call, which adds the "不限" entries and then sets it to 2 so
     * they are not added a second time.
     */
    var tabCode = 1

    var arr1 = arrayListOf<PicText>()
    var arr2 = arrayListOf<PicText>()

    /**
     * Filter ids sent as gid and cuisine; both are empty until the user confirms a filter, and
     * after that they hold the chosen ids as strings.
     */
    var id1 = ""
    var id2 = ""

    /**
     * The same list object is handed to every adapter made in initRecycler, and onRefresh clears
     * it; item clicks read ids from it.
     */
    val list: ArrayList<ShopInfo> = ArrayList()

    override fun handler(msg: Message) {
        val str = msg.obj as String
        when (msg.what) {
            // Reply to the request from getChefList; the dialog and the refresh spinner are
            // stopped before parsing so they close even when code isn't 200.
            731 -> {// 大厨列表

                blackDialog!!.dismiss()
                customSwipeFresh.isRefreshing = false
                var loaded = false
                val jsonObject = JSONObject(str)
                val code = jsonObject.optInt("code")
                if (code == 200) {
                    val resultJson = jsonObject.optJSONObject("data")

                    if (isFirst) {
                        val garde = resultJson.optString("garde")
                        // optString gives "" for a missing key and the text "null" for a JSON
                        // null, so both are skipped and arr1 keeps its old value.
                        if (garde != null && garde != "" && garde != "null") {
                            arr1 = gson!!.fromJson(garde, object : TypeToken<ArrayList<PicText>>() {

                            }.type)
                        }

                        val cuisine = resultJson.optString("cuisine")
                        if (cuisine != null && cuisine != "" && cuisine != "null") {
                            arr2 = gson!!.fromJson(cuisine, object : TypeToken<ArrayList<PicText>>() {

                            }.type)
                        }

                        isFirst = false
                    }

                    val contentArr = resultJson.optJSONArray("list")
                    val len = contentArr.length()
                    val arr = arrayListOf<ShopInfo>()
                    for (i in 0 until len) {
                        // Each element is read twice: once as text for Gson to build the ShopInfo,
                        // and once as an object to copy its raw garde and cuisine strings onto the
                        // bean.
                        val result = contentArr.optString(i)
                        val jj = contentArr.optJSONObject(i)
                        val gardes = jj.optString("garde")
                        val bean = gson!!.fromJson(result, ShopInfo::class.java)
                        bean.gardes = gardes

                        val cuisineStr = contentArr.optJSONObject(i).optString("cuisine")
                        bean.cuisineArr = cuisineStr

                        arr.add(bean)
                    }

                    loaded = arr.isNotEmpty()
                    // Page 1 replaces the adapter's contents and later pages are appended.
                    if (page == 1) adapter!!.updateDataClear(arr) else adapter!!.updateData(arr)
                }
                // Undoes the page++ from onLoad when nothing came back. For example, if page 3 is
                // empty, page drops back to 2, so the next scroll asks for 3 again. This also
                // happens when code isn't 200.
                if (!loaded && page > 1) page -= 1
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.shop_list_layout)

        text_top.text = "私厨列表"
        initClick()
        initTabLayout()
        initRecycler()
        getChefList("", "")
    }

    private fun getChefList(gid: String, cuisine: String) {
        val jo = JSONObject()
        jo.put("gid", gid)
        jo.put("cuisine", cuisine)
        jo.put("page", page)
        jo.put("limit", 20)
        // The body is a JSON object, for example {"gid":"","cuisine":"","page":1,"limit":20} on
        // the first load. The reply is sent to handler with what = 731.
        HttpUtils.getInstance().postJson(Config.GET_CHEF_LIST_URL, jo.toString(), 731, handler)
        blackDialog!!.show()
    }

    private fun initTabLayout() {
        for (i in 0 until textArr.size) {
            val view = layoutInflater.inflate(R.layout.tab_item, null)
            val text = view.findViewById<TextView>(R.id.tv_tab_name)
            if (i == 0) {
                text.setTextColor(resources.getColor(R.color.red))
            } else {
                text.setTextColor(resources.getColor(android.R.color.black))
            }
            val img = view.findViewById<ImageView>(R.id.img_tab_pic)
            img.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[i]))

            text.text = textArr[i]
            // Each tab gets a custom view, and setTabView later looks up its text and icon by id.
            shop_list_tab_layout.addTab(shop_list_tab_layout.newTab().setCustomView(view))
        }
        shop_list_tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting the filter tab opens the popup again with code 2, so the "不限" entries
            // are not added again.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                when {
                    tab!!.position == 1 -> {
                        setTabView(1, true)
                        setTabView(0, false)

                        tabCode = 2
                        openPopRight(tabCode)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab!!.position) {
                    0 -> {
                        setTabView(0, true)
                        setTabView(1, false)
                        // Choosing the sort tab only rebuilds the adapter over the current list;
                        // no new request is sent.
                        initRecycler()
                    }
                    1 -> {
                        setTabView(1, true)
                        setTabView(0, false)
                        // The first time through, tabCode is still 1, so openPopRight adds the
                        // "不限" entries.
                        openPopRight(tabCode)
                    }
                }
            }
        })
    }

    private fun openPopRight(code: Int) {
        // Only with code 1 (the first opening) is a "不限" entry with id 0 put at the front of each
        // list, pre-selected.
        if (code == 1) {
            val pic = PicText()
            pic.title = "不限"
            pic.id = 0
            pic.click = true
            // Index 0 puts the placeholder at the head of the grade options; arr2 gets its own
            // separate instance.
            arr1.add(0, pic)

            val pic2 = PicText()
            pic2.title = "不限"
            pic2.id = 0
            pic2.click = true
            arr2.add(0, pic2)
            tabCode = 2
        }

        val screenWidth = w
        // The popup takes two thirds of the width held in w and the full height.
        popWindow = FiltratePop(this, screenWidth * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT)
        popWindow!!.setList(arr1, arr2, null, null)
        popWindow!!.isFocusable = true
        popWindow!!.animationStyle = R.style.right_in_out
        popWindow!!.setBackgroundDrawable(BitmapDrawable())
        popWindow!!.isOutsideTouchable = true
        popWindow!!.show()
        // Dims the activity behind the popup; the dismiss listener sets it back to 1.
        setAlpha(0.6f)
        popWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setAlpha(1f)
            }
        })
        popWindow!!.setListener(object : FiltratePop.OnPopClick {
            override fun onQr(lowMoney: String, maxMoney: String) {
                Log.i("result", "点击了确认")
                val arr1 = popWindow!!.adapter1!!.getCheckData()
                val arr2 = popWindow!!.adapter2!!.getCheckData()
                // Resets page so the filtered result replaces the list instead of being appended
                // to it.
                page = 1

                // Only the first checked entry of each list is used. Picking "不限" sends id 0, so
                // gid becomes "0" rather than the empty string sent at start.
                id1 = arr1[0].id.toString()
                id2 = arr2[0].id.toString()
                getChefList(id1, id2)

                popWindow!!.dismiss()
            }

            override fun onCancel() {
                Log.i("result", "点击了取消选择")
                popWindow!!.dismiss()
            }
        })
    }

    private fun initRecycler() {
        shop_recycler_view.layoutManager = LinearLayoutManager(this)
        // The divider is added only while no adapter is attached yet, so calling this again from
        // the sort tab doesn't stack dividers.
        if (shop_recycler_view.adapter == null) shop_recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))


        // A new adapter and a new click listener are built on each call.
        adapter = ChefShopAdapter(this, list)
        shop_recycler_view.adapter = adapter
        adapter!!.getListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(this@ChefListActivity, ChefDetailsActivity::class.java)
                intent.putExtra("id", list[position].id)
                startActivity(intent)
            }

            override fun onLongClick(position: Int) {

            }
        })
    }

    /**
     * Turns the text red when isCheck is true and black otherwise; the icon is reset to
     * picArr[position] in both cases.
     */
    private fun setTabView(position: Int, isCheck: Boolean) {
        val tab = shop_list_tab_layout.getTabAt(position)
        val view = tab!!.customView
        val text = view!!.findViewById<TextView>(R.id.tv_tab_name)
        val img = view.findViewById<ImageView>(R.id.img_tab_pic)
        if (isCheck) {
            text.setTextColor(resources.getColor(R.color.red))
            when (position) {
                0 -> img.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                1 -> img.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
            }
        } else {
            text.setTextColor(resources.getColor(R.color.black))
            when (position) {
                0 -> img.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                1 -> img.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
            }
        }
    }


    private fun initClick() {
        image_back.setOnClickListener {
            finish()
        }

        customSwipeFresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Clears the list and redraws before the request, then reloads page 1 with the
                // current filter ids.
                page = 1
                list.clear()
                adapter?.notifyDataSetChanged()
                getChefList(id1, id2)
            }
        })

        customSwipeFresh.onLoadMore(shop_recycler_view, object : CustomSwipeRefreshView.OnLoadListener {
            override fun onLoad() {
                // page moves forward before the request; handler moves it back if the page comes
                // back empty.
                page++
                getChefList(id1, id2)
            }
        })

    }
}
