/*
 * Lists classification score records with each record's barcode, score and creation date, and
 * opens ClassificationScoreDetailsRecordActivity when a row is tapped. The Activity held here both
 * inflates the rows and launches the detail screen, so updata replaces it together with the list.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ClassRecordListEntity;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreDetailsRecordActivity;

import java.util.ArrayList;

public class AdapterClassificationscorerecord extends RecyclerView.Adapter<AdapterClassificationscorerecord.ViewHolder>{

    Activity activity;
    ArrayList<ClassRecordListEntity.ListBean> listBeans;

    public AdapterClassificationscorerecord(Activity activity, ArrayList<ClassRecordListEntity.ListBean> listBeans) {
        this.activity=activity;
        this.listBeans=listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapterclassificationscorerecord, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Prefixing an empty string turns each value into text, so a numeric value is shown as its
        // digits rather than being taken by setText as a resource id.
        holder.tvBianma.setText(""+listBeans.get(position).getBarcode());
        holder.tvScore.setText(""+listBeans.get(position).getScore());
        holder.tvTime.setText(""+listBeans.get(position).getCreateDate());
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives only the record's id, stored as a long under the key
                // id.
                Bundle bundle = new Bundle();
                bundle.putLong("id",listBeans.get(position).getId());
                ClassificationScoreDetailsRecordActivity.startClassificationScoreDetailsRecordActivity(activity,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (listBeans == null) ? 0 : listBeans.size();
    }

    /**
     * Swaps the list reference and the Activity, then redraws all rows so the click handlers
     * capture the new positions.
     */
    public void updata(Activity activity,ArrayList<ClassRecordListEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }


    /**
     * Holds the views looked up once per inflated row; llContent is the tap target.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContent;
        TextView tvBianma;
        TextView tvScore;
        TextView tvTime;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llContent=itemView.findViewById(R.id.llContent);
            tvBianma=itemView.findViewById(R.id.tvBianma);
            tvScore=itemView.findViewById(R.id.tvScore);
            tvTime=itemView.findViewById(R.id.tvTime);
        }

    }



}
