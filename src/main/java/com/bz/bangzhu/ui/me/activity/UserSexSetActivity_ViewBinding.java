/*
 * Butter Knife view binding for UserSexSetActivity. The constructor finds the two radio buttons
 * and the radio group by id, casts each to its type and writes it into the activity's fields. It
 * then routes clicks on the button view to the activity's onClick. unbind nulls the target, the
 * three fields and the click listener, and a second call throws IllegalStateException.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class UserSexSetActivity_ViewBinding implements Unbinder {
  private UserSexSetActivity target;

  private View button;

  @UiThread
  public UserSexSetActivity_ViewBinding(UserSexSetActivity target) {
    // Binds against the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSexSetActivity_ViewBinding(final UserSexSetActivity target, View source) {
    this.target = target;

    View view;
    target.rbAddSex1 = Utils.findRequiredViewAsType(source, R.id.rbAddSex1, "field 'rbAddSex1'", RadioButton.class);
    target.rbAddSex2 = Utils.findRequiredViewAsType(source, R.id.rbAddSex2, "field 'rbAddSex2'", RadioButton.class);
    target.rgAdd = Utils.findRequiredViewAsType(source, R.id.rgAdd, "field 'rgAdd'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    button = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls onClick once.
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
    UserSexSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbAddSex1 = null;
    target.rbAddSex2 = null;
    target.rgAdd = null;

    button.setOnClickListener(null);
    button = null;
  }
}
