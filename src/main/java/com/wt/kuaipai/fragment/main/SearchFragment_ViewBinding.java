/*
 * Connects SearchFragment's view fields to the views in its layout and releases them again. The
 * constructor looks up each of the seven views by id and casts it to the field's type;
 * Utils.findRequiredViewAsType throws if a view is missing or has another type. unbind sets every
 * field back to null so the fragment holds no views after its view is gone.
 */
package com.wt.kuaipai.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.wt.kuaipai.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.editSearchContent = Utils.findRequiredViewAsType(source, R.id.edit_search_content, "field 'editSearchContent'", EditText.class);
    target.relativeClassifySearch = Utils.findRequiredViewAsType(source, R.id.relative_classify_search, "field 'relativeClassifySearch'", RelativeLayout.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", TextView.class);
    target.typeFlexHot = Utils.findRequiredViewAsType(source, R.id.type_flex_hot, "field 'typeFlexHot'", FlexboxLayout.class);
    target.imageHistoryDelete = Utils.findRequiredViewAsType(source, R.id.image_history_delete, "field 'imageHistoryDelete'", ImageView.class);
    target.typeFlexHistory = Utils.findRequiredViewAsType(source, R.id.type_flex_history, "field 'typeFlexHistory'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind fails with IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the fragment.
    this.target = null;

    target.imageBack = null;
    target.editSearchContent = null;
    target.relativeClassifySearch = null;
    target.textSearch = null;
    target.typeFlexHot = null;
    target.imageHistoryDelete = null;
    target.typeFlexHistory = null;
  }
}
