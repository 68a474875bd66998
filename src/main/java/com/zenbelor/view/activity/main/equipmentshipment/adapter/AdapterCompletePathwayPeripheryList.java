/*
 * Shows one row per floor, and each row holds a two-column grid of that floor's channels drawn by
 * AdapterCompletePathwayList. Each bind builds a new inner adapter for the row and hides the row's
 * clear button. It also chains the inner tap callback to the listener set with
 * setOnItemCompleteClickLisener. As a result, a tap on a channel reaches the outer caller with the
 * channel's position within its own floor, not the floor index, and with its bean. A null floor
 * list shows no rows.
 */
package com.zenbelor.view.activity.main.equipmentshipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ShipmentEntity;

import java.util.List;

/**
 * @ Describe 完成整码上架轨道,轨道列表外围
 */
public class AdapterCompletePathwayPeripheryList extends RecyclerView.Adapter<AdapterCompletePathwayPeripheryList.MyViewHolder> {
    Context context;
    List<ShipmentEntity> shipmentEntities;//层列表
    /**
     * Overwritten on every bind, so it points at the inner adapter of whichever floor row was
     * bound most recently, not at any particular floor.
     */
    private AdapterCompletePathwayList adapterCompletePathwayList;//整码轨道列表
    OnItemCompleteClickLisener mOnItemCompleteClickLisener;//完成整码上架轨道点击事件监听
    public AdapterCompletePathwayPeripheryList(Context context, List<ShipmentEntity> shipmentEntities) {
        this.context = context;
        this.shipmentEntities = shipmentEntities;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tier_list, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        if (shipmentEntities!=null){
            myViewHolder.tvTierName.setText("第"+shipmentEntities.get(i).getFloorNum()+"层");//层名称
            myViewHolder.btnClearData.setVisibility(View.GONE);

            //完成整码上架轨道列表
            adapterCompletePathwayList = new AdapterCompletePathwayList(context,shipmentEntities.get(i).getList());
            // Two columns laid out vertically; the layout manager is replaced on every bind,
            // together with the inner adapter.
            myViewHolder.mrvPathway.setLayoutManager(new GridLayoutManager(context,2,LinearLayoutManager.VERTICAL,false));
            myViewHolder.mrvPathway.setAdapter(adapterCompletePathwayList);

            //完成整码上架轨道点击事件监听
            adapterCompletePathwayList.setOnCompletePathwayClickLisener(new AdapterCompletePathwayList.OnCompletePathwayClickLisener() {
                @Override
                public void onCompletePathwayClick(View view, int position, ShipmentEntity.ListBean listBean) {
                    // The outer listener is checked at tap time, so a listener registered after
                    // the rows were bound still receives taps.
                    if (mOnItemCompleteClickLisener !=null){
                        mOnItemCompleteClickLisener.onItemCompleteClick(view,position,listBean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return shipmentEntities ==null?0: shipmentEntities.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTierName;
        Button btnClearData;
        RecyclerView mrvPathway;
        public MyViewHolder(View view){
            super(view);
            tvTierName=view.findViewById(R.id.tvTierName);
            btnClearData=view.findViewById(R.id.btnClearData);
            mrvPathway=view.findViewById(R.id.mrvPathway);
        }
    }

    /**
     * Returns the inner adapter from the most recent bind, or null if no row has been bound yet.
     */
    public AdapterCompletePathwayList getAdapterCompletePathwayList() {
        return adapterCompletePathwayList;
    }

    public interface OnItemCompleteClickLisener{
        void onItemCompleteClick(View view, int position, ShipmentEntity.ListBean listBean);
    }

    public void setOnItemCompleteClickLisener(OnItemCompleteClickLisener onItemCompleteClickLisener) {
        this.mOnItemCompleteClickLisener = onItemCompleteClickLisener;
    }
}
