/*
 * Lets the user pay one order by one of three methods, picked with three checkboxes that uncheck
 * each other and set payType to 1, 2 or 3. onCreate reads the order id from the "data" JSON extra,
 * requests the user's balance and starts a countdown. Network replies and timer ticks all come
 * back through handler, told apart by msg.what. Methods 1 and 2 go through pay(), whose reply
 * (103) is handed to ZfbPay or WXPay; method 3 asks for a payment password and posts it in
 * payBuyYuE, whose reply arrives as 22.
 */
package com.wt.kuaipai.add.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.utils.ToastUtil
import com.wt.kuaipai.weight.PayPsdInputView
import com.wt.kuaipai.weight.Share
import com.wt.kuaipai.weight.Time
import com.wt.kuaipai.wxapi.WXPayEntryActivity
import com.wt.kuaipai.wxutil.WXPay
import com.wt.kuaipai.wxutil.ZfbPay
import org.json.JSONException
import org.json.JSONObject

class MyPayActivity: ProActivity() {
    var wxPay: WXPay? = null
    /**
     * Raw JSON string from the "data" extra; onCreate reads the order id from it.
     */
    var data: String? = ""
    var orderId: String = ""
    /**
     * Tells where the order id sits in data: 1 means info.oid, 2 means a top-level oid, and any
     * other value leaves orderId empty.
     */
    var joupCode: Int = 1
    /**
     * 1 and 2 are sent to the server by pay(); 3 is the balance path. The default is 1, but the
     * pay button checks the boxes, not this field.
     */
    var payType: Int = 1
    override fun handler(msg: Message) {
        when(msg.what) {
            1234 -> {
                val time = msg.arg1
                val textTime: TextView = findViewById(R.id.tvItemTimeTi)
               // Splits the remaining seconds into minutes and seconds, e.g. 125 gives 2 and 5.
               val fen = time / 60
                val miao = time % 60
                textTime.text = "支付剩余时间 ${fen}分${miao}秒"

            }

            103 -> {
                try {
                    val jsonObject = JSONObject(msg.obj.toString())
                    if (jsonObject.optInt("code") == 200) {
                        if(payType == 1) {
                            // payType 1: the payment string nested at data.data goes to ZfbPay,
                            // which is given handler and 777 as the code for its result.
                            val payInfo = jsonObject.optJSONObject("data").optString("data");
                            ZfbPay.pay(this, payInfo, handler, 777)
                        } else if(payType == 2) {
                            // payType 2: the data object is read as a flat string map and passed
                            // to WXPay; wxPay is set in onCreate, before any click can reach this.
                            val aliOHashMap: Map<String, String> = Gson().fromJson(jsonObject.optString("data"), object : TypeToken<Map<String, String>>() {}.getType())
                            wxPay!!.payStringOrder(aliOHashMap)
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("msg"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ToastUtil.show("获取订单失败，请重试")
                }
            }

            777 ->  {
                // Closes the screen whatever message 777 carries.
                finish()
            }


            13 -> {
                try {
                    val jsonObject = JSONObject(msg.obj.toString())
                    if (jsonObject.optInt("code") == 200) {
                        // Reply to getUserInfo (13); only a code of 200 updates the balance label,
                        // and other codes are ignored.
                        val allMoney = jsonObject.optJSONObject("data").optString("balance")
                        val textYuEMoney = findViewById<TextView>(R.id.textYuEMoney)
                        textYuEMoney.text = "( $allMoney 元)"
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            22 -> {
                try {
                    val jsonObject = JSONObject(msg.obj.toString())
                    // getInt and getString throw if either key is missing, which lands in the
                    // catch below with no toast.
                    val code = jsonObject.getInt("code")
                    val msg = jsonObject.getString("msg")
                    if (code == 200) {
                        ToastUtil.show(msg)
                        finish()
                    } else {
                        // A failure opens ForgetActivity with type 2 (request 8888) only when the
                        // message is not the insufficient-balance text and mentions the payment
                        // password; every failure message is still toasted.
                        if ("您的余额不足，请充值" != msg) {
                            if (msg.contains("支付密码")) {
                                val intent1 = Intent(this@MyPayActivity, ForgetActivity::class.java)
                                intent1.putExtra("type", 2)
                                startActivityForResult(intent1, 8888)
                            }
                        }
                        ToastUtil.show(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.yc_mp_pay_layout)
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        // Created before initClick so that the WeChat branch of message 103 never finds wxPay
        // null.
        wxPay = WXPay(this)
        findViewById<TextView>(R.id.text_top).text = "订单支付"
        data = intent.getStringExtra("data")
        joupCode = intent.getIntExtra("code", 1)
        // The extra must be valid JSON; a missing or malformed value throws here and is not
        // caught.
        val json = JSONObject(data)
        if(joupCode == 1) {
            orderId = json.getJSONObject("info").optString("oid")
        } else if(joupCode == 2) {
            orderId = json.optString("oid")
        }
        getUserInfo()
        initClick()

        // Payment countdown: 900 seconds, each tick delivered as message 1234
        Time(900, 1234, handler).start()
        // Registers the WeChat result callback: errorCode 0 closes the screen, and any other code
        // leaves it open so the user can try again.
        WXPayEntryActivity.setBack(object : WXPayEntryActivity.OnPayBack {
            override fun onPayBack(errorCode: Int) {
                if (errorCode == 0) {
                    finish()
                }
            }
        })
    }

    private fun getUserInfo() {
        val jsonObject = JSONObject()
        val token = Share.getToken(this)
        jsonObject.put("token", token)
        jsonObject.put("uid", Share.getUid(this))
        HttpUtils.getInstance().postJsonWithHeader("https://www.service-host.example/app/user/user", jsonObject.toString(), 13, token, handler)
    }

    private fun initClick() {
        findViewById<TextView>(R.id.checkDetails).setOnClickListener {
        }

        // Checking a box clears the other two; unchecking one changes nothing, so payType keeps
        // its last value.
        findViewById<CheckBox>(R.id.weiXinCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.alipayCheck).isChecked = false
                findViewById<CheckBox>(R.id.yuECheck).isChecked = false
                payType = 2
            }
        }
        findViewById<CheckBox>(R.id.alipayCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.weiXinCheck).isChecked = false
                findViewById<CheckBox>(R.id.yuECheck).isChecked = false
                payType = 1
            }
        }
        findViewById<CheckBox>(R.id.yuECheck).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.weiXinCheck).isChecked = false
                findViewById<CheckBox>(R.id.alipayCheck).isChecked = false

                payType = 3
            }
        }
        // With no box checked, tapping pay does nothing.
        findViewById<Button>(R.id.mpBtPay).setOnClickListener {
            if (findViewById<CheckBox>(R.id.weiXinCheck).isChecked) {
                pay()
            } else if (findViewById<CheckBox>(R.id.alipayCheck).isChecked) {
                pay()
            } else if (findViewById<CheckBox>(R.id.yuECheck).isChecked) {
                showPayPassword()
            }
        }
    }

    fun pay() {
        val jsonObject = JSONObject()
        try {
            val token = Share.getToken(this)
            jsonObject.put("order_id", orderId)
            // Only 1 or 2 reach this point, since only the WeChat and Alipay branches call pay().
            jsonObject.put("pay_type", payType)
            jsonObject.put("uid", Share.getUid(this))
            jsonObject.put("token", token)
            HttpUtils.getInstance().postJsonWithHeader(Config.PAY_ORDER_PAY, jsonObject.toString(), 103, token, handler)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    private fun showPayPassword() {
        val view = layoutInflater.inflate(R.layout.edit_pwd_layout, null)
        val payPwdInputView = view.findViewById<PayPsdInputView>(R.id.payPwdInput)
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("请输入支付密码")
        alertDialog.setView(view)
        alertDialog.setPositiveButton("确认") { dialog, which ->
            val pass = payPwdInputView.text.toString()
            // Empty input only shows a toast and sends nothing.
            if (pass != "") {
                payBuyYuE(pass)
                dialog.dismiss()
            } else {
                showToastShort("请输入支付密码")
            }
        }.setNegativeButton("取消") { dialog, which -> }
        alertDialog.show()
    }

    private fun payBuyYuE(pass: String) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        jsonObject.put("pay_password", pass)
        // Hard-coded to 3 rather than taken from payType; the reply comes back as message 22.
        jsonObject.put("pay_type", 3)
        jsonObject.put("uid", Share.getUid(this))
        val token = Share.getToken(this)
        jsonObject.put("token", token)
        Log.i("result", "搬家速运余额支付--------$orderId")
        HttpUtils.getInstance().postJsonWithHeader("https://www.service-host.example/app/order/orderPay", jsonObject.toString(), 22, token, handler)
    }
}
