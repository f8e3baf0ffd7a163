/*
 * Shows one user's diary posts of a given type as a paged, pull-to-refresh list and handles each
 * row's actions: opening the poster's page, navigating to the post's place, collecting, liking,
 * commenting, sharing and deleting. Pages are fetched here with postData, keyed by the shared page
 * counter, and gathered in dataList before being handed to the adapter. Collect, like and delete
 * go through NearDiaryPresenter, which answers through the NearDiaryView callbacks below with the
 * row's data position; each callback patches that row and refreshes only it. The presenter is
 * created the first time the fragment turns visible, just before the first fetch.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bz.bangzhu.Interface.OnCircleItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.NearBy2Data;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.activity.CommentActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.nearcircle.activity.PublishRelayActivity;
import com.bz.bangzhu.ui.nearcircle.adapter.NearCircleChildAdapter;
import com.bz.bangzhu.ui.p.NearDiaryPresenter;
import com.bz.bangzhu.ui.v.NearDiaryView;
import com.bz.bangzhu.utils.MapUtils;
import com.bz.bangzhu.utils.ShareUtils;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日记
 */
@SuppressLint("ValidFragment")
public class DiaryFragment extends BaseLazyFragment implements NearDiaryView {

    /**
     * Both bound fields are filled by the generated binding class when the view is created and
     * cleared on unbind.
     */
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    /**
     * Shown by the list in place of rows whenever it holds none, via setEmptyView.
     */
    @BindView(R.id.emptyView)
    View mEptyView;

    private NearCircleChildAdapter mAdapter;

    /**
     * Every row loaded so far across pages; getUserIssue clears it only when a page-1 result
     * arrives, so a failed refresh keeps the old rows.
     */
    private List<NearBy2Data> dataList = new ArrayList<>();
    /**
     * Wraps mAdapter for LRecyclerView, so adapter positions can differ from data positions; the
     * callbacks below map a data position through getAdapterPosition(false, position) before
     * notifying.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    NearDiaryPresenter mPresenter;
    /**
     * Option rows of the share sheet, looked up again each time showRelayDialog builds a new
     * sheet.
     */
    LinearLayout linRelay1, linRelay2, linRelay3, linRelay4, linRelay5;
    /**
     * Image list of the post whose share button was tapped last; each tap replaces the field
     * rather than copying into it.
     */
    private List<String> imageList = new ArrayList<>();
    private String user_id, type;

    public DiaryFragment() {
    }

    /**
     * The lint suppression covers this argument constructor. user_id and type are also kept in the
     * arguments, which onCreate reads back when the system re-creates the fragment, and every
     * request in this class sends both.
     */
    public DiaryFragment(String user_id, String type) {
        super();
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
        user_id = getArguments().getString("user_id");
        type = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Wires the list and its row actions; no data is requested here, the first fetch comes
        // from the visibility change.
        setAdapter();
    }

    @Override
    public void initData() {

    }

