/*
 * Shows the comment list for one shop: onCreate reads the "id" extra into shopId and calls
 * initComment, which posts shop_id and the stored token with request code 89. The reply is matched
 * in handler by that code, its "data" array is turned into CommentInfo objects, and initRecycler
 * builds the list from them. The layout manager is set in onCreate, before any reply can arrive,
 * so initRecycler only has to attach an adapter.
 */
package com.wt.kuaipai.sichu.activity

import android.os.Bundle
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.CommentInfo
import com.wt.kuaipai.sichu.ItemClickListener
import com.wt.kuaipai.sichu.adapter.CommentAdapter
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.weight.Share
import kotlinx.android.synthetic.main.all_comment_layout.*
import org.json.JSONObject

class AllCommentActivity : ProActivity() {


    /**
     * Stays 0 when the launching intent carries no "id" extra, and that 0 is then sent as shop_id.
     */
    var shopId = 0;
    var page = 1


    override fun handler(msg: Message) {

        var result = msg!!.obj as String

        when (msg!!.what) {
            89 -> {
                // A body that is not valid JSON ends handling at once, so neither the list nor a
                // toast appears.
                val json2 = try { JSONObject(result) } catch (e: org.json.JSONException) { return }
                if (json2.optInt("code") == 200) {
                    val result = json2.optString("data");

                    // Only text that starts with "[" is handed to Gson; a missing key (optString
                    // gives ""), a JSON null (the text "null") or an object leaves the list
                    // unbuilt.
                    if (result != null && result != "" && result != "null" && result.startsWith("[")) {
                        val arr1 = getGson()!!.fromJson<ArrayList<CommentInfo>>(
                            result,
                            object : TypeToken<ArrayList<CommentInfo>>() {}.type
                        )
                        initRecycler(arr1)
                    }
                }
                // The server's "msg" is toasted for every parsable reply, whether code was 200 or
                // not.
                val msg2 = json2.optString("msg")

                showToastShort(msg2)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.all_comment_layout)

        image_back.setOnClickListener {
            finish()
        }

        text_top.setText("评论列表")

        recycler_view.layoutManager = LinearLayoutManager(this@AllCommentActivity)

        shopId = intent.getIntExtra("id", 0)

        initComment()
    }


    private fun initComment() {

        val token = Share.getToken(this@AllCommentActivity)

        val json1 = JSONObject();
        json1.put("shop_id", shopId)
        json1.put("token", token)

        HttpUtils.getInstance().postJsonWithHeader(
            "https://www.shop-service.example/App/User/get_comment", json1.toString(),
            89, token, handler
        )
    }

    private fun initRecycler(arr: ArrayList<CommentInfo>) {

        // A new adapter is made for each successful reply, replacing the old list rather than
        // adding to it.
        val adapter = CommentAdapter(this@AllCommentActivity, arr)
        recycler_view.adapter = adapter

        adapter.getListener(object : ItemClickListener {
            override fun onLongClick(position: Int) {

            }

            override fun onItemClick(position: Int) {
            }
        })

    }

}
