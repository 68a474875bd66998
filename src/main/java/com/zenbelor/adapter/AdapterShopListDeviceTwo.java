/*
 * Lists bag entries from a DeviceShopTwoListEntity in the same adaptergift row layout as the
 * commodity list, but for display only. The OK button is hidden, the name comes from the entry's
 * start number, and the point column is fixed at 0. Data is set through add, which ignores null or
 * empty lists and otherwise replaces the list and redraws.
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
import com.zenbelor.bean.DeviceShopTwoListEntity;
import com.zenbelor.interfaces.IGiftExchangeListener;

import java.util.ArrayList;

public class AdapterShopListDeviceTwo extends RecyclerView.Adapter<AdapterShopListDeviceTwo.ViewHolder> {

    ArrayList<DeviceShopTwoListEntity.ListBean> list = null;
    public int state = 0;
    Activity activity;
    IGiftExchangeListener iGiftExchangeListener;

    public AdapterShopListDeviceTwo(Activity activity) {
        this.activity = activity;
    }

    public void add(ArrayList<DeviceShopTwoListEntity.ListBean> list) {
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
        // Hidden on every bind, so no row in this list offers the exchange action, and no click
        // listener is attached.
        holder.btnOK.setVisibility(View.GONE);
        if (list.size() > 0) {
            // 起始编号第二位表示垃圾袋类型
            String s = list.get(position).getStartNo().substring(1,2);
            // Only the codes 0 to 4 set a name; any other character leaves tvName as it was.
            switch (s){
                case "0":
                    holder.tvName.setText("餐前垃圾袋");
                    break;
                case "1":
                    holder.tvName.setText("餐后垃圾袋");
                    break;
                case "2":
                    holder.tvName.setText("其他垃圾袋");
                    break;
                case "3":
                    holder.tvName.setText("有害垃圾袋");
                    break;
                case "4":
                    holder.tvName.setText("可回收垃圾袋");
                    break;
            }
            // The point value is always shown as 0 for these entries.
            holder.tvYibi.setText(0+"");
        }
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
