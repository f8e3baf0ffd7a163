/*
 * Publishing menu with three images, each opening the activity that publishes a red packet, a
 * coupon or an ad. Views are bound with ButterKnife when the view is created and unbound when it
 * is destroyed.
 */
package com.bz.bangzhu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseFragment;
import com.bz.bangzhu.ui.me.activity.AdActivity;
import com.bz.bangzhu.ui.packet.PublishYhqActivity;
import com.bz.bangzhu.ui.packet.activity.HbTypeActivity;

/**
 * 这是红包
 */
public class RedPacketFragment extends BaseFragment {
    @BindView(R.id.ivPacketHb)
    ImageView ivPacketHb;
    @BindView(R.id.ivPacketYhq)
    ImageView ivPacketYhq;
    @BindView(R.id.ivPacketAd)
    ImageView ivPacketAd;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_packet;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class; binding it here connects the three image fields and
        // onClick.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound references once the view is gone; unbinder is set only in onCreateView,
        // so this relies on that having run first.
        unbinder.unbind();
    }

    @OnClick({R.id.ivPacketHb, R.id.ivPacketYhq,R.id.ivPacketAd})
    public void onClick(View v) {
        // Each image starts its activity from the host activity, and nothing comes back to this
        // fragment.
        switch (v.getId()) {
            case R.id.ivPacketHb:
                //发布红包
                startActivity(new Intent(getActivity(), HbTypeActivity.class));
                break;
            case R.id.ivPacketYhq:
                //发布优惠券
                startActivity(new Intent(getActivity(), PublishYhqActivity.class));
                break;
            case R.id.ivPacketAd:
                //发布广告
                startActivity(new Intent(getActivity(), AdActivity.class));
                break;
        }
    }
}
