package com.bz.bangzhu.ui.me.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * Sex picker. It sends "1" or "2" under the field name passed in the "param" extra.
 */
public class UserSexSetActivity extends BaseActivity {

    @BindView(R.id.rbAddSex1)
    RadioButton rbAddSex1;
    @BindView(R.id.rbAddSex2)
    RadioButton rbAddSex2;
    @BindView(R.id.rgAdd)
    RadioGroup rgAdd;

    private String field;
    private String value;
    private String title;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_sex_set;
    }

    @Override
    public void initView() {
        setIvBack();
        setIntent();

        rgAdd.setOnCheckedChangeListener((group, checkedId) -> {

            //1.获取被选择的单选按钮的id
            int id = group.getCheckedRadioButtonId();
            //2.根据被选择的单选按钮的id,获取到该单选按钮对象
            RadioButton choise = (RadioButton) findViewById(id);
            //3.获取到单选按钮对象上的文本内容
            String output = choise.getText().toString();
            // The match is on the button label text. Any other label sets value to "", which the
            // empty check in onClick then blocks.
            if(output.equals("男士")){
                value = "1";
            }else if(output.equals("女士")){
                value ="2";
            }else {
                value="";
            }
        });
    }

    @Override
    public void initData() {

    }

    public void setIntent(){
        title = getIntent().getStringExtra("title");
        field = getIntent().getStringExtra("param");
        value = getIntent().getStringExtra("param1");
        setTvTitle(title);
        Log.e("bangzhu","sex = "+value);
        // An incoming "1" checks the first button, and any other value, including "0" for unknown
        // or none when the profile has not loaded, checks the second and takes its value "2", so
        // submitting untouched sends the sex shown.
        if("1".equals(value)){
            rbAddSex1.setChecked(true);
            rbAddSex2.setChecked(false);
        }else {
            rbAddSex1.setChecked(false);
            rbAddSex2.setChecked(true);
            value = "2";
        }
    }

    @OnClick(R.id.button)
    public void onClick(){
        if(TextUtils.isEmpty(value)){
            showMessage("请选择性别");
            return;
        }
        postChangInfo();
    }

    public void  postChangInfo() {
        HashMap<String,String> map = new HashMap<>();
        map.put(field,value);
        postData("/api/user/changInfo", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code ==1 ){
                    // Result code 8 makes UserActivity reload the profile.
                    setResult(8);
                    finish();
                }
                showMessage(response.body().msg);
            }
        });
    }
}
