/*
 * Builds and submits a form for publishing a service. A three-column image grid sits between an
 * inflated header (type, tags, title, suffer, remark) and an inflated footer (service mode, time,
 * price, deposit, pay type, phone, hint switch). initView first reads the starting values from
 * Intent extras, then wires the right title button and calls setAdapter to build the list, header
 * and footer. Pressing the button copies every input back into the shared string fields, checks
 * the required ones and calls postIssue, which sends them all as one form map. The type dialog,
 * the service-mode dialog and the tag screen's result change those same fields before submission.
 */
package com.bz.bangzhu.ui.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.adapter.ImageRelayAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布代办服务
 */
public class RelayServiceActivity extends BaseActivity {
    /**
     * Activity reference used as the Context for the Intent started inside the item-click lambda.
     */
    private RelayServiceActivity TAG = this;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private ImageRelayAdapter mAdapter;
    private View headView, footView;
    private LinearLayout linType, linTag;
    private TextView tvType, tvTag;
    //有偿才有的数据
    private LinearLayout linPrice;
    private EditText etTitle, etSuffer, etRemark;
    private LinearLayout linService_type, linService_time, linPay_type;
    private TextView tvService_type;
    private EditText etService_time, etPay_type, etPrice, etPay_price, etTel;
    private Switch aSwitch;
    /**
     * type is 1 for paid and 2 for free, and the footer shows the price rows only for 1.
     * service_type is 1 for online and 2 for offline. hint mirrors the switch as 1 or 0.
     */
    private int type, service_type, hint = 0;
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Form values are seeded from the Intent and used to prefill the views. Each publish press
     * overwrites them from the views, and postIssue reads them from here.
     */
    private String title, suffer, remark, price, pay_price, service_time, tel, pay_type, tag = null;
    /**
     * Comma-joined image paths, rebuilt on each publish press; null until the first press.
     */
    private String image;
    private List<String> tagList = new ArrayList<>();
    private boolean isClick = false;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("发布服务");
        getTvRight().setText("发布");

        // All extras must be read before setAdapter below, because setHeadView and setFootView
        // prefill the views from these fields. When an extra is missing, type, service_type and
        // hint become 1, and the strings and lists are null.
        type = getIntent().getIntExtra("type", 1);
        imageList = getIntent().getStringArrayListExtra("img");
        tagList = getIntent().getStringArrayListExtra("tag");
        title = getIntent().getStringExtra("title");
        suffer = getIntent().getStringExtra("suffer");
        remark = getIntent().getStringExtra("remark");
        pay_price = getIntent().getStringExtra("pay_price");
        price = getIntent().getStringExtra("price");
        service_type = getIntent().getIntExtra("service_type", 1);
        service_time = getIntent().getStringExtra("service_time");
        pay_type = getIntent().getStringExtra("pay_type");
        hint = getIntent().getIntExtra("hint", 1);
        tel = getIntent().getStringExtra("tel");

