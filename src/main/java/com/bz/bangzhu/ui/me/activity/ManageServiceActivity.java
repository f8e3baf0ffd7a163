/*
 * Lists the user's published services in a pull-to-refresh list. Tapping an item opens its detail,
 * and the adapter's own click deletes the item after a confirm dialog. Data comes from
 * /api/user/myIssue with type "3" on every resume and on every pull. Each successful reply
 * replaces the contents of dataList, which is then given to mAdapter. setAdapter, called from
 * initView, must run before any load, because the callbacks touch lRecyclerView and mAdapter.
 */
package com.bz.bangzhu.ui.me.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.ManageServiceData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.ManageServiceAdapter;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageServiceActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @BindView(R.id.emptyView)
    View mEptyView;

    /**
     * The inner adapter holding the service rows, wrapped by lRecyclerViewAdapter for
     * LRecyclerView.
     */
    ManageServiceAdapter mAdapter;
    /**
     * One list kept for the activity's life. Each load clears and refills it.
     */
    private List<ManageServiceData> dataList = new ArrayList<>();

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("服务管理");
        getTvRight().setText("添加服务项目");
        // Opens the publish screen. Coming back triggers onResume, which reloads the list.
        getTvRight().setOnClickListener(view -> startActivity(new Intent(ManageServiceActivity.this, PublishServiceActivity.class)));

        setAdapter();
    }

    @Override
    public void initData() {}

    /**
     * Fetching on each resume keeps the list current after the user returns from publishing or
     * viewing details.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMyIssue();
    }

    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);

        mAdapter = new ManageServiceAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        // Deletion is wired to the inner adapter's click listener. The row position captured here
        // is passed on after the user confirms.
        mAdapter.setOnItemClickListener((view, position) -> ShowUtils.showDialog(ManageServiceActivity.this, "提示", "确定删除该服务？", "确定", new ShowUtils.OnDialogListener() {
            @Override
            public void confirm() {
                postDelService(String.valueOf(mAdapter.getDataList().get(position).getId()), position);
            }

            @Override
            public void cancel() {
            }
        }));

        // The wrapper's item click opens the detail screen with the service id converted to a
        // String extra "id".
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> startActivity(new Intent(ManageServiceActivity.this, ServiceDetailActivity.class)
                .putExtra("id", String.valueOf(mAdapter.getDataList().get(position).getId()))));

        lRecyclerView.setOnRefreshListener(() -> getMyIssue());
    }

    public void getMyIssue() {
        HashMap<String, String> map = new HashMap<>();
        // Type "3" asks for services. ManageNeedActivity uses "1" with the same endpoint.
        map.put("type", "3");

        postData("/api/user/myIssue", map, new DialogCallback<ResponseBean<ArrayList<ManageServiceData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<ManageServiceData>>> response) {
                // Ends the pull-to-refresh indicator. A failure (any code but 1, or no answer)
                // goes to onError instead, which ends it too.
                lRecyclerView.refreshComplete(10);
                // Only a code of 1 replaces the list. Any other code leaves the old rows in place.
                if (response.body().code == 1) {
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<ManageServiceData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    /**
     * Asks the server to delete the service. On code 1 it removes only the row at position from
     * the adapter, without reloading.
     */
    final void postDelService(String id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        postData("/api/service/delService", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    mAdapter.remove(position);
                }

                // The server message is shown whether the delete succeeded or not.
                showMessage(response.body().msg);
            }
        });
    }
}
