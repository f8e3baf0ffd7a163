/*
 * Screen where the user types a coupon code and submits it for write-off through CouponPresenter,
 * which reports back through the CouponView callbacks. The presenter is built in initView with
 * this activity as both arguments, and onClick sends the trimmed code. Only sucessHexiao, error
 * and handleError act here; the other view callbacks have empty bodies.
 */
package com.bz.bangzhu.ui.me.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.CouponListData;
import com.bz.bangzhu.ui.p.CouponPresenter;
import com.bz.bangzhu.ui.v.CouponView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class CouponHexiaoActivity extends BaseActivity implements CouponView {
    @BindView(R.id.etOffZkq)
    EditText etOffZkq;
    private String code;
    private boolean isClick = false;
    private CouponPresenter couponPresenter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_zkq_off;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("核销折扣券");
        getTvRight().setText("发出的折扣券");
        couponPresenter = new CouponPresenter(this, this);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tvZykjSign)
    public void onClick() {
        // Trimming makes input of only spaces count as empty, so "  " shows the prompt, sends
        // nothing and leaves isClick unchanged.
        code = etOffZkq.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showMessage("请输入券编码");
            return;
        }
        // isClick blocks a second request until sucessHexiao, error or handleError resets it. All
        // three must clear it, or every later tap is ignored.
        if (!isClick) {
            isClick = true;
            couponPresenter.postHexiao(code);
        }
    }

    @Override
    public void sucessCouponList(ArrayList<CouponListData> data) {

    }

    @Override
    public void sucessMyCouponList(ArrayList<CouponListData> data) {

    }

    @Override
    public void sucessHexiao(String message) {
        isClick = false;
        showMessage(message);
        // Clearing the field after a successful write-off means a new tap without a new code stops
        // at the empty check.
        etOffZkq.setText("");
    }

    @Override
    public void error(String message) {
        isClick = false;
        showMessage(message);
    }

    @Override
    public <T> void handleError(Response<T> response) {
        // super handles the response first, then the flag is reset so the next tap can send again.
        super.handleError(response);
        isClick = false;
    }

    @Override
    public void sucessGetCoupon(String msg) {

    }

    @Override
    public void sucessIssue(String msg) {

    }
}
