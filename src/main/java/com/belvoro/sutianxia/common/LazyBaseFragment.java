package com.belvoro.sutianxia.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A fragment inside a ViewPager that is told when it becomes visible or invisible to the user,
 * so it can load its data only when its page is shown.
 */
public class LazyBaseFragment extends Fragment {

    private View rootView;
    private boolean isFragmentVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // before the view exists, onViewCreated reports the first visibility
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // only the first view counts; the page that is current when it is created is shown
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                isFragmentVisible = true;
                onFragmentVisibleChange(true);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        isFragmentVisible = false;
    }

    /**
     * @param isVisible true: 页面对用户可见；false：不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }
}
