/*
 * Shows an about screen. onCreate sets up the back button and title, then get posts a request
 * whose reply comes back as message 735 in handler, which puts the returned data string into the
 * about text view.
 */
package com.wt.kuaipai.add.activity

import android.os.Bundle
import android.os.Message
import android.widget.ImageView
import android.widget.TextView
import com.wt.kuaipai.R
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StatusBarUtil
import org.json.JSONObject

class AboutActivity : ProActivity() {
    override fun handler(msg: Message) {
        val str = msg.obj.toString()
        when (msg.what) {
            735 ->
            {
                // A reply that is not valid JSON is dropped silently, so the text view keeps its
                // layout content.
                val jsonObject = try { JSONObject(str) } catch (e: org.json.JSONException) { return }
                val code = jsonObject.optInt("code")
                if (code == 200){
                    val data = jsonObject.optString("data")
                    findViewById<TextView>(R.id.tvTextAbout).text = data
                }


            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.about_layout)
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.text_top).text = "关于我们"
        get()
    }

    /**
     * The token goes both inside the JSON body and as the header argument. The 735 tag routes the
     * reply back to handler.
     */
    fun get()
    {
        val json = JSONObject()
        json.put("type",2)
        json.put("token",getToken())
        HttpUtils.getInstance().postJsonWithHeader(
            Config.ABOUT_URL, json.toString(), 735,
            getToken(), handler
        )
    }
}
