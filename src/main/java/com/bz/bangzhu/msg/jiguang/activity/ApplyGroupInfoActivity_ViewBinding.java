/*
 * Looks up the views of ApplyGroupInfoActivity's layout by id and stores them in the activity's
 * fields, then releases them in unbind. Each lookup is required: a missing id or a view of another
 * class stops the binding with an exception naming the field. The constructor and unbind pair once
 * each, since the first unbind clears the target.
 */
package com.bz.bangzhu.msg.jiguang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class ApplyGroupInfoActivity_ViewBinding implements Unbinder {

  private ApplyGroupInfoActivity target;

  @UiThread
  public ApplyGroupInfoActivity_ViewBinding(ApplyGroupInfoActivity target) {
    // Defaults the root to the decor view, which holds the content view the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyGroupInfoActivity_ViewBinding(ApplyGroupInfoActivity target, View source) {
    this.target = target;

    target.mIv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIv_avatar'", ImageView.class);
    target.mTv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'mTv_nickName'", TextView.class);
    target.mTv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTv_sign'", TextView.class);
    target.mTv_additionalMsg = Utils.findRequiredViewAsType(source, R.id.tv_additionalMsg, "field 'mTv_additionalMsg'", TextView.class);
    target.mTv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'mTv_userName'", TextView.class);
    target.mTv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTv_gender'", TextView.class);
    target.mTv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTv_birthday'", TextView.class);
    target.mTv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTv_address'", TextView.class);
    target.mTv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTv_state'", TextView.class);
    target.mLl_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mLl_state'", LinearLayout.class);
    target.mBtn_refusal = Utils.findRequiredViewAsType(source, R.id.btn_refusal, "field 'mBtn_refusal'", Button.class);
    target.mBtn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'mBtn_agree'", Button.class);
    // The id btn_refuseAgree is fetched as a LinearLayout, so the view with that id in the layout
    // must be a LinearLayout or a subclass of it.
    target.mBtn_refuseAgree = Utils.findRequiredViewAsType(source, R.id.btn_refuseAgree, "field 'mBtn_refuseAgree'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyGroupInfoActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding its old views after unbind; any use of
    // these fields afterwards sees null.
    target.mIv_avatar = null;
    target.mTv_nickName = null;
    target.mTv_sign = null;
    target.mTv_additionalMsg = null;
    target.mTv_userName = null;
    target.mTv_gender = null;
    target.mTv_birthday = null;
    target.mTv_address = null;
    target.mTv_state = null;
    target.mLl_state = null;
    target.mBtn_refusal = null;
    target.mBtn_agree = null;
    target.mBtn_refuseAgree = null;
  }
}
