/*
 * Binds the fragment's views by id, wires the card's click to onClick, and undoes both in unbind.
 * The constructor fills the target's fields and fails if a required view is missing or has the
 * wrong type. unbind nulls the fields and removes the click listener, and it may be called only
 * once.
 */
package com.bz.bangzhu.ui.packet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class JumpBangzhuFragment_ViewBinding implements Unbinder {
    private JumpBangzhuFragment target;

    /**
     * Holds the clicked card so unbind can still remove its listener after the target's fields are
     * cleared.
     */
    private View view2131297181;

    @UiThread
    public JumpBangzhuFragment_ViewBinding(final JumpBangzhuFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.linJumpBangzhu, "field 'linBangzhu' and method 'onClick'");
        target.linBangzhu = Utils.castView(view, R.id.linJumpBangzhu, "field 'linBangzhu'", LinearLayout.class);
        view2131297181 = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous one is handled,
        // so a quick double tap toggles the pick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.cbJump = Utils.findRequiredViewAsType(source, R.id.cbJump, "field 'cbJump'", CheckBox.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivJumpHead, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvJumpName, "field 'tvName'", TextView.class);
        target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tvJumpZhiye, "field 'tvZhiye'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tvJumpService, "field 'tvService'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvJumpTag, "field 'tvTag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JumpBangzhuFragment target = this.target;
        // A second unbind throws, since target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linBangzhu = null;
        target.cbJump = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvZhiye = null;
        target.ratingBar = null;
        target.tvService = null;
        target.tvTag = null;

        // Detaching the listener drops its reference to the fragment.
        view2131297181.setOnClickListener(null);
        view2131297181 = null;
    }
}
