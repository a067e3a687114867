/*
 * Turns each ShopInfo in the inherited list into a chef_shop_item row: onCreateView inflates the
 * layout into a VH, which looks up its views once, and onBindViewHolder fills those views on every
 * bind. Optional fields switch what a row shows. The grade is appended only when present, the
 * rating bar and its label hide when there is no rating, and the content line lists titles parsed
 * from cuisineArr or falls back to description. onUpdateHolder is empty, so payload binds change
 * nothing here.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wt.kuaipai.R
import com.wt.kuaipai.info.Config
import com.wt.kuaipai.info.PicText
import com.wt.kuaipai.info.ShopInfo
import com.wt.kuaipai.utils.ImageUtil

class ChefShopAdapter(context: Context, list: ArrayList<ShopInfo>) : ProBaseAdapter<ShopInfo>(context, list) {
    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=inflater.inflate(R.layout.chef_shop_item,parent,false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val info = list[position]
        ImageUtil.getInstance().loadRoundCircleImage(context, vh.imgPic, Config.IP + info.icon, 0,6)
        // For example, title "Wang" with gardes "A" shows "Wang(A)", while a null or empty gardes
        // shows "Wang" alone.
        if (info.gardes != null && info.gardes != "") {
            vh.tvChefName.text = info.title + "(" + info.gardes + ")"
        } else {
            vh.tvChefName.text = info.title
        }
        if (info.xing != null && info.xing != "") {
            // A non-empty xing must parse as a float, or toFloat throws here.
            vh.ratingBar.rating = info.xing.toFloat()
            vh.tvComment.text = info.xing.toString()
            // Both views are set visible again because a recycled row may have hidden them.
            vh.ratingBar.visibility = View.VISIBLE
            vh.tvComment.visibility = View.VISIBLE
        } else {
            vh.ratingBar.visibility = View.GONE
            vh.tvComment.visibility = View.GONE
        }
        val contMs = info.cuisineArr
        // cuisineArr holds a JSON array of PicText, and the literal text "null" counts as missing,
        // just like null or an empty string.
        if (contMs != null && contMs != "" && contMs != "null") {
            val contArr = Gson()
            val contArr1 =contArr.fromJson<ArrayList<PicText>>(contMs,object : TypeToken<ArrayList<PicText>>() {}.type) as ArrayList<PicText>
            val sb = StringBuilder()
            // The separator goes only between titles, so [A, B, C] becomes "A、B、C" and an empty
            // array leaves the text empty.
            for (i in 0..contArr1.size - 1) {
                val temp = contArr1.get(i)
                sb.append(temp.title)
                if (i < contArr1.size - 1) {
                    sb.append("、")
                }
            }
            vh.tvChefContent.text = sb.toString()
        } else {
            vh.tvChefContent.text = info.description
        }
        vh.tvChefTi.text = "服务:"+info.servicenum+"  接单率: "+info.monorate
        // Every row gets the same fixed type label, whatever the item holds.
        vh.tvChefType.text = "企业"

    }

    inner class VH(view: View) :RecyclerView.ViewHolder(view) {
        val imgPic=view.findViewById<ImageView>(R.id.imgPic)
        val tvChefName=view.findViewById<TextView>(R.id.tvChefName)
        val ratingBar=view.findViewById<RatingBar>(R.id.ratingBar)
        val tvComment=view.findViewById<TextView>(R.id.tvComment)
        val tvChefContent=view.findViewById<TextView>(R.id.tvChefContent)
        val tvChefTi=view.findViewById<TextView>(R.id.tvChefTi)
        val tvChefType=view.findViewById<TextView>(R.id.tvChefType)
    }
}
