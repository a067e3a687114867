/*
 * Carries a user profile, with counters, comment, location and identity-card fields, and flattens
 * it into an Android Parcel so it can pass between components. writeToParcel writes a fixed
 * sequence of ints, strings, one long and two tagged values. The Parcel constructor reads that
 * same sequence back. CREATOR is the hook the platform uses to call that constructor. The two
 * sides share nothing but the Parcel's read position, so their order is the only contract between
 * them.
 */
package com.wt.kuaipai.info

import android.os.Parcel
import android.os.Parcelable

/**
 * The no-argument primary constructor builds an empty instance whose fields are then set one by
 * one; each field starts at an empty string, zero or null.
 */
class ProUserInfo() : Parcelable {
    /**
     * uid, s_name, name and img are never written to the Parcel, so an instance rebuilt from one
     * holds their defaults: 0 and empty strings.
     */
    var uid: Int = 0
    var openid: String? = ""
    var unionid: String? = ""
    var nickname: String? = ""
    var headimgurl: String? = ""
    var avatarurl: String? = ""
    var nickName: String? = ""
    var mobile: String? = ""
    var appUserId: String? = ""
    var realName: String? = ""
    var signature: String? = ""
    var provence: String? = ""
    var city: String? = ""
    var district: String? = ""
    var address: String? = ""
    var email: String? = ""
    var account: String? = ""
    var pwd: String? = ""
    var no_pass: String? = ""
    var company : String = ""
    var company_name : String = ""
    var agent_address : String = ""
    var type_title : String = ""
    var s_name : String = ""
    var name : String = ""
    var img : String = ""
    var numberOfUserCollected:String = ""
    var status:Int? = 0
    var numberOfContentCollected :Int? = 0
    var commentId : String = ""
    var content : String? = ""
    var pics : String? = ""
    var lat : String? = ""
    var lng : String? = ""
    var location : String? = ""
    var messgeId : String = ""
    var gender : String? = ""
    var country : String? = ""
    var cardType : String? = ""
    var cardNo : String? = ""
    var cardPeriod : String? = ""
    var id: Int = 0
    var sex: Int = 0
    var avatar: Int = 0
    var countOfcollectionContent: Int = 0//个人信息：收藏内容
    var countOfcollectionUser: Int = 0
    var countOffans: Int = 0//个人信息：粉丝
    var countOfjoinCircle: Int = 0
    var pay_password: String? = null
    var update_time: Long = 0
    var numberOfCircleCollected: Int = 0
    var numberOfCircle: Int = 0
    var numberOfFans: Int = 0
    var numberOfContent: Int = 0
    var numberOfCollected: Int = 0
    var contentId: Int = 0
    var commentID: Int = 0
    var isCollection: Int = 0
    /**
     * Reads fields strictly in the order writeToParcel wrote them. A Parcel has no field names, so
     * adding, removing or reordering a field on only one side shifts every later read onto the
     * wrong data.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        openid = parcel.readString()
        unionid = parcel.readString()
        nickname = parcel.readString()
        sex = parcel.readInt()
        headimgurl = parcel.readString()
        avatarurl = parcel.readString()
        avatar = parcel.readInt()
        nickName = parcel.readString()
        mobile = parcel.readString()
        appUserId = parcel.readString()
        realName = parcel.readString()
        signature = parcel.readString()
        provence = parcel.readString()
        city = parcel.readString()
        district = parcel.readString()
        address = parcel.readString()
        email = parcel.readString()
        countOfcollectionContent = parcel.readInt()
        countOfcollectionUser = parcel.readInt()
        countOffans = parcel.readInt()
        countOfjoinCircle = parcel.readInt()
        account = parcel.readString()
        pwd = parcel.readString()
        no_pass = parcel.readString()
        pay_password = parcel.readString()
        // This and the later !! reads target non-null properties, so a null string at that
        // position throws instead of being stored; writeToParcel always writes non-null values
        // there, so a round trip keeps them.
        company = parcel.readString()!!
        company_name = parcel.readString()!!
        agent_address = parcel.readString()!!
        type_title = parcel.readString()!!
        update_time = parcel.readLong()
        numberOfUserCollected = parcel.readString()!!
        // readValue reads the type tag that writeValue stored, so a null written earlier comes
        // back as null, and as? Int turns any non-Int value into null rather than throwing.
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        numberOfContentCollected = parcel.readValue(Int::class.java.classLoader) as? Int
        numberOfCircleCollected = parcel.readInt()
        numberOfCircle = parcel.readInt()
        numberOfFans = parcel.readInt()
        numberOfContent = parcel.readInt()
        numberOfCollected = parcel.readInt()
        contentId = parcel.readInt()
        commentId = parcel.readString()!!
        commentID = parcel.readInt()

        content = parcel.readString()
        pics = parcel.readString()
        lat = parcel.readString()
        lng = parcel.readString()

        location = parcel.readString()
        messgeId = parcel.readString()!!
        gender = parcel.readString()
        country = parcel.readString()
        cardType  = parcel.readString()
        cardNo  = parcel.readString()
        cardPeriod  = parcel.readString()


        isCollection = parcel.readInt()

    }

    /**
     * Emits the exact sequence the Parcel constructor reads. flags is unused, and nullable strings
     * may be written as null, which readString then returns as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(openid)
        parcel.writeString(unionid)
        parcel.writeString(nickname)
        parcel.writeInt(sex)
        parcel.writeString(headimgurl)
        parcel.writeString(avatarurl)
        parcel.writeInt(avatar)
        parcel.writeString(nickName)
        parcel.writeString(mobile)
        parcel.writeString(appUserId)
        parcel.writeString(realName)
        parcel.writeString(signature)
        parcel.writeString(provence)
        parcel.writeString(city)
        parcel.writeString(district)
        parcel.writeString(address)
        parcel.writeString(email)
        parcel.writeInt(countOfcollectionContent)
        parcel.writeInt(countOfcollectionUser)
        parcel.writeInt(countOffans)
        parcel.writeInt(countOfjoinCircle)
        parcel.writeString(account)
        parcel.writeString(pwd)
        parcel.writeString(no_pass)
        parcel.writeString(pay_password)

        parcel.writeString(company)
        parcel.writeString(company_name)
        parcel.writeString(agent_address)
        parcel.writeString(type_title)
        parcel.writeLong(update_time)
        parcel.writeString(numberOfUserCollected)
        // writeValue stores a type tag before the number, which lets these two nullable Int fields
        // carry null, unlike the writeInt calls around them.
        parcel.writeValue(status)
        parcel.writeValue(numberOfContentCollected)
        parcel.writeInt(numberOfCircleCollected)
        parcel.writeInt(numberOfCircle)
        parcel.writeInt(numberOfFans)
        parcel.writeInt(numberOfContent)
        parcel.writeInt(numberOfCollected)
        parcel.writeInt(contentId)
        parcel.writeString(commentId)
        parcel.writeInt(commentID)

        parcel.writeString(content )
        parcel.writeString(pics )
        parcel.writeString(lat )
        parcel.writeString(lng )


        parcel.writeString(location )
        parcel.writeString(messgeId )
        parcel.writeString(gender )
        parcel.writeString(country )
        parcel.writeString(cardType )
        parcel.writeString(cardNo )
        parcel.writeString(cardPeriod )
        parcel.writeInt(isCollection)
    }

    /**
     * Zero means the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it as a static field when unparcelling; createFromParcel
     * just delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ProUserInfo> {
        override fun createFromParcel(parcel: Parcel): ProUserInfo {
            return ProUserInfo(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the platform to fill when
         * reading typed arrays.
         */
        override fun newArray(size: Int): Array<ProUserInfo?> {
            return arrayOfNulls(size)
        }
    }


}
