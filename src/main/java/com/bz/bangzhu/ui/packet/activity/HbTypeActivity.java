/*
 * Shows three red packet kinds and opens PublishHbActivity with a title and an integer type for
 * the one tapped. The type does not follow row order: the second row sends 2 and the third sends
 * 1.
 */
package com.bz.bangzhu.ui.packet.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.packet.PublishHbActivity;

public class HbTypeActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_hb_type;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("选择红包类型");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.linHbType0, R.id.linHbType1, R.id.linHbType2})
    public void onClick(View view) {
        // Each of the three bound rows maps to one fixed title and type pair.
        switch (view.getId()) {
            case R.id.linHbType0:
                setIntent("发普通红包", 0);
                break;
            case R.id.linHbType1:
                setIntent("发视频红包", 2);
                break;
            case R.id.linHbType2:
                setIntent("发开屏红包", 1);
                break;
        }
    }

    /**
     * Starts the publish screen without finishing this one, so pressing back returns to the type
     * choice.
     */
    private void setIntent(String title, int type) {
        startActivity(new Intent(HbTypeActivity.this, PublishHbActivity.class)
                .putExtra("title", title)
                .putExtra("type", type));
    }
}
