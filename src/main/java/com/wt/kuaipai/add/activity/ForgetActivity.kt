/*
 * Resets the login password or sets the payment password, after an SMS verification code. The
 * "type" extra picks the mode and title in onCreate. The code link validates the phone and calls
 * getCode; a successful 731 reply locks the link and starts a Time countdown that ticks into
 * handlerCode. The confirm button checks the inputs for the mode, then calls postForget (reply
 * 732, opens login) or postPay (reply 34, returns RESULT_OK). Every request hands the shared
 * handler a distinct what tag, and handler dispatches on that tag.
 */
package com.wt.kuaipai.add.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wt.kuaipai.R
import com.wt.kuaipai.activity.LoginActivity
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.utils.ToastUtil
import com.wt.kuaipai.weight.Share
import com.wt.kuaipai.weight.Time
import org.json.JSONObject

class ForgetActivity : ProActivity(){
    /**
     * The click listeners fill these from the inputs just before each request. getCode, postForget
     * and postPay read them, so calling one before its listener has assigned them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mobile: String
    lateinit var password: String
    lateinit var repassword: String
    lateinit var verify: String
    var pay_password = ""
    /**
     * Reply bodies that are not valid JSON end the handling with no message shown. Other codes
     * show the server's msg text as a toast.
     */
    override fun handler(msg: Message) {
        when (msg.what) {
            731 -> {
                Log.i("dev_log", "获取验证码------" + msg.obj)
                val str = msg.obj as String
                val jsonObject = try { JSONObject(str) } catch (e: org.json.JSONException) { return }
                val code = jsonObject.optInt("code")
                val message = jsonObject.getString("msg")
                if (code == 200) {
                    // Disabling the link before the countdown stops repeat code requests. Only the
                    // countdown's 0 tick makes it clickable again.
                    findViewById<TextView>(R.id.text_forget_code).isClickable = false
                    Time(60, 234, handlerCode).start()
                } else {
                    ToastUtil.show(message)
                }
            }
            732 -> {
                Log.i("dev_log", "修改密码------" + msg.obj)
                val str = msg.obj as String
                val jsonObject = try { JSONObject(str) } catch (e: org.json.JSONException) { return }
                val code = jsonObject.optInt("code")
                val message = jsonObject.getString("msg")
                if (code == 200) {
                    // A successful reset sends the user to log in again and removes this screen
                    // from the back stack.
                    val intent = Intent()
                    intent.setClass(this, LoginActivity::class.java)
                    startActivity(intent)
                    finish()

                } else {
                    ToastUtil.show(message)
                }
            }
            34 ->
            {
                Log.i("dev_log", "修改支付密码------" + msg.obj)
                val str = msg.obj as String
                val jsonObject = try { JSONObject(str) } catch (e: org.json.JSONException) { return }
                val code = jsonObject.optInt("code")
                val message = jsonObject.getString("msg")
                if (code == 200) {
                    ToastUtil.show(message)
                    // RESULT_OK tells the calling screen that the payment password was changed.
                    setResult(Activity.RESULT_OK)
                    finish()

                } else {
                    ToastUtil.show(message)
                }

            }

        }
    }

