/*
 * Collects the packet form, checks it and submits it through PacketPresenter with one of three
 * payment methods. The text fields are read on every click. Pickers fill the other string fields:
 * the time comes from the date picker, the trade and jump target through onActivityResult, age and
 * sex from bottom dialogs, and the media URL from an upload. Publishing is allowed only once
 * count, amount and jump type are set, plus media for types 1 and 2. The presenter answers through
 * the PacketView callbacks, and each of them clears isClick so another submission can be made.
 */
package com.bz.bangzhu.ui.packet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.text.format.DateUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bz.bangzhu.Interface.OssUpCallback;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.PayResult;
import com.bz.bangzhu.bean.PayWechatData;
import com.bz.bangzhu.ui.activity.HangYeActivity;
import com.bz.bangzhu.ui.p.PacketPresenter;
import com.bz.bangzhu.ui.packet.activity.JumpActivity;
import com.bz.bangzhu.ui.v.PacketView;
import com.bz.bangzhu.utils.DateFormatUtils;
import com.bz.bangzhu.utils.OssUploadHelper;
import com.bz.bangzhu.view.datepicker.CustomDatePicker;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

/**
 * Screen for publishing a red packet, the sibling of PublishYhqActivity. The "type" extra comes from
 * HbTypeActivity (0 normal, 1 splash screen, 2 video); types 1 and 2 carry an uploaded picture or
 * video (oss_url). The packet is paid by balance, WeChat or Alipay through PacketPresenter.
 */
public class PublishHbActivity extends BaseActivity implements PacketView {
    @BindView(R.id.etHbNum)
    EditText etNum;
    @BindView(R.id.etHbPrice)
    EditText etPrice;
    @BindView(R.id.tvPacketTime)
    TextView tvTime;
    @BindView(R.id.tvPacketJump)
    TextView tvJump;
    @BindView(R.id.tvPacketAge)
    TextView tvAge;
    @BindView(R.id.tvPacketSex)
    TextView tvSex;
    @BindView(R.id.tvPacketZhiye)
    TextView tvZhiye;
    @BindView(R.id.tvHbText)
    TextView tvText;
    @BindView(R.id.ivHbOss)
    ImageView ivOss;
    @BindView(R.id.linPacketScr)
    LinearLayout linScr;

