/* Stands in for the views of layout fresh_details_layout that Kotlin's android-extensions plug-in (kotlinx.android.synthetic) would make; that plug-in does not load in the Maven build. */
@file:Suppress("UsePropertyAccessSyntax")
package kotlinx.android.synthetic.main.fresh_details_layout

import android.app.Activity
import com.wt.kuaipai.R

val Activity.image_back: android.widget.ImageView
    get() = findViewById(R.id.image_back)

val Activity.text_top: android.widget.TextView
    get() = findViewById(R.id.text_top)

val Activity.picCustomBanner: com.wt.kuaipai.banner.CustomBanner
    get() = findViewById(R.id.picCustomBanner)

val Activity.freshShopName: android.widget.TextView
    get() = findViewById(R.id.freshShopName)

val Activity.tvFreshMs: android.widget.TextView
    get() = findViewById(R.id.tvFreshMs)

val Activity.tvFreshPrice: android.widget.TextView
    get() = findViewById(R.id.tvFreshPrice)

val Activity.tvDan: android.widget.TextView
    get() = findViewById(R.id.tvDan)

val Activity.tvFreshOldMoney: android.widget.TextView
    get() = findViewById(R.id.tvFreshOldMoney)

val Activity.tvFreshYiSale: android.widget.TextView
    get() = findViewById(R.id.tvFreshYiSale)

val Activity.freshIvJian: android.widget.ImageView
    get() = findViewById(R.id.freshIvJian)

val Activity.freshTvNum: android.widget.TextView
    get() = findViewById(R.id.freshTvNum)

val Activity.freshIvAdd: android.widget.ImageView
    get() = findViewById(R.id.freshIvAdd)

val Activity.contentRecycler: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.contentRecycler)

val Activity.shopLinear: android.widget.LinearLayout
    get() = findViewById(R.id.shopLinear)

val Activity.btWatchAll: android.widget.Button
    get() = findViewById(R.id.btWatchAll)

val Activity.commentRecycler: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.commentRecycler)

val Activity.buyCarLayout: android.widget.LinearLayout
    get() = findViewById(R.id.buyCarLayout)

val Activity.tvCarNum: android.widget.TextView
    get() = findViewById(R.id.tvCarNum)

val Activity.collCheckBox: android.widget.CheckBox
    get() = findViewById(R.id.collCheckBox)

val Activity.btAddBuyCar: android.widget.Button
    get() = findViewById(R.id.btAddBuyCar)

val Activity.btBuy: android.widget.Button
    get() = findViewById(R.id.btBuy)
