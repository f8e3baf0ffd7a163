/*
 * Shows a landing screen under a translucent status bar. A back icon closes it, and a button opens
 * an agreement sheet from the bottom. Agreeing starts JoinActivity and dismisses the sheet, while
 * the other text only dismisses it. This screen stays open in both cases.
 */
package com.bz.bangzhu.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.ui.me.activity.JoinActivity;
import com.bz.bangzhu.utils.StatusBarUtil;

public class LandActivity extends AppCompatActivity {

    /**
     * Holds this activity for use as the Context of the dialog and the join intent, including
     * inside the click lambdas.
     */
    private LandActivity TAG = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land);
        ButterKnife.bind(this);

        setStatusBar();

    }

    @OnClick({R.id.ivLandBack, R.id.butLand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.butLand:
                showDialog();
                break;
            case R.id.ivLandBack:
                finish();
                break;
        }
    }

    public void setStatusBar() {
        // 设置状态栏透明
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // Translucent navigation is only added on API 21 and above; older devices keep only the
        // status bar settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 显示协议对话框
     */
    public void showDialog() {
        Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
        View view = View.inflate(TAG, R.layout.dialog_land_agreement, null);
        Button tvAgree = view.findViewById(R.id.butLandAgree);
        TextView tvRecover = view.findViewById(R.id.tvLandAgree);

        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);

        // The size is set after setContentView and before show, giving a full-width sheet as tall
        // as its content.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();//显示对话框

        tvAgree.setOnClickListener(v -> {
            startActivity(new Intent(TAG, JoinActivity.class));
            dialog.dismiss();
        });

        tvRecover.setOnClickListener(v -> dialog.dismiss());

    }

}
