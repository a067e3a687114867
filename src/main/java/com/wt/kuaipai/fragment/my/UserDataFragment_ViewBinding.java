/*
 * Binds the six view fields of UserDataFragment to views found by id in its inflated layout, and
 * clears them again on unbind. ButterKnife.bind in the fragment creates it, and onDestroyView
 * calls unbind.
 */
package com.wt.kuaipai.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wt.kuaipai.R;
import com.wt.kuaipai.weight.CircleImageView;

public class UserDataFragment_ViewBinding implements Unbinder {
  private UserDataFragment target;

  @UiThread
  public UserDataFragment_ViewBinding(UserDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has another
    // type, so layout mismatches fail at bind time.
    target.imageSettingHead = Utils.findRequiredViewAsType(source, R.id.image_setting_head, "field 'imageSettingHead'", CircleImageView.class);
    target.linearSettingHead = Utils.findRequiredViewAsType(source, R.id.linear_setting_head, "field 'linearSettingHead'", LinearLayout.class);
    target.editSettingNickname = Utils.findRequiredViewAsType(source, R.id.edit_setting_nickname, "field 'editSettingNickname'", EditText.class);
    target.textSettingPhone = Utils.findRequiredViewAsType(source, R.id.text_setting_phone, "field 'textSettingPhone'", TextView.class);
    target.bangWeiChatLinear = Utils.findRequiredViewAsType(source, R.id.bangWeiChatLinear, "field 'bangWeiChatLinear'", LinearLayout.class);
    target.textViewTi = Utils.findRequiredViewAsType(source, R.id.textViewTi, "field 'textViewTi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDataFragment target = this.target;
    // A second unbind throws; the target is cleared before the fields so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null check on textViewTi detect that the views are
    // gone.
    target.imageSettingHead = null;
    target.linearSettingHead = null;
    target.editSettingNickname = null;
    target.textSettingPhone = null;
    target.bangWeiChatLinear = null;
    target.textViewTi = null;
  }
}
