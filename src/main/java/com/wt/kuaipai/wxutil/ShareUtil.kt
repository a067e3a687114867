/*
 * Builds share requests for WeChat and QQ from a ShareInfo. share registers a WeChat API handle,
 * maps the caller's code to a WeChat scene and maps the share type to a media object. It then sets
 * the title and description and attaches a thumbnail, either loaded from picUrl or decoded from
 * the initPic resource, before sending. The three QQ methods only fill a Bundle of parameters and
 * pass it, with the caller's listener, to the given Tencent instance.
 */
package com.wt.kuaipai.wxutil

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.wt.kuaipai.R
import com.wt.kuaipai.info.ShareInfo
import com.wt.kuaipai.utils.BitmapUtil
import com.wt.kuaipai.utils.ImageUtil

class ShareUtil{
    companion object {
        /**
         * Reassigned on every share call; the thumbnail callback reads this field when it runs,
         * not a copy taken at the start.
         */
        var wxApi : IWXAPI ?= null

        fun share(context: Context, share: ShareInfo, code:Int){
            wxApi = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID",false)
            wxApi!!.registerApp("YOUR_WX_APP_ID")
            Log.i("result","执行到此信息--------")
            val type = share.type
            //0:聊天
            var scene = 0
            // Maps code 1 to scene 0 and code 2 to scene 1; any other code, including 0, gives
            // scene 2.
            when(code){
                1 ->{
                    scene = 0
                }
                2 ->{
                    scene = 1
                }
                else ->{
                    scene = 2
                }
            }
            var mediaObj : WXMediaMessage ?= null
            when(type){
                1 ->{
                    val wxMedia = WXWebpageObject()
                    wxMedia.webpageUrl = share.url
                    // For a webpage the content goes into extInfo here and into description below.
                    wxMedia.extInfo = share.content
                    mediaObj = WXMediaMessage(wxMedia)
                }
                2 ->{
                    val wxTextObj = WXTextObject()
                    wxTextObj.text = share.content
                    mediaObj = WXMediaMessage(wxTextObj)
                }
                3 ->{
                    //图片
                    val wxImage = WXImageObject()
                    val bitmap = share.bitmap
                    val matrix = Matrix()
                    // Scales both sides by 0.8, so a 1000x500 bitmap becomes 800x400 before it is
                    // turned into bytes; share.bitmap must not be null for this type.
                    matrix.setScale(0.8f,0.8f)
                    val bm = Bitmap.createBitmap(bitmap!!,0,0,bitmap.width,bitmap.height,matrix,true)
                    Log.i("result","分享图片大小------"+bm.byteCount)
                    wxImage.imageData = BitmapUtil.bitmapToByte(bm)
                    mediaObj = WXMediaMessage(wxImage)
                }
                4 -> {
                    //视频
                    val wxVideo = WXVideoObject()
                    wxVideo.videoUrl = share.video
                    mediaObj = WXMediaMessage(wxVideo)
                }
                5 ->{
                    //音频
                    val wxMusic = WXMusicObject()
                    wxMusic.musicUrl = share.music
                    mediaObj = WXMediaMessage(wxMusic)
                }
            }

            // type must be 1 through 5; any other value leaves mediaObj null, and the !! here
            // throws.
            mediaObj!!.title = share.title
            mediaObj.description = share.content

            Log.i("result","picUrl========"+share.picUrl)
            // A URL is fetched only when it is neither null nor empty; otherwise the bundled
            // initPic drawable becomes the thumbnail.
            if(share.picUrl != null && share.picUrl != "") {
                // The request is built and sent inside this callback, so nothing goes out until
                // the loader calls getBitmap, and share returns without knowing whether it was
                // sent.
                ImageUtil.getInstance().loadByBitmap(context, share.picUrl, 50, 50, object : ImageUtil.OnGetBitmap {
                    override fun getBitmap(bitmap: Bitmap?) {
                        // A null bitmap still sends the message, only without a thumbnail.
                        if (bitmap != null) {
                            mediaObj.setThumbImage(bitmap)
                        }
                        val req = SendMessageToWX.Req()
                        // The current time in milliseconds serves as this request's transaction
                        // id.
                        req.transaction = System.currentTimeMillis().toString()
                        req.message = mediaObj
                        req.scene = scene
                        wxApi!!.sendReq(req)
                    }

                    override fun getDrawable(drawable: Drawable?) {

                    }

                })
            }else{
                // The fallback path sends at once, using a thumbnail decoded from the initPic
                // resource id.
                val bitmap = BitmapFactory.decodeResource(context.resources,share.initPic)
                mediaObj.setThumbImage(bitmap)
                val req = SendMessageToWX.Req()
                req.transaction = System.currentTimeMillis().toString()
                req.message = mediaObj
                req.scene = scene
                wxApi!!.sendReq(req)
            }
        }




        /**
         * Shares a link to a QQ contact, built from the title, summary, target URL and image URL
         * of the ShareInfo plus the app name from resources; the outcome arrives on back.
         */
        fun shareToQQUser(activity: Activity, mTencent:Tencent, content: ShareInfo, back: IUiListener){
            val params = Bundle()
            params.putInt("req_type", 1)
            params.putString("title",content.title)
            params.putString("summary",content.content)
            params.putString("targetUrl",content.url)
            params.putString("imageUrl",content.imageUrl)
            params.putString("appName",activity.resources.getString(R.string.app_name))
            mTencent.shareToQQ(activity,params,back)
        }

        /**
         * Shares only an image: imageUrl is passed under the imageLocalUrl key, and no title,
         * summary or target URL is sent.
         */
        fun shareToQQImage(activity: Activity, mTencent:Tencent, content: ShareInfo, back: IUiListener){
            val params = Bundle()
            params.putString("imageLocalUrl",content.imageUrl)
            params.putString("appName",activity.resources.getString(R.string.app_name))
            params.putInt("req_type", 5)
            params.putInt("cflag",1)
            mTencent.shareToQQ(activity,params,back)
        }

        /**
         * Takes the same parameters as shareToQQUser but sends them through shareToQzone instead
         * of shareToQQ.
         */
        fun shareToQQZone(activity: Activity, mTencent:Tencent, content: ShareInfo, back: IUiListener){
            val params = Bundle()
            params.putInt("req_type", 1)
            params.putString("title",content.title)
            params.putString("summary",content.content)
            params.putString("targetUrl",content.url)
            params.putString("imageUrl",content.imageUrl)
            params.putString("appName",activity.resources.getString(R.string.app_name))
            mTencent.shareToQzone(activity,params,back)

        }
    }
}
