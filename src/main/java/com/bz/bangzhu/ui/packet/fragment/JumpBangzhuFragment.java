/*
 * Shows the current user's own profile card as the third jump target and toggles it as the pick.
 * Each time the tab becomes visible, it requests the user info and fills the card. A tap on the
 * card sets or clears the shared static pick in JumpActivity. isClick records whether this card is
 * picked, and both the tap handler and setUI use it to set the checkbox.
 */
package com.bz.bangzhu.ui.packet.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.UserInfoData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.packet.activity.JumpActivity;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class JumpBangzhuFragment extends BaseLazyFragment {

    @BindView(R.id.linJumpBangzhu)
    LinearLayout linBangzhu;
    @BindView(R.id.cbJump)
    CheckBox cbJump;
    @BindView(R.id.ivJumpHead)
    ImageView ivHead;
    @BindView(R.id.tvJumpName)
    TextView tvName;
    @BindView(R.id.tvJumpZhiye)
    TextView tvZhiye;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvJumpService)
    TextView tvService;
    @BindView(R.id.tvJumpTag)
    TextView tvTag;

    /**
     * True while this card is the chosen jump target; it starts false for each new fragment.
     */
    private boolean isClick = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_jump_bangzhu;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        // Reloads on every show, so coming back to this tab refreshes the card.
        if (visible) {
            getUserInfo();
        }
    }

    @OnClick(R.id.linJumpBangzhu)
    public void onClick() {
        // Clears only when this card is still the current pick. If another tab has since set type
        // to 1 or 2, a tap picks this card again instead of clearing that tab's choice.
        if (isClick && "3".equals(JumpActivity.type)) {
            isClick = false;
            JumpActivity.type = "";
            JumpActivity.type_name = "";
            JumpActivity.foreign_key = "";
        } else {
            isClick = true;
            JumpActivity.type = "3";
            JumpActivity.type_name = "个人主页";
            // The user's own id is the linked key for a home page jump.
            JumpActivity.foreign_key = getUserId();
        }
        cbJump.setChecked(isClick);
    }

    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        postData("/api/user/getUserInfo", map, new DialogCallback<ResponseBean<UserInfoData>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfoData>> response) {
                // Only code 1 fills the card; any other code leaves the card as it was.
                if (response.body().code == 1) {
                    setUI(response.body().data);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setUI(UserInfoData data) {
        Glide.with(getActivity()).load(data.getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvName.setText(data.getNick_name() + "·");
        tvZhiye.setText(data.getZhiye());
        // The getKaopu value is shown directly as the star rating.
        ratingBar.setRating(data.getKaopu());
        tvService.setText("累计服务" + data.getService_count() + "次");
        // Reapplies the pick after a reload, because the user may have tapped the card before the
        // response arrived.
        if (isClick) {
            cbJump.setChecked(true);
        } else {
            cbJump.setChecked(false);
        }
    }
}
