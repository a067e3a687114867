/*
 * Carries one review record (user, worker and shop ids, star rating, label, text, image, phone and
 * timestamp) and makes it Parcelable so it can pass between Android components. writeToParcel and
 * the Parcel constructor must stay in step. Both handle the same fields in the same order: six
 * ints, then the Long, then five strings.
 */
package com.wt.kuaipai.info

import android.os.Parcel
import android.os.Parcelable

class CommentInfo : Parcelable {
    var id: Int = 0
    var uid: Int = 0
    var worker_id: Int = 0
    var shop_id: Int = 0
    var label: String = ""
    var star: Int = 0
    var star_type: Int = 0
    var content: String = ""
    var img: String = ""
    var create_time: Long = 0
    var user_img: String = ""
    var mobile: String = ""

    constructor()

    /**
     * Reads fields back in exactly the order writeToParcel wrote them, so reordering either side
     * shifts every later value. The !! calls hold because writeToParcel only writes non-null
     * Strings.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        uid = parcel.readInt()
        worker_id = parcel.readInt()
        shop_id = parcel.readInt()
        star = parcel.readInt()
        star_type = parcel.readInt()
        create_time = parcel.readLong()
        content = parcel.readString()!!
        label = parcel.readString()!!
        user_img = parcel.readString()!!
        mobile= parcel.readString()!!
        img = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(uid)
        parcel.writeInt(worker_id)
        parcel.writeInt(shop_id)
        parcel.writeInt(star)
        parcel.writeInt(star_type)
        parcel.writeLong(create_time)
        parcel.writeString(content)
        parcel.writeString(label)
        parcel.writeString(user_img)
        parcel.writeString(mobile)
        parcel.writeString(img)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android runtime can find it when it rebuilds
     * CommentInfo objects or arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<CommentInfo> {
        override fun createFromParcel(parcel: Parcel): CommentInfo {
            return CommentInfo(parcel)
        }

        override fun newArray(size: Int): Array<CommentInfo?> {
            return arrayOfNulls(size)
        }
    }


}
