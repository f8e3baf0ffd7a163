/*
 * Shows text supplied by the server: the host extra is the request path, key is posted as the only
 * parameter, and the content entry of the reply's data map is rendered as HTML into a TextView.
 * The title extra becomes the screen title.
 */
package com.bz.bangzhu.ui.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 描述	      ${协议、客服、关于我们}：按host和key向服务器取页面内容并显示。
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.tvWebContent)
    TextView tvWebContent;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", getIntent().getStringExtra("key"));
        postDataNoLogin(getIntent().getStringExtra("host"), map, new DialogCallback<ResponseBean<HashMap<String, String>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<HashMap<String, String>>> response) {
                // Html.fromHtml turns the returned markup into styled text for the TextView
                // instead of loading a web page.
                tvWebContent.setText(Html.fromHtml(response.body().data.get("content")));
            }
        });
    }
}
