/*
 * Builds each fragment's view in onCreateView. It inflates the layout id from setContentView
 * without attaching it, injects the fragment against that view, creates the loading dialog on the
 * host activity, and runs the three hooks in order. The host is captured at attach time and used
 * for the dialog and for toasts. onDestroyView dismisses the loading dialog if it is showing.
 */
package com.zenbelor.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbelor.view.custom.progress.LoadingProgress;

import org.xutils.x;

/**
 * Fragment 基类：加载 setContentView() 的布局，xUtils 注入后依次调用
 * initView、initData、initListener。
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 所在的 Activity
     */
    protected Activity mActivity;
    /**
     * 加载框
     */
    protected LoadingProgress loadingProgress;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Captured here so it is already set when onCreateView builds the dialog with it.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(setContentView(), container, false);
        // Injects against the inflated view, because getView() stays null until onCreateView
        // returns.
        x.view().inject(this, view);
        loadingProgress = LoadingProgress.createDialog(mActivity);
        loadingProgress.onWindowFocusChanged(true, "加载中");
        initView(view);
        // Passes the saved state on, so subclasses can restore data after recreation.
        initData(savedInstanceState);
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * @return 布局 id
     */
    protected abstract int setContentView();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    public void showShortToast(String text) {
        // Skips the toast if the fragment has not yet been attached.
        if (mActivity == null) return;
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }
}
