/*
 * Fills the holder's six view fields from a comment row when the holder is created and empties
 * them in unbind, with target as the only state.
 */
package com.wt.kuaipai.sichu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

/**
 * Binds the six views of a comment_item row to CommentAdapter.VH. The holder's properties are
 * Kotlin lateinit vars, whose backing fields are public, so they are set and cleared directly.
 */
public class CommentAdapter$VH_ViewBinding implements Unbinder {
  private CommentAdapter.VH target;

  @UiThread
  public CommentAdapter$VH_ViewBinding(CommentAdapter.VH target, View source) {
    this.target = target;

    // Each id must exist in the row layout with the listed type, or the lookup throws
    // IllegalStateException naming the quoted field.
    target.commentHead = Utils.findRequiredViewAsType(source, R.id.commentHead, "field 'commentHead'", ImageView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.userTime = Utils.findRequiredViewAsType(source, R.id.userTime, "field 'userTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.commentType = Utils.findRequiredViewAsType(source, R.id.commentType, "field 'commentType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.VH target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row's views so they can be freed along with the row.
    target.commentHead = null;
    target.userPhone = null;
    target.rating = null;
    target.userTime = null;
    target.tvContent = null;
    target.commentType = null;
  }
}