        // Reads every input back into the fields before validating, because postIssue sees only
        // the fields, not the views.
        getTvRight().setOnClickListener(v -> {
            Log.e("bangzhu", "image = " + image);
            title = etTitle.getText().toString().trim();
            suffer = etSuffer.getText().toString().trim();
            remark = etRemark.getText().toString().trim();
            pay_price = etPay_price.getText().toString().trim();
            price = etPrice.getText().toString().trim();
            service_time = etService_time.getText().toString().trim();
            pay_type = etPay_type.getText().toString().trim();
            tel = etTel.getText().toString().trim();

            // 图片以逗号拼接
            if (imageList != null) {
                // Example: [a, b, c] gives a, then a,b, then a,b,c. Index 0 overwrites image, so a
                // second press rebuilds the string rather than appending to it. An empty or null
                // list leaves image at its previous value.
                for (int i = 0; i < imageList.size(); i++) {
                    if (i > 0) {
                        image = image + "," + imageList.get(i);
                    } else {
                        image = imageList.get(i);
                    }

                }
            }

            if (TextUtils.isEmpty(String.valueOf(type))) {
                showMessage("请选择服务类型");
                return;
            }

            // Price, deposit and pay type are required only for the paid type. For type 2 their
            // hidden inputs are still read above and sent by postIssue.
            if (type == 1) {
                if (TextUtils.isEmpty(price)) {
                    showMessage("请填写价格");
                    return;
                }
                if (TextUtils.isEmpty(pay_price)) {
                    showMessage("请填写定金");
                    return;
                }
                if (TextUtils.isEmpty(pay_type)) {
                    showMessage("请输入收费方式");
                    return;
                }
            }
            // Title and service time are required for both types.
            if (TextUtils.isEmpty(title)) {
                showMessage("请输入服务内容");
                return;
            }
            if (TextUtils.isEmpty(String.valueOf(service_type))) {
                showMessage("请选择服务方式");
                return;
            }
            if (TextUtils.isEmpty(service_time)) {
                showMessage("请输入服务时间");
                return;
            }
            // isClick stops a second postIssue while one is pending. It is cleared in onSuccess
            // and onError.
            if (isClick == false) {
                isClick = true;
                postIssue();
            }
        });
        // Runs after the button listener is set. The listener reads the views only when pressed,
        // and by then setAdapter has created them.
        setAdapter();
    }

    @Override
    public void initData() {

    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageRelayAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh is off; this list only holds the form and the images.
        lRecyclerView.setPullRefreshEnabled(false);

        mAdapter.setDataList(imageList);

        // Opens the full-size viewer on the whole image list, starting at the tapped position.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            startActivity(new Intent(TAG, ImgBigActivity.class)
                    .putExtra("img", imageList)
                    .putExtra("index", position));
        });
        // The header must be built before the footer, because setFootView writes the type label
        // tvType, which setHeadView assigns.
        setHeadView();
        setFootView();
    }

    /**
     * Fills the header inputs from the Intent-derived fields and wires the type row to
     * showTypeDialog and the tag row to the tag picker.
     */
    public void setHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_publish_service, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        linType = headView.findViewById(R.id.linPublishServiceType);
        tvType = headView.findViewById(R.id.tvPublishServiceType);

        linTag = headView.findViewById(R.id.linPublishServiceTag);
        tvTag = headView.findViewById(R.id.tvPublishServiceTag);
        etTitle = headView.findViewById(R.id.etPublishServiceTitle);
        etSuffer = headView.findViewById(R.id.etPublishServiceSuffer);
        etRemark = headView.findViewById(R.id.etPublishServiceRemark);

        etTitle.setText(title);
        etSuffer.setText(suffer);
        etRemark.setText(remark);
        // Joins the incoming tags with commas, the same way as the images. tag stays null when no
        // list was passed, and that null is sent by postIssue unless a tag result arrives.
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                if (i > 0) {
                    tag = tag + "," + tagList.get(i);
                } else {
                    tag = tagList.get(i);
                }

            }
        }
        tvTag.setText(tag);
        linType.setOnClickListener(v -> {
            showTypeDialog();
        });
        // The picked tags come back through onActivityResult, which accepts them only when the
        // result code is 20.
        linTag.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, TagsServiceActivity.class)
                    .putExtra("type", "1"), 20);
        });
    }


    /**
     * The footer holds the paid-only rows, linPrice and linPay_type, whose visibility follows type
     * here and again in showTypeDialog.
     */
    public void setFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.foot_publish_service, null);
        lRecyclerViewAdapter.addFooterView(footView);
        linService_type = footView.findViewById(R.id.linPublishServiceService_type);
        tvService_type = footView.findViewById(R.id.tvPublishServiceService_type);
        linService_time = footView.findViewById(R.id.linPublishServiceService_time);
        etService_time = footView.findViewById(R.id.etPublishServiceService_time);
        linPay_type = footView.findViewById(R.id.linPublishServicePay_type);
        etPay_type = footView.findViewById(R.id.etPublishServicePay_type);
        etPrice = footView.findViewById(R.id.etPublishServicePrice);
        etPay_price = footView.findViewById(R.id.etPublishServicePay_price);
        etTel = footView.findViewById(R.id.etPublishServiceTel);
        aSwitch = footView.findViewById(R.id.switcher);
        linPrice = footView.findViewById(R.id.linPublishServicePrice);
        linPay_type = footView.findViewById(R.id.linPublishServicePay_type);
        // Sets the starting visibility of the price and pay-type rows and the type label to match
        // the type taken from the Intent.
        if (type == 2) {
            linPrice.setVisibility(View.GONE);
            linPay_type.setVisibility(View.GONE);
            tvType.setText("无偿");
        } else {
            linPrice.setVisibility(View.VISIBLE);
            linPay_type.setVisibility(View.VISIBLE);
            tvType.setText("有偿");
        }
        // Any service_type other than 2 is labelled online.
        if (service_type == 2) {
            tvService_type.setText("线下");
        } else {
            tvService_type.setText("线上");
        }
        etService_time.setText(service_time);
        etPay_type.setText(pay_type);
        etPay_price.setText(pay_price);
        etPrice.setText(price);
        etTel.setText(tel);

        // hint 1 checks the switch and any other value unchecks it. After that the listener keeps
        // hint in step as 1 or 0, which postIssue sends.
        if (hint == 1) {
            aSwitch.setChecked(true);
        } else {
            aSwitch.setChecked(false);
        }
        aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                hint = 1;
            } else {
                hint = 0;
            }
        });

        linService_type.setOnClickListener(v -> {
            showServiceTypeDialog();
        });

    }


    /**
     * Bottom sheet with two choices. The first sets type 1 and shows the price rows; the second
     * sets type 2 and hides them. The label copies the tapped choice's own text, so it follows the
     * layout's wording. It relies on the header and footer views already existing.
     */
    public void showTypeDialog() {
        Dialog dialog;
        dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_publish_type, null);
        TextView tvType1 = view.findViewById(R.id.tvDialogPublishType1);
        TextView tvType2 = view.findViewById(R.id.tvDialogPublishType2);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
        // Full width, height of the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        tvType1.setOnClickListener(v -> {
            linPrice.setVisibility(View.VISIBLE);
            linPay_type.setVisibility(View.VISIBLE);
            type = 1;
            tvType.setText(tvType1.getText().toString());
            dialog.dismiss();
        });
        tvType2.setOnClickListener(v -> {
            linPrice.setVisibility(View.GONE);
            linPay_type.setVisibility(View.GONE);
            type = 2;
            tvType.setText(tvType2.getText().toString());
            dialog.dismiss();
        });
    }

    /**
     * Reuses the type dialog layout, relabelling its two choices as online and offline; they set
     * service_type to 1 or 2 and update the footer label.
     */
    public void showServiceTypeDialog() {
        Dialog dialog;
        dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_publish_type, null);
        TextView tvType1 = view.findViewById(R.id.tvDialogPublishType1);
        TextView tvType2 = view.findViewById(R.id.tvDialogPublishType2);
        tvType1.setText("线上");
        tvType2.setText("线下");
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        tvType1.setOnClickListener(v -> {
            service_type = 1;
            tvService_type.setText(tvType1.getText().toString());
            dialog.dismiss();
        });
        tvType2.setOnClickListener(v -> {
            service_type = 2;
            tvService_type.setText(tvType2.getText().toString());
            dialog.dismiss();
        });
    }

    /**
     * Sends every field as a string. type, service_type and hint are converted from ints, while
     * the other values may be null if they were never set. On code 1 the screen closes; the server
     * message is shown whether or not the code is 1.
     */
    public void postIssue() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("image", image);
        map.put("tag", tag);
        map.put("title", title);
        map.put("suffer", suffer);
        map.put("remark", remark);
        map.put("pay_price", pay_price);
        map.put("price", price);
        map.put("service_type", String.valueOf(service_type));
        map.put("service_time", service_time);
        map.put("pay_type", pay_type);
        map.put("hint", String.valueOf(hint));
        map.put("tel", tel);

        postData("/api/service/issue", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                isClick = false;
                if (response.body().code == 1) {
                    lRecyclerView.refreshComplete(10);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen tags replace both the label text and the tag field sent by postIssue.
        if (resultCode == 20) {
            tag = data.getStringExtra("tags");
            tvTag.setText(tag);
        }
    }
}
