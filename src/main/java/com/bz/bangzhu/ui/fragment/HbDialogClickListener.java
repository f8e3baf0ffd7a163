package com.bz.bangzhu.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Click listener that holds three strings and a dialog fixed at construction.
 */
public final class HbDialogClickListener implements View.OnClickListener {
    private final HomeFragment fragment;
    private final String first;
    private final String second;
    private final String third;
    private final AlertDialog dialog;

    public HbDialogClickListener(HomeFragment homeFragment, String first, String second, String third, AlertDialog alertDialog) {
        this.fragment = homeFragment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Grabs the red packet with the stored values, as HomeFragment's dialog does, and closes
        // the dialog.
        this.fragment.mPresenter.getRed(this.first, this.second, this.third);
        this.dialog.dismiss();
    }
}