    private CustomDatePicker mTimerPicker;
    private PacketPresenter mPresenter;
    private IWXAPI iwxapi;
    /**
     * Packet kind from the intent extra, defaulting to 0. It decides whether the upload row shows
     * and whether oss_url is required.
     */
    private int type;
    /**
     * Set when a payment method is chosen and cleared by every presenter callback, so a second
     * pick while a request is pending is ignored.
     */
    private boolean isClick = false;
    /**
     * Form values sent to the presenter. Any picker the user skips leaves its field null, and that
     * null is passed on as is.
     */
    private String num, price, issue_time, jump, foreign_key, min_age, max_age, sex, zhiye, oss_url;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_hb;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
        type = getIntent().getIntExtra("type", 0);
        // Only types 1 and 2 show the upload row. Type 2 asks for a video and any other type for a
        // picture.
        linScr.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        tvText.setText(type == 2 ? "上传视频" : "上传开屏图片");
        mPresenter = new PacketPresenter(this, this);
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        // The issue time is the expiry; it starts one day ahead.
        tvTime.setText(DateFormatUtils.long2Str(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS, true));
        // The picker writes its choice into tvTime in the same minute-precision format, and
        // onClick reads that text back as issue_time, so the label is the value sent. Choices run
        // from one minute after the screen opened up to the fixed upper bound.
        mTimerPicker = new CustomDatePicker(this, timestamp -> tvTime.setText(DateFormatUtils.long2Str(timestamp, true)),
                DateFormatUtils.long2Str(System.currentTimeMillis() + 60000, true), "2100-01-01 00:00");
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(false);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ivHbOss, R.id.linPacketTime, R.id.linPacketJump, R.id.linPacketAge, R.id.linPacketSex,
            R.id.linPacketZhiye, R.id.butPublishHb})
    public void onClick(View view) {
        // Read before the switch on every click, so the values the payment dialog later sends are
        // those present when publish was pressed.
        num = etNum.getText().toString().trim();
        price = etPrice.getText().toString().trim();
        issue_time = tvTime.getText().toString();
        switch (view.getId()) {
            case R.id.ivHbOss:
                selectOss();
                break;
            case R.id.linPacketTime:
                // Opens the picker on the time currently shown.
                mTimerPicker.show(issue_time);
                break;
            case R.id.linPacketJump:
                startActivityForResult(new Intent(this, JumpActivity.class), 17);
                break;
            case R.id.linPacketAge:
                showDialogAge();
                break;
            case R.id.linPacketSex:
                showDialogSex();
                break;
            case R.id.linPacketZhiye:
                startActivityForResult(new Intent(this, HangYeActivity.class), 1);
                break;
            case R.id.butPublishHb:
                // Checks run in this order and stop at the first gap. Count and amount are only
                // checked for emptiness, not parsed.
                if (TextUtils.isEmpty(num)) {
                    showMessage("请输入红包个数");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    showMessage("请输入红包金额");
                    return;
                }
                if (TextUtils.isEmpty(jump)) {
                    showMessage("请选择跳转类型");
                    return;
                }
                // The hint reuses the upload label, so it prompts for a video when type is 2 and
                // for a picture otherwise.
                if (type != 0 && TextUtils.isEmpty(oss_url)) {
                    showMessage("请" + tvText.getText());
                    return;
                }
                showDialogPay();
                break;
        }
    }

    //支付方式：0余额 1微信 2支付宝
    private void showDialogPay() {
        new AlertDialog.Builder(this).setItems(new String[]{"余额支付", "微信支付", "支付宝支付"}, (dialog, which) -> {
            // Ignores a second request while one is pending. Dismissing the dialog without a pick
            // leaves the flag unset.
            if (isClick) return;
            isClick = true;
            // Each branch sends the same form values. Only the presenter method and the pay type
            // string, which equals which, differ.
            if (which == 0) {
                mPresenter.postIssueBalance(num, price, issue_time, jump, foreign_key, sex, min_age, max_age, zhiye, "0", String.valueOf(type), oss_url);
            } else if (which == 1) {
                mPresenter.postIssueWechat(num, price, issue_time, jump, foreign_key, sex, min_age, max_age, zhiye, "1", String.valueOf(type), oss_url);
            } else {
                mPresenter.postIssueAli(num, price, issue_time, jump, foreign_key, sex, min_age, max_age, zhiye, "2", String.valueOf(type), oss_url);
            }
        }).show();
    }

    private void selectOss() {
        Album.album(this)
                .singleChoice()
                .columnCount(3)
                .camera(true)
                .onResult(result -> {
                    // singleChoice yields one selection, so the first entry is the chosen file.
                    AlbumFile file = result.get(0);
                    OssUpCallback callback = new OssUpCallback() {
                        @Override
                        public void successImg(String path) {
                            // Posted to the UI thread because setOss updates an ImageView.
                            runOnUiThread(() -> setOss(path));
                        }

                        @Override
                        public void successVideo(String path) {
                            runOnUiThread(() -> setOss(path));
                        }

                        @Override
                        public void inProgress(long currentSize, long totalSize) {
                        }
                    };
                    // The media type of the picked file selects the uploader. Both uploaders get
                    // "red" as their second argument and report to the same callback.
                    if (file.getMediaType() == AlbumFile.TYPE_VIDEO) {
                        OssUploadHelper.uploadVideo(file.getPath(), "red", callback);
                    } else {
                        OssUploadHelper.uploadImage(file.getPath(), "red", callback);
                    }
                })
                .start();
    }

    private void setOss(String path) {
        // A null path counts as a failed upload, and the previous oss_url and preview stay in
        // place.
        if (path == null) {
            showMessage("上传失败，请重新选择");
            return;
        }
        oss_url = path;
        Glide.with(this).load(path).into(ivOss);
    }

    @SuppressLint("SetTextI18n")
    private void showDialogAge() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_age, null);
        EditText etMin_age = view.findViewById(R.id.etDialogMin_age);
        EditText etMax_age = view.findViewById(R.id.etDialogMax_age);
        Button butAge = view.findViewById(R.id.butDialogAge);
        showBottom(dialog, view);
        butAge.setOnClickListener(v -> {
            String min = etMin_age.getText().toString().trim(), max = etMax_age.getText().toString().trim();
            // Both fields must hold integers and the maximum must be strictly larger. 18 and 30
            // are accepted and shown as 18-30, while 18 and 18, or a non-number, are refused and
            // the dialog stays open.
            if (TextUtils.isEmpty(min) || TextUtils.isEmpty(max)) {
                showMessage("请输入年龄");
                return;
            }
            int minAge, maxAge;
            try {
                minAge = Integer.parseInt(min);
                maxAge = Integer.parseInt(max);
            } catch (NumberFormatException e) {
                showMessage("请输入年龄");
                return;
            }
            if (maxAge <= minAge) {
                showMessage("最高年龄需大于最低年龄");
                return;
            }
            // The trimmed text is stored, not the parsed number, so 018 is sent as typed.
            min_age = min;
            max_age = max;
            tvAge.setText(min + "-" + max);
            dialog.dismiss();
        });
    }

    private void showDialogSex() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_sex, null);
        TextView tvSex1 = view.findViewById(R.id.tvDialogSex1);
        TextView tvSex2 = view.findViewById(R.id.tvDialogSex2);
        showBottom(dialog, view);
        tvSex1.setOnClickListener(v -> {
            tvSex.setText(tvSex1.getText());
            // The first option maps to 1 and the second to 2. Cancel keeps any earlier choice.
            sex = "1";
            dialog.dismiss();
        });
        tvSex2.setOnClickListener(v -> {
            tvSex.setText(tvSex2.getText());
            sex = "2";
            dialog.dismiss();
        });
        view.findViewById(R.id.tvDialogCancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Pins the dialog to the bottom of the screen at full width and content height, with the
     * shared menu animation, then shows it.
     */
    private void showBottom(Dialog dialog, View view) {
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void sucessWechat(PayWechatData data) {
        // Cleared before the payment app launches, so the form can be submitted again while that
        // app is open.
        isClick = false;
        PayReq payReq = new PayReq();
        // Copies the server's prepay fields into the request unchanged.
        payReq.appId = data.getAppid();
        payReq.partnerId = data.getPartnerid();
        payReq.prepayId = data.getPrepayid();
        payReq.packageValue = data.getPackageX();
        payReq.nonceStr = data.getNoncestr();
        payReq.timeStamp = data.getTimestamp();
        payReq.sign = data.getSign();
        // sendReq returning false is reported as the payment app being missing.
        if (!iwxapi.sendReq(payReq)) {
            showMessage("您的手机尚未安装微信");
        }
    }

    @Override
    public void sucessAli(String orderInfo) {
        isClick = false;
        // payV2 blocks until the payment flow ends, so it runs on a new thread and the result is
        // handed back to the UI thread.
        new Thread(() -> {
            PayResult result = new PayResult(new PayTask(this).payV2(orderInfo, true));
            runOnUiThread(() -> {
                // Only status 9000 closes the screen as paid. Any other status leaves the form
                // open and shows the whole result.
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    showMessage("支付成功");
                    finish();
                } else {
                    showMessage("支付失败：" + result);
                }
            });
        }).start();
    }

    @Override
    public void sucessBalance(String message) {
        // Balance payment is settled by the request itself, so the screen closes on the reply.
        isClick = false;
        showMessage(message);
        finish();
    }

    @Override
    public void error(String message) {
        isClick = false;
        showMessage(message);
    }

    // A failed WeChat order (any code but 1) or a call with no answer ends here, not in error().
    @Override
    public <T> void handleError(Response<T> response) {
        super.handleError(response);
        isClick = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the child screen returns: 1 for the trade list and 17 for
        // the jump screen.
        switch (resultCode) {
            case 1://职业
                zhiye = data.getStringExtra("id");
                tvZhiye.setText(data.getStringExtra("name"));
                break;
            case 17://跳转
                // jump is the value the publish check requires, and foreign_key is sent along with
                // it.
                jump = data.getStringExtra("type");
                foreign_key = data.getStringExtra("foreign_key");
                tvJump.setText(data.getStringExtra("type_name"));
                break;
        }
    }
}
