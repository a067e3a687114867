/*
 * Shows the user's fresh-goods orders in a RecyclerView, filtered by status tabs, and lets each
 * row request a pickup confirmation or open the comment screen. onCreate builds the adapter,
 * requests the full list and then wires the clicks. getOrderList and shopQr post JSON requests
 * through HttpUtils, tagged 729 and 730. handler dispatches each response by that tag, and 729
 * responses are loaded into the shared adapter.
 */
package com.wt.kuaipai.sichu.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.FreshInfo
import com.wt.kuaipai.sichu.adapter.FreshListAdapter
import com.wt.kuaipai.utils.HttpUtils

import org.json.JSONObject

/**
 * 生鲜订单
 */
class FreshListActivity : ProActivity() {

    /**
     * Sent as the page number with every list request.
     */
    var page = 1

    val list=ArrayList<FreshInfo>()

    var adapter:FreshListAdapter?=null



    /**
     * Assumes msg.obj holds the raw response body. A body that cannot be parsed as JSON is dropped
     * without any message to the user.
     */
    override fun handler(msg: Message) {
        val str=msg.obj as String
        when(msg.what){
            // order list loaded
            729 ->{
                val json= try { JSONObject(str) } catch (e: org.json.JSONException) { return }
                val code=json.optInt("code")
                if(code==200){
                    val data=json.optString("data")
                    // An empty, "null" or "false" data field counts as no orders. The adapter is
                    // cleared so it does not keep showing the previous tab's rows.
                    if(data==null||data==""||data=="null"||data=="false"){
                        showToastShort("暂无订单")
                        adapter!!.updateDataClear(ArrayList<FreshInfo>())
                        return
                    }
                    // The TypeToken keeps the generic element type, so Gson builds FreshInfo
                    // objects rather than maps.
                    val type= object : TypeToken<ArrayList<FreshInfo>>(){}.type
                    adapter!!.updateDataClear(getGson()!!.fromJson<ArrayList<FreshInfo>>(data,type))
                }
            }
            // pickup confirmed
            730 ->{
                val json= try { JSONObject(str) } catch (e: org.json.JSONException) { return }
                val code=json.optInt("code")
                if(code==200){
                    showToastShort("确认成功")
                }else{
                    // Any code other than 200 shows the server's msg text instead.
                    val message=json.optString("msg")
                    showToastShort(message)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fresh_list_layout)
        // The adapter must exist before a 729 response is handled, because handler dereferences it
        // with !!.
        initAdapter()
        getOrderList(-1)
        initClick()
    }

    private fun initClick() {
        val textTop=findViewById<TextView>(R.id.text_top)
        textTop.text="生鲜订单列表"
        val imageBack=findViewById<ImageView>(R.id.image_back)
        imageBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                finish()
            }

        })



        val tabLayout=findViewById<TabLayout>(R.id.freshTabLayout)
        tabLayout.addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions map to status filters. Position 0 becomes -1 (no filter), and
                // positions 1 to 3 pass 1 to 3 unchanged. Any other position sends no request.
                when(tab!!.position){
                    0 ->{getOrderList(-1)}
                    1 ->{getOrderList(1)}
                    2 ->{getOrderList(2)}
                    3 ->{getOrderList(3)}
                }
            }
        })
    }

    private fun getOrderList(status:Int) {
        val json= JSONObject()
        json.put("uid",getUid())

        // -1 means all orders, no status filter
        if(status!=-1){
            json.put("status",status)
        }

        json.put("page",page)
        // Asks for up to 16 orders per page.
        json.put("limit",16)
        // The response comes back through getHandler() tagged 729.
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_FRESH_ORDER_LIST_URL,json.toString(),729,getToken(),getHandler())
    }

    private fun initAdapter() {
        val freshList=findViewById<RecyclerView>(R.id.freshOrderList)
        freshList.layoutManager=LinearLayoutManager(this)

        adapter=FreshListAdapter(this,list)
        val freshRecycler=findViewById<RecyclerView>(R.id.freshOrderList)
        freshRecycler.adapter=adapter
        adapter!!.getShopListener = (object : FreshListAdapter.OnGetShopListener{
            override fun onGetShop(position: Int) {
                // Looks up the order in the activity's own list by the adapter position.
                val info=list[position]
                shopQr(info)
            }

            override fun onComment(position: Int) {
                val intent=Intent(this@FreshListActivity,AddCommentActivity::class.java)
                // AddCommentActivity reads the id as a String.
                intent.putExtra("id",list[position].id.toString())
                intent.putExtra("order_type","5")
                intent.putExtra("code",1)
                startActivity(intent)
            }

        })


    }

    private fun shopQr(info: FreshInfo) {
        val json= JSONObject()
        json.put("uid",getUid())
        json.put("order_id",info.id)
        // Tagged 730, so handler shows the confirmation result or the server's message.
        HttpUtils.getInstance().postJsonWithHeader(Config.FRESH_GET_URL,json.toString(),730,getToken(),getHandler())
    }
}
