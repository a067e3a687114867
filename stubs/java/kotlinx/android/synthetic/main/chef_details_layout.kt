/* Stands in for the views of layout chef_details_layout that Kotlin's android-extensions plug-in (kotlinx.android.synthetic) would make; that plug-in does not load in the Maven build. */
@file:Suppress("UsePropertyAccessSyntax")
package kotlinx.android.synthetic.main.chef_details_layout

import android.app.Activity
import com.wt.kuaipai.R

val Activity.image_back: android.widget.ImageView
    get() = findViewById(R.id.image_back)

val Activity.text_top: android.widget.TextView
    get() = findViewById(R.id.text_top)

val Activity.customBanner: com.wt.kuaipai.banner.CustomBanner
    get() = findViewById(R.id.customBanner)

val Activity.viewLinear: android.widget.LinearLayout
    get() = findViewById(R.id.viewLinear)

val Activity.tvDetailsName: android.widget.TextView
    get() = findViewById(R.id.tvDetailsName)

val Activity.tvDetailsType: android.widget.TextView
    get() = findViewById(R.id.tvDetailsType)

val Activity.tvServiceNum: android.widget.TextView
    get() = findViewById(R.id.tvServiceNum)

val Activity.tvJieDanNum: android.widget.TextView
    get() = findViewById(R.id.tvJieDanNum)

val Activity.tvFinishSalse: android.widget.TextView
    get() = findViewById(R.id.tvFinishSalse)

val Activity.tvChefContent: android.widget.TextView
    get() = findViewById(R.id.tvChefContent)

val Activity.tvChefJiSao: android.widget.TextView
    get() = findViewById(R.id.tvChefJiSao)

val Activity.dt_xia_content: android.widget.TextView
    get() = findViewById(R.id.dt_xia_content)

val Activity.btWatchAllComment: android.widget.Button
    get() = findViewById(R.id.btWatchAllComment)

val Activity.dt_more_recycler: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.dt_more_recycler)

val Activity.chefBtYu: android.widget.Button
    get() = findViewById(R.id.chefBtYu)
