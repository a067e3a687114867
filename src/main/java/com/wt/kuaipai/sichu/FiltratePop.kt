/*
 * A right-anchored filter popup shows up to four collapsible grids of PicText options and an
 * optional price range, and reports cancel or confirm through OnPopClick. Callers must call
 * setList before show, because show builds the adapters from the stored lists and dereferences
 * list1 and list2 with !!. Sections three and four are hidden when their lists are null, and the
 * price inputs are hidden if either list is null. Each arrow icon toggles its own grid, and a tap
 * on a grid item goes to that grid's adapter updateData.
 */
package com.wt.kuaipai.sichu

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.wt.kuaipai.R
import com.wt.kuaipai.info.PicText
import com.wt.kuaipai.sichu.adapter.FiltrateAdapter

import java.util.ArrayList

/**
 * w and h become the popup's fixed width and height in the init block.
 */
class FiltratePop(val context: Context, w: Int, h: Int) : PopupWindow() {
    var list1: ArrayList<PicText>? = null
    var list2: ArrayList<PicText>? = null
    var list3: ArrayList<PicText>? = null
    var list4: ArrayList<PicText>? = null

    var adapter1: FiltrateAdapter? = null
    var adapter2: FiltrateAdapter? = null
    var adapter3: FiltrateAdapter? = null
    var adapter4: FiltrateAdapter? = null
    var click: OnPopClick? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.shop_list_pop, null)
        contentView = view
        width = w
        height = h

        // Each arrow image is paired with one grid: image1 with typeRecycler, image2 with
        // ppRecycler, image3 with serviceSRecycler and image4 with wayRecycler.
        contentView.findViewById<ImageView>(R.id.image1).setOnClickListener {
            openOrClose(contentView.findViewById(R.id.image1), contentView.findViewById(R.id.typeRecycler))
        }
        contentView.findViewById<ImageView>(R.id.image2).setOnClickListener {
            openOrClose(contentView.findViewById(R.id.image2), contentView.findViewById(R.id.ppRecycler))
        }
        contentView.findViewById<ImageView>(R.id.image3).setOnClickListener {
            openOrClose(contentView.findViewById(R.id.image3), contentView.findViewById(R.id.serviceSRecycler))
        }
        contentView.findViewById<ImageView>(R.id.image4).setOnClickListener {
            openOrClose(contentView.findViewById(R.id.image4), contentView.findViewById(R.id.wayRecycler))
        }
        // Nothing calls dismiss here; closing the popup is left to the listener's onCancel.
        contentView.findViewById<Button>(R.id.btExit).setOnClickListener {
            if (click != null)
                click!!.onCancel()
        }
        contentView.findViewById<Button>(R.id.btQr).setOnClickListener {
            if (click != null) {
                // Both amounts are passed as raw text, which may be empty, and they are read even
                // when the money fields are hidden.
                val lowMoney = contentView.findViewById<EditText>(R.id.edLowMoney).text.toString()
                val maxMoney = contentView.findViewById<EditText>(R.id.edUpMoney).text.toString()
                click!!.onQr(lowMoney, maxMoney)
            }
        }
    }

    fun setListener(click: OnPopClick) {
        this.click = click
    }

    fun show() {
        initAdapter()
        // When context is not an Activity, the popup's own content view is used as the anchor for
        // showAtLocation.
        val parent = (context as? Activity)?.window?.decorView ?: contentView
        showAtLocation(parent, Gravity.END, 0, 0)
    }

    private fun initAdapter() {
        // Each grid has three columns, and nested scrolling is switched off on every grid that is
        // set up.
        contentView.findViewById<RecyclerView>(R.id.typeRecycler).layoutManager = GridLayoutManager(context, 3)
        contentView.findViewById<RecyclerView>(R.id.typeRecycler).isNestedScrollingEnabled = false
        adapter1 = FiltrateAdapter(context, list1!!, 4)
        showAdapter(contentView.findViewById(R.id.typeRecycler), adapter1)
        contentView.findViewById<RecyclerView>(R.id.ppRecycler).layoutManager = GridLayoutManager(context, 3)
        contentView.findViewById<RecyclerView>(R.id.ppRecycler).isNestedScrollingEnabled = false
        adapter2 = FiltrateAdapter(context, list2!!, 4)
        showAdapter(contentView.findViewById(R.id.ppRecycler), adapter2)
        // With no list3, the grid and its header row linearServiceS are both set to GONE, so the
        // whole section disappears.
        if (list3 != null) {
            contentView.findViewById<RecyclerView>(R.id.serviceSRecycler).layoutManager = GridLayoutManager(context, 3)
            contentView.findViewById<RecyclerView>(R.id.serviceSRecycler).isNestedScrollingEnabled = false
            adapter3 = FiltrateAdapter(context, list3!!, 4)
            showAdapter(contentView.findViewById(R.id.serviceSRecycler), adapter3)
        } else {
            contentView.findViewById<RecyclerView>(R.id.serviceSRecycler).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.linearServiceS).visibility = View.GONE
        }
        // The same rule applies to section four, whose header row is linearServiceType.
        if (list4 != null) {
            contentView.findViewById<RecyclerView>(R.id.wayRecycler).layoutManager = GridLayoutManager(context, 3)
            contentView.findViewById<RecyclerView>(R.id.wayRecycler).isNestedScrollingEnabled = false
            adapter4 = FiltrateAdapter(context, list4!!, 4)
            showAdapter(contentView.findViewById(R.id.wayRecycler), adapter4)
        } else {
            contentView.findViewById<RecyclerView>(R.id.wayRecycler).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.linearServiceType).visibility = View.GONE
        }
        // The price range is shown only when both optional lists exist; for example, setList(a, b,
        // c, null) hides section four and all three money views.
        if (list3 == null || list4 == null) {
            contentView.findViewById<EditText>(R.id.edLowMoney).visibility = View.GONE
            contentView.findViewById<EditText>(R.id.edUpMoney).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.linearMoney).visibility = View.GONE
        }
    }

    private fun showAdapter(recycler: RecyclerView, adapter: FiltrateAdapter?) {
        recycler.adapter = adapter
        // A tap calls updateData on the same adapter that the click came from, and long presses do
        // nothing.
        adapter!!.getListener(object : ItemClickListener {
            override fun onItemClick(position: Int) {
                adapter.updateData(position)
            }

            override fun onLongClick(position: Int) {

            }
        })
    }

    /**
     * If the grid is visible, it is collapsed and the icon becomes the up drawable; otherwise it
     * is expanded and shows the down drawable.
     */
    private fun openOrClose(image: ImageView, typeRecycler: RecyclerView) {
        if (typeRecycler.visibility == View.VISIBLE) {
            //关闭
            typeRecycler.visibility = View.GONE
            image.setImageBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.up))
        } else {
            //打开
            typeRecycler.visibility = View.VISIBLE
            image.setImageBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.down))
        }
    }

    /**
     * This only stores the lists; they take effect at the next show(), and list3 or list4 may be
     * null to drop that section.
     */
    fun setList(list1: ArrayList<PicText>, list2: ArrayList<PicText>, list3: ArrayList<PicText>?, list4: ArrayList<PicText>?) {
        this.list1 = list1
        this.list2 = list2
        this.list3 = list3
        this.list4 = list4
    }

    /**
     * onQr receives the lower and upper amounts exactly as typed.
     */
    interface OnPopClick {
        fun onCancel()
        fun onQr(lowMoney: String, maxMoney: String)
    }
}
