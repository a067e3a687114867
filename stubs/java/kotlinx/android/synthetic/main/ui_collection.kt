/* Stands in for the views of layout ui_collection that Kotlin's android-extensions plug-in (kotlinx.android.synthetic) would make; that plug-in does not load in the Maven build. */
@file:Suppress("UsePropertyAccessSyntax")
package kotlinx.android.synthetic.main.ui_collection

import android.app.Activity
import com.wt.kuaipai.R

val Activity.image_back: android.widget.ImageView
    get() = findViewById(R.id.image_back)

val Activity.text_top: android.widget.TextView
    get() = findViewById(R.id.text_top)

val Activity.text_right: android.widget.TextView
    get() = findViewById(R.id.text_right)

val Activity.shop_list_tab_layout: android.support.design.widget.TabLayout
    get() = findViewById(R.id.shop_list_tab_layout)

val Activity.refresh_layout: com.wt.kuaipai.weight.CustomSwipeRefreshView
    get() = findViewById(R.id.refresh_layout)

val Activity.recycler_collection: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.recycler_collection)
