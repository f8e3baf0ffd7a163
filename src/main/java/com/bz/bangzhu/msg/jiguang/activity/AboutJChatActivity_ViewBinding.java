/*
 * Binds the about screen's two version TextViews and one RelativeLayout into AboutJChatActivity's
 * fields with ButterKnife, and clears them again in unbind. Create the binding after the
 * activity's layout is set, and call unbind only once per binding.
 */
package com.bz.bangzhu.msg.jiguang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class AboutJChatActivity_ViewBinding implements Unbinder {

  private AboutJChatActivity target;

  @UiThread
  public AboutJChatActivity_ViewBinding(AboutJChatActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutJChatActivity_ViewBinding(AboutJChatActivity target, View source) {
    this.target = target;

    target.mJChat_version = Utils.findRequiredViewAsType(source, R.id.jchat_version, "field 'mJChat_version'", TextView.class);
    target.mSDK_version = Utils.findRequiredViewAsType(source, R.id.sdk_version, "field 'mSDK_version'", TextView.class);
    target.mJiguang = Utils.findRequiredViewAsType(source, R.id.jiguang, "field 'mJiguang'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutJChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJChat_version = null;
    target.mSDK_version = null;
    target.mJiguang = null;
  }
}
