package com.bz.bangzhu.ui.me.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * Single-field text editor. param names the server field, and param1 arrives as the current value
 * and leaves as the edited text.
 */
public class UserSetActivity extends BaseActivity {

    @BindView(R.id.editText)
    EditText editText;

    private String title;
    private String param;
    private String param1;
    private boolean isClick = false;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_user_set;
    }

    @Override
    public void initView() {
        setIvBack();
        title = getIntent().getStringExtra("title");
        param = getIntent().getStringExtra("param");
        param1 = getIntent().getStringExtra("param1");
        setTvTitle(title);
        editText.setText(param1);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.button)
    public void onClick(){
        param1 = editText.getText().toString().trim();
        if(TextUtils.isEmpty(param1)){
            showMessage("请输入");
            return;
        }
        // isClick blocks a second submit while a request is pending. It is reset when a reply
        // reaches onSuccess or the request fails in onError.
        if(!isClick){
            isClick = true;
            postChangInfo();
        }
    }

    public void  postChangInfo() {
        HashMap<String,String> map = new HashMap<>();
        map.put(param,param1);
        postData("/api/user/changInfo", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                isClick = false;
                if (response.body().code ==1 ){
                    // Result code 8 makes UserActivity reload the profile.
                    setResult(8);
                    finish();
                }
                showMessage(response.body().msg);
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                super.onError(response);
                isClick = false;
            }
        });
    }
}
