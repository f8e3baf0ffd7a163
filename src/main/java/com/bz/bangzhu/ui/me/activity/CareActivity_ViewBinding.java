/*
 * Binds CareActivity's lRecyclerView and mEptyView fields to their layout views by id, and sets
 * them back to null on unbind. Each binding can be unbound only once.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CareActivity_ViewBinding implements Unbinder {
    private CareActivity target;

    @UiThread
    public CareActivity_ViewBinding(CareActivity target) {
        // With no source view given, the ids are looked up in the activity's decor view, that is,
        // the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CareActivity_ViewBinding(CareActivity target, View source) {
        this.target = target;

        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
        target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CareActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target was set to null
        // the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lRecyclerView = null;
        target.mEptyView = null;
    }
}
