/*
 * Delays data loading until a fragment both has its view and is marked visible. onCreateView and
 * setUserVisibleHint each call lazyLoad, which runs initData at most once per created view.
 * Because a new view resets the loaded flag, a page the pager destroys and rebuilds loads again
 * the next time it becomes visible. Scans are passed to a BaseAct host, and the result is
 * forwarded to this fragment's own listener.
 */
package com.zenbelor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbelor.view.custom.progress.LoadingProgress;

import org.xutils.x;

/**
 * 懒加载 Fragment 基类：创建视图时调用 initView、initListener，
 * 第一次对用户可见时才调用 initData（ViewPager 预加载的页不会提前请求数据）。
 */
public abstract class BaseLazyloadFragment extends Fragment {
    /**
     * 加载框
     */
    protected LoadingProgress loadingProgress;

    /**
     * Read when the scan result arrives, not when Camera is called, so it can be set or replaced
     * in between.
     */
    private IScanResultListener iScanResultListener;
    // 视图已创建
    private boolean isViewCreated = false;
    // 数据已加载
    private boolean isDataLoaded = false;

    /**
     * 扫码结果监听
     */
    public interface IScanResultListener {
        void setIScanResultListener(String result);
    }

    public void setiScanResultListener(IScanResultListener iScanResultListener) {
        this.iScanResultListener = iScanResultListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        x.view().inject(this, view);
        loadingProgress = LoadingProgress.createDialog(getActivity());
        loadingProgress.onWindowFocusChanged(true, "加载中");
        initView(view);
        initListener();
        // Both flags are set before lazyLoad, so a fragment that is already visible when its view
        // is built loads right away.
        isViewCreated = true;
        // Reset for each new view, so a rebuilt view fetches its data again.
        isDataLoaded = false;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may arrive before the view exists; lazyLoad then does nothing, and onCreateView
        // tries again later.
        lazyLoad();
    }

    /**
     * 视图已创建且对用户可见时，只加载一次数据
     */
    private void lazyLoad() {
        // Example: a preloaded neighbour page has a view but its hint is false, so nothing loads;
        // once the user swipes to it, the hint turns true and initData runs once.
        if (isViewCreated && !isDataLoaded && getUserVisibleHint()) {
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so a visibility change after the view is gone cannot call initData.
        isViewCreated = false;
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * 打开扫码页，结果交给 setiScanResultListener 注册的监听
     *
     * @param title 扫码页标题
     */
    public void Camera(String title) {
        FragmentActivity activity = getActivity();
        // Does nothing if the host is not a BaseAct, because startScan is defined there.
        if (!(activity instanceof BaseAct)) return;
        ((BaseAct) activity).startScan(title, new BaseAct.IScanResultListener() {
            @Override
            public void setIScanResultListener(String result) {
                if (iScanResultListener != null) {
                    iScanResultListener.setIScanResultListener(result);
                }
            }
        });
    }

    /**
     * @return 布局 id
     */
    protected abstract int setContentView();

    protected abstract void initView(View view);

    /**
     * 第一次可见时调用
     */
    protected abstract void initData();

    protected abstract void initListener();
}
