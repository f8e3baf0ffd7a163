/*
 * Binds the list and its empty view into the fragment by id and clears them on unbind, which
 * throws if called twice.
 */
package com.bz.bangzhu.ui.packet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class JumpNeedFragment_ViewBinding implements Unbinder {
    private JumpNeedFragment target;

    @UiThread
    public JumpNeedFragment_ViewBinding(JumpNeedFragment target, View source) {
        this.target = target;

        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
        // The empty view is kept as a plain View because the fragment only passes it to
        // setEmptyView.
        target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        JumpNeedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lRecyclerView = null;
        target.mEmptyView = null;
    }
}
