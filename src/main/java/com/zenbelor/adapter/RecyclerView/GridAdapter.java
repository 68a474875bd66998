/*
 * Adapter for the nested grid that creates one ItemViewHolder per entry from the button layout and
 * binds the single entry at each position.
 */
package com.zenbelor.adapter.RecyclerView;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.HzTransportationEntity;

import java.util.ArrayList;

public class GridAdapter extends RecyclerView.Adapter<BaseHolder> {

    private ArrayList<HzTransportationEntity> list;
    Activity activity;

    /**
     * Call this before the adapter is attached; until then list is null and getItemCount would
     * throw a NullPointerException.
     */
    public void setinfo( Activity activity, ArrayList<HzTransportationEntity> data) {
        this.activity = activity;
        this.list = data;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout whatever viewType is, and it gets the activity for its
        // toast.
        ItemViewHolder itemViewHolder = new ItemViewHolder(R.layout.item_adapterhztransportation_button, parent, viewType);
        itemViewHolder.setConnext(activity);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        holder.refreshData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
