/*
 * Lists gifts that can be exchanged, each with its name and amount. A tap on a row's button is
 * reported to an optional IGiftExchangeListener with the tapped view and the position. The list
 * starts null, so the RecyclerView shows nothing until add supplies a non-empty list.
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
import com.zenbelor.bean.GiftListEntity;
import com.zenbelor.interfaces.IGiftExchangeListener;

import java.util.List;

/**
 * 积分兑换adapter
 */
public class AdatperGift extends RecyclerView.Adapter<AdatperGift.ViewHolder> {
    IGiftExchangeListener iGiftExchangeListener;

    public void setiGiftExchangeListener(IGiftExchangeListener iGiftExchangeListener) {
        this.iGiftExchangeListener = iGiftExchangeListener;
    }

    Activity activity;
    List<GiftListEntity.ListBean> giftlst = null;

    public AdatperGift(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null or empty input is ignored, so the current list cannot be cleared through this method. A
     * non-empty list replaces the current one by reference and all rows are redrawn.
     */
    public void add(List<GiftListEntity.ListBean> giftlst) {
        if (giftlst != null && giftlst.size() > 0) {
            this.giftlst = giftlst;
            notifyDataSetChanged();
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adaptergift, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // giftlst is non-null here because getItemCount returns 0 while it is null, so no binding
        // happens before add.
        if (giftlst.size() > 0) {
            holder.tvName.setText(giftlst.get(position).getPresentName());
            holder.tvYibi.setText(giftlst.get(position).getAmount() + "");
        }
        // The listener is set on every bind, replacing the one left from the holder's previous
        // position.
        holder.btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实现点击事件的监听
                if (iGiftExchangeListener != null) {
                    iGiftExchangeListener.setGiftExchangeListener(v, position);
                }


            }
        });

    }

    @Override
    public int getItemCount() {

        return giftlst == null ? 0 : giftlst.size();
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
