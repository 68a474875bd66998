/*
 * Shows one row per ShipmentEntity.ListBean, and inside each row a second RecyclerView driven by a
 * LocationListAdapter built from that bean's shelf list, had-count and grid-count. The list given
 * to the constructor or to add() is kept as the same reference. add() swaps the list in whole and
 * redraws every row. Each bind builds a new inner adapter and a horizontal grid layout, so a row
 * shows its bean as it is at bind time.
 */
package com.zenbelor.view.activity.main.equipmentshipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ShipmentEntity;
import com.zenbelor.view.custom.MyRecyclerView;

import java.util.List;

/**
 * @description: 轨道列表
 */
public class PathwayListAdapter extends RecyclerView.Adapter<PathwayListAdapter.MyViewHolder> {
    Context mContext;
    List<ShipmentEntity.ListBean> listBeans;

    public PathwayListAdapter(Context mContext, List<ShipmentEntity.ListBean> listBeans) {
        this.mContext = mContext;
        this.listBeans = listBeans;
    }

    /**
     * Replaces the list rather than appending to it. Null or empty input is ignored, so the old
     * rows stay on screen and this method cannot clear the list.
     */
    public void add(List<ShipmentEntity.ListBean> shipmentEntity) {
        if (shipmentEntity != null && shipmentEntity.size() > 0) {
            this.listBeans = shipmentEntity;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public PathwayListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the item XML's root view are not applied
        // against the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pathway_list, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PathwayListAdapter.MyViewHolder holder, final int position) {
        //设置list的适配和数据
        if (listBeans != null && listBeans.size() > 0) {
            // The holder is marked not recyclable, so a bound row keeps its view and is not reused
            // for another position.
            holder.setIsRecyclable(false);
            final LocationListAdapter adapter = new LocationListAdapter(mContext,
                    listBeans.get(position).getShelfList(), listBeans.get(position).getHadNum(), listBeans.get(position).getGridNum());
            holder.myRv.setAdapter(adapter);

            // The span count is the bean's goods number, or 1 when that is 0, because
            // GridLayoutManager rejects a span count below 1. In a horizontal grid, spans are
            // rows: goodsNum 3 lays the items out in 3 rows, filled column by column.
            GridLayoutManager manager = new GridLayoutManager(mContext, listBeans.get(position).getGoodsNum() != 0 ? listBeans.get(position).getGoodsNum() : 1
            ) {
                // Vertical scrolling of the nested list is turned off. Horizontal scrolling is
                // left as it is.
                @Override
                public boolean canScrollVertically() {
                    //禁止滚动
                    return false;
                }
            };

            /*
             * 设置为横向滑动
             * RecyclerView.HORIZONTAL 横向
             * RecyclerView.VERTICAL 纵向（默认）
             */
            manager.setOrientation(RecyclerView.HORIZONTAL);
            holder.myRv.setLayoutManager(manager);
        }
    }

    @Override
    public int getItemCount() {
        //返回列
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * Keeps the nested list with id myRv. The cast requires that view to be a MyRecyclerView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        //列表
        MyRecyclerView myRv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            myRv = (MyRecyclerView) itemView.findViewById(R.id.myRv);

        }
    }
}
