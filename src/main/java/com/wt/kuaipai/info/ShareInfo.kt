/*
 * Mutable holder of text, link, image and media fields; type starts at 1, bitmap at null, the rest
 * empty or zero.
 */
package com.wt.kuaipai.info

import android.graphics.Bitmap

class ShareInfo {
    var title: String = ""
    var content: String = ""
    var url: String = ""
    var imageUrl: String = ""
    var bitmap: Bitmap? = null
    var type: Int = 1
    var video: String = ""
    var music: String = ""
    var picUrl: String = ""
    var initPic: Int = 0


}
