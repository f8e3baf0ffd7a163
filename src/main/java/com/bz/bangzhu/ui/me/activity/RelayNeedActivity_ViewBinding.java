/*
 * Finds the activity's lRecyclerView by id in a view tree and assigns it to the field, then sets
 * the field to null on unbind. The single-argument constructor uses the window's decor view as
 * that tree.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class RelayNeedActivity_ViewBinding implements Unbinder {
    private RelayNeedActivity target;

    @UiThread
    public RelayNeedActivity_ViewBinding(RelayNeedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelayNeedActivity_ViewBinding(RelayNeedActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not an LRecyclerView.
        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelayNeedActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lRecyclerView = null;
    }
}
