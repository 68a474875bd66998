/*
 * Holds the tag data and one change listener; TagFlowLayout registers itself in setAdapter, so
 * notifyDataChanged makes it rebuild every tag. Subclasses build each tag view and may react to
 * selection changes through the hooks.
 */
package com.zenbelor.view.custom.tagflowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的适配器：getView 生成每个标签，setSelected 决定初始是否选中，
 * 选中状态变化时回调 onSelected / unSelected。数据变化后调 notifyDataChanged 重建标签。
 */
public abstract class TagAdapter<T> {

    /**
     * Kept by reference; a null list gives a count of 0, but getItem would then fail.
     */
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        // Only one listener is held; a later call replaces the earlier one.
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        // Does nothing until the adapter has been set on a layout.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 标签被选中
     */
    public void onSelected(int position, View view) {
    }

    /**
     * 标签取消选中
     */
    public void unSelected(int position, View view) {
    }

    /**
     * @return 该标签初始是否选中
     */
    public boolean setSelected(int position, T t) {
        // By default no tag starts selected.
        return false;
    }
}
