/*
 * Shows a live map for one order: where the service worker is, the route between two points, and a
 * contact panel with call, text and cancel actions. onCreate reads the order JSON from the intent,
 * sets up the AMap view and starts device location. Network replies and timer ticks arrive through
 * handler, keyed by what-code. Those replies, location fixes and the polling task all feed
 * two-point pairs into initSearch. initSearch measures the straight-line distance, updates the
 * labels and asks RouteSearch for a driving or walking route, which its listener draws. The
 * activity's lifecycle calls are passed on to the MapView.
 */
package com.wt.kuaipai.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.wt.kuaipai.R
import com.wt.kuaipai.add.activity.ProActivity
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.ProUserInfo
import com.wt.kuaipai.overlay.DrivingRouteOverlay
import com.wt.kuaipai.overlay.WalkRouteOverlay
import com.wt.kuaipai.utils.HttpUtils
import com.wt.kuaipai.utils.ImageUtil
import com.wt.kuaipai.utils.StatusBarUtil
import com.wt.kuaipai.weight.CircleImageView
import com.wt.kuaipai.weight.Share
import com.wt.kuaipai.weight.Time

import org.json.JSONObject

class ActualTimeActivity : ProActivity() {
    /**
     * Request code passed back into onRequestPermissionsResult; any grant for it starts location
     * through initPosition.
     */
    val WRITE_COARSE_LOCATION_REQUEST_CODE = 12
    var aMap: AMap? = null
    /**
     * One RouteSearch is shared by every initSearch call, so each call replaces the listener set
     * by the one before.
     */
    var routhSearch: RouteSearch? = null
    /**
     * Taken from the intent's lat/log fields in onCreate; the camera centres on it, and it is the
     * fixed end point for every location-driven search.
     */
    var startLatLng: LatLng? = null
    /**
     * Only ever read through !!; addMarkerAddress, the 821 branch and MyAsync all need it
     * non-null.
     */
    var endLatLng: LatLng? = null
    var location: AMapLocationClient? = null
    var option: AMapLocationClientOption? = null
    var myLocationStyle: MyLocationStyle? = null
    /**
     * Filled from ProUserInfo.uid in showPerson; while it is 0, toIndex starts no timer and the
     * 1234 tick sends no request.
     */
    var getUid = 0
    /**
     * Compared with the base class uid in toIndex to choose between tracking the device and
     * polling the worker.
     */
    var sendUid: String = ""

    /**
     * Starts at 1 and is never changed in this class, so onCreate takes its first branch.
     */
    private var take: Int = 1

    /**
     * The map click toggle ignores taps while this equals "6"; this class never assigns it.
     */
    var status: String = ""

