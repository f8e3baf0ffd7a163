/*
 * Connects the views of a PublishHbActivity to its fields and sends clicks on seven of those views
 * to its single onClick method, then reverses that wiring in unbind. The constructor looks up each
 * required view by id under the source view and stores it in the matching activity field. For
 * every clickable view it also keeps a private reference, so unbind can detach the listener later.
 * Call unbind once, after construction: it clears target, and a second call throws
 * IllegalStateException.
 */
package com.bz.bangzhu.ui.packet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class PublishHbActivity_ViewBinding implements Unbinder {
  private PublishHbActivity target;

  /**
   * The seven private View references exist only so unbind can reach the clicked views; six of
   * them have no field on the activity at all.
   */
  private View ivOssView;

  private View linTimeView;

  private View linJumpView;

  private View linAgeView;

  private View linSexView;

  private View linZhiyeView;

  private View butPublishView;

  @UiThread
  public PublishHbActivity_ViewBinding(PublishHbActivity target) {
    // The search root is the window's decor view, so every id below must be present in the
    // activity's content hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishHbActivity_ViewBinding(final PublishHbActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text only names the member in that error.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.etHbNum, "field 'etNum'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etHbPrice, "field 'etPrice'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvPacketTime, "field 'tvTime'", TextView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tvPacketJump, "field 'tvJump'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvPacketAge, "field 'tvAge'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvPacketSex, "field 'tvSex'", TextView.class);
    target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tvPacketZhiye, "field 'tvZhiye'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvHbText, "field 'tvText'", TextView.class);
    // This view both fills a field and takes a click handler, so it is looked up once as a plain
    // View and then cast into the field.
    view = Utils.findRequiredView(source, R.id.ivHbOss, "field 'ivOss' and method 'onClick'");
    target.ivOss = Utils.castView(view, R.id.ivHbOss, "field 'ivOss'", ImageView.class);
    ivOssView = view;
    // Every listener forwards to the same target.onClick, which must tell the sources apart by
    // view id; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linScr = Utils.findRequiredViewAsType(source, R.id.linPacketScr, "field 'linScr'", LinearLayout.class);
    // The activity has no field for this row, so the private reference is the only thing that lets
    // unbind find it again.
    view = Utils.findRequiredView(source, R.id.linPacketTime, "method 'onClick'");
    linTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPacketJump, "method 'onClick'");
    linJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPacketAge, "method 'onClick'");
    linAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPacketSex, "method 'onClick'");
    linSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPacketZhiye, "method 'onClick'");
    linZhiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butPublishHb, "method 'onClick'");
    butPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and nulled first, so a repeated unbind fails at the check
    // instead of running the clearing steps twice.
    PublishHbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNum = null;
    target.etPrice = null;
    target.tvTime = null;
    target.tvJump = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvZhiye = null;
    target.tvText = null;
    target.ivOss = null;
    target.linScr = null;

    // Removing each listener drops the anonymous listener that captures the activity, so the views
    // no longer hold a path back to it.
    ivOssView.setOnClickListener(null);
    ivOssView = null;
    linTimeView.setOnClickListener(null);
    linTimeView = null;
    linJumpView.setOnClickListener(null);
    linJumpView = null;
    linAgeView.setOnClickListener(null);
    linAgeView = null;
    linSexView.setOnClickListener(null);
    linSexView = null;
    linZhiyeView.setOnClickListener(null);
    linZhiyeView = null;
    butPublishView.setOnClickListener(null);
    butPublishView = null;
  }
}
