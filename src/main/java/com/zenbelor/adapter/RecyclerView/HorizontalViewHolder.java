package com.zenbelor.adapter.RecyclerView;

import android.app.Activity;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.HzTransportationEntity;

import java.util.ArrayList;

/**
 * Row holder whose nested RecyclerView shows the entities in one horizontal line. The scroll
 * position is saved when the row leaves the screen and restored on the next bind.
 */
public class HorizontalViewHolder extends BaseHolder<ArrayList<HzTransportationEntity>> {
    private RecyclerView item_recyclerview;
    private LinearLayoutManager layoutManager;
    private Parcelable savedState;  //横向列表的滚动位置
    Activity activity;

    /**
     * Set this before refreshData; the cells use this activity.
     */
    public void setConnext(Activity activity) {
        this.activity = activity;
    }

    public HorizontalViewHolder(int layoutId, ViewGroup parrentView, int itemViewType) {
        super(layoutId, parrentView, itemViewType);
        item_recyclerview = (RecyclerView) itemView.findViewById(R.id.rcv_adapter_hztranpotation_list);
    }

    @Override
    public void refreshData(ArrayList<HzTransportationEntity> t, int position) {
        super.refreshData(t, position);
        if (item_recyclerview == null) {
            item_recyclerview = (RecyclerView) itemView.findViewById(R.id.rcv_adapter_hztranpotation_list);
        }
        layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        item_recyclerview.setLayoutManager(layoutManager);
        GridAdapter adapter = new GridAdapter();
        adapter.setinfo(activity, t);
        item_recyclerview.setAdapter(adapter);
        if (savedState != null) {
            layoutManager.onRestoreInstanceState(savedState);
        }
    }

    /**
     * Called when the row is detached; keeps the horizontal scroll position.
     */
    public void saveStateWhenDestory() {
        if (layoutManager != null) {
            savedState = layoutManager.onSaveInstanceState();
        }
    }
}
