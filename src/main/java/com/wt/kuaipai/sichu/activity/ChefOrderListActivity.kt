/*
 * Shows the user's private-chef orders in a refreshable list filtered by tab, and lets the user
 * comment on, confirm a price for, cancel or pay for an order. Each server call posts JSON through
 * HttpUtils with a numeric message code. The reply comes back to handler, which branches on that
 * code, parses the body and updates the shared list, the adapter or the payment in progress. The
 * list, page and status fields are shared by the refresh, tab and resume paths, and each of those
 * paths refetches through getChefList. Payment runs in order: onPay stores clickInfo,
 * dialog_Explain sets pay_type, getOrder sends the request (after a password for balance), and the
 * 735 reply starts Alipay or WeChat Pay, or reloads the list.
 */
package com.wt.kuaipai.sichu.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.ChefInfo
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.sichu.adapter.ChefOrderListAdapter
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.utils.ToastUtil
import com.wt.kuaipai.weight.CustomSwipeRefreshView
import com.wt.kuaipai.weight.PayPsdInputView
import com.wt.kuaipai.weight.Share
import com.wt.kuaipai.wxutil.WXPay
import com.wt.kuaipai.wxutil.ZfbPay

import org.json.JSONException
import org.json.JSONObject

class ChefOrderListActivity : ProActivity() {
    /**
     * Routes each network reply by msg.what. Every branch expects msg.obj to be a String, because
     * the cast on the next line runs before the when.
     */
    override fun handler(msg: Message) {
        val str = msg.obj as String
        when (msg.what) {
            736 -> {
                val view = findViewById<CustomSwipeRefreshView>(R.id.refreshView)
                // The spinner is stopped before parsing, so a malformed body, which returns early,
                // still ends the refresh.
                view.isRefreshing = false
                val json = try { JSONObject(str) } catch (e: JSONException) { return }
                val code = json.optInt("code")
                if (code == 200) {
                    val result = json.optString("data")
                    // optString gives the text "null" when data is JSON null, so that case is
                    // treated like empty data.
                    if (result != null && result != "" && result != "null") {
                        val gson = gson!!
                        val arr1 = gson.fromJson<ArrayList<ChefInfo>>(result, object : TypeToken<ArrayList<ChefInfo>>() {

                        }.type)
                        adapter!!.updateDataClear(arr1)
                    } else {
                        // Empty or null data, and a non-200 code below, both hand the adapter an
                        // empty list.
                        adapter!!.updateDataClear(ArrayList())
                    }
                } else {
                    adapter!!.updateDataClear(ArrayList())
                }
            }

            735 -> {
                try {
                    val jsonObject = JSONObject(str)
                    val code = jsonObject.optInt("code")
                    if (code == 200) {
                        val data = jsonObject.optString("data")
                        // The same data string is parsed as a string map for WeChat Pay, while
                        // Alipay receives the raw string unchanged.
                        val map1 = Gson().fromJson<Map<String, String>>(data, object : TypeToken<Map<String, String>>() {

                        }.type)
                        // Picks the payment step from pay_type: 1 goes to Alipay with 777 as its
                        // reply code, 2 goes to WeChat Pay, and anything else (3, balance) reloads
                        // the list from page 1 because no outside payment step follows.
                        when (pay_type) {
                            1 -> ZfbPay.pay(this, data, getHandler(), 777)

                            2 -> wxPay!!.payStringOrder(map1)

                            else -> {
                                page = 1
                                list.clear()
                                adapter!!.notifyDataSetChanged()
                                getChefList(status)
                            }
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("msg"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // For a balance payment (pay_type 3), a parse failure prompts the user to
                    // check the order status rather than retry.
                    ToastUtil.show(if (pay_type == 3) "支付结果未知，请查看订单状态" else "获取订单失败，请重试")
                }

            }
            // 777 is the code passed to ZfbPay.pay above. Once that call reports back, this branch
            // reloads from page 1 without reading the body.
            777 -> {
                page = 1
                list.clear()
                adapter!!.notifyDataSetChanged()
                getChefList(status)
            }
            // Reply to qr. The current tab is reloaded only on code 200, but the server's msg is
            // toasted in either case.
            737 -> {
                val json = try { JSONObject(str) } catch (e: JSONException) { return }
                val code = json.optInt("code")
                if (code == 200) {
                    getChefList(status)
                }
                val s = json.optString("msg")
                showToastShort(s)
            }
            // Reply to onCancel. The progress dialog shown there is dismissed before parsing, so
            // it closes even on bad JSON. On success the row at indexPosition is removed locally
            // instead of refetching the list.
            738 -> {
                val blackDialog = getBlackDialog()
                blackDialog!!.dismiss()
                val json = try { JSONObject(str) } catch (e: JSONException) { return }
                val code = json.optInt("code")
                if (code == 200) {
                    list.removeAt(indexPosition)
                    adapter!!.notifyItemRemoved(indexPosition)
                    ToastUtil.show(json.optString("msg"))
                }
            }
            // Reply to getUserInfo. Stores the balance text that the payment sheet shows; until it
            // arrives, allMoney stays empty.
            13 -> {
                try {
                    val json = JSONObject(msg.obj.toString())
                    val code = json.optInt("code")
                    if (code == 200) {
                        val data = json.optJSONObject("data")
                        allMoney = data.optString("balance")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Runs once from onCreate to learn the wallet balance, and the reply comes back as code 13.
     */
    private fun getUserInfo() {
        val json = JSONObject()
        val token = Share.getToken(this);
        json.put("token", token)
        json.put("uid", Share.getUid(this))
        HttpUtils.getInstance().postJsonWithHeader("https://www.app-server.example/app/user/user", json.toString(), 13, token, getHandler())
    }

    /**
     * Filter sent to the server: -1 means all orders, otherwise the value chosen by the selected
     * tab.
     */
    var status: Int = -1
    var adapter: ChefOrderListAdapter? = null
    var wxPay: WXPay? = null
    var allMoney: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.chef_order_list_layout)
        val text_top = findViewById<TextView>(R.id.text_top)
        text_top.text = "私厨订单列表"
        wxPay = WXPay(this)
        initAdapter()
        initClick()
        val refreshView = findViewById<CustomSwipeRefreshView>(R.id.refreshView)
        refreshView.setOnRefreshListener {
            page = 1
            list.clear()
            adapter!!.notifyDataSetChanged()
            getChefList(status)
        }
        getUserInfo()
    }

    /**
     * onResume runs after onCreate and on every return to this screen, such as after
     * AddCommentActivity or a payment, so the list is always refetched for the current status.
     */
    override fun onResume() {
        super.onResume()
        list.clear()
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        getChefList(status)
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        val chefTabLayout = findViewById<TabLayout>(R.id.chefTabLayout)
        chefTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Tab positions 0 to 3 map to status -1, 0, 1 and 2; for example, tab 2 requests
            // status 1. Any other position keeps the previous status and still refetches.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab!!.position) {
                    0 -> {
                        status = -1
                    }
                    1 -> {
                        status = 0
                    }
                    2 -> {
                        status = 1
                    }
                    3 -> {
                        status = 2
                    }
                }
                getChefList(status)
            }
        })
    }

    /**
     * The parameter shadows the status field, and every caller passes that field.
     */
    private fun getChefList(status: Int) {
        val json = JSONObject()
        json.put("uid", uid)
        // -1 requests all orders without a status filter
        if (status != -1) {
            json.put("status", status)
        }
        json.put("page", page)
        // Pages hold 20 rows, and every refresh path resets page to 1 before calling here.
        json.put("limit", 20)
        json.put("token", token)
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_CHEF_ORDER_LIST_URL, json.toString(), 736, token, getHandler())
    }

    var page = 1
    /**
     * The same list instance is given to the adapter and indexed by row position in the click
     * callbacks, so it must be changed together with a matching adapter notification.
     */
    val list = ArrayList<ChefInfo>()
    private fun initAdapter() {
        val chefOrderListRecyclerView = findViewById<RecyclerView>(R.id.chefOrderListRecyclerView)
        chefOrderListRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ChefOrderListAdapter(this, list)
        val chefOrderListRecyclerView1 = findViewById<RecyclerView>(R.id.chefOrderListRecyclerView)
        chefOrderListRecyclerView1.adapter = adapter
        // Every callback receives a row position and reads the order at that index of list.
        adapter!!.onChefClickListener = (object : ChefOrderListAdapter.OnChefClickListener {
            override fun onComment(position: Int) {
                val intent = Intent(this@ChefOrderListActivity, AddCommentActivity::class.java)
                intent.putExtra("id", list[position].id.toString())
                intent.putExtra("order_type", "6")
                intent.putExtra("code", 1)
                startActivity(intent)
            }

            override fun onQueRen(position: Int) {
                val info = list[position]
                val id = info.id
                // Pre-fills the amount dialog with the order's current price, and confirming sends
                // the edited amount through qr.
                showQrDialog(id, info.price)
            }

            override fun onCancel(position: Int) {
                // Saved so the 738 reply knows which row to remove.
                indexPosition = position
                val json = JSONObject()
                val token = Share.getToken(this@ChefOrderListActivity)
                json.put("token", token)
                json.put("order_id", list[position].id)
                HttpUtils.getInstance().postJsonWithHeader(Config.CANCEL_CHEF_ORDER_URL, json.toString(), 738, token, getHandler())
                val blackDialog = getBlackDialog()
                blackDialog!!.show()
            }

            override fun onPay(position: Int) {
                // Kept for getOrder and the password dialog, which read it only after the user
                // picks a payment method.
                clickInfo = list[position]
                dialog_Explain()
            }
        })
    }

    var indexPosition = 0
    var clickInfo: ChefInfo? = null;

    /**
     * Payment-method sheet. The WeChat and Alipay rows set pay_type and call getOrder at once,
     * while the balance row sets pay_type 3 and first asks for the pay password.
     */
    private fun dialog_Explain() {
        val layout_type = layoutInflater.inflate(R.layout.dialog_pay, null)
        val record_type = AlertDialog.Builder(this)
        dialog_tips = record_type.create()
        dialog_tips.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog_tips.show()
        dialog_tips.setContentView(layout_type)
        dialog_tips.setCanceledOnTouchOutside(true)
        val windowManager = this.windowManager
        val display = windowManager.defaultDisplay
        val lp = dialog_tips.window!!.attributes
        lp.width = display.width//设置宽度
        lp.y = display.height
        dialog_tips.window!!.attributes = lp
        val relative_pay_balance = layout_type.findViewById<RelativeLayout>(R.id.relative_pay_balance)
        val relative_pay_wei = layout_type.findViewById<RelativeLayout>(R.id.relative_pay_wei)
        val relative_pay_ali = layout_type.findViewById<RelativeLayout>(R.id.relative_pay_ali)
        val image_back = layout_type.findViewById<ImageView>(R.id.image_back)
        val tvTextMoney = layout_type.findViewById<TextView>(R.id.tvTextMoney)
        // Shows the balance from the code 13 reply, which is blank if that reply has not arrived
        // yet.
        tvTextMoney.text = "( " + allMoney + " 元 )"
        image_back.setOnClickListener { dialog_tips.dismiss() }
        relative_pay_wei.setOnClickListener {
            pay_type = 2
            dialog_tips.dismiss()
            getOrder()
        }
        relative_pay_ali.setOnClickListener {
            pay_type = 1
            dialog_tips.dismiss()
            getOrder()
        }
        relative_pay_balance.setOnClickListener {
            pay_type = 3
            dialog_tips.dismiss()
            dialogTip()
        }
    }

    /**
     * Shared by both payment dialogs, and each new dialog overwrites it.
     */
    lateinit var dialog_tips: Dialog
    /**
     * 1 means Alipay, 2 WeChat and 3 balance, as set in dialog_Explain and read by getOrder and
     * the 735 branch.
     */
    var pay_type = 1


    private fun dialogTip() {
        val layout_type = LayoutInflater.from(this).inflate(R.layout.pop_pay_password, null)
        val record_type = AlertDialog.Builder(this)
        record_type.setView(EditText(this))
        dialog_tips = record_type.create()
        dialog_tips.show()
        dialog_tips.setContentView(layout_type)
        dialog_tips.setCanceledOnTouchOutside(true)
        val password = layout_type.findViewById<PayPsdInputView>(R.id.password)
        val text_cancel_price = layout_type.findViewById<TextView>(R.id.text_cancel_price)

        val image_cancel_close = layout_type.findViewById<ImageView>(R.id.image_cancel_close)
        // This dialog shows total_price, while showQrDialog works with price.
        text_cancel_price.text = "￥" + clickInfo!!.total_price
        image_cancel_close.setOnClickListener { dialog_tips.dismiss() }
        this@ChefOrderListActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        password.setComparePassword(object : PayPsdInputView.onPasswordListener {
            override fun onDifference(oldPsd: String, newPsd: String) {

            }

            override fun onEqual(psd: String) {

            }

            // Fires once the full password is typed, submits the payment with it and closes the
            // dialog whatever the result.
            override fun inputFinished(psd: String) {
                try {
                    getOrder(psd)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                dialog_tips.dismiss()
            }
        })

    }

    /**
     * Without an argument, as for WeChat and Alipay, payPassword is null, and JSONObject.put with
     * a null value removes the key, so pay_password is left out of the body.
     */
    private fun getOrder(payPassword: String? = null) {
        val json = JSONObject()
        json.put("order_id", clickInfo!!.id)
        json.put("pay_type", pay_type)
        json.put("pay_password", payPassword)
        json.put("token", getToken())
        // The token in the body comes from getToken(), while the header uses the token property.
        HttpUtils.getInstance().postJsonWithHeader(Config.CHEF_PAY_ORDER_URL, json.toString(), 735, token, getHandler())
    }

    /**
     * An empty amount is refused with a toast, and any other text is sent to qr as typed.
     */
    private fun showQrDialog(id: Int, price: String) {
        val view = layoutInflater.inflate(R.layout.edit_money_layout, null)
        view.findViewById<EditText>(R.id.editText).setText(price)
        AlertDialog.Builder(this)
                .setTitle("请输入金额")
                .setView(view)
                .setPositiveButton("确认") { dialog, i ->
                    val text = view.findViewById<EditText>(R.id.editText)
                    val money = text.text.toString()
                    if (money != "") {
                        qr(id, money)
                    } else {
                        showToastShort("请输入金额")
                    }
                }
                .setNegativeButton("取消") { dialog, which ->
                }.show()
    }

    /**
     * The server's reply arrives as code 737, which reloads the list on success.
     */
    private fun qr(id: Int, price: String) {
        val json = JSONObject()
        json.put("price", price)
        json.put("uid", uid)
        json.put("order_id", id)
        json.put("token", getToken())
        HttpUtils.getInstance().postJsonWithHeader(Config.CHEF_ORDER_LIST_QR_URL, json.toString(), 737, token, getHandler())
    }

}
