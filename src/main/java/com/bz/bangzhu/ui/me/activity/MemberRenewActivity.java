/*
 * Shows the membership purchase or renewal screen: a three-column grid of price tiers, with a
 * header showing the user's membership status and a footer holding a buy button. Each time the
 * screen resumes, it requests the user's info, which fills the header, and the price list, which
 * fills the grid and preselects the first tier. The chosen tier's id is kept in the id field, set
 * either by the price response or by a tap on a grid item. The footer button hands that id to
 * PayActivity together with the upgrade endpoint.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.GradePriceData;
import com.bz.bangzhu.bean.UserInfoData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.MemberAdapter;
import com.bz.bangzhu.ui.order.PayActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberRenewActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private MemberAdapter mAdapter;
    /**
     * Backing list reused across price responses; each response clears and refills it, then hands
     * it to the adapter again.
     */
    private List<GradePriceData> dataList = new ArrayList<>();

    private View footView, heaView;
    private ImageView ivSign, ivTop, ivHead;
    private TextView tvName, tvEndtime, tvNum;
    private Button butMember;
    /**
     * Id of the selected price tier, as a string. It stays null until a price response arrives or
     * an item is tapped, and the buy button checks for that.
     */
    private String id;
    /**
     * 0 means a first purchase and any other value a renewal; it only chooses the title.
     */
    private int type;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        // Defaults to 1, so a launch without the extra is titled as a renewal.
        type = getIntent().getIntExtra("type", 1);
        if (type == 0) {
            setTvTitle("购买会员");
        } else {
            setTvTitle("会员续费");
        }
        setAdapter();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from payment reloads both the
        // membership status and the prices.
        getUserInfo1();
        getGradePrice();
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new MemberAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // The adapter highlights the tapped tier, while the id field records which tier will
            // be paid for.
            mAdapter.changeSelected(position);
            id = String.valueOf(mAdapter.getDataList().get(position).getId());
        });

        // Pull to refresh reloads only the prices, not the user info.
        lRecyclerView.setOnRefreshListener(() -> {
            getGradePrice();
        });
        // The header and footer attach to the wrapping LRecyclerViewAdapter, so they can only be
        // added once it exists. setUI depends on the header views looked up here.
        setHeaView();
        setFootView();
    }

    public void setHeaView() {
        heaView = LayoutInflater.from(this).inflate(R.layout.head_member, null);
        lRecyclerViewAdapter.addHeaderView(heaView);
        ivTop = (ImageView) heaView.findViewById(R.id.ivMemberTop);
        ivSign = (ImageView) heaView.findViewById(R.id.ivMemberSign);
        ivHead = (ImageView) heaView.findViewById(R.id.ivMemberHead);
        tvName = (TextView) heaView.findViewById(R.id.tvMemberName);
        tvEndtime = (TextView) heaView.findViewById(R.id.tvMemberEndtime);
        tvNum = (TextView) heaView.findViewById(R.id.tvMemberNumber);
    }

    public void setFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.head_member_foot, null);
        lRecyclerViewAdapter.addFooterView(footView);
        butMember = (Button) footView.findViewById(R.id.butMember);
        butMember.setOnClickListener(v -> {
            // Until a tier id exists, the button only shows a prompt to choose an amount.
            if (TextUtils.isEmpty(id)) {
                showMessage("请选择充值金额");
                return;
            }
            // PayActivity receives the parameter name, the selected tier id as its value, and the
            // upgrade endpoint path.
            startActivity(new Intent(this, PayActivity.class)
                    .putExtra("param", "id")
                    .putExtra("value", id)
                    .putExtra("price", "")
                    .putExtra("url", "/api/grade/upGrade")
            );
        });
    }

    @SuppressLint("SetTextI18n")
    public void setUI(UserInfoData data) {
        // Grade 1 is shown as a member, with an expiry date and member number. Any other grade
        // shows the plain-user background, hides the badge and clears the number.
        if (data.getGrade() == 1) {
            ivTop.setImageResource(R.mipmap.member_bg);
            ivSign.setVisibility(View.VISIBLE);
            tvEndtime.setText(data.getGrade_end_time() + "到期");
            tvNum.setText("NO." + data.getNumber());
        } else {
            ivTop.setImageResource(R.mipmap.member_bg002);
            ivSign.setVisibility(View.GONE);
            tvEndtime.setText("普通用户");
            tvNum.setText("");
        }
        // The avatar and name come from the BaseActivity getters, not from the response data. The
        // avatar is cropped to a circle and falls back to the default image when loading fails.
        Glide.with(this).load(getUserHeadimg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        tvName.setText(getUserName());

    }

    /*获取用户资料*/
    public void getUserInfo1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        postData("/api/user/getUserInfo", map, new DialogCallback<ResponseBean<UserInfoData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfoData>> response) {
                // Code 1 marks success; otherwise the server's message is shown and the header
                // keeps its previous contents.
                if (response.body().code == 1) {
                    setUI(response.body().data);
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

    public void getGradePrice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        postDataNoLogin("/api/index/gradePrice", map, new DialogCallback<ResponseBean<ArrayList<GradePriceData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<GradePriceData>>> response) {

                // This stops the refresh indicator. A failure reported by the server goes to
                // onError, which stops it too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // Each reload resets the selection to the first tier's id, even if another
                    // tier had been tapped before.
                    id = String.valueOf(response.body().data.get(0).getId());
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }

            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<GradePriceData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
