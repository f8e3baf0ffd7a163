/*
 * Shows a paged list of nearby diary posts for one type and sends each row action either to a
 * presenter or to another screen. The type arrives through the constructor, is stored in the
 * arguments bundle and is read back in onCreate. Loading starts when the fragment becomes visible,
 * which also creates the presenter. Pull-to-refresh and load-more change the page counter and call
 * getNearBy, and the presenter answers through the NearDiaryView callbacks, which replace or
 * append to dataList. Row positions handed to the presenter come back in the success callbacks, so
 * the same adapter entry can be patched and only that row rebound.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bz.bangzhu.Interface.OnCircleItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.NearBy2Data;
import com.bz.bangzhu.ui.fragment.NearCircleFragment;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.nearcircle.activity.DiaryDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.PublishActivity;
import com.bz.bangzhu.ui.nearcircle.activity.PublishRelayActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ZanListActivity;
import com.bz.bangzhu.ui.nearcircle.adapter.NearCircleChildAdapter;
import com.bz.bangzhu.ui.p.NearDiaryPresenter;
import com.bz.bangzhu.ui.v.NearDiaryView;
import com.bz.bangzhu.utils.MapUtils;
import com.bz.bangzhu.utils.ShareUtils;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint suppression covers the constructor that takes an argument; that constructor also writes
 * the type into the arguments, so onCreate reads the same value.
 */
