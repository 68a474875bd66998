/*
 * Lists records that each show an amenity area name, a creation date and a cleanup score. The list
 * is held by reference, and updata swaps it and rebinds every row.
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
import com.zenbelor.bean.QinyunEntity;
import com.zenbelor.utils.TextUtils;

import java.util.ArrayList;

public class AdapterQinyunRecord extends RecyclerView.Adapter<AdapterQinyunRecord.ViewHolder> {

    Activity activity;
    ArrayList<QinyunEntity.ListBean> listBeans;

    public AdapterQinyunRecord(Activity activity, ArrayList<QinyunEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not used.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapterxunjianrecord, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.tvSheshiPoint.setText(TextUtils.getStringText(listBeans.get(position).getAmenityareaName()));
            holder.tvTime.setText(TextUtils.getStringText(listBeans.get(position).getCreateDate()));
            // The score is turned into a string by concatenation before getStringText is called,
            // so a score of 85 is passed as "85".
            holder.tvScore.setText(TextUtils.getStringText(""+listBeans.get(position).getCleanupScore()));

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is not called.
        return listBeans == null ? 0 : listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSheshiPoint, tvTime, tvScore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSheshiPoint = itemView.findViewById(R.id.tvSheshiPoint);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvScore = itemView.findViewById(R.id.tvScore);
        }
    }

    /**
     * Replaces the activity and the list together; existing holders keep their views, and only
     * their text is rebound.
     */
    public void updata(Activity activity, ArrayList<QinyunEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }


}
