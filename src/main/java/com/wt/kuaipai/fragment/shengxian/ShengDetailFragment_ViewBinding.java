/*
 * Connects the fifteen view fields of ShengDetailFragment to views found by id in a given root
 * view, and clears them again. The constructor looks up every field at once, so the layout passed
 * as source must contain all fifteen ids with matching view types. unbind then nulls the same
 * fields and can succeed only once per binding.
 */
package com.wt.kuaipai.fragment.shengxian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.banner.CustomBanner;

public class ShengDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ShengDetailFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the quoted field when the id is missing
   * from source. It also throws when the found view has a different type. A layout change that
   * drops or retypes one of these views therefore fails here, not later as a null field.
   */
  @UiThread
  public ShengDetailFragment_ViewBinding(ShengDetailFragment target, View source) {
    this.target = target;

    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.imageShare = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'imageShare'", ImageView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    // The banner is looked up as the app's own CustomBanner class, so the view with this id must
    // be that class or a subclass.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
    target.textDetailContent = Utils.findRequiredViewAsType(source, R.id.text_detail_content, "field 'textDetailContent'", TextView.class);
    target.imageDetailJian = Utils.findRequiredViewAsType(source, R.id.image_detail_jian, "field 'imageDetailJian'", ImageView.class);
    target.textDetailNum = Utils.findRequiredViewAsType(source, R.id.text_detail_num, "field 'textDetailNum'", TextView.class);
    target.imageDetailJia = Utils.findRequiredViewAsType(source, R.id.image_detail_jia, "field 'imageDetailJia'", ImageView.class);
    target.linearDetailAdd = Utils.findRequiredViewAsType(source, R.id.linear_detail_add, "field 'linearDetailAdd'", LinearLayout.class);
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recyclerComment'", RecyclerView.class);
    target.textDetailCar = Utils.findRequiredViewAsType(source, R.id.text_detail_car, "field 'textDetailCar'", TextView.class);
    target.linearDetailRight = Utils.findRequiredViewAsType(source, R.id.linear_detail_right, "field 'linearDetailRight'", LinearLayout.class);
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides it must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShengDetailFragment target = this.target;
    // Reading and clearing target first makes a repeated call throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's references to the views, so they can be
    // collected once the view hierarchy is destroyed.
    target.imageBack = null;
    target.textTop = null;
    target.imageShare = null;
    target.relativeTop = null;
    target.banner = null;
    target.textDetailContent = null;
    target.imageDetailJian = null;
    target.textDetailNum = null;
    target.imageDetailJia = null;
    target.linearDetailAdd = null;
    target.recyclerMessage = null;
    target.recyclerComment = null;
    target.textDetailCar = null;
    target.linearDetailRight = null;
    target.relativeBottom = null;
  }
}
