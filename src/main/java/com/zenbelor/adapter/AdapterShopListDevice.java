/*
 * Lists commodities from a DeviceShopListEntity as name and point rows. Each row has an OK button
 * that reports its position to an IGiftExchangeListener. Data arrives only through add, which
 * swaps in the given list and redraws. The listener is optional, and taps are dropped while it is
 * unset.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.DeviceShopListEntity;
import com.zenbelor.interfaces.IGiftExchangeListener;

import java.util.ArrayList;

public class AdapterShopListDevice extends RecyclerView.Adapter<AdapterShopListDevice.ViewHolder> {

    ArrayList<DeviceShopListEntity.ListBean> list = null;
    public int state = 0;
    Activity activity;
    IGiftExchangeListener iGiftExchangeListener;

    public AdapterShopListDevice(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null or empty input is ignored and the previous rows stay, so add cannot be used to empty
     * the list.
     */
    public void add(ArrayList<DeviceShopListEntity.ListBean> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void setiGiftExchangeListener(IGiftExchangeListener iGiftExchangeListener){
        this.iGiftExchangeListener = iGiftExchangeListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adaptergift, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so binding only runs once add has supplied a
        // non-empty list.
        if (list.size() > 0) {
            holder.tvName.setText(list.get(position).getCommodityName());
            holder.tvYibi.setText(list.get(position).getCommodityPoint()+"");
        }
        // The position is captured at bind time and passed with the tapped view, so the listener
        // has to look the item up in the same list the adapter holds.
        holder.btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iGiftExchangeListener != null){
                    iGiftExchangeListener.setGiftExchangeListener(view,position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvYibi;
        Button btnOK;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvYibi = itemView.findViewById(R.id.tvYibi);
            btnOK = itemView.findViewById(R.id.btnOK);
        }
    }

}
