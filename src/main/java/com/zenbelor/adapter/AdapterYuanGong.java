/*
 * Shows a single-choice list of employees, each row with a checkbox and a name. Tapping a row
 * makes it the only checked one and reports its position, name and id to an optional listener. The
 * selection is kept as one position in state, and every bind compares its own position against it.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.WorkOrderRenEntity;
import com.zenbelor.interfaces.OnYuanGongListener;

import java.util.ArrayList;

/**
 * 员工的adapter
 */
public class AdapterYuanGong extends RecyclerView.Adapter<AdapterYuanGong.ViewHolder> {
    Activity activity;
    ArrayList<WorkOrderRenEntity.ListBean> listBeans;
    OnYuanGongListener onYuanGongListener;
    public void setOnYuanGongListener(OnYuanGongListener onYuanGongListener) {
        this.onYuanGongListener = onYuanGongListener;
    }

    public AdapterYuanGong(Activity activity, ArrayList<WorkOrderRenEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
    }

    /**
     * The selected position. It starts at 0, so the first row shows as checked before any tap.
     */
    private int state;

    @Override
    public AdapterYuanGong.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapteryuangong, parent, false);
        AdapterYuanGong.ViewHolder holder = new AdapterYuanGong.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AdapterYuanGong.ViewHolder holder, final int position) {
        // Every bind sets the checkbox either way, so a reused row never carries an old check
        // mark.
        if (state == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.tvName.setText(listBeans.get(position).getName());
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped position and redraws all rows, which unchecks the previous
                // choice. For example, tapping row 2 after row 0 leaves only row 2 checked.
                update(position);
                if (onYuanGongListener != null) {
                    onYuanGongListener.setOnYuangongListener(position, listBeans.get(position).getName(),listBeans.get(position).getId());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listBeans == null ? 0 : listBeans.size();
    }

    public void update(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list but keeps the selected position. If the new list is shorter than that
     * position, no row matches and none is checked.
     */
    public void update2(Activity activity, ArrayList<WorkOrderRenEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llContent;
        CheckBox checkBox;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.rlContent);
            checkBox = itemView.findViewById(R.id.cbbox);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