@SuppressLint("ValidFragment")
public class NearDiaryFragment extends BaseLazyFragment implements NearDiaryView {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.ivWrite)
    ImageView ivWrite;
    @BindView(R.id.emptyView)
    View mEptyView;
    private NearCircleChildAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Holds every loaded page in order; it is cleared when page 1 arrives and is handed to the
     * adapter after each load.
     */
    private List<NearBy2Data> dataList = new ArrayList<>();
    /**
     * Category sent with every list, collect and zan request.
     */
    private String type;

    public NearDiaryFragment() {
    }

    public NearDiaryFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taking type from the arguments rather than the field keeps it when Android re-creates
        // the fragment, since only the bundle survives that.
        type = getArguments().getString("type");
    }
    /**
     * Created lazily on the first visible change; the list listeners and dialogs all call into it,
     * so they rely on the fragment having been shown once.
     */
    NearDiaryPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_circle_child;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setAdapter();
    }

    @Override
    public void initData() {
    }

    /**
     * The presenter is created on the first visible change. Each later one reloads the list from
     * page 1.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            Log.e("bangzhu", "visiblechange");
            if (mPresenter==null){
                mPresenter = new NearDiaryPresenter(getActivity(), this);
            }
            // Resetting to 1 makes sucessNearby clear dataList instead of appending to it.
            page = 1;
            getNearBy();
        }
    }

    /**
     * Wires the list. LRecyclerViewAdapter wraps the row adapter, so row positions must be
     * converted with getAdapterPosition before notifyItemChanged. Refresh resets page to 1, and
     * load-more advances page before fetching.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new NearCircleChildAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
        });
        lRecyclerView.setOnRefreshListener(() -> {
            // Clearing the no-more flag lets load-more fire again after an earlier short page
            // ended the list.
            lRecyclerView.setNoMore(false);
            page = 1;
            getNearBy();
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // Example: with page 2 shown, scrolling to the end requests page 3; if that request
            // fails, error sets page back to 2.
            page += 1;
            getNearBy();
        });

        mAdapter.setOnCircleItemClickListener(new OnCircleItemClickListener() {
            @Override
            public void onItemHome(View view, int position) {
                startActivity(new Intent(getActivity(), BangZhuDetialActivity.class).putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id())));
            }

            @Override
            public void onItemAds(View view, int position) {
                // Coordinates arrive as strings and are parsed here; setDialogMap takes lng first
                // and lat second.
                setDialogMap(Double.parseDouble(mAdapter.getDataList().get(position).getLng()), Double.parseDouble(mAdapter.getDataList().get(position).getLat()), mAdapter.getDataList().get(position).getAddress());

            }

            @Override
            public void onItemCollect(View view, int position) {
                // An is_collect of 1 means the post is already collected. Only removal asks for
                // confirmation, while adding goes straight to the presenter. The position is
                // passed through so the success callback patches the same row.
                if (mAdapter.getDataList().get(position).getIs_collect()==1){
                    ShowUtils.showDialog(getActivity(), "提示", "是否取消收藏", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            mPresenter.postOffCollect(type, String.valueOf(mAdapter.getDataList().get(position).getId()), position);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else {
                    mPresenter.postAddCollect(type, String.valueOf(mAdapter.getDataList().get(position).getId()), position);
                }


            }

            @Override
            public void onItemRelay(View view, int position) {
                // The post's images are kept in imageList and passed on as the image list of the
                // relay dialog.
                imageList = mAdapter.getDataList().get(position).getImage();
                showRelayDialog(mAdapter.getDataList().get(position).getNick_name(), mAdapter.getDataList().get(position).getTitle(), mAdapter.getDataList().get(position).getPhoto_path(), imageList,mAdapter.getDataList().get(position).getVideo());

            }

            @Override
            public void onItemZan(View view, int position) {
                // Follows the same confirm-to-remove pattern as collect. The current user's id,
                // parsed from getUserId, and head image go along so the success callback can add
                // that user to zan_users or remove them from it.
                if (mAdapter.getDataList().get(position).getIs_zan()==1){
                    ShowUtils.showDialog(getActivity(), "提示", "是否取消添财气", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            mPresenter.postIssueOffZan(type,String.valueOf(mAdapter.getDataList().get(position).getId()),position,Integer.parseInt(getUserId()),getUserHeadimg());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else {
                    mPresenter.postIssueZan(type,String.valueOf(mAdapter.getDataList().get(position).getId()),position,Integer.parseInt(getUserId()),getUserHeadimg());
                }


            }

            @Override
            public void onItemComment(View view, int position) {
                // The post id is sent under "foreign_key" to the detail screen.
                startActivity(new Intent(getActivity(), DiaryDetailActivity.class).putExtra("foreign_key", String.valueOf(mAdapter.getDataList().get(position).getId())));
            }

            @Override
            public void onItemMore(View view, int position) {
                showDialogMore(String.valueOf(mAdapter.getDataList().get(position).getId()),position);
            }
        });
        // A plain row tap opens the list of users who gave zan for that post.
        mAdapter.setOnItemClickListener((view, position) -> {
            startActivity(new Intent(getActivity(), ZanListActivity.class).putExtra("id",String.valueOf(mAdapter.getDataList().get(position).getId())));
        });
    }

    @OnClick(R.id.ivWrite)
    public void onClick() {
        imageList = new ArrayList<>();
        // The editor is started with request code 7, but onActivityResult checks only the result
        // code.
        startActivityForResult(new Intent(getActivity(), PublishActivity.class).putExtra("title", "").putExtra("video",""), 7);
    }

    /**
     * 获取列表数据
     */
    public void getNearBy() {
        // Marks a list request as in flight, so error knows to end the refresh spinner and roll
        // the page back.
        loadingList = true;
        // The sex, age range and hangye filters are read from static fields of NearCircleFragment,
        // so they hold whatever that fragment last stored there.
        mPresenter.getNearBy(getUserToken(), type, NearCircleFragment.sex, NearCircleFragment.min_age, NearCircleFragment.max_age, NearCircleFragment.hangye, "0",page);
    }

    /**
     * 删除日记
     * @param id
     */
    public void showDialogMore(String id, int position) {
        // Opens a bottom sheet with one delete action. Choosing it opens a confirmation and closes
        // the sheet. Confirming calls postDelNearby with the row position, and sucessDel then
        // removes that same row.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.dialog_complaint, null);
        TextView tvDialog = view.findViewById(R.id.tvDialog);
        TextView tvCancle = view.findViewById(R.id.tvDialogCancel);
        tvDialog.setText("删除");
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // A full-width sheet at the bottom, as high as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        tvDialog.setOnClickListener(v -> {
            ShowUtils.showDialog(getActivity(), "提示", "确定删除该日记？", "确定", new ShowUtils.OnDialogListener() {
                @Override
                public void confirm() {
                    mPresenter.postDelNearby(id,position);
                }

                @Override
                public void cancel() {

                }
            });
            dialog.dismiss();
        });
        tvCancle.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * 弹出地图页面
     * @param lng
     * @param lat
     * @param adr
     */
    public void setDialogMap(double lng, double lat, String adr) {
        // Opens a bottom sheet with three navigation buttons. Each button checks through MapUtils
        // whether its map app is installed. If it is, the app opens with the destination; if not,
        // a message is shown. The sheet closes after either.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.dialog_map, null);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The buttons are looked up on the dialog after setContentView, so they resolve inside the
        // inflated dialog_map layout.
        Button butMap1 = dialog.findViewById(R.id.butMap1);
        butMap1.setOnClickListener(v -> {
            if (MapUtils.isGdMapInstalled()) {
                // The destination passes lat before lng, the reverse of this method's parameter
                // order.
                MapUtils.openGaoDeNavi(getActivity(), 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装高德地图");
            }
            dialog.dismiss();
        });
        Button butMap2 = dialog.findViewById(R.id.butMap2);
        butMap2.setOnClickListener(v -> {
            if (MapUtils.isBaiduMapInstalled()) {
                MapUtils.openBaiDuNavi(getActivity(), 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装百度地图");
            }
            dialog.dismiss();
        });
        Button butMap3 = dialog.findViewById(R.id.butMap3);
        butMap3.setOnClickListener(v -> {
            if (MapUtils.isTencentMapInstalled()) {
                MapUtils.openTencentMap(getActivity(), 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装腾讯地图");
            }
            dialog.dismiss();
        });

    }

    /**
     * Entries of the relay sheet, reassigned each time showRelayDialog builds a new sheet.
     */
    LinearLayout linRelay1,linRelay2,linRelay3,linRelay4,linRelay5;
    private List<String> imageList = new ArrayList<>();
    /**
     * Set in getNearBy and cleared by sucessNearby or error.
     */
    private boolean loadingList;

    /**
     * 转发
     * @param title
     * @param content
     * @param url
     */
    public void showRelayDialog(String title, String content, String url,List<String> image,String video) {
        // Builds the relay sheet. The first entry opens the in-app relay editor with the post's
        // title, images and video. The other four pass title, content and url to ShareUtils along
        // with platformActionListener.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.dialog_relay, null);
        linRelay1 = view.findViewById(R.id.linRelay1);
        linRelay2 = view.findViewById(R.id.linRelay2);
        linRelay3 = view.findViewById(R.id.linRelay3);
        linRelay4 = view.findViewById(R.id.linRelay4);
        linRelay5 = view.findViewById(R.id.linRelay5);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        linRelay1.setOnClickListener(v -> {
            // The cast requires image to be an ArrayList at runtime; any other List class throws
            // ClassCastException here.
            startActivity(new Intent(getActivity(), PublishRelayActivity.class).putExtra("title", title).putStringArrayListExtra("image", (ArrayList<String>) image).putExtra("video",video));
            dialog.dismiss();
        });
        linRelay2.setOnClickListener(v -> {

            ShareUtils.shareQQ(title, "http://app.example/api/index/share", content, url, platformActionListener);
            dialog.dismiss();
        });
        linRelay3.setOnClickListener(v -> {
            ShareUtils.shareWechat(title, "http://app.example/api/index/share", content, url, platformActionListener);
        });
        linRelay4.setOnClickListener(v -> {
            ShareUtils.sharepyq(title, "http://app.example/api/index/share", content, url, platformActionListener);
        });
        linRelay5.setOnClickListener(v -> {
            ShareUtils.shareWeibo(title, "http://app.example/api/index/share", content, url, platformActionListener);
        });
    }

    /**
     * Share results are only logged, and nothing on screen changes.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.e("bangzhu", "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e("bangzhu", "分享失败" + throwable.getMessage() + "   i = " + i);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.e("bangzhu", "分享取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 reloads from page 1 when the "data" extra is 1. A missing extra also
        // counts as 1, because 1 is the default.
        if (resultCode == 6) {
            int i = data.getIntExtra("data", 1);
            if (i == 1) {
                page = 1;
                getNearBy();
            }
        }
    }

    @Override
    public void sucessNearby(ArrayList<NearBy2Data> data) {
        // Writes "2" into the shared static NearCircleFragment.type on every successful load.
        NearCircleFragment.type = "2";
        loadingList = false;
        // The page size is 10. For example, 7 items returned for page 3 mark the end of the list
        // and stop further load-more, while exactly 10 items leave load-more on.
        lRecyclerView.refreshComplete(10);
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        // The whole accumulated list is given to the adapter after each page.
        mAdapter.setDataList(dataList);
        lRecyclerView.setNoMore(data.size() < 10);
    }

    @Override
    public void error(String msg) {
        showMessage(msg);
        // Only a failed list request rolls back; collect, zan or delete errors just show the
        // message. The page never drops below 1, so a failed refresh stays on page 1.
        if (loadingList) {
            loadingList = false;
            lRecyclerView.refreshComplete(10);
            if (page > 1) {
                page -= 1;
            }
        }
    }

    @Override
    public void sucessComment(String msg) {

    }

    @Override
    public void sucessAddCollect(String msg,int position) {
        showMessage(msg);
        // The entry is changed in place and set back. The "iscollect" payload lets the adapter
        // rebind just the collect state of that row.
        NearBy2Data bean = mAdapter.getDataList().get(position);
        bean.setIs_collect(1);
        mAdapter.getDataList().set(position,bean);
        // getAdapterPosition(false, position) turns the data index into the position in the
        // wrapping adapter, which can differ when it has header rows.
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false,position),"iscollect");
    }

    @Override
    public void sucessOffCollect(String msg,int position) {
        showMessage(msg);
        NearBy2Data bean = mAdapter.getDataList().get(position);
        bean.setIs_collect(0);
        mAdapter.getDataList().set(position,bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false,position),"iscollect");
    }

    @Override
    public void sucessZan(String msg, int position, int user_id, String photo_path) {
        showMessage(msg);
        // Adds a zan user built from the id and head image passed through from onItemZan, so the
        // avatar strip updates without a reload.
        NearBy2Data bean = mAdapter.getDataList().get(position);
        List<NearBy2Data.ZanUsersBean> zanUsersBeanList  = bean.getZan_users();
        NearBy2Data.ZanUsersBean zanUsersBean = new NearBy2Data.ZanUsersBean(user_id,photo_path);
        bean.setIs_zan(1);
        zanUsersBeanList.add(zanUsersBean);
        bean.setZan_users(zanUsersBeanList);
        mAdapter.getDataList().set(position,bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false,position),"iszan");
    }

    @Override
    public void sucessOffZan(String msg, int position, int user_id, String photo_path) {
        showMessage(msg);
        NearBy2Data bean = mAdapter.getDataList().get(position);
        bean.setIs_zan(0);
        // Removes the zan_users entries whose user_id matches the id passed back from the request.
        for (int i = 0; i < bean.getZan_users().size(); i++) {
            if (bean.getZan_users().get(i).getUser_id() == user_id) {
                bean.getZan_users().remove(i);
            }
        }
        mAdapter.getDataList().set(position, bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "iszan");
    }

    @Override
    public void sucessDel(String msg, int position) {
        showMessage(msg);
        // Removes the row at this position both from dataList and through mAdapter.remove.
        dataList.remove(position);
        mAdapter.remove(position);
    }

}
