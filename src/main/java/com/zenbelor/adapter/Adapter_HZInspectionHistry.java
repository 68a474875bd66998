/*
 * Shows inspection history in one of two modes chosen at construction. Type 0 lists submitted
 * records from an InspectionHistryHZEntity, and type 1 lists uncommitted entries from a local
 * list. Each constructor fills only the data source for its mode, and getItemCount and
 * onBindViewHolder read only the source that matches type. In type 1, a row tap hands the entry to
 * the ViewItemClickLisener. The two updata overloads each swap one source and redraw, but neither
 * changes type.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.InspectionHistryHZEntity;
import com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.InspectionHistryHZActivity;

import java.util.ArrayList;

public class Adapter_HZInspectionHistry  extends RecyclerView.Adapter<Adapter_HZInspectionHistry.ViewHolder> {
    Activity activity;
    InspectionHistryHZEntity listBeans;
    ArrayList<InspectionHistryHZActivity.HzUncommitEntity_histry> list_Uncommit;
    ViewItemClickLisener lisener;
    /**
     * 0 selects submitted records and 1 selects uncommitted ones. Only the constructors assign it.
     */
    int type = 0;
    String areacode;
    public Adapter_HZInspectionHistry(Activity activity, InspectionHistryHZEntity listBeans,int type,String areacode) {
        this.areacode=areacode;
        this.type = type;
        this.activity = activity;
        this.listBeans = listBeans;
    }



    public Adapter_HZInspectionHistry(Activity activity, ArrayList<InspectionHistryHZActivity.HzUncommitEntity_histry> hzUncommitEntity_histryList,int type,String areacode) {
        this.areacode=areacode;
        this.type = type;
        this.activity = activity;
        this.list_Uncommit = hzUncommitEntity_histryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapterclassificationscorerecord, parent, false);
        Adapter_HZInspectionHistry.ViewHolder holder = new Adapter_HZInspectionHistry.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The same three text views carry different fields per mode. Type 0 puts the id in tvTime,
        // the score in tvScore and the creation date in tvBianma. Type 1 puts the date in
        // tvBianma, the score id in tvScore and a fixed edit label in tvTime.
        if (type == 0) {
            holder.tvTime.setText(listBeans.getList().get(position).getId());
            holder.tvScore.setText(listBeans.getList().get(position).getScore() + "分");
            holder.tvBianma.setText(listBeans.getList().get(position).getCreateDate()+"" );
            holder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (type == 1) {
            holder.tvBianma.setText(list_Uncommit.get(position).getCreateDate() + "");
            holder.tvScore.setText(list_Uncommit.get(position).getScoreSynthesizeId());
            holder.tvTime.setText("修改");
            holder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called directly, so setOnClearInspectDetailClickLisener has
                    // to run before a type 1 row can be tapped.
                    lisener.onRecycleViewItemClick(v, position,list_Uncommit.get(position));
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        // For example, with type 1 and three uncommitted entries the count is 3. A null source, or
        // any type other than 0 or 1, gives 0.
        if (type == 1) {
            if (list_Uncommit != null && list_Uncommit != null) {
                return list_Uncommit.size();
            }
        } else if (type == 0) {
            if (listBeans != null && listBeans.getList() != null) {
                return listBeans.getList().size();
            }
        }

        return 0;
    }

    /**
     * Only matters in type 0 mode; an adapter built for type 1 keeps showing its uncommitted list.
     */
    public void updata(Activity activity, InspectionHistryHZEntity hzUncommitEntities) {
        this.activity = activity;
        this.listBeans = hzUncommitEntities;
        notifyDataSetChanged();
    }

    /**
     * Only matters in type 1 mode; an adapter built for type 0 keeps reading the entity.
     */
    public void updata(Activity activity, ArrayList<InspectionHistryHZActivity.HzUncommitEntity_histry> hzUncommitEntity_histryList) {
        this.activity = activity;
        this.list_Uncommit = hzUncommitEntity_histryList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContent;
        TextView tvBianma, tvScore, tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.llContent);
            tvBianma = itemView.findViewById(R.id.tvBianma);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    /**
     * Registers the callback that type 1 rows call on tap; type 0 rows never call it.
     */
    public void setOnClearInspectDetailClickLisener(ViewItemClickLisener onClearInspectDetailClickLisener) {
        this.lisener = onClearInspectDetailClickLisener;
    }

    public interface ViewItemClickLisener {
        void onRecycleViewItemClick(View view, int position,InspectionHistryHZActivity.HzUncommitEntity_histry hzUncommitEntity_histry);
    }
}
