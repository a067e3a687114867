/*
 * Shows each CommentInfo as a comment_item row with the avatar, star rating, mobile, date and
 * text. VH fills its lateinit views through ButterKnife when it is built, and onBindViewHolder
 * then writes one entry's fields into them. onUpdateHolder is empty.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.wt.kuaipai.R
import com.wt.kuaipai.info.CommentInfo
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.utils.ImageUtil
import com.wt.kuaipai.utils.TimeUtils

class CommentAdapter(context: Context, list:ArrayList<CommentInfo>):ProBaseAdapter<CommentInfo>(context, list) {
    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       val view=inflater.inflate(R.layout.comment_item,parent,false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        var info = list[position]
        // The avatar URL is Config.IP followed by user_img, and R.mipmap.pic512 is passed along
        // with it.
        ImageUtil.getInstance().loadImageNoTransformation(context, vh.commentHead, R.mipmap.pic512,
                Config.IP + info.user_img)
        // star is converted with toFloat before being set on the RatingBar.
        vh.rating.setRating(info.star.toFloat())
        vh.userPhone.text = info.mobile
        // The yyyy-MM-dd pattern shows only the date part of create_time.
        vh.userTime.text = TimeUtils.longTimeToString(info.create_time, "yyyy-MM-dd")
        vh.tvContent.text = info.content
        // Cleared on every bind so that a recycled row shows no leftover text.
        vh.commentType.text=""
    }
    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Binding must run before any field is read. An unbound lateinit view throws
            // UninitializedPropertyAccessException.
            ButterKnife.bind(this,view)
        }
        @BindView(R.id.commentHead)
        lateinit var commentHead:ImageView
        @BindView(R.id.userPhone)
        lateinit var userPhone: TextView
        @BindView(R.id.rating)
        lateinit var rating: RatingBar
        @BindView(R.id.userTime)
        lateinit var userTime: TextView
        @BindView(R.id.tvContent)
        lateinit var tvContent: TextView
        @BindView(R.id.commentType)
        lateinit var commentType:TextView

    }
}
