package com.bz.bangzhu.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Click listener that holds a red packet's id, its issuer's head and name, and a dialog fixed at
 * construction.
 */
public final class HbDialogClickListener implements View.OnClickListener {
    private final HomeFragment fragment;
    private final String id;
    private final String head;
    private final String name;
    private final AlertDialog dialog;

    public HbDialogClickListener(HomeFragment homeFragment, String id, String head, String name, AlertDialog alertDialog) {
        this.fragment = homeFragment;
        this.id = id;
        this.head = head;
        this.name = name;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Grabs the red packet with the stored values, as HomeFragment's dialog does, and closes
        // the dialog.
        this.fragment.mPresenter.getRed(this.id, this.head, this.name);
        this.dialog.dismiss();
    }
}
