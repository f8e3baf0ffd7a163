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
 * Single-field text editor. field names the server field, and value arrives as the current value
 * and leaves as the edited text.
 */
public class UserSetActivity extends BaseActivity {

    @BindView(R.id.editText)
    EditText editText;

    private String title;
    private String field;
    private String value;
    private boolean isClick = false;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_user_set;
    }

    @Override
    public void initView() {
        setIvBack();
        title = getIntent().getStringExtra("title");
        field = getIntent().getStringExtra("param");
        value = getIntent().getStringExtra("param1");
        setTvTitle(title);
        editText.setText(value);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.button)
    public void onClick(){
        value = editText.getText().toString().trim();
        if(TextUtils.isEmpty(value)){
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
        map.put(field,value);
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
