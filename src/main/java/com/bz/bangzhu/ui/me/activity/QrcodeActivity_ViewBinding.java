/*
 * Links the three QrcodeActivity views, avatar, name and QR image, to their fields. Each lookup is
 * required, and the one-argument constructor searches the activity window's decor view. unbind
 * sets all three fields and the stored target to null.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class QrcodeActivity_ViewBinding implements Unbinder {
  private QrcodeActivity target;

  @UiThread
  public QrcodeActivity_ViewBinding(QrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrcodeActivity_ViewBinding(QrcodeActivity target, View source) {
    this.target = target;

    target.ivQrcodeHead = Utils.findRequiredViewAsType(source, R.id.ivQrcodeHead, "field 'ivQrcodeHead'", ImageView.class);
    target.tvQrcodeName = Utils.findRequiredViewAsType(source, R.id.tvQrcodeName, "field 'tvQrcodeName'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeActivity target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcodeHead = null;
    target.tvQrcodeName = null;
    target.ivQrcode = null;
  }
}
