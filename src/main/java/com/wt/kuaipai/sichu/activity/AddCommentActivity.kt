/*
 * Collects a review for an order: a star score from the rating bar, one of three sentiment tabs,
 * free text and any number of uploaded photos. Photos from the camera or gallery are compressed
 * and uploaded one at a time under tag 14. Each successful reply adds a server image id to
 * picIdArr and the returned path to the grid. On submit the ids are joined with commas and posted
 * as JSON with the other fields under tag 826. Both replies come back through handler, which
 * switches on the tag, and pendingUploads keeps the blocking dialog up until every upload has
 * replied.
 */
package com.wt.kuaipai.sichu.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.support.design.widget.TabLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView

import com.jph.takephoto.model.TResult
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.sichu.ItemClickListener
import com.wt.kuaipai.sichu.adapter.MoreImageAdapter
import com.wt.kuaipai.utils.BitmapUtil
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.ProviderUtil
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.weight.CustomPop
import com.wt.kuaipai.weight.Share

import java.io.File

import org.json.JSONObject

class AddCommentActivity : ProActivity() {


    private var adapter: MoreImageAdapter? = null
    /**
     * onItemClick treats the last position of this list as the add cell, so the list starts with
     * one empty entry that opens the photo picker.
     */
    private var strings: ArrayList<String> = ArrayList(listOf(""))
    lateinit var pop: CustomPop
    var id = ""
    var content = ""
    var imgarr = ""
    /**
     * Default score, used if the rating bar is never touched; otherwise it is the bar's rating
     * truncated to an integer.
     */
    var star = 3
    var star_type = "1"   //1好评 2 中评  3差评
    /**
     * Server image ids in the order their uploads succeeded; the submit button joins them into
     * imgarr.
     */
    val picIdArr = ArrayList<Int>()
    /**
     * Number of tag-14 uploads still waiting for a reply. takeSuccess raises it, and
     * onUploadReplied lowers it and dismisses blackDialog at zero.
     */
    private var pendingUploads = 0

    /**
     * Read from the intent; the value 2 makes postComment add type and zqid to the request.
     */
    var code = 1
    var order_type = ""