    /**
     * Both are set from the worker's mobile in showPerson; phone feeds the call intent,
     * messagePhone the SMS intent.
     */
    var messagePhone: String = ""
    var phone: String = ""
    /**
     * Metres: seeded from kilometre_num in onCreate, then overwritten by every initSearch with the
     * straight-line distance.
     */
    var distance = 0F
    /**
     * Sends each message to a branch by its what-code; any code not matched here is dropped.
     */
    override fun handler(msg: Message) {
        when (msg.what) {
            1234 -> {
                // Only every twentieth tick does work: arg1 of 0, 20 or 40 starts a MyAsync
                // request, while 5 or 21 does nothing.
                if (msg.arg1 % 20 == 0) {
                    if (getUid != 0) {
                        val myAsync = MyAsync()
                        myAsync.execute(getUid.toString())
                    }
                }
            }

            // Reply to the cancel request from getOrder: an empty body is ignored, code 200 shows
            // the message and closes the screen, and any other code only shows the message.
            161 -> {
                val string = msg.obj as String
                if (string == "") {
                    return
                }
                Log.i("toby", "str>>>>>$string")
                val jsonObject = JSONObject(string)
                val code = jsonObject.optInt("code")
                val msg = jsonObject.getString("msg")
                if (code == 200) {
                    showToastShort(msg)
                    finish()
                } else {
                    showToastShort(msg)
                }
            }

            // Reply to getOrderPerson: code 200 turns data into a ProUserInfo for the panel, while
            // 201 shows the message, marks the destination and hides the panel.
            104 -> {
                val string = msg.obj as String
                log("服务人员返回数据------$string")
                val root = JSONObject(string)

                val code = root.optInt("code")
                if(code == 200){
                    val data = root.optString("data")
                    val proUserInfo = gson!!.fromJson(data, ProUserInfo::class.java)
                    showPerson(proUserInfo)

                }else if(code == 201){
                    val message = root.optString("msg")
                    showToastShort(message)
                    addMarkerAddress()
                    val linearLayout = findViewById<View>(R.id.linear_layout) as LinearLayout
                    linearLayout.visibility = View.GONE
                }
            }

            // The data field is "a,b" with longitude first, so "116.4,39.9" gives
            // LatLonPoint(39.9, 116.4); fewer than two parts or non-numeric text throws here.
            821 -> {
                val result = msg.obj as String
                val root = JSONObject(result)
                val code = root.optInt("code")
                if (code == 200) {
                    //取出服务人员的经纬度
                    val result1 = root.optString("data")
                    val strings = result1.split(",").toTypedArray()
                    val sl = strings[1].toDouble()
                    val sll = strings[0].toDouble()
                    val fromLat = LatLonPoint(sl, sll)
                    val toLat = LatLonPoint(endLatLng!!.latitude, endLatLng!!.longitude)
                    initSearch(fromLat, toLat)
                }
            }
        }
    }

