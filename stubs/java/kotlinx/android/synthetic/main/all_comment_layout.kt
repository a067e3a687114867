/* Stands in for the views of layout all_comment_layout that Kotlin's android-extensions plug-in (kotlinx.android.synthetic) would make; that plug-in does not load in the Maven build. */
@file:Suppress("UsePropertyAccessSyntax")
package kotlinx.android.synthetic.main.all_comment_layout

import android.app.Activity
import com.wt.kuaipai.R

val Activity.image_back: android.widget.ImageView
    get() = findViewById(R.id.image_back)

val Activity.text_top: android.widget.TextView
    get() = findViewById(R.id.text_top)

val Activity.recycler_view: android.support.v7.widget.RecyclerView
    get() = findViewById(R.id.recycler_view)
