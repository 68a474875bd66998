/*
 * Row holder that fills an inner RecyclerView with a three-column vertical grid of the entries it
 * is given. Each refreshData call builds a fresh GridLayoutManager and a fresh GridAdapter from
 * the list and from the activity set through setConnext.
 */
package com.zenbelor.adapter.RecyclerView;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.HzTransportationEntity;

import java.util.ArrayList;

public class GridViewHolder extends BaseHolder<ArrayList<HzTransportationEntity>>{
    private final int ONE_LINE_SHOW_NUMBER = 3;   //每行显示的个数
    private RecyclerView item_recyclerview;  //在整个item布局文件中的其中一个组件（就是个recyclerview）
    private ArrayList<HzTransportationEntity> data;
    Activity activity;

    /**
     * Call this before refreshData; the activity becomes the layout manager's context and is
     * passed on to every cell.
     */
    public void setConnext(Activity activity) {
        this.activity = activity;
    }


    public GridViewHolder(int layoutId, ViewGroup parrentView, int itemViewType) {
        super(layoutId, parrentView, itemViewType);
        item_recyclerview = (RecyclerView) itemView.findViewById(R.id.rcv_adapter_hztranpotation_list);
    }


    @Override
    public void refreshData(ArrayList<HzTransportationEntity> t, int position) {
        super.refreshData(t, position);
        this.data = t;
        // Looks the list view up again if the constructor found none, so the calls below have a
        // view to work on.
        if (item_recyclerview == null) {
            item_recyclerview = (RecyclerView) itemView.findViewById(R.id.rcv_adapter_hztranpotation_list);
        }

        // Three columns per row: seven entries, for example, fill rows of 3, 3 and 1.
        item_recyclerview.setLayoutManager(new GridLayoutManager(this.activity, ONE_LINE_SHOW_NUMBER, RecyclerView.VERTICAL, false));
        GridAdapter gridAdapter = new GridAdapter();
        gridAdapter.setinfo(this.activity,  data);
        item_recyclerview.setAdapter(gridAdapter);
    }
}