    /**
     * textArr1 and picArr are indexed by tab position in parallel; position p corresponds to
     * star_type p + 1.
     */
    val textArr1 = ArrayList(listOf("好评", "中评", "差评"))
    val picArr = ArrayList(listOf(R.drawable.comment_good, R.drawable.comment_center, R.drawable.comment_fail))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.ui_add_more_comment)

        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.text_top).setText("我要评论")

        findViewById<TextView>(R.id.text_right).setText("取消")
        findViewById<TextView>(R.id.text_right).setOnClickListener {
            finish()
        }
        id = intent.getStringExtra("id")
        order_type = intent.getStringExtra("order_type")

        code = intent.getIntExtra("code", 1)


        // Three-column photo grid; nested scrolling is off so the grid scrolls with its parent.
        findViewById<RecyclerView>(R.id.noScrollgridview).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.noScrollgridview).isNestedScrollingEnabled = false
        adapter = MoreImageAdapter(this, strings, 3)
        findViewById<RecyclerView>(R.id.noScrollgridview).adapter = adapter
        adapter!!.getListener(object : ItemClickListener {
            override fun onLongClick(position: Int) {
            }

            // Only the trailing add cell reacts; taps on uploaded photos do nothing here.
            override fun onItemClick(position: Int) {
                //添加
                if (position == strings.size - 1) {
                    showPop()
                }
            }
        })

        findViewById<RatingBar>(R.id.rating_comment).setOnRatingBarChangeListener(object :RatingBar.OnRatingBarChangeListener{
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                // The value is read back from the view rather than from the callback argument, and
                // toInt truncates, so 4.5 becomes 4.
                var score = findViewById<RatingBar>(R.id.rating_comment).rating
                star = score.toInt()
                findViewById<TextView>(R.id.text_comment_start).setText(star.toString())
            }
        })


        findViewById<Button>(R.id.btn_add_sure).setOnClickListener {
            content = findViewById<EditText>(R.id.edit_comment_content).text.toString()
            imgarr = ""
            // Joins the ids with commas, e.g. [12, 15] gives "12,15"; with no uploads imgarr stays
            // "".
            for (i in 0 until picIdArr.size) {
                imgarr = if (imgarr == "") {
                    picIdArr[i].toString()
                } else {
                    imgarr + "," + picIdArr[i].toString()
                }

            }

            postComment()
        }

        initTabLayoutBottom()
    }


    /**
     * Sends every form field as one JSON body with the token header; tag 826 routes the reply to
     * the matching branch of handler.
     */
    private fun postComment() {

        var json = JSONObject()

        json.put("uid", Share.getUid(this))
        json.put("id", id)
        json.put("content", content)
        json.put("imgarr", imgarr)
        json.put("star", star)
        json.put("order_type", order_type)
        json.put("star_type", star_type)
        // For code 2 the request also carries type 2 and the personId extra as zqid.
        if (code == 2) {

            json.put("type", 2)
            json.put("zqid", intent.getStringExtra("personId"))
        }

        HttpUtils.getInstance().postJsonWithHeader(Config.GET_ADD_COMMENT_URL, json.toString(), 826, Share.getToken(this).toString(), handler)
    }


    /**
     * A new CustomPop is built on each call, which reassigns pop, and the window is dimmed to 0.6
     * while it shows. Every choice restores full alpha before dismissing. The dismiss listener
     * also restores alpha for dismissals that bypass these callbacks.
     */
    private fun showPop() {
        pop = CustomPop(this)
        setAlpha(0.6f)
        pop.show(object : CustomPop.OnCheckListener {
            override fun onCamera() {
                setAlpha(1f)
                pop.dismiss()
                // Only CAMERA is checked, but all three permissions are requested;
                // onRequestPermissionsResult opens the camera only if all three are granted.
                val readPermissionCheck = ActivityCompat.checkSelfPermission(this@AddCommentActivity, Manifest.permission.CAMERA)
                if (readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this@AddCommentActivity,
                            arrayOf(Manifest.permission.CAMERA, //相机
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储
                                    Manifest.permission.READ_EXTERNAL_STORAGE),
                            pop!!.CAMERA_PERMISSION_CODE)
                } else {
                    var uri = buildUri()
                    takePhoto.onPickFromCapture(uri)
                }
            }

            override fun onPhoto() {
                setAlpha(1f)
                pop.dismiss()
                // The gallery path checks the read permission and requests both storage
                // permissions under PHOTO_PERMISSION_CODE.
                val readPermissionCheck = ActivityCompat.checkSelfPermission(this@AddCommentActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                if (readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this@AddCommentActivity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE),
                            pop!!.PHOTO_PERMISSION_CODE)
                } else {
                    takePhoto.onPickFromGallery()
                }

            }

            override fun onClose() {
                setAlpha(1f)
                pop.dismiss()
            }
        })

        pop.setOnDismissListener(object :PopupWindow.OnDismissListener{
            override fun onDismiss() {
                setAlpha(1f)
            }
        })
    }


    private fun buildUri(): Uri {
        var file: File
        var uri: Uri?
        //创建存放照片的文件夹
        file = File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg")
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs()
        if (!file.exists()) file.createNewFile()
        log("file----------" + file.exists())

        if (Build.VERSION.SDK_INT <= 23) {
            uri = Uri.fromFile(file)
        } else {
            uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), file)
        }

        return uri

    }


    /**
     * Called by the photo library with the picked or captured images. Each image is compressed and
     * then uploaded separately under tag 14. The count is added and the dialog is shown once, e.g.
     * two images give pendingUploads 2, and the dialog closes after the second reply.
     */
    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        var list = result!!.getImages()
        Log.i("result", "list---------" + list.size)
        for (temp in list) {
            var newPath = BitmapUtil.compressImageAndSave(this.applicationContext, temp.getOriginalPath(), false)
            Log.i("result", "newPath---------" + newPath)
            HttpUtils.getInstance().postImageOneNoProgress("http://www.photo-service.example/app/Public/uploads", newPath, 14, handler)
        }
        pendingUploads += list.size
        blackDialog!!.show()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // pop is lateinit and is assigned in showPop. A recreated activity has not run showPop, so
        // it is created here when missing.
        if (!::pop.isInitialized) pop = CustomPop(this)
        // The grant checks follow the order the permissions were requested in: three for the
        // camera, two for the gallery.
        if (requestCode == pop.CAMERA_PERMISSION_CODE) {
            if (grantResults.size >= 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                var uri = buildUri()
                takePhoto.onPickFromCapture(uri)
            }
        } else if (requestCode == pop.PHOTO_PERMISSION_CODE) {
            if (grantResults.size >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePhoto.onPickFromGallery()
            }
        }
    }

    /**
     * Receives replies for both request tags; msg.obj is expected to be the response body as a
     * String.
     */
    override fun handler(msg: Message) {

        var json: JSONObject

        var str = msg.obj as String

        Log.i("result", "图片上传-----" + str)

        // Empty or non-JSON replies are dropped before the tag switch; an upload reply is only
        // counted as finished, and no comment or upload result is handled for them.
        if (str == "" || !str.startsWith("{")) {
            if (msg.what == 14) onUploadReplied()
            return
        }

        when (msg.what) {


            826 -> {
                json = JSONObject(str)
                // This local code shadows the activity's code field; it holds only the server
                // status.
                var code = json.optInt("code")
                var msg = json.optString("msg")
                // Status 200 shows the server message and closes the screen; any other status
                // shows the message and keeps the form for another try.
                if (code == 200) {
                    showToastShort(msg)
                    finish()
                } else {
                    showToastShort(msg)

                }
            }

            14 -> {
                // takeSuccess sends one upload per image but shows the dialog once. The last
                // tag-14 reply dismisses it.
                onUploadReplied()
                // onUploadReplied has already counted this reply, so a failed upload still lets
                // the dialog close.
                json = JSONObject(str)
                var code = json.optInt("code")
                if (code == 200) {
                    var picStr = json.optString("pic")
                    var picId = json.optInt("id")
                    // Only successful uploads contribute an id, so picIdArr can end up shorter
                    // than the number of photos picked.
                    picIdArr.add(picId)

                    // The server returns a relative path, and Config.IP is prefixed to it for
                    // display in the grid.
                    adapter!!.updateData(Config.IP +picStr)
                    showToastShort("图片上传成功!!")
                } else {
                    var msg = json.optString("message")
                    showToastShort(msg)

                }


            }


        }

    }


    /**
     * The dialog is dismissed once the count reaches zero or below, so a reply that arrives past
     * zero dismisses it again rather than leaving it open.
     */
    private fun onUploadReplied() {
        pendingUploads--
        if (pendingUploads <= 0) blackDialog!!.dismiss()
    }

    //底部菜单
    private fun initTabLayoutBottom() {

        // Builds one custom tab per label, pairing textArr1[i] with picArr[i]. Only the first tab
        // is styled as selected, which matches the default star_type "1".
        for (i in 0 until textArr1.size) {
            val view = layoutInflater.inflate(R.layout.tab_comment, null)
            val textView = view.findViewById<TextView>(R.id.text_tab_name)
            val linearTabTop = view.findViewById<LinearLayout>(R.id.linear_tab_top)
            //默认选中第一项
            if (i == 0) {
                textView.setTextColor(resources.getColor(R.color.red))
                linearTabTop.setBackgroundResource(R.drawable.btn_tab_side)
            } else {
                textView.setTextColor(resources.getColor(android.R.color.black))
                linearTabTop.setBackgroundResource(R.drawable.btn_grey_side)
            }
            val viewLin = view.findViewById<ImageView>(R.id.view_tab_pic)
            viewLin.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[i]))
            textView.text = textArr1[i]
            findViewById<TabLayout>(R.id.comment_list_tab_layout).addTab(
                    findViewById<TabLayout>(R.id.comment_list_tab_layout).newTab().setCustomView(view))
        }

        findViewById<TabLayout>(R.id.comment_list_tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Restyles all three tabs and sets star_type to the position plus one; reselecting the
            // current tab changes nothing.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab!!.position) {
                    0 -> {
                        setTabViewBottom(0, true)
                        setTabViewBottom(1, false)
                        setTabViewBottom(2, false)
                        star_type = "1"

                    }

                    1 -> {
                        setTabViewBottom(1, true)
                        setTabViewBottom(0, false)
                        setTabViewBottom(2, false)
                        star_type = "2"


                    }

                    2 -> {
                        setTabViewBottom(1, false)
                        setTabViewBottom(2, true)
                        setTabViewBottom(0, false)
                        star_type = "3"

                    }

                }
            }

        })
    }

    //设置底部tab点击色
    private fun setTabViewBottom(position: Int, isCheck: Boolean) {
        // Relies on initTabLayoutBottom having attached a custom view to each tab; the !!
        // assertions throw if the position has no tab or view.
        val view = findViewById<TabLayout>(R.id.comment_list_tab_layout).getTabAt(position)!!.customView!!
        val textView = view.findViewById<TextView>(R.id.text_tab_name)
        val linearTabTop = view.findViewById<LinearLayout>(R.id.linear_tab_top)
        val viewLine = view.findViewById<ImageView>(R.id.view_tab_pic)
        if (isCheck) {
            textView.setTextColor(resources.getColor(R.color.red))
            linearTabTop.setBackgroundResource(R.drawable.btn_tab_side)
            // Every branch decodes picArr[position], so the icon is the same in both states and
            // only the text colour and background mark the selected tab.
            when (position) {
                0 -> {
                    viewLine.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                }

                1 -> {
                    viewLine.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                }
                2 -> {
                    viewLine.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                }
                3 -> {
                    viewLine.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                }
            }


        } else {
            textView.setTextColor(resources.getColor(R.color.black))
            linearTabTop.setBackgroundResource(R.drawable.btn_grey_side)
            when (position) {
                0 -> {
                    viewLine.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                }

                1 -> {
                    viewLine.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                }
                2 -> {
                    viewLine.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                }
                3 -> {
                    viewLine.setImageBitmap(BitmapFactory.decodeResource(resources, picArr[position]))
                }
            }
        }
    }
}
