/*
 * Shows a paged list of orders of one type through OrderPresenter. Each row can be paid, confirmed
 * as finished, commented on or given a dashang payment. The presenter is created on first
 * visibility. Every list request sets loadingList first and uses the inherited page counter. error
 * uses loadingList to tell a failed list load from other failures. sucessOrderList replaces or
 * appends rows, while sucessComFinish and sucessEva change a single row's status in place.
 */
package com.bz.bangzhu.ui.order.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnOrderEditItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.OrderListData;
import com.bz.bangzhu.bean.WxPayData;
import com.bz.bangzhu.ui.order.OrderAdapter;
import com.bz.bangzhu.ui.order.OrderDetailActivity;
import com.bz.bangzhu.ui.order.PayActivity;
import com.bz.bangzhu.ui.order.ServiceCommentActivity;
import com.bz.bangzhu.ui.p.OrderPresenter;
import com.bz.bangzhu.ui.v.OrderView;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * The order type comes in through the constructor, which is what the suppressed ValidFragment lint
 * check flags. It is also kept in the arguments, which onCreate reads back when the system
 * re-creates the fragment.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseLazyFragment implements OrderView {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    private OrderAdapter orderAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private OrderPresenter mPresenter;
    /**
     * Set before each getOrderList call and cleared by its success or error callback. While it is
     * false, error only shows the message and leaves page and the refresh indicator alone.
     */
    private boolean loadingList;
    private String type;

    public OrderFragment() {
    }

    public OrderFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        mPresenter = new OrderPresenter(getActivity(), this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean b) {
        super.onFragmentVisibleChange(b);
        // Reloads from page 1 on every show, but only once the presenter has been created.
        if (b) {
            if (mPresenter != null) {
                page = 1;
                // Set before the call, so a failure that reaches error can be matched to this list
                // request.
                loadingList = true;
                mPresenter.getOrderList(type, page);
            }

        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        orderAdapter = new OrderAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        //刷新
        lRecyclerView.refresh();
        lRecyclerViewAdapter.setOnItemClickListener((view, i) -> {
                    startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("id", String.valueOf(orderAdapter.getDataList().get(i).getOrder_id())));
                }
        );
        lRecyclerView.setOnRefreshListener(() -> {
            //下拉刷新
            page = 1;
            loadingList = true;
            mPresenter.getOrderList(type, page);


        });

        lRecyclerView.setOnLoadMoreListener(() -> {
            //加载更多
            page = page + 1;
            // From page 4, load-more asks for page 5. If that fails, error sees loadingList and
            // puts page back to 4.
            loadingList = true;
            mPresenter.getOrderList(type, page);

        });

        orderAdapter.setOnOrderEditItemClickListener(new OnOrderEditItemClickListener() {
            @Override
            public void onItemPay(View view, int i) {
                // Pays for the order itself, with param id, an empty price and the
                // /api/service/pay path. The dashang dialog differs: it sends order_id and a typed
                // amount.
                startActivity(new Intent(getActivity(), PayActivity.class)
                        .putExtra("param", "id")
                        .putExtra("value", String.valueOf(orderAdapter.getDataList().get(i).getOrder_id()))
                        .putExtra("price", "")
                        .putExtra("url", "/api/service/pay"));
            }

            @Override
            public void onItemOk(View view, int i) {
                // Nothing is sent until the user confirms. The confirm callback then finishes the
                // order at index i, and sucessComFinish later updates that same index.
                ShowUtils.showDialog(getActivity(), "提示", "确认完成此订单？", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        mPresenter.postComFinish(String.valueOf(orderAdapter.getDataList().get(i).getOrder_id()), i);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onItemComment(View view, int i) {
                showMessage("立即评价");
                // Starts the comment screen for a result. onActivityResult reloads page 1
                // depending on the result code that screen returns.
                startActivityForResult(new Intent(getActivity(), ServiceCommentActivity.class).putExtra("id", String.valueOf(orderAdapter.getDataList().get(i).getOrder_id())), 16);
            }

            @Override
            public void onItemDashang(View view, int i) {
                showDialogDashang(String.valueOf(orderAdapter.getDataList().get(i).getOrder_id()), orderAdapter.getDataList().get(i).getPhoto_path(), i);
            }
        });
    }


    /**
     * Builds a dialog from dialog_dashang with the photo cropped to a circle, falling back to the
     * default avatar on a load error. The button rejects a blank amount. Otherwise it opens
     * PayActivity with param order_id, the id, the amount text and the dashang path, then closes
     * the dialog.
     */
    private void showDialogDashang(String id, String photo_path, int i) {

        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dashang, null);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        ImageView ivClose = view.findViewById(R.id.tvDialogClose);
        ImageView ivHead = view.findViewById(R.id.ivDialogOrderHead);
        EditText etPrice = view.findViewById(R.id.etDialogOrderPrice);
        Button button = view.findViewById(R.id.butDialogOrder);
        Glide.with(getActivity())
                .load(photo_path)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        ivClose.setOnClickListener(v -> alertDialog.dismiss());
        button.setOnClickListener(v -> {
            // The amount is trimmed only for this check. The extra below sends the untrimmed text.
            if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                showMessage("请输入打赏金额");
                return;
            }
            startActivity(new Intent(getActivity(), PayActivity.class)
                    .putExtra("param", "order_id")
                    .putExtra("value", id)
                    .putExtra("price", etPrice.getText().toString())
                    .putExtra("url", "/api/service/dashang"));
            alertDialog.dismiss();
        });
    }


    @Override
    public void sucessOrderList(ArrayList<OrderListData> data) {
        // Cleared first, so a later error from another request is not mistaken for a list failure.
        loadingList = false;
        lRecyclerView.refreshComplete(10);
        if (page == 1) {
            orderAdapter.clear();
        }

        orderAdapter.addAll(data);
        // Fewer than 10 rows, for example 6 on page 2, turns load-more off. A full page of 10
        // keeps it on.
        lRecyclerView.setNoMore(data.size() < 10);
    }

    @Override
    public void sucessComFinish(String msg, int i) {
        showMessage(msg);
        OrderListData bean = orderAdapter.getDataList().get(i);
        // Status 2 follows a confirmed finish, while sucessEva sets 3 after a comment. Both
        // convert the data index with getAdapterPosition(false, i) before notifying the wrapper
        // with the changestatus payload.
        bean.setStatus(2);
        orderAdapter.getDataList().set(i, bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, i), "changestatus");
    }

    @Override
    public void sucessEva(String msg, int i) {
        showMessage(msg);
        OrderListData bean = orderAdapter.getDataList().get(i);
        bean.setStatus(3);
        orderAdapter.getDataList().set(i, bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, i), "changestatus");
    }

    @Override
    public void sucessWxPay(WxPayData data, int i) {

    }

    @Override
    public void error(String msg) {
        showMessage(msg);
        // Only list failures undo paging. A failed postComFinish, for example, shows its message
        // and nothing else.
        if (loadingList) {
            loadingList = false;
            lRecyclerView.refreshComplete(10);
            if (page > 1) {
                page -= 1;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares resultCode, not requestCode, and reloads from page 1.
        if (resultCode == 16) {
            if (mPresenter != null) {
                page = 1;
                loadingList = true;
                mPresenter.getOrderList(type, page);
            }
        }
    }


}
