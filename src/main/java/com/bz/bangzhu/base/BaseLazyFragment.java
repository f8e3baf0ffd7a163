/*
 * Delays a subclass's loading until the fragment both has a view and is visible. Whichever of the
 * two comes last triggers the first dispatch.
 */
package com.bz.bangzhu.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 懒加载Fragment：视图建好且对用户可见时才通知子类加载
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isViewCreated;
    /**
     * This flag is not reset in onDestroyView. onFragmentFirstVisible therefore runs once per
     * fragment instance, even if its view is rebuilt.
     */
    private boolean isFirstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are skipped here and picked up later in
        // onViewCreated through getUserVisibleHint.
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    private void dispatchVisible(boolean isVisible) {
        if (isVisible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(isVisible);
    }

    //第一次可见时调用
    protected void onFragmentFirstVisible() {
    }

    //可见状态改变时调用
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
