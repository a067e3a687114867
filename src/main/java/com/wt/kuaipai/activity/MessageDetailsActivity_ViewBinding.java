/*
 * Connects MessageDetailsActivity's @BindView fields to their views and clears them again;
 * ButterKnife.bind(activity) creates it. The constructor looks up each id under a source view and
 * assigns the field, and unbind later sets every one of those fields back to null. Each lookup is
 * required, so a missing id or a wrong view type makes binding throw instead of leaving a null
 * field.
 */
package com.wt.kuaipai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
  private MessageDetailsActivity target;

  @UiThread
  public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
    this.target = target;

    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.relativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'relativeTop'", RelativeLayout.class);
    target.baseLinearLayout = Utils.findRequiredViewAsType(source, R.id.baseLinearLayout, "field 'baseLinearLayout'", LinearLayout.class);
    target.imageMessageHead = Utils.findRequiredViewAsType(source, R.id.image_message_head, "field 'imageMessageHead'", ImageView.class);
    target.textMessageName = Utils.findRequiredViewAsType(source, R.id.text_message_name, "field 'textMessageName'", TextView.class);
    // viewRed is declared as a plain View, so no type check is needed and findRequiredView is used
    // instead of the typed lookup.
    target.viewRed = Utils.findRequiredView(source, R.id.view_red, "field 'viewRed'");
    target.textMessageTime = Utils.findRequiredViewAsType(source, R.id.text_message_time, "field 'textMessageTime'", TextView.class);
    target.textMessageContent = Utils.findRequiredViewAsType(source, R.id.text_message_content, "field 'textMessageContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailsActivity target = this.target;
    // A second unbind call throws rather than running again, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first also releases the activity from this binding object.
    this.target = null;

    target.textTop = null;
    target.imageBack = null;
    target.tvRight = null;
    target.relativeTop = null;
    target.baseLinearLayout = null;
    target.imageMessageHead = null;
    target.textMessageName = null;
    target.viewRed = null;
    target.textMessageTime = null;
    target.textMessageContent = null;
  }
}
