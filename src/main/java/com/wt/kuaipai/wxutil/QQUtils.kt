/*
 * Signs a user in through the QQ SDK and passes the user's profile, as a string, to a listener the
 * caller supplies. qqLogin creates the Tencent instance and then does one of two things: it shows
 * the login screen, or, if the session is already valid, it goes straight to the profile request.
 * After a login, jsonLogin copies the token and openid into that instance and then asks for the
 * profile. The cancel and error callbacks do nothing, so the listener hears only of success.
 */
package com.wt.kuaipai.wxutil

import android.app.Activity
import android.util.Log
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

class QQUtils(val activity: Activity) {

    /**
     * Scope string passed to the login call.
     */
    val SCORE = "get_simple_userinfo"
    /**
     * Kept so both profile callbacks can reach the caller; each qqLogin call replaces it.
     */
    var back : OnReturnQQLoginData ?= null

    interface OnReturnQQLoginData{
        fun onBack(result:String)
    }

    /**
     * Assigned only in qqLogin, so jsonLogin can only work after qqLogin has run.
     */
    lateinit var tencent: Tencent

    fun qqLogin(back: OnReturnQQLoginData){
        this.back = back
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity.applicationContext)
        // When a session is already valid no login runs; user info is requested with that session.
        if(!tencent.isSessionValid){
            Log.i("result","qq授权返回-----"+tencent.isSessionValid)
            tencent.login(activity, SCORE, object: IUiListener{
                override fun onComplete(result: Any?) {
                    // The login result carries the access token, so it is not logged
                    Log.i("result","result-----")
                    // The cast throws if the SDK hands back anything other than a JSONObject.
                    val jsonLogin = result as JSONObject
                    jsonLogin(jsonLogin)
                }

                override fun onCancel() {

                }

                override fun onError(p0: UiError?) {
                }

            })
        } else {
            UserInfo(activity.applicationContext, tencent.qqToken).getUserInfo(object : IUiListener{
                override fun onComplete(p0: Any?) {
                    // Kotlin's toString on a null result yields the text "null", so the listener
                    // still gets a string.
                    back?.onBack(p0.toString())
                }

                override fun onCancel() {
                }

                override fun onError(p0: UiError?) {
                }
            })
        }
    }

    private fun jsonLogin(jsonObject: JSONObject){
        Log.i("result","qq登录返回------")
        // getString throws JSONException if any of these three keys is missing from the login
        // result.
        val token = jsonObject.getString("access_token")
        val expires = jsonObject.getString("expires_in")
        val openId = jsonObject.getString("openid")
        // The token and openid must be set before qqToken is read, because UserInfo is built from
        // that token.
        tencent.setAccessToken(token,expires)
        tencent.openId = openId
        val qqToken  = tencent.qqToken
        val userInfo = UserInfo(activity.applicationContext,qqToken)
        userInfo.getUserInfo(object : IUiListener{
            override fun onComplete(p0: Any?) {
                back?.onBack(p0.toString())
            }

            override fun onCancel() {

            }

            override fun onError(p0: UiError?) {
            }
        })
    }

}
