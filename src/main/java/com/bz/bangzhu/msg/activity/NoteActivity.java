/*
 * Lets the user edit a note name handed in under the "notename" extra and passes the result back
 * to the caller. initView fills the field from the intent and wires the right title-bar button.
 * That button rejects input that is empty after trimming; otherwise it returns result code 19 with
 * the trimmed text under "notename" and finishes.
 */
package com.bz.bangzhu.msg.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;

/**
 * 个人备注，好友设置备注名
 */
@SuppressLint("Registered")
public class NoteActivity extends BaseActivity{

    @BindView(R.id.note_name)
    EditText noteName;

    private String notename;

    @Override
    public int setCotentLayout() {
        return R.layout.jm_activity_note_name;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("备注");
        getTvRight().setText("完成");
        getTvRight().setOnClickListener(v -> {
            notename = noteName.getText().toString().trim();
            if (TextUtils.isEmpty(notename)) {
                showMessage("请输入备注名称");
                return;
            }
            setResult(19, new Intent().putExtra("notename", notename));
            finish();
        });
        notename = getIntent().getStringExtra("notename");
        noteName.setText(notename);
    }

    @Override
    public void initData() {

    }
}
