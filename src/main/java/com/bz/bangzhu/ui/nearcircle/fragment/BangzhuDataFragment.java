/*
 * Shows a user's profile details (intro, offers, tags, image strip and contact info) inside a
 * header view of an LRecyclerView. The user_id and type values travel in the arguments bundle and
 * are read back in onCreate. initView builds the list, inflates the header, finds its views and
 * attaches the tag and image adapters. Each time the fragment becomes visible, getUserIssue posts
 * a request, and a successful reply goes to setUI, which fills those header views. setUI depends
 * on the header setup having already run.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.BangzhuDetailData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.adapter.TagListAdapter;
import com.bz.bangzhu.ui.me.adapter.JianjieAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：帮主主页 -- 帮主资料
 */
@SuppressLint("ValidFragment")
public class BangzhuDataFragment extends BaseLazyFragment {

    /**
     * The list itself carries no rows, and the wrapping LRecyclerViewAdapter is what lets headView
     * appear as the only visible content.
     */
    private Adapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    private View headView;
    private TagListAdapter tagListAdapter;
    private JianjieAdapter jianjieAdapter;
    /**
     * These lists are cleared and refilled on each response, and ciaList is also what the image
     * click sends to ImgBigActivity.
     */
    private List<String> tagList = new ArrayList<>();
    private List<String> ciaList = new ArrayList<>();

    private String user_id, type;

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private RecyclerView rvTag, rvCia;
    private TextView tvIntro, tvSale, tvTel, tvWechat, tvQq, tvAddress;
    private LinearLayout linTel;

    public BangzhuDataFragment() {
    }

    /**
     * The values also go into the arguments bundle so that onCreate can restore them when the
     * fragment is recreated with the no-argument constructor.
     */
    public BangzhuDataFragment(String user_id, String type) {
        this.user_id = user_id;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments to be set, because getArguments() returns null for a fragment made
        // with the empty constructor and no setArguments call, and this line would then throw.
        user_id = getArguments().getString("user_id");
        type = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setAdapter();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            getUserIssue(user_id, type);
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new Adapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh is off, so becoming visible is the only thing that triggers a reload.
        lRecyclerView.setPullRefreshEnabled(false);

        setHeadView();
    }

    private void setHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.fm_bangzhu_data, null);
        // All profile views live in this header, so they are found through headView and not
        // through the fragment root.
        lRecyclerViewAdapter.addHeaderView(headView);

        rvTag = headView.findViewById(R.id.rvTag);
        tvIntro = headView.findViewById(R.id.tvBangzhuDataIntro);
        rvCia = headView.findViewById(R.id.rvCia);
        tvSale = headView.findViewById(R.id.tvBangzhuDataSale);
        linTel = headView.findViewById(R.id.linBangzhuDataTel);
        tvTel = headView.findViewById(R.id.tvUserPhone);
        tvWechat = headView.findViewById(R.id.tvUserWx);
        tvQq = headView.findViewById(R.id.tvUserQq);
        tvAddress = headView.findViewById(R.id.tvUserAddress);

        setHeadAdapter();
    }

    private void setHeadAdapter() {
        // Tags and images each scroll in their own horizontal list inside the vertical list's
        // header.
        LinearLayoutManager managerTag = new LinearLayoutManager(getActivity());
        managerTag.setOrientation(RecyclerView.HORIZONTAL);
        rvTag.setLayoutManager(managerTag);
        tagListAdapter = new TagListAdapter(getActivity());
        rvTag.setAdapter(tagListAdapter);

        LinearLayoutManager managerCia = new LinearLayoutManager(getActivity());
        managerCia.setOrientation(RecyclerView.HORIZONTAL);
        rvCia.setLayoutManager(managerCia);
        jianjieAdapter = new JianjieAdapter(getActivity());
        rvCia.setAdapter(jianjieAdapter);
        // The tap opens the full image list at the tapped position. For example, tapping the third
        // image sends the whole ciaList with index 2, and the cast works because ArrayList is
        // Serializable.
        jianjieAdapter.setOnItemClickListener((view, position) ->
                startActivity(new Intent(getActivity(), ImgBigActivity.class)
                        .putExtra("img", (Serializable) ciaList)
                        .putExtra("index", position)));
    }

    /**
     * 发布内容数据
     */
    public void getUserIssue(String user_id, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);
        // Location comes from the static lat and lng on BaseApplication, and p carries the current
        // page value.
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("p", String.valueOf(page));
        postData("/api/index/userIssue", map, new DialogCallback<ResponseBean<BangzhuDetailData>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<BangzhuDetailData>> response) {
                // Code 1 means success, and any other code shows the server's msg text.
                if (response.body().code == 1) {
                    setUI(response.body().data);
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

    public void setUI(BangzhuDetailData data) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the placeholder
        // text.
        if (TextUtils.isEmpty(data.getIntro())) {
            tvIntro.setText("暂无简介");
        } else {
            tvIntro.setText(data.getIntro());
        }

        if (TextUtils.isEmpty(data.getSale())) {
            tvSale.setText("暂无优惠方式");
        } else {
            tvSale.setText(data.getSale());
        }

        tagList.clear();
        tagList.addAll(data.getTag());
        // The list's toString is "[]" only when it has no elements, so the adapter is updated only
        // when there are tags. For example, ["a","b"] prints "[a, b]" and is passed on.
        if (!tagList.toString().equals("[]")) {
            tagListAdapter.setDataList(tagList);
        }

        ciaList.clear();
        ciaList.addAll(data.getCia());
        // Images are passed to the adapter only when the list is non-empty.
        if (ciaList.size() > 0) {
            jianjieAdapter.setDataList(ciaList);
        }

        // Only show_data == 1 shows the contact row. Any other value hides it, but the contact
        // texts below are still set either way.
        if (data.getShow_data() == 1) {
            linTel.setVisibility(View.VISIBLE);
        } else {
            linTel.setVisibility(View.GONE);
        }

        tvTel.setText(data.getTel());
        tvWechat.setText(data.getWeixin());
        tvQq.setText(data.getQq());
        tvAddress.setText(data.getAddress());
    }

    public class Adapter extends BaseAdapter<String> {

        public Adapter(Context activity) {
            super(activity);
        }

        @Override
        public void onBindItemHolder(ViewHolder holder, int position) {

        }

        @Override
        public int getLayoutId() {
            return 0;
        }

    }
}
