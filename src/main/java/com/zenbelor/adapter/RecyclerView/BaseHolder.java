/*
 * Base row holder whose constructor inflates layoutId against the parent without attaching it,
 * since RecyclerView adds the view itself; refreshData is an empty hook that subclasses override
 * to bind a T.
 */
package com.zenbelor.adapter.RecyclerView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseHolder( int layoutId, final ViewGroup parrentView, final int itemViewType) {
        super(((LayoutInflater)parrentView.getContext().getSystemService("layout_inflater")).inflate(layoutId, parrentView, false));
    }
    public void refreshData(T t, int position){

    }
}
