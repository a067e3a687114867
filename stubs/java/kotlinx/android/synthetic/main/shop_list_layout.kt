/* Stands in for the views of layout shop_list_layout that Kotlin's android-extensions plug-in (kotlinx.android.synthetic) would make; that plug-in does not load in the Maven build. */
@file:Suppress("UsePropertyAccessSyntax")
package kotlinx.android.synthetic.main.shop_list_layout

import android.app.Activity
import com.wt.kuaipai.R

val Activity.image_back: android.widget.ImageView
    get() = findViewById(R.id.image_back)

val Activity.text_top: android.widget.TextView
    get() = findViewById(R.id.text_top)

val Activity.shop_list_tab_layout: android.support.design.widget.TabLayout
    get() = findViewById(R.id.shop_list_tab_layout)

val Activity.customSwipeFresh: com.wt.kuaipai.weight.CustomSwipeRefreshView
    get() = findViewById(R.id.customSwipeFresh)

val Activity.shop_recycler_view: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.shop_recycler_view)
