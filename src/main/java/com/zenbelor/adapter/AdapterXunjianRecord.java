/*
 * Shows inspection records as rows, each with the area and facility name, the creation date and
 * the inspection score. The list is held by reference, and updata replaces it together with the
 * activity and redraws every row.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.InspectionRecordBean;
import com.zenbelor.utils.TextUtils;

import java.util.ArrayList;

public class AdapterXunjianRecord extends RecyclerView.Adapter<AdapterXunjianRecord.ViewHolder>{

    Activity activity;
    ArrayList<InspectionRecordBean.ListBean> listBeans;
    public AdapterXunjianRecord(Activity activity, ArrayList<InspectionRecordBean.ListBean> listBeans) {
        this.activity=activity;
        this.listBeans=listBeans;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapterxunjianrecord, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each name passes through getStringText on its own before the two are joined with "-".
        holder.tvSheshiPoint.setText(TextUtils.getStringText(listBeans.get(position).getAmenityAreaName())+"-"+TextUtils.getStringText(listBeans.get(position).getAmenityName()));
        holder.tvTime.setText(TextUtils.getStringText(listBeans.get(position).getCreateDate()));
        // The score is joined with "" so a numeric value becomes text before getStringText; a
        // score of 85 shows as "85".
        holder.tvScore.setText(TextUtils.getStringText(listBeans.get(position).getInspeScore()+""));

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never starts before data is set.
        return listBeans==null?0:listBeans.size();
    }
    /**
     * Replaces the activity and the list together and redraws every row, without working out which
     * rows changed.
     */
    public void updata(Activity activity, ArrayList<InspectionRecordBean.ListBean> listBeans){
        this.activity=activity;
        this.listBeans=listBeans;
        notifyDataSetChanged();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvSheshiPoint;
        TextView tvTime;
        TextView tvScore;
        public ViewHolder(View itemView) {
            super(itemView);
            tvSheshiPoint=itemView.findViewById(R.id.tvSheshiPoint);
            tvTime=itemView.findViewById(R.id.tvTime);
            tvScore=itemView.findViewById(R.id.tvScore);
        }
    }


}
