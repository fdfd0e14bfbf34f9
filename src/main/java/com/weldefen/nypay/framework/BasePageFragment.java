/*
 * Two flags gate the lazy load: onViewCreated marks the view ready and setUserVisibleHint reports
 * visibility. Both then call prepareFetchData, which fires fetchData only when the view exists,
 * the hint is true and no fetch has yet run for this view.
 */
package com.weldefen.nypay.framework;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A page (ViewPager tab or pushed screen) that loads its data lazily: fetchData() runs once per
 * view, when the view exists and the page is visible to the user.
 */
public abstract class BasePageFragment extends BaseFragment {

    private boolean isViewInitiated;
    private boolean isDataInitiated;

    public abstract void fetchData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    /**
     * Clearing both flags means a recreated view, for example one the pager dropped and rebuilt,
     * fetches again once it is visible.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
        isDataInitiated = false;
    }

    private void prepareFetchData() {
        if (isViewInitiated && getUserVisibleHint() && !isDataInitiated) {
            isDataInitiated = true;
            fetchData();
        }
    }
}
