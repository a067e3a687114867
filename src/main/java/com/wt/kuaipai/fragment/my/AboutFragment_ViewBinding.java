/*
 * Links the five AboutFragment view fields to the views found by id under a root view, and clears
 * them again on unbind. Each lookup fails with an exception naming the field if the id is missing
 * or the view has a different type. A binding can be unbound only once.
 */
package com.wt.kuaipai.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    target.relativeAboutAs = Utils.findRequiredViewAsType(source, R.id.relative_about_as, "field 'relativeAboutAs'", RelativeLayout.class);
    target.textAboutCun = Utils.findRequiredViewAsType(source, R.id.text_about_cun, "field 'textAboutCun'", TextView.class);
    target.relativeAboutCun = Utils.findRequiredViewAsType(source, R.id.relative_about_cun, "field 'relativeAboutCun'", RelativeLayout.class);
    target.textAboutCount = Utils.findRequiredViewAsType(source, R.id.text_about_count, "field 'textAboutCount'", TextView.class);
    target.textLoginOut = Utils.findRequiredViewAsType(source, R.id.text_login_out, "field 'textLoginOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds on to
    // the fragment.
    this.target = null;

    target.relativeAboutAs = null;
    target.textAboutCun = null;
    target.relativeAboutCun = null;
    target.textAboutCount = null;
    target.textLoginOut = null;
  }
}
