/*
 * Shows one paged list of orders of a given type through OrderPresenter and the OrderView
 * callbacks, with the same paging, detail navigation and dashang dialog as the page-1 list logic.
 * The pay button does nothing here. The ok button asks for confirmation, posts completion, and on
 * success marks that row status 2 in place. loadingList is true while a list request is
 * outstanding, so error rolls back paging only for failed list loads and not for failed completion
 * posts.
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
import com.bz.bangzhu.ui.p.OrderPresenter;
import com.bz.bangzhu.ui.v.OrderView;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Silences the lint check against the String constructor; the type survives recreation through the
 * arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class Order1Fragment extends BaseLazyFragment implements OrderView {


    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;

    private OrderAdapter orderAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    private OrderPresenter mPresenter;
    /**
     * True from each getOrderList call until its success or error callback; it lets error tell a
     * failed list load apart from a failed completion post.
     */
    private boolean loadingList;
    private String type;


    public Order1Fragment() {
    }

    /**
     * Stores the type in the arguments too, so an instance recreated through the no-arg
     * constructor reads it back in onCreate.
     */
    public Order1Fragment(String type){
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments holding "type", as set by the String constructor.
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
        // Until this runs mPresenter is null, and the visibility and activity-result reloads skip.
        mPresenter = new OrderPresenter(getActivity(),this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible){
            if (mPresenter != null){
                page = 1;
                // Set before the request so that an error from it rolls the list state back.
                loadingList = true;
                mPresenter.getOrderList(type,page);
            }
        }
    }


    public void setAdapter(){

        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        orderAdapter = new OrderAdapter(getActivity());

        lRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> startActivity(new Intent(getActivity(),OrderDetailActivity.class)
                .putExtra("id",String.valueOf(orderAdapter.getDataList().get(position).getOrder_id()))));
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            loadingList = true;
            mPresenter.getOrderList(type,page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            page = page + 1;
            // page is incremented first; if this request fails, error decrements it again.
            loadingList = true;
            mPresenter.getOrderList(type,page);

        });

        orderAdapter.setOnOrderEditItemClickListener(new OnOrderEditItemClickListener() {
            @Override
            public void onItemPay(View view, int position) {

            }

            @Override
            public void onItemOk(View view, int position) {
                // Completion is posted only after the user confirms, and cancel does nothing.
                ShowUtils.showDialog(getActivity(), "提示", "确认完成此订单？", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        // position travels with the request so sucessComFinish updates that same
                        // row.
                        mPresenter.postComFinish(String.valueOf(orderAdapter.getDataList().get(position).getOrder_id()),position);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onItemComment(View view, int position) {

            }

            @Override
            public void onItemDashang(View view, int position) {
                showDialogDashang(String.valueOf(orderAdapter.getDataList().get(position).getOrder_id()),orderAdapter.getDataList().get(position).getPhoto_path(),position);

            }
        });

    }


    /**
     * Dialog with the row's photo and an amount field; submitting opens PayActivity on the dashang
     * endpoint with the typed amount.
     */
    private void showDialogDashang(String id,String photo_path,int position){
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dashang,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(views);

        ImageView ivClose = views.findViewById(R.id.tvDialogClose);
        ImageView ivHead = views.findViewById(R.id.ivDialogOrderHead);
        EditText etPrice = views.findViewById(R.id.etDialogOrderPrice);
        Button button = views.findViewById(R.id.butDialogOrder);



        // Circle-cropped photo, with ic_default_avatar if loading fails.
        Glide.with(getActivity())
                .load(photo_path)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_default_avatar))
                .into(ivHead);


        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        ivClose.setOnClickListener(v -> dialog.dismiss());

        button.setOnClickListener(view -> {
            // Blank or spaces-only input is rejected, but the untrimmed text is sent as price.
            if (TextUtils.isEmpty(etPrice.getText().toString().trim())){
                showMessage("请输入打赏金额");
                return;
            }
            startActivity(new Intent(getActivity(),PayActivity.class)
                    .putExtra("param","order_id")
                    .putExtra("value",id)
                    .putExtra("price",etPrice.getText().toString())
                    .putExtra("url","/api/service/dashang"));
            dialog.dismiss();
        });

    }

    @Override
    public void sucessOrderList(ArrayList<OrderListData> data) {
        // Cleared first because this list call has finished, so a later error belongs to another
        // request.
        loadingList = false;

        lRecyclerView.refreshComplete(10);

        if (page == 1){
            orderAdapter.clear();
        }
        orderAdapter.addAll(data);
        // Fewer than 10 rows means the last page: with 6 returned, setNoMore(true) stops
        // load-more, while exactly 10 keeps it enabled.
        lRecyclerView.setNoMore(data.size() < 10);
    }

    @Override
    public void sucessComFinish(String msg, int position) {
        showMessage(msg);
        // Status 2 is written onto the existing row object, and set() puts that same instance
        // back.
        OrderListData data = orderAdapter.getDataList().get(position);
        data.setStatus(2);
        orderAdapter.getDataList().set(position,data);
        // getAdapterPosition(false, position) turns the data index into the wrapping adapter's
        // position, and the "changestatus" payload is passed on to the item's bind so the row can
        // update without a full rebind.
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false,position),"changestatus");
    }

    @Override
    public void sucessEva(String msg, int position) {

    }

    @Override
    public void sucessWxPay(WxPayData data, int position) {

    }

    @Override
    public void error(String msg) {
        showMessage(msg);
        // Only a list failure changes list state: a failed load-more for page 3 sets page back to
        // 2, while a failed completion post only shows its message.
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
        // Only result code 0x0010 (16) reloads, from page 1.
        if (resultCode == 0x0010){
            // No reload if the fragment has never been visible, because there is no presenter yet.
            if (mPresenter != null){
                page = 1;
                loadingList = true;
                mPresenter.getOrderList(type,page);
            }
        }
    }
}
