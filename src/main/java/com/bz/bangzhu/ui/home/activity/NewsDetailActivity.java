/*
 * Shows one express news item's detail, fetched by the id passed in the intent. All content lives
 * in a header view on top of the LRecyclerView: the title, text and image grid, the poster's
 * avatar, sex icon, name, rating and service count, and a horizontal tag row. initData and each
 * refresh post the id to the ad-info endpoint. A code-1 reply fills the header through setUI.
 */
package com.bz.bangzhu.ui.home.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.AdInfoData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.adapter.TagListAdapter;
import com.bz.bangzhu.view.MyNineGridLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：今日快报—详情页面
 */

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private Adapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LinearLayoutManager manager;
    private View headView;
    private TextView tvTitle, tvContent;
    private ImageView ivHead, ivSex;
    private TextView tvName, tvZhiye, tvJuli, tvService, tvCare;
    private RatingBar ratingBar;
    private MyNineGridLayout nineGridLayout;
    private RecyclerView rvTag;
    private TagListAdapter tagAdapter;
    private List<String> tagList = new ArrayList<>();
    private String id;


    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("快报标题");
        // The id is read before setAdapter, so the refresh listener and initData both post the
        // same value. It is null when the extra is absent.
        id = getIntent().getStringExtra("id");

        setAdapter();
    }

    @Override
    public void initData() {
        getAdInfo(id);
    }

    //==================== 设置服务信息 ================//
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        // A refresh reloads the same id, and the header views are updated in place rather than
        // inflated again.
        lRecyclerView.setOnRefreshListener(() -> getAdInfo(id));
        setHeadView();
    }

    /**
     * Head附近服务信息
     */
    public void setHeadView() {
        // The header is inflated and added before its child views are looked up. setUI writes into
        // these fields, so it relies on setHeadView having run.
        headView = LayoutInflater.from(this).inflate(R.layout.head_news_detail, null);
        lRecyclerViewAdapter.addHeaderView(headView);

        tvTitle = headView.findViewById(R.id.tvNewsDetailTitle);
        tvContent = headView.findViewById(R.id.tvNewsDetailContent);
        nineGridLayout = headView.findViewById(R.id.nineGridView);
        ivHead = headView.findViewById(R.id.ivNeedHead);
        ivSex = headView.findViewById(R.id.ivNeedSex);
        tvName = headView.findViewById(R.id.tvNeedName);
        tvZhiye = headView.findViewById(R.id.tvNeedZhiye);
        ratingBar = headView.findViewById(R.id.ratingBar);
        tvService = headView.findViewById(R.id.tvNeedService);
        tvJuli = headView.findViewById(R.id.tvNeedJuli);
        tvCare = headView.findViewById(R.id.tvNeedCare);
        rvTag = headView.findViewById(R.id.rvTag);

        /**
         * 设置关注事件
         */
        tvCare.setOnClickListener(v -> {
        });

        // Must follow the lookup of rvTag, which it configures.
        setHeadAdapter();
    }

    public void setHeadAdapter() {
        manager = new LinearLayoutManager(this);
        // Tags scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(manager);
        tagAdapter = new TagListAdapter(this);
        rvTag.setAdapter(tagAdapter);
    }

    /**
     * List rows for AdInfoData. The layout id is 0 and nothing is bound, so the screen's content
     * comes only from the header.
     */
    public class Adapter extends BaseAdapter<AdInfoData> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void onBindItemHolder(ViewHolder holder, int position) {

        }
    }

    /**
     * Fills the header from one reply, so each refresh overwrites the values shown before.
     */
    private void setUI(AdInfoData data) {
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());

        nineGridLayout.setUrlList(data.getImage());

        // The avatar is cropped to a circle, and the default avatar is shown if loading fails.
        Glide.with(this).load(data.getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        // Sex 1 shows the male icon; any other value, including 0, shows the female icon.
        if (data.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        // The name is followed by a middle dot, and tvJuli is set to empty text.
        tvName.setText(data.getNick_name() + "·");
        ratingBar.setRating(data.getKaopu());
        tvService.setText("累计服务" + data.getService_count() + "次");
        tvJuli.setText("");

        // tagList is cleared and refilled in place, so the tag adapter always receives the same
        // list instance.
        tagList.clear();
        tagList.addAll(data.getTag());
        tagAdapter.setDataList(tagList);
    }

    /**
     * 获取服务信息
     */
    public void getAdInfo(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        postDataNoLogin("/api/ad_pub/adInfo", map, new DialogCallback<ResponseBean<AdInfoData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<AdInfoData>> response) {
                // Ends the refresh. Any code other than 1 goes to onError, which ends it too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    setUI(response.body().data);
                } else {
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<AdInfoData>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }


}
