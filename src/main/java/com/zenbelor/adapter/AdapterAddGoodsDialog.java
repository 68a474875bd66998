/*
 * Lists goods names in a dialog with one highlighted choice. A tap stores the row position,
 * rebinds every row so the chosen one turns green and the rest turn grey, then passes the view,
 * position and entity to the listener if one is set. The caller's list is held by reference, so
 * changes to it show up after the next refresh.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.GoodsShipmentGoodsEntity;

import java.util.List;

public class AdapterAddGoodsDialog extends RecyclerView.Adapter<AdapterAddGoodsDialog.MyViewHolder> {
    Context mContext;
    List<GoodsShipmentGoodsEntity> mGoodsList;
    /**
     * -1 means nothing is chosen yet. In that state onBindViewHolder sets no text color, so rows
     * keep the layout's default.
     */
    int itemClickNum = -1;

    public AdapterAddGoodsDialog(Context mContext, List<GoodsShipmentGoodsEntity> mGoodsList) {
        this.mContext = mContext;
        this.mGoodsList = mGoodsList;
    }

    /**
     * Refreshes the whole list, not one row, so the row chosen before is repainted grey.
     */
    public void setItemClickNum(int itemClickNum) {
        this.itemClickNum = itemClickNum;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_textview_centre, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null list gives a count of 0, and then this method returns without binding anything.
        if (mGoodsList == null) {
            return;
        }
        // With itemClickNum 2, row 2 gets #7dcd72 and every other row gets #323232.
        if (itemClickNum != -1) {
            if (itemClickNum == position) {
                holder.tvGoodsName.setTextColor(Color.parseColor("#7dcd72"));
            } else {
                holder.tvGoodsName.setTextColor(Color.parseColor("#323232"));
            }
        }
        holder.tvGoodsName.setText(mGoodsList.get(position).getCommodityName());
        holder.tvGoodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight updates even when no listener is set. The listener is called after
                // the refresh has been requested.
                setItemClickNum(position);
                if(mOnGoodsItemClickLisener != null){
                    mOnGoodsItemClickLisener.onGoodsItemClick(v, position, mGoodsList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoodsList == null ? 0 : mGoodsList.size();
    }

    /**
     * Optional, and left null until setOnGoodsItemClickLisener is called. The click handler checks
     * it before calling.
     */
    OnGoodsItemClickLisener mOnGoodsItemClickLisener;

    public void setOnGoodsItemClickLisener(OnGoodsItemClickLisener onGoodsItemClickLisener) {
        mOnGoodsItemClickLisener = onGoodsItemClickLisener;
    }

    public interface OnGoodsItemClickLisener {
        void onGoodsItemClick(View view, int position, GoodsShipmentGoodsEntity bean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodsName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
        }
    }
}