    // Updates the verification-code countdown sent by Time
    private val handlerCode = object : Handler(Looper.getMainLooper()) {
        // arg1 is shown as the seconds left, so 42 becomes "42S", and 0 restores the label and
        // clickability. The isDestroyed check skips view lookups for ticks that arrive after
        // teardown.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                234 -> {
                    val i = msg.arg1
                    if (!this@ForgetActivity.isDestroyed) {
                        if (i != 0) {
                            findViewById<TextView>(R.id.text_forget_code).text = "${i}S"
                        } else {
                            findViewById<TextView>(R.id.text_forget_code).text = "获取验证码"
                            findViewById<TextView>(R.id.text_forget_code).isClickable = true
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes countdown messages still queued on handlerCode, so none reach the torn-down
        // activity.
        handlerCode.removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.ui_forget)
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        val intent = intent
        // A missing extra gives 0. Types 0 and 1 are login-password flows, and 2 and 3 are
        // payment-password flows. All four only set the title and show the account section, and
        // type 1 also prefills the phone. Any other value leaves the title unset.
        val type = intent.getIntExtra("type",0)
        when(type)
        {
            0->{
                findViewById<TextView>(R.id.text_top).text = "忘记密码"
                findViewById<LinearLayout>(R.id.linear_safe_account).visibility = View.VISIBLE
            }
            1->{
                findViewById<TextView>(R.id.text_top).text = "修改密码"
                findViewById<LinearLayout>(R.id.linear_safe_account).visibility = View.VISIBLE
                // Type 1 needs a "phone" extra, and the !! throws if it is absent.
                val phone = intent.getStringExtra("phone")
                findViewById<EditText>(R.id.edit_forget_phone).setText(phone!!.trim())
            }
            2->{
                findViewById<TextView>(R.id.text_top).text = "支付密码"
                findViewById<LinearLayout>(R.id.linear_safe_account).visibility = View.VISIBLE
            }
            3->{
                findViewById<TextView>(R.id.text_top).text = "支付密码修改"
                findViewById<LinearLayout>(R.id.linear_safe_account).visibility = View.VISIBLE
            }
        }


        // The phone must be non-empty and pass isMobileNum before a code is requested. For
        // example, an empty field only shows the "cannot be empty" toast.
        findViewById<TextView>(R.id.text_forget_code).setOnClickListener {
            mobile = findViewById<EditText>(R.id.edit_forget_phone).text.toString()
            if (mobile == "") {
                ToastUtil.show("电话号码不能为空")

            } else {
                if (isMobileNum(mobile)) {
                    getCode()

                } else {
                    ToastUtil.show("请输入正确的手机号")
                }
            }

        }
        findViewById<Button>(R.id.btn_forget_sure).setOnClickListener {
            mobile = findViewById<EditText>(R.id.edit_forget_phone).text.toString()
            password = findViewById<EditText>(R.id.edit_forget_password).text.toString()
            repassword = findViewById<EditText>(R.id.edit_forget_pwd).text.toString()
            verify = findViewById<EditText>(R.id.edit_forget_code).text.toString()
            // The payment flow checks only that the two password fields match and that a code was
            // entered. The phone is not checked here because postPay sends the uid instead of the
            // mobile.
            if(type == 2 || type == 3)
            {
                if(password == repassword) {
                    if (verify != "") {
                        postPay()
                    } else {
                        showToastShort("请输入验证码")
                    }
                }
                else
                {
                    showToastShort("两次密码输入不一致")
                }
            }
            else {
                // The login-password flow needs a phone and password, a valid phone, and a code,
                // checked in that order. repassword is not compared locally; it is sent along for
                // the server.
                if (mobile != "" && password != "") {
                    if (isMobileNum(mobile)) {
                        if (verify != "") {
                            postForget()
                        } else {
                            ToastUtil.show("请输入验证码")
                        }
                    } else {
                        ToastUtil.show("请输入正确的电话号码")
                    }
                } else {
                    ToastUtil.show("电话号码、密码不能为空")
                }
            }
        }

    }

    /**
     * This sends the mobile, passwords, code, token and the value from getImei. The reply arrives
     * tagged 732.
     */
    private fun postForget() {
        val token: String = Share.getToken(this)
        val json = JSONObject()
        json.put("mobile", mobile)
        json.put("tel_unique", getImei(this))
        json.put("password", password)
        json.put("repassword", repassword)
        json.put("verify", verify)
        json.put("token", token)
        HttpUtils.getInstance()
            .postJsonWithHeader(Config.POST_FORGET, json.toString(), 732, token, handler)
    }
    private fun postPay() {
        val token: String = Share.getToken(this)
        val json = JSONObject()
        json.put("uid", Share.getUid(this))
        // The new payment password goes as pay_password with the user id. The reply arrives tagged
        // 34.
        json.put("pay_password", password)
        json.put("token", token)
        json.put("verify", verify)
        HttpUtils.getInstance()
            .postJsonWithHeader(Config.GET_PAY_PASSWORD_URL, json.toString(), 34, token, handler)
    }

    private fun getCode() {
        val token: String = Share.getToken(this)
        val json = JSONObject()
        json.put("mobile", mobile)
        // type is sent as the string "2", not a number. A 200 reply tagged 731 starts the 60-step
        // countdown.
        json.put("type", "2")
        json.put("token", token)
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_CODE, json.toString(), 731, token, handler)
    }
}
