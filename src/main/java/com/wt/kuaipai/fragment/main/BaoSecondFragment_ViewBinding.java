/*
 * ButterKnife view binding for BaoSecondFragment. The constructor looks up each of the ten
 * annotated views by id inside the given root view and assigns it to the matching fragment field,
 * and unbind sets those fields back to null. It needs the inflated layout that contains all these
 * ids.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.banner.CustomBanner;

public class BaoSecondFragment_ViewBinding implements Unbinder {
  private BaoSecondFragment target;

  @UiThread
  public BaoSecondFragment_ViewBinding(BaoSecondFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source or the view has another type, so a layout lacking any of these ids fails at bind
    // time.
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
    target.recyclerClass = Utils.findRequiredViewAsType(source, R.id.recycler_class, "field 'recyclerClass'", RecyclerView.class);
    target.linearBaoBottom = Utils.findRequiredViewAsType(source, R.id.linear_bao_bottom, "field 'linearBaoBottom'", LinearLayout.class);
    target.btnBaoDan = Utils.findRequiredViewAsType(source, R.id.btn_bao_dan, "field 'btnBaoDan'", Button.class);
    target.btnBaoZhou = Utils.findRequiredViewAsType(source, R.id.btn_bao_zhou, "field 'btnBaoZhou'", Button.class);
    target.btnBaoShi = Utils.findRequiredViewAsType(source, R.id.btn_bao_shi, "field 'btnBaoShi'", Button.class);
    target.recyclerInfo = Utils.findRequiredViewAsType(source, R.id.recycler_info, "field 'recyclerInfo'", RecyclerView.class);
    target.textBaoTitle = Utils.findRequiredViewAsType(source, R.id.text_bao_title, "field 'textBaoTitle'", TextView.class);
    target.textBaoRemark = Utils.findRequiredViewAsType(source, R.id.text_bao_remark, "field 'textBaoRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoSecondFragment target = this.target;
    // unbind can run once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target and then each field drops this binding's references to the views.
    this.target = null;

    target.recyclerMessage = null;
    target.banner = null;
    target.recyclerClass = null;
    target.linearBaoBottom = null;
    target.btnBaoDan = null;
    target.btnBaoZhou = null;
    target.btnBaoShi = null;
    target.recyclerInfo = null;
    target.textBaoTitle = null;
    target.textBaoRemark = null;
  }
}
