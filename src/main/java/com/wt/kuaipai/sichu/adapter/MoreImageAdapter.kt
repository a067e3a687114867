/*
 * Binds a list of image path strings to image cells in a RecyclerView, with the code value
 * choosing between a full-width layout and a square grid-cell layout. An empty string is drawn as
 * the add icon, and any other entry is handed to ImageUtil for loading. updateData puts new paths
 * at the front of the shared list.
 */
package com.wt.kuaipai.sichu.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.wt.kuaipai.R
import com.wt.kuaipai.utils.ImageUtil

import java.util.ArrayList

class MoreImageAdapter(context: Context, list: ArrayList<String>, val code: Int) :  ProBaseAdapter<String>(context, list){
    override fun onUpdateHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.image_layout, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateView only ever returns VH.
        val vh = holder as VH
        val picStr = list.get(position)
        Log.i("result", "本地图片-----" + picStr)
        // 1: full-width image, 3: square cell of a three-column grid
        when(code){
            1->{
                vh.imageView.setPadding(4, 4, 4, 4)
                vh.imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                vh.imageView.setAdjustViewBounds(true)
                vh.imageView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
            }
            // Integer arithmetic: if getW returns 1080, w is 1080 / 3 - 40 = 320, so each cell is
            // 320 by 320. Any code other than 1 or 3 leaves padding, scale and layout params
            // unchanged.
            3->{
                var w = getW(context) / 3 - 40
                vh.imageView.setLayoutParams(LinearLayout.LayoutParams(w, w))
                vh.imageView.setPadding(4, 4, 4, 4)
                vh.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            }
        }

        if (picStr == "") {
            vh.imageView.setImageBitmap(BitmapFactory.decodeResource(inflater.getContext().getResources(), R.drawable.image_add))
        } else {
            // The add icon is also passed to the loader here.
            ImageUtil.getInstance().loadImageNoTransformation(context, vh.imageView, R.drawable.image_add, picStr)
        }
    }

    fun updateData(pic:String){
        // Index 0 shifts every row down by one, so the whole data set is redrawn rather than a
        // single insert.
        list.add(0, pic)
        notifyDataSetChanged()
    }

    inner class VH(view: View): RecyclerView.ViewHolder(view){
        val imageView = view.findViewById(R.id.img_image_view) as ImageView
    }
}
