/*
 * Builds the outer list of the shipment screen: one row per ShipmentEntity (one floor), showing
 * the floor number, a clear button and a nested list of that floor's pathways. Each bind makes a
 * new PathwayListAdapter over the entity's getList(), which in turn makes a LocationListAdapter
 * for each pathway. That gives three levels: floor, pathway, location. The clear button changes no
 * data itself. It only reports the tap to the listener set through setOnClearTierDataClickLisener.
 */
package com.zenbelor.view.activity.main.equipmentshipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ShipmentEntity;
import com.zenbelor.view.custom.MyRecyclerView;

import java.util.List;

/**
 * @description: 层列表适配器，装载轨道list适配器
 */
public class TierListAdapter extends RecyclerView.Adapter<TierListAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Optional callback. While it is null, clear-button taps do nothing.
     */
    OnClearTierDataClickLisener mOnClearTierDataClickLisener;
    List<ShipmentEntity> shipmentInfos;



    /**
     * Gets the tapped view, the position captured when the row was bound and that floor's entity.
     */
    public interface OnClearTierDataClickLisener {
        void onClearTierDataClick(View view, int position, ShipmentEntity shipmentInfo);
    }

    public void setOnClearTierDataClickLisener(OnClearTierDataClickLisener clearTierDataClick) {
        this.mOnClearTierDataClickLisener = clearTierDataClick;
    }

    public TierListAdapter(Context mContext, List<ShipmentEntity> shipmentInfos) {
        this.mContext = mContext;
        this.shipmentInfos = shipmentInfos;
    }

    /**
     * Swaps the whole list in and redraws. Null or empty input keeps the current list.
     */
    public void add(List<ShipmentEntity> shipmentInfo) {
        if (shipmentInfo != null && shipmentInfo.size() > 0) {
            this.shipmentInfos = shipmentInfo;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false returns the view unattached, which RecyclerView requires. With a null
        // root, the item's root layout params are not resolved against the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tier_list, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TierListAdapter.MyViewHolder holder, final int position) {
        //设置list的适配和数据
        if (shipmentInfos != null && shipmentInfos.size() > 0) {
            // Both texts are built from getFloorNum(). Floor 2 gives the label 第2层 and the button
            // text 清空2层.
            holder.tvTierName.setText("第" + shipmentInfos.get(position).getFloorNum() + "层");
            holder.btnClearData.setText("清空" + shipmentInfos.get(position).getFloorNum() + "层");
            // A new listener is set on every bind. It uses the position from that bind and reads
            // the entity from the current list at tap time.
            holder.btnClearData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClearTierDataClickLisener != null) {
                        mOnClearTierDataClickLisener.onClearTierDataClick(v, position, shipmentInfos.get(position));
                    }
                }
            });

            // The nested adapter is rebuilt on each bind, so the pathways always come from the
            // entity at this position.
            final PathwayListAdapter adapter = new PathwayListAdapter(mContext, shipmentInfos.get(position).getList());
            holder.mrvPathway.setAdapter(adapter);

            // Vertical scrolling of the nested pathway list is turned off.
            LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {//禁止滚动
                    return false;
                }
            };
            holder.mrvPathway.setLayoutManager(manager);
        }
    }


    @Override
    public int getItemCount() {
        //返回列
        return shipmentInfos == null ? 0 : shipmentInfos.size();
    }

    /**
     * Holds the floor label, the clear button and the nested pathway list of item_tier_list.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView btnClearData;
        TextView tvTierName;//层数
        MyRecyclerView mrvPathway;//轨道数

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTierName = itemView.findViewById(R.id.tvTierName);

            btnClearData = itemView.findViewById(R.id.btnClearData);

            mrvPathway = itemView.findViewById(R.id.mrvPathway);

        }
    }
}
