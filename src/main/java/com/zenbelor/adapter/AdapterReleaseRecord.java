/*
 * Shows gift release records as rows of receiver name, phone, date, gift name and count. The
 * adapter creates and owns its list: add appends a batch of records and clear empties the list,
 * and each redraws the rows. The shown list is therefore built only by appending.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ActiveGiftSendListEntity;

import java.util.ArrayList;
import java.util.List;

public class AdapterReleaseRecord extends RecyclerView.Adapter<AdapterReleaseRecord.ViewHolder> {

    Activity activity;
    List<ActiveGiftSendListEntity.ListBean> listBeans;

    public AdapterReleaseRecord(Activity activity) {
        this.activity = activity;
        this.listBeans = new ArrayList<>();
    }

    public void clear() {
        listBeans.clear();
        notifyDataSetChanged();

    }
    /**
     * Null or empty input changes nothing and skips the redraw; otherwise the records are copied
     * into the owned list after the existing ones.
     */
    public void add(List<ActiveGiftSendListEntity.ListBean> listBeans) {
        if(listBeans!=null && listBeans.size()>0)
        {
            this.listBeans.addAll(listBeans);
            notifyDataSetChanged();

        }

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapterreleaserecord, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(listBeans.get(position).getReceiverName());
        holder.tvPhone.setText(listBeans.get(position).getUserMobile());
        holder.tvTime.setText(listBeans.get(position).getGetDate());
        holder.tvGift.setText(listBeans.get(position).getGiftName());
        // Concatenating with an empty string turns the count into text before setText receives it.
        holder.tvNum.setText(""+listBeans.get(position).getGetCount());

    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return listBeans == null ? 0 : listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvTime, tvPhone, tvGift, tvNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvTime = itemView.findViewById(R.id.tvTime);

            tvGift = itemView.findViewById(R.id.tvGift);
            tvNum = itemView.findViewById(R.id.tvNum);

        }

    }


}
