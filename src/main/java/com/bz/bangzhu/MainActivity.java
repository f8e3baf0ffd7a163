package com.bz.bangzhu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.fragment.HomeFragment;
import com.bz.bangzhu.ui.fragment.MeFragment;
import com.bz.bangzhu.ui.fragment.RedPacketFragment;
import com.bz.bangzhu.ui.fragment.MsgFragment;
import com.bz.bangzhu.ui.fragment.NearCircleFragment;

/**
 * 主页：底部五个标签（首页、附近圈、红包、消息、我的）
 */
public class MainActivity extends BaseActivity {
    //消息标签上的未读数，MsgFragment通过new MainActivity().setUnReadMsg()更新
    private static TextView tvUnRead;
    private final int[] tabIds = {R.id.tvMainHome, R.id.tvMainNear, R.id.tvMainPacket, R.id.tvMainMsg, R.id.tvMainMe};
    private final Fragment[] fragments = new Fragment[tabIds.length];
    private int current = -1;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        ((View) findViewById(R.id.baseTvTitle).getParent()).setVisibility(View.GONE);
        tvUnRead = findViewById(R.id.tvMainUnRead);
        for (int i = 0; i < tabIds.length; i++) {
            int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    //未读数在onResume读取，启动时也经过那里
    @Override
    public void initData() {
    }

    //从聊天等页面回来时，已读的消息不再计入
    @Override
    protected void onResume() {
        super.onResume();
        setUnReadMsg(JMessageClient.getAllUnReadMsgCount());
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new NearCircleFragment();
            case 2:
                return new RedPacketFragment();
            case 3:
                return new MsgFragment();
            default:
                return new MeFragment();
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            ft.add(R.id.flMain, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        current = index;
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(getResources().getColor(i == index ? R.color.red : R.color.gray));
        }
    }

    public void setUnReadMsg(int count) {
        if (tvUnRead != null) {
            tvUnRead.post(() -> {
                tvUnRead.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tvUnRead.setText(String.valueOf(count));
            });
        }
    }
}