    /**
     * Reloads page 1 every time the fragment turns visible; turning hidden does nothing.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            if (mPresenter == null) {
                mPresenter = new NearDiaryPresenter(getActivity(), this);
            }
            // Starts again from page 1, so a reload after scrolling replaces the list.
            page = 1;
            getUserIssue(user_id, type);
        }
    }

    /**
     * Sets up layout, empty view, adapter, the refresh and load-more triggers, and the row
     * listener; every listener method reads its post from mAdapter's list by the data position it
     * receives.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new NearCircleChildAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Clears the no-more flag before reloading page 1, since a short last page had set it and
        // would otherwise keep load-more switched off.
        lRecyclerView.setOnRefreshListener(() -> {
            lRecyclerView.setNoMore(false);
            page = 1;
            getUserIssue(user_id, type);
        });
        // Advances the page before fetching; if the request fails, getUserIssue steps it back, so
        // from page 3 a failure returns to 2 and the next load-more asks for 3 again.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getUserIssue(user_id, type);
        });

        mAdapter.setOnCircleItemClickListener(new OnCircleItemClickListener() {
            @Override
            public void onItemHome(View view, int position) {
                startActivity(new Intent(getActivity(), BangZhuDetialActivity.class).putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id())));
            }

            @Override
            public void onItemAds(View view, int position) {
                // setDialogMap takes longitude first; both coordinates are parsed from the post's
                // strings.
                setDialogMap(Double.parseDouble(mAdapter.getDataList().get(position).getLng()), Double.parseDouble(mAdapter.getDataList().get(position).getLat()),mAdapter.getDataList().get(position).getAddress());

            }

            @Override
            public void onItemCollect(View view, int position) {
                // An is_collect of 1 means collected already, so removal asks for confirmation
                // first while adding goes straight through; either result arrives in the matching
                // callback with this same position.
                if (mAdapter.getDataList().get(position).getIs_collect() == 1) {
                    ShowUtils.showDialog(getActivity(), "提示", "是否取消收藏", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            mPresenter.postOffCollect(type, String.valueOf(mAdapter.getDataList().get(position).getId()), position);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    mPresenter.postAddCollect(type, String.valueOf(mAdapter.getDataList().get(position).getId()), position);
                }
            }

            @Override
            public void onItemRelay(View view, int position) {
                // The list is later cast to ArrayList for the republish screen, so it must be one
                // at runtime.
                imageList = mAdapter.getDataList().get(position).getImage();
                // The poster's nickname becomes the share title, the post title its text and the
                // poster's photo path its image.
                showRelayDialog(mAdapter.getDataList().get(position).getNick_name(), mAdapter.getDataList().get(position).getTitle(), mAdapter.getDataList().get(position).getPhoto_path(), imageList, mAdapter.getDataList().get(position).getVideo());
            }

            @Override
            public void onItemZan(View view, int position) {
                // Mirrors the collect toggle; the current user's id, parsed to an int, and head
                // image go along so the success callback can add or remove that user in the row's
                // liker list without a reload.
                if (mAdapter.getDataList().get(position).getIs_zan() == 1) {
                    ShowUtils.showDialog(getActivity(), "提示", "是否取消添财气", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            mPresenter.postIssueOffZan(type, String.valueOf(mAdapter.getDataList().get(position).getId()), position, Integer.parseInt(getUserId()), getUserHeadimg());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    mPresenter.postIssueZan(type, String.valueOf(mAdapter.getDataList().get(position).getId()), position, Integer.parseInt(getUserId()), getUserHeadimg());
                }
            }

            @Override
            public void onItemComment(View view, int position) {
                // Opens the comment screen for this post with type "2", the post id as foreign_key
                // and an empty comment_id, under request code 16.
                startActivityForResult(new Intent(getActivity(), CommentActivity.class).putExtra("type", "2").putExtra("foreign_key", String.valueOf(mAdapter.getDataList().get(position).getId())).putExtra("comment_id", ""), 16);
            }

            @Override
            public void onItemMore(View view, int position) {
                // The position given here is the one sucessDel later removes.
                showDialogMore(String.valueOf(mAdapter.getDataList().get(position).getId()), position);
            }

        });
    }

    /**
     * Bottom sheet whose single action is relabelled as delete; tapping it opens a second
     * confirmation and closes the sheet, and only confirming that asks the presenter to delete.
     */
    public void showDialogMore(String id, int position) {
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
        tvDialog.setOnClickListener(view1 -> {
            ShowUtils.showDialog(getActivity(), "提示", "确定删除该日记？", "确定", new ShowUtils.OnDialogListener() {
                @Override
                public void confirm() {
                    mPresenter.postDelNearby(id, position);
                }

                @Override
                public void cancel() {

                }
            });
            // Runs right after the confirmation opens, so the sheet closes whether or not deletion
            // is confirmed.
            dialog.dismiss();
        });
        tvCancle.setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Three buttons, one per map app, each check that its app is installed, then either start
     * navigation to the point, passing adr along, or show a message; the sheet closes in both
     * cases.
     */
    public void setDialogMap(double lng, double lat, String adr) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.dialog_map, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button butMap1 = dialog.findViewById(R.id.butMap1);
        butMap1.setOnClickListener(view12 -> {
            if (MapUtils.isGdMapInstalled()) {
                // The helpers take latitude before longitude, the reverse of this method's
                // parameters.
                MapUtils.openGaoDeNavi(getActivity(), 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装高德地图");
            }

            dialog.dismiss();
        });
        Button butMap2 = dialog.findViewById(R.id.butMap2);
        butMap2.setOnClickListener(view1 -> {
            if (MapUtils.isBaiduMapInstalled()) {
                MapUtils.openBaiDuNavi(getActivity(), 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装百度地图");
            }

            dialog.dismiss();
        });
        Button butMap3 = dialog.findViewById(R.id.butMap3);
        butMap3.setOnClickListener(view13 -> {
            if (MapUtils.isTencentMapInstalled()) {
                MapUtils.openTencentMap(getActivity(), 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装腾讯地图");
            }
            dialog.dismiss();
        });
    }

    /**
     * 转发对话框
     */
    public void showRelayDialog(String title, String content, String url, List<String> image, String video) {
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
            // image is cast to ArrayList because putStringArrayListExtra accepts only that type.
            startActivity(new Intent(getActivity(), PublishRelayActivity.class).putExtra("title", title).putStringArrayListExtra("image", (ArrayList<String>) image).putExtra("video", video));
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
     * Requests one page of this user's posts of the given type, sending the app's current lat and
     * lng and the page number as p; the reply either fills the list or shows the server's message.
     */
    public void getUserIssue(String user_id, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("p", String.valueOf(page));
        postData("/api/index/userIssue", map, new DialogCallback<ResponseBean<ArrayList<NearBy2Data>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy2Data>>> response) {
                if (response.body().code == 1) {
                    // Ends the refresh or load-more spinner, passing the page size of 10.
                    lRecyclerView.refreshComplete(10);
                    // Page 1 replaces the list and later pages append: refreshing after three
                    // pages drops all 30 rows and keeps the new 10.
                    if (page == 1) dataList.clear();
                    dataList.addAll(response.body().data);
                    // The adapter copies dataList, so a row removed from one must be removed from
                    // the other too.
                    mAdapter.setDataList(dataList);
                    // A page shorter than 10 rows is the last: 7 rows sets noMore, which holds
                    // until a pull-to-refresh clears it.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                } else {
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy2Data>>> response) {
                super.onError(response);
                // Stops the spinner on failure as well.
                lRecyclerView.refreshComplete(10);
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Unused here: this screen loads its list in getUserIssue.
     */
    @Override
    public void sucessNearby(ArrayList<NearBy2Data> data) {

    }

    @Override
    public void error(String msg) {
        showMessage(msg);
    }

    /**
     * Marks the row collected in place and notifies only its adapter position with the payload
     * "iscollect", which the adapter receives as a partial-update payload.
     */
    @Override
    public void sucessAddCollect(String msg, int position) {
        showMessage(msg);
        NearBy2Data bean = mAdapter.getDataList().get(position);
        bean.setIs_collect(1);
        mAdapter.getDataList().set(position, bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "iscollect");
    }

    @Override
    public void sucessOffCollect(String msg, int position) {
        showMessage(msg);
        NearBy2Data bean = mAdapter.getDataList().get(position);
        bean.setIs_collect(0);
        mAdapter.getDataList().set(position, bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "iscollect");
    }

    @Override
    public void sucessZan(String msg, int position, int user_id, String photo_path) {
        showMessage(msg);
        NearBy2Data bean = mAdapter.getDataList().get(position);
        List<NearBy2Data.ZanUsersBean> zanUsersBeanList = bean.getZan_users();
        NearBy2Data.ZanUsersBean zanUsersBean = new NearBy2Data.ZanUsersBean(user_id, photo_path);
        bean.setIs_zan(1);
        zanUsersBeanList.add(zanUsersBean);
        bean.setZan_users(zanUsersBeanList);
        mAdapter.getDataList().set(position, bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "iszan");
    }

    @Override
    public void sucessComment(String msg) {

    }

    @Override
    public void sucessOffZan(String msg, int position, int user_id, String photo_path) {
        showMessage(msg);
        NearBy2Data bean = mAdapter.getDataList().get(position);
        bean.setIs_zan(0);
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
        // position was captured when the sheet opened, so it points at that row only if the list
        // has not changed since. dataList drops it too, or the next page would bring it back.
        dataList.remove(position);
        mAdapter.remove(position);
    }

    /**
     * Only logs whether each share completed, failed or was cancelled; the user sees nothing.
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
}