    /**
     * Puts the end icon at endLatLng and sets an info window adapter that shows the same fixed
     * text in both frame and contents.
     */
    private fun addMarkerAddress() {
        val markerOptions = MarkerOptions()
        markerOptions.position(
            LatLng(endLatLng!!.latitude, endLatLng!!.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.end)))//设置Marker的默认图标
            .draggable(true)
        //设置Marker是否可拖拽
        val marker = aMap!!.addMarker(markerOptions)
        // The adapter belongs to the whole map, so it replaces any adapter set earlier, such as
        // the one from addMarker.
        aMap!!.setInfoWindowAdapter(object : AMap.InfoWindowAdapter{
            override fun getInfoWindow(p0: Marker?): View {
                val inflater = layoutInflater
                val view = inflater.inflate(R.layout.map_info_custom,null)
                val tvTextView = view.findViewById<TextView>(R.id.tvTextView)
                tvTextView.text = "已完工"
                return view
            }

            override fun getInfoContents(p0: Marker?): View {
                val inflater = layoutInflater
                val view = inflater.inflate(R.layout.map_info_custom,null)
                val tvTextView = view.findViewById<TextView>(R.id.tvTextView)
                tvTextView.text = "已完工"
                return view
            }
        })
        // The info window only appears after the adapter above is in place, so this call must come
        // after it.
        marker!!.showInfoWindow()
    }

    /**
     * Fills the worker panel from ProUserInfo; the name, image and shop fields are copied as
     * given, and the count and rate labels are fixed text.
     */
    private fun showPerson(proUserInfo: ProUserInfo?) {
        // Set before toIndex is called below, so toIndex can see a non-zero id and start polling.
        getUid = proUserInfo!!.uid
        val circle = findViewById<View>(R.id.actual_time_head) as CircleImageView
        ImageUtil.getInstance().loadImageNoTransformation(this, circle, R.drawable.head_pic, Config.IP + proUserInfo.img)
        val userName = findViewById<View>(R.id.actual_time_name) as TextView
        userName.text = proUserInfo.name
        val collect = findViewById<View>(R.id.actual_time_collect) as TextView
        collect.text = "0"
        val scale = findViewById<View>(R.id.actual_time_ti) as TextView
        scale.text = "月售:0 接单率:100%"
        val distance_time = findViewById<View>(R.id.tvYuM) as TextView
        distance_time.text = "预计 " + distance.toInt() / 1000 / 100 + " 小时到达"
        // mobile!! throws if the server sent no mobile, before toIndex is reached.
        phone = proUserInfo.mobile!!
        messagePhone = proUserInfo.mobile!!

        //入驻商信息
        val tvShuShopName =findViewById<View>(R.id.tvShuShopName) as TextView
        tvShuShopName.text = proUserInfo.s_name
        // Moves on to tracking: the local device if this user did not send the order, otherwise
        // the timer.
        toIndex()
    }

    /**
     * The call intent needs no fresh permission check because this branch only runs after
     * CALL_PHONE was just granted.
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1234 is the request code from the call button in initClick; it does not clash with the
        // handler's what-code 1234.
        if (requestCode == 1234) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$phone")
                startActivity(intent)
            } else {
                showToastShort("请检查权限")
            }
        } else if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE) {
            // Only the first grant result is checked, as each request here asks for a single
            // permission.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initPosition()
            } else {
                showToastShort("请检查权限")
            }
        }
    }

    /**
     * Inner class, so it can read the activity's token, endLatLng and initSearch.
     */
    @SuppressLint("StaticFieldLeak")
    inner class MyAsync : AsyncTask<String, Int, String>() {
        /**
         * Runs off the main thread: posts {"uid": worker id} with the token and returns the raw
         * body.
         */
        override fun doInBackground(vararg params: String): String {
            val jsonObject = JSONObject()
            jsonObject.put("uid",params[0])
            val string = HttpUtils.getInstance().postJsonWithHeaderTong("https://www.service-host.example/App/Moto/get_site", jsonObject.toString(),token)
            return string
        }

        override fun onProgressUpdate(vararg values: Int?) {

            super.onProgressUpdate(*values)
        }

        /**
         * Runs back on the main thread, so the map and labels can be changed from here.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            log("获取到的数据信息-------" + result)
            // A null or non-JSON body throws here; the parsing below matches the handler's 821
            // branch.
            val root = JSONObject(result)
            if (root.optInt("code") == 200) {
                //取出服务人员的经纬度
                val result1 = root.optString("data")
                val strings = result1.split(",").toTypedArray()
                val sl = strings[1].toDouble()
                val sll = strings[0].toDouble()
                val fromLat = LatLonPoint(sl, sll)
                val toLat = LatLonPoint(endLatLng!!.latitude, endLatLng!!.longitude)
                initSearch(fromLat, toLat)
            }
        }

        override fun onCancelled(result: String?) {
            super.onCancelled(result)
        }
    }

    /**
     * The result extra must be JSON with numeric lat and log strings, or parseDouble throws and
     * the screen fails to open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparencyBar(this)
        setContentView(R.layout.yc_actual_time_layout)
        findViewById<View>(R.id.image_back).setOnClickListener { finish() }
        val textTop = findViewById<View>(R.id.text_top) as TextView
        textTop.text = "实时上门"
        val result = intent.getStringExtra("result")
        val root = JSONObject(result)
        val lat = root.optString("lat")
        val lon = root.optString("log")
        Log.i("result", "---------$lat---------$lon")
        startLatLng = LatLng(java.lang.Double.parseDouble(lat), java.lang.Double.parseDouble(lon))
        sendUid = root.optString("uid")
        val day = root.optString("kilometre_num")
        // optString may return "" or the text "null", so both fall back to 0; any other value must
        // parse as a float.
        distance = if (day != null && day != "" && day != "null") {
            java.lang.Float.parseFloat(day)
        } else 0f
        (findViewById<View>(R.id.map_view) as MapView).onCreate(savedInstanceState)
        routhSearch = RouteSearch(this)
        aMap = (findViewById<View>(R.id.map_view) as MapView).map
        aMap!!.uiSettings.isZoomControlsEnabled = false
        myLocationStyle = MyLocationStyle()
        // Location dot refresh interval in milliseconds, the same 20000 used for the location
        // client in initPosition.
        myLocationStyle!!.interval(20000)
        myLocationStyle!!.myLocationType(1)
        aMap!!.setMyLocationStyle(myLocationStyle)
        val mCameraUpdate = CameraUpdateFactory.changeLatLng(startLatLng)
        aMap!!.moveCamera(mCameraUpdate)
        val mCameraUpdate1 = CameraUpdateFactory.zoomTo(16f)
        aMap!!.moveCamera(mCameraUpdate1)
        // Hides the contact panel and the grab-order panel, then starts device location; the map
        // click can later show the contact panel again.
        if (take == 1) {
            val linearLayout = findViewById<View>(R.id.linear_layout) as LinearLayout
            linearLayout.visibility = View.GONE
            val linear_layout1 = findViewById<View>(R.id.orderQiangLinear) as LinearLayout
            linear_layout1.visibility = View.GONE
            initPosition()
        } else {
            val linear_layout = findViewById<View>(R.id.linear_layout) as LinearLayout
            linear_layout.visibility = View.GONE
            val linear_layout1 = findViewById<View>(R.id.orderQiangLinear) as LinearLayout
            linear_layout1.visibility = View.GONE
            val tvTakeWaitTime = findViewById<View>(R.id.waitCancleOrder) as Button
            tvTakeWaitTime.setOnClickListener {
                val order_id = root.optString("order_id")
                getOrder(order_id)
            }
            toIndex()
        }
        // Cancels using the separate order_id extra, not the order_id field inside the result
        // JSON.
        findViewById<View>(R.id.actual_bt_cancal).setOnClickListener {
            val result = intent.getStringExtra("order_id")
            getOrder(result)
        }
        initClick()
    }

    /**
     * Decides the source of the live position: if the logged-in uid differs from sendUid the
     * device is tracked, otherwise a Time with code 1234 drives the MyAsync polling.
     */
    private fun toIndex() {
        log("-----" + sendUid + "------" + uid)
        if (uid != sendUid) {
            initPosition()
        } else {
            if (getUid != 0) {
                Time(600, 1234, handler).start()
            }
        }
    }

    /**
     * Posts a type 2 request for this order; the reply comes back as what-code 161.
     */
    private fun getOrder(ids: String) {
        val jsonObject = JSONObject()
        jsonObject.put("uid", Share.getUid(this))
        jsonObject.put("type", "2")
        jsonObject.put("id", ids)
        jsonObject.put("token", token)
        HttpUtils.getInstance().postJsonWithHeader(Config.GET_ORDER_URL, jsonObject.toString(), 161, token, handler)
    }

    /**
     * Asks for the worker linked to an order number; the reply comes back as what-code 104.
     */
    private fun getOrderPerson(orderNumber: String) {
        val jsonObject = JSONObject()
        jsonObject.put("order_number", orderNumber)
        jsonObject.put("token", token)
        HttpUtils.getInstance().postJsonWithHeader(
            "https://www.service-host.example/App/Moto/get_real_site",
            jsonObject.toString(),
            104,
            token,
            handler
        )
    }

    /**
     * Puts the start icon at endLatLng and shows the straight-line gap in whole km, truncated, so
     * 2500 m reads as 2.
     */
    private fun addMarker(startLatLng: LatLng, endLatLng: LatLng) {
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLng(endLatLng.latitude, endLatLng.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.start))) //设置Marker的默认图标
            .draggable(true) //设置Marker是否可拖拽
        val marker = aMap!!.addMarker(markerOptions)
        // This local distance shadows the field, so addMarker does not change the distance used
        // elsewhere.
        val distance = AMapUtils.calculateLineDistance(LatLng(startLatLng.latitude, startLatLng.longitude), LatLng(endLatLng.latitude, endLatLng.longitude))
        val km = findViewById<View>(R.id.tv_index_km) as TextView
        km.text = "服务员正在赶来，距离我" + distance.toInt() / 1000 + "千米"
        aMap!!.setInfoWindowAdapter(object : AMap.InfoWindowAdapter{
            override fun getInfoWindow(marker: Marker?): View {
                val inflater = layoutInflater
                val view = inflater.inflate(R.layout.map_info_custom, null)
                val tvTextView = view.findViewById<TextView>(R.id.tvTextView)
                tvTextView.text = "距离我" + distance.toInt() / 1000 + "千米"
                return view
            }
            override fun getInfoContents(marker: Marker?): View {
                val inflater = layoutInflater
                val view = inflater.inflate(R.layout.map_info_custom, null)
                val tvTextView = view.findViewById<TextView>(R.id.tvTextView)
                tvTextView.text = "距离我" + distance.toInt() / 1000 + "千米"
                return view
            }
        })
        marker!!.showInfoWindow()
    }

    /**
     * Called from the location listener, the 821 branch and MyAsync; it updates labels from the
     * straight-line gap, then asks for a road route between the same two points.
     */
    private fun initSearch(startLatLng: LatLonPoint, endLatLng: LatLonPoint) {
        val startL = LatLng(startLatLng.latitude, startLatLng.longitude)
        val startP = LatLng(endLatLng.latitude, endLatLng.longitude)
        // Metres between the two points; a is the same gap in km and chooses both the label
        // wording and the route type below.
        distance = AMapUtils.calculateLineDistance(startL, startP)
        val a = distance / 1000
        val km = findViewById<View>(R.id.tv_index_km) as TextView
        km.text = "服务员正在赶来，距离我" + floatToString(a) + "千米"
        // Above 10 km the label reads in hours, otherwise in minutes; 1500 m gives a = 1.5 and a
        // minutes label showing 1500 / 60 = 25.
        if (a > 10) {
            val distance_time = findViewById<View>(R.id.tvYuM) as TextView
            distance_time.text = "预计 " + distance.toInt() / 60 / 60 + " 小时到达"
        } else {
            val distance_time = findViewById<View>(R.id.tvYuM) as TextView
            distance_time.text = "预计 " + distance.toInt() / 60 + " 分钟到达"
        }
        val from = RouteSearch.FromAndTo(startLatLng, endLatLng)
        // Above 2 km a driving route is asked for, otherwise a walking route, so 3.5 km drives and
        // 1.5 km walks.
        if (a > 2) {
            val query = RouteSearch.DriveRouteQuery(from, 0, null, null, "")
            routhSearch!!.calculateDriveRouteAsyn(query)
        } else {
            val query: RouteSearch.WalkRouteQuery = RouteSearch.WalkRouteQuery(from, 0)
            routhSearch!!.calculateWalkRouteAsyn(query)
        }
        routhSearch!!.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
            override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, i: Int) {
                // The map is cleared before the result code is checked, so a failed drive search
                // still leaves the map empty.
                aMap!!.clear()
                // 1000 is treated as success, and only the first path is drawn.
                if (i == 1000) {
                    if (driveRouteResult != null && driveRouteResult.paths != null) {
                        if (driveRouteResult.paths.size > 0) {
                            val drivePath = driveRouteResult.paths[0]
                            val drivingRouteOverlay = DrivingRouteOverlay(
                                this@ActualTimeActivity, aMap, drivePath,
                                driveRouteResult.startPos,
                                driveRouteResult.targetPos, null)
                            drivingRouteOverlay.setNodeIconVisibility(false)
                            drivingRouteOverlay.setIsColorfulline(true)
                            // removeFromMap before addToMap so that this overlay's own earlier
                            // drawing is not doubled.
                            drivingRouteOverlay.removeFromMap()
                            drivingRouteOverlay.addToMap()
                            drivingRouteOverlay.zoomToSpan()
                        }
                    }
                }
            }

            // Unlike the drive callback, it does not clear the map, so earlier markers stay
            // beneath the walking route.
            override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult?, i: Int) {
                // 搜索失败或没有路线时不绘制
                if (walkRouteResult == null || i != 1000 || walkRouteResult.paths.isNullOrEmpty()) {
                    return
                }
                val walkPath = walkRouteResult.paths[0]
                val walkRouteOverlay = WalkRouteOverlay(
                    this@ActualTimeActivity, aMap!!, walkPath,
                    walkRouteResult.startPos,
                    walkRouteResult.targetPos)
                walkRouteOverlay.setNodeIconVisibility(false)
                walkRouteOverlay.removeFromMap()
                walkRouteOverlay.addToMap()
                walkRouteOverlay.zoomToSpan()

            }

            override fun onBusRouteSearched(busRouteResult: BusRouteResult?, i: Int) {

            }

            override fun onRideRouteSearched(rideRouteResult: RideRouteResult?, i: Int) {

            }
        })
    }

    /**
     * Each call builds a new location client and stores it in the same field, with high accuracy,
     * a 20 s interval and address lookup.
     */
    private fun initPosition() {
        location = AMapLocationClient(this)
        //初始化定位参数
        option = AMapLocationClientOption()
        //设置定位模式为高精度模式
        option!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置定位间隔,单位毫秒
        option!!.interval = 20000
        //设置返回地址信息
        option!!.isNeedAddress = true
        //给定位客户端对象设置定位参数
        location!!.setLocationOption(option)
        //启动定位
        location!!.startLocation()
        //异步获取定位结果
        location!!.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                // Fixes that are null or carry a non-zero error code are skipped, so only good
                // fixes lead to a search.
                if (location == null || location.errorCode != 0) {
                    return
                }
                val lat =location.latitude
                val log =location.longitude
                Log.i("result", "lat------$lat---lon------$log")
                val start = LatLonPoint(lat, log)
                // Every good fix searches from the device position to startLatLng, so the route is
                // redrawn about every 20 s.
                val end = LatLonPoint(startLatLng!!.latitude, startLatLng!!.longitude)
                initSearch(start, end)
            }
        })
    }

    /**
     * Stops and releases the last stored location client before the map view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        location?.stopLocation()
        location?.onDestroy()
        (findViewById<View>(R.id.map_view) as MapView).onDestroy()
    }

    /**
     * MapView needs the activity's resume, pause and save calls passed on to keep its own state in
     * step.
     */
    override fun onResume() {
        super.onResume()
        (findViewById<View>(R.id.map_view) as MapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        (findViewById<View>(R.id.map_view) as MapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (findViewById<View>(R.id.map_view) as MapView).onSaveInstanceState(outState)
    }


    /**
     * Wires the contact panel buttons and the map tap; must run after aMap is set in onCreate,
     * since it uses aMap!!.
     */
    private fun initClick() {
        findViewById<View>(R.id.tv_send_message).setOnClickListener {
            val uri = Uri.parse("smsto:" + messagePhone)
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra("sms_body", "测试发送短信")
            startActivity(intent)
        }

        findViewById<View>(R.id.tv_call_phone).setOnClickListener {
            // Without CALL_PHONE the call is put off until onRequestPermissionsResult sees code
            // 1234 granted.
            val permission = ActivityCompat.checkSelfPermission(this@ActualTimeActivity, Manifest.permission.CALL_PHONE)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //没有权限
                ActivityCompat.requestPermissions(this@ActualTimeActivity, arrayOf(Manifest.permission.CALL_PHONE), 1234)
            } else {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$phone")
                startActivity(intent)
            }
        }

        findViewById<View>(R.id.tv_shou_hou).setOnClickListener { }

        // Each tap on the map flips linear_layout between shown and hidden unless status is "6".
        aMap!!.setOnMapClickListener {
            log("---------$status")
            if (status != "6") {
                val linearLayout = findViewById<View>(R.id.linear_layout) as LinearLayout
                val visibility = linearLayout.visibility
                if (visibility == View.VISIBLE) {
                    val linearLayout = findViewById<View>(R.id.linear_layout) as LinearLayout
                    linearLayout.visibility = View.GONE
                } else {
                    val linearLayout = findViewById<View>(R.id.linear_layout) as LinearLayout
                    linearLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
