/*
 * ButterKnife binding for HangYeActivity. The constructor looks up four views by id and assigns
 * them to the activity's fields, and unbind() nulls those fields. Utils.findRequiredView throws an
 * exception naming the field when an id is missing from the layout. unbind() may run only once,
 * because a second call finds target already null and throws.
 */
package com.bz.bangzhu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.bz.bangzhu.msg.jiguang.utils.sidebar.SideBar;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class HangYeActivity_ViewBinding implements Unbinder {
    private HangYeActivity target;

    @UiThread
    public HangYeActivity_ViewBinding(HangYeActivity target) {
        // Searches from the window's decor view, so the content layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HangYeActivity_ViewBinding(HangYeActivity target, View source) {
        this.target = target;
        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
        target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
        target.groupDialog = Utils.findRequiredViewAsType(source, R.id.group_dialog, "field 'groupDialog'", TextView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HangYeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lRecyclerView = null;
        target.mEptyView = null;
        target.groupDialog = null;
        target.sidebar = null;
    }
}
