/*
 * Collects the settings for issuing a discount coupon and posts them to /api/coupon/issue. On
 * every click, onClick first copies the current text of the inputs and labels into string fields.
 * It then dispatches by view id: it opens one of three date pickers, opens the age or sex dialog,
 * starts a child activity, or validates the form and posts. The dialogs fill min_age, max_age and
 * sex, and onActivityResult fills zhiye, jump and foreign_key. postIssue sends thirteen values,
 * and the isClick flag blocks a second post while one is in flight.
 */
package com.bz.bangzhu.ui.packet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.activity.HangYeActivity;
import com.bz.bangzhu.ui.packet.activity.JumpActivity;
import com.bz.bangzhu.utils.DateFormatUtils;
import com.bz.bangzhu.view.datepicker.CustomDatePicker;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class PublishYhqActivity extends BaseActivity {
    @BindView(R.id.etCouponI_num)
    EditText etINum;
    @BindView(R.id.etCouponZ_num)
    EditText etZNum;
    @BindView(R.id.tvPacketTime)
    TextView tvTime;
    @BindView(R.id.tvPacketJump)
    TextView tvJump;
    @BindView(R.id.etCouponUse)
    EditText etUse;
    @BindView(R.id.tvPacketAge)
    TextView tvAge;
    @BindView(R.id.tvPacketSex)
    TextView tvSex;
    @BindView(R.id.tvPacketZhiye)
    TextView tvZhiye;
    @BindView(R.id.tvCouponStart)
    TextView tvStart;
    @BindView(R.id.tvCouponEnd)
    TextView tvEnd;
  
    /**
     * mTimerPicker sets the publish time with precise time shown; mTimerPickerStart and
     * mTimerPickerEnd set the start and end of use without it. Each picker writes its pick back
     * into its own TextView.
     */
    private CustomDatePicker mTimerPicker,mTimerPickerStart,mTimerPickerEnd;
    /**
     * Blocks repeated publish requests. It is set before posting and cleared in postIssue's
     * success and error callbacks.
     */
    private boolean isClick = false;
    /**
     * These fields hold the form state that postIssue sends. Values from inputs are re-read on
     * every click, while the others are set only by the dialogs or by onActivityResult and keep
     * their last value.
     */
    private String  i_num,z_num,issue_time,jump,foreign_key,
            use_validate,start_use, end_use,type,
            min_age,max_age,sex,zhiye;
    
    @Override
    public int setCotentLayout() {
        return R.layout.activity_yhq;
    }
    
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("发折扣券");
        // The pickers must be created here, before any click, because onClick calls show on them.
        // Each init also writes a default into its label.
        initTimerPicker();
        initTimerPickerStart();
        initTimerPickerEnd();
    }
    
    @Override
    public void initData() {

    }
    
    @OnClick(value = {R.id.linPacketTime,R.id.linPacketJump,R.id.linPacketAge,R.id.linPacketSex,
            R.id.linPacketZhiye,R.id.butCoupon,R.id.linCouponStart,R.id.linCouponEnd})
    public void onClick(View view) {
        // Reading happens on every click, not only on publish, so the picker calls below open at
        // whatever value the label currently shows.
        i_num = etINum.getText().toString().trim();
        z_num = etZNum.getText().toString().trim();
        issue_time = tvTime.getText().toString();
        use_validate = etUse.getText().toString().trim();
        start_use = tvStart.getText().toString();
        end_use = tvEnd.getText().toString();
        switch (view.getId()){
            case R.id.linPacketJump:
                // Request codes 17 and 1 are passed here, but onActivityResult switches on
                // resultCode. The child activity must therefore set result code 17 or 1 for its
                // choice to be applied.
                startActivityForResult(new Intent(this, JumpActivity.class),17);
                break;
            case R.id.linPacketTime:
                mTimerPicker.show(issue_time);
                break;
            case R.id.linCouponStart:
                mTimerPickerStart.show(start_use);
                break;
            case R.id.linCouponEnd:
                mTimerPickerEnd.show(end_use);
                break;
            case R.id.linPacketAge:
                showDialogAge();
                break;
            case R.id.linPacketSex:
                showDialogSex();
                break;
            case R.id.linPacketZhiye:
                startActivityForResult(new Intent(this, HangYeActivity.class),1);
                break;
            case R.id.butCoupon:
                // Checks run in order, and the first empty value stops with its message. min_age,
                // max_age, sex and zhiye are not checked, so they can be posted as null when never
                // chosen.
                if (TextUtils.isEmpty(i_num)){
                    showMessage("请输入发布个数");
                    return;
                }
                if (TextUtils.isEmpty(z_num)){
                    showMessage("请输入折扣额度");
                    return;
                }
                if (TextUtils.isEmpty(issue_time)){
                    showMessage("请选择发布时间");
                    return;
                }
                if (TextUtils.isEmpty(jump)){
                    showMessage("请选择跳转类型");
                    return;
                }

                if (TextUtils.isEmpty(use_validate)){
                    showMessage("请输入使用条件");
                    return;
                }

                if (TextUtils.isEmpty(start_use)){
                    showMessage("请选择开始使用时间");
                    return;
                }

                if (TextUtils.isEmpty(end_use)){
                    showMessage("请选择结束使用时间");
                    return;
                }
                // Only the first press posts. Later presses do nothing until a response or error
                // resets isClick.
                if (!isClick){
                    isClick = true;
                    postIssue("2");
                }

                break;
        }
    }
    
    private void initTimerPickerStart(){
        // The selectable range runs from now to a fixed end. The label starts with today's value
        // in the format that long2Str gives for false, the same format the picker's callback
        // writes.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        String endTime = "2100-01-01 00:00";
        tvStart.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        mTimerPickerStart = new CustomDatePicker(this,
                timestamp -> tvStart.setText(DateFormatUtils.long2Str(timestamp, false)),
                beginTime,
                endTime);
        mTimerPickerStart.setCancelable(true);
        mTimerPickerStart.setCanShowPreciseTime(false);
        mTimerPickerStart.setScrollLoop(false);
        mTimerPickerStart.setCanShowAnim(false);
    }
    
    private void initTimerPickerEnd(){
        // Same range as the start picker, so nothing here prevents an end of use earlier than the
        // start.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        String endTime = "2100-01-01 00:00";
        tvEnd.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        mTimerPickerEnd = new CustomDatePicker(this,
                timestamp -> tvEnd.setText(DateFormatUtils.long2Str(timestamp, false)),
                beginTime,
                endTime);
        mTimerPickerEnd.setCancelable(true);
        mTimerPickerEnd.setCanShowPreciseTime(false);
        mTimerPickerEnd.setScrollLoop(false);
        mTimerPickerEnd.setCanShowAnim(true);
    }
    
    private void initTimerPicker() {
        // Adding 60000 ms makes the earliest publish time one minute ahead. For example, a click
        // at 10:00:30 gives a begin time of 10:01:30, formatted with the true flag. The label is
        // pre-filled with this value, so the publish-time check passes by default.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis()+60000, true);
        String endTime = "2100-01-01 00:00";
        tvTime.setText(beginTime);
        mTimerPicker = new CustomDatePicker(this,
                timestamp -> tvTime.setText(DateFormatUtils.long2Str(timestamp, true)),
                beginTime,
                endTime);
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(false);
        mTimerPicker.setCanShowAnim(true);
    }

    @SuppressLint("SetTextI18n")
    private void showDialogAge() {
        Dialog dialog = new Dialog(this,R.style.DialogTheme);
        View view = View.inflate(this,R.layout.dialog_age,null);
        EditText etMin_age = view.findViewById(R.id.etDialogMin_age);
        EditText etMax_age = view.findViewById(R.id.etDialogMax_age);
        Button butAge= view.findViewById(R.id.butDialogAge);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        butAge.setOnClickListener(v -> {
            // An empty box and a non-numeric entry report the same message, because the
            // NumberFormatException handlers reuse it.
            if (TextUtils.isEmpty(etMin_age.getText().toString().trim())){
                showMessage("请输入最低年龄");
                return;
            }

            if (TextUtils.isEmpty(etMax_age.getText().toString().trim())){
                showMessage("请输入最高年龄");
                return;
            }
            int minAge, maxAge;
            try {
                minAge = Integer.parseInt(etMin_age.getText().toString());
            } catch (NumberFormatException e) {
                showMessage("请输入最低年龄");
                return;
            }
            try {
                maxAge = Integer.parseInt(etMax_age.getText().toString());
            } catch (NumberFormatException e) {
                showMessage("请输入最高年龄");
                return;
            }
            // Equal ages are rejected: 20 and 20 fail, while 20 and 21 pass and the label becomes
            // "20-21". The trimmed strings, not the parsed ints, are stored for posting.
            if (maxAge<=minAge){
                showMessage("最高年龄需大于最低年龄");
                return;
            }
            min_age = etMin_age.getText().toString().trim();
            max_age = etMax_age.getText().toString().trim();
            tvAge.setText(min_age+"-"+max_age);
            dialog.dismiss();
        });
    }

    public void showDialogSex() {
        Dialog dialog = new Dialog(this,R.style.DialogTheme);
        View view = View.inflate(this,R.layout.dialog_sex,null);
        TextView tvSex1 = view.findViewById(R.id.tvDialogSex1);
        TextView tvSex2 = view.findViewById(R.id.tvDialogSex2);
        TextView tvCancel = view.findViewById(R.id.tvDialogCancel);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The label copies the option's visible text, while sex stores the code "1" or "2" that is
        // sent to the server.
        tvSex1.setOnClickListener(view1 -> {
            tvSex.setText(tvSex1.getText().toString());
                sex = "1";
            dialog.dismiss();

        });
        tvSex2.setOnClickListener(view1 -> {
            tvSex.setText(tvSex2.getText().toString());
                sex = "2";
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(view1 -> dialog.dismiss());
    }

    public void postIssue(String type){
        HashMap<String, String> map = new HashMap<>();
        map.put("i_num", i_num);
        map.put("z_num", z_num);
        map.put("issue_time", issue_time);
        map.put("jump", jump);
        map.put("foreign_key", foreign_key);
        map.put("use_validate", use_validate);
        map.put("start_use", start_use);
        map.put("end_use", end_use);
        map.put("type", type);
        map.put("min_age", min_age);
        map.put("max_age", max_age);
        map.put("sex", sex);
        map.put("zhiye", zhiye);
        // A code of 1 in the body closes the activity. The server's msg is shown for every
        // successful response, whatever its code.
        postData("/api/coupon/issue", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // The flag is reset before the body is inspected, so a rejected request allows
                // another press of the publish button.
                isClick = false;
                if (response.body().code == 1){
                    finish();
                }
                showMessage(response.body().msg);
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                super.onError(response);
                // Resetting after a network or server error lets the user retry; without it, the
                // publish button would stay inert.
                isClick = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases read extras from data, so they rely on the child returning an Intent along
        // with result code 1 or 17; any other code changes nothing.
        switch (resultCode){
            case 1://职业
                zhiye = data.getStringExtra("id");
                tvZhiye.setText(data.getStringExtra("name"));
                break;
            case 17://跳转
                jump = data.getStringExtra("type");
                foreign_key = data.getStringExtra("foreign_key");
                tvJump.setText(data.getStringExtra("type_name"));
                break;
        }
    }
}
