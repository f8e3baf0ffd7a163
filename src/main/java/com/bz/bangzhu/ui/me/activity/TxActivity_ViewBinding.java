/*
 * Binds TxActivity's four input fields and its balance label by id, and routes taps on the
 * withdraw button to TxActivity.onClick. The routing goes through a DebouncingOnClickListener,
 * which drops taps that come too close together. The button view is kept in butWithdrawView so
 * that unbind can detach its listener. unbind nulls every bound field and throws
 * IllegalStateException if it is called a second time.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class TxActivity_ViewBinding implements Unbinder {
  private TxActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View butWithdrawView;

  @UiThread
  public TxActivity_ViewBinding(TxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxActivity_ViewBinding(final TxActivity target, View source) {
    this.target = target;

    View view;
    target.etBank = Utils.findRequiredViewAsType(source, R.id.etWithdrawBank, "field 'etBank'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etWithdrawName, "field 'etName'", EditText.class);
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.etWithdrawCard_no, "field 'etCardNo'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etWithdrawPrice, "field 'etPrice'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvTxBalance, "field 'tvBalance'", TextView.class);
    // The description names the bound method, so a missing button fails with a message that points
    // at onClick.
    view = Utils.findRequiredView(source, R.id.butWithdraw, "method 'onClick'");
    butWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBank = null;
    target.etName = null;
    target.etCardNo = null;
    target.etPrice = null;
    target.tvBalance = null;

    // Detaching the listener stops a late tap from calling onClick on an activity whose views were
    // just cleared.
    butWithdrawView.setOnClickListener(null);
    butWithdrawView = null;
  }
}
