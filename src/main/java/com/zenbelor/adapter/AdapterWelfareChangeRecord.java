/*
 * Renders a monthly history of point changes. Each row is a month header with earned and used
 * totals, and under it one inflated line per change entry. The point_type given at construction
 * fixes which label pair the totals use for the adapter's whole life. add replaces the list and
 * redraws. The child lines are rebuilt from scratch every time a row is bound.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.WeltareChangeEntity;

import java.util.List;

public class AdapterWelfareChangeRecord extends RecyclerView.Adapter<AdapterWelfareChangeRecord.MyViewHolder> {
    /**
     * Values 1, 2 and 3 each select a label pair. Any other value leaves the total texts as they
     * were, including text left over from a reused holder.
     */
    private int point_type;
    private Context mContext;
    private List<WeltareChangeEntity.ListBean> mList;

    public AdapterWelfareChangeRecord(Context mContext, List<WeltareChangeEntity.ListBean> mList, int point_type) {
        this.mContext = mContext;
        this.mList = mList;
        this.point_type = point_type;
    }

    /**
     * Replaces the whole list rather than appending to it. A null argument is ignored and the
     * current rows stay.
     */
    public void add(List<WeltareChangeEntity.ListBean> list) {
        if (list != null) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_welfare_change_head, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mList != null) {
            WeltareChangeEntity.ListBean listBean = mList.get(position);
            holder.textViewDateTime.setText(listBean.getYear()+listBean.getMonth());
            // For example, with point_type 3 and a getGet() of 12, the first total reads the
            // eco-bag earned label followed by " 12".
            switch (point_type) {
                case 1:
                    holder.textViewTotalGetIntegral.setText("已获得睿积分 "+listBean.getGet());
                    holder.textViewTotalUsedIntegral.setText("已使用睿积分 "+listBean.getCost());
                    break;
                case 2:
                    holder.textViewTotalGetIntegral.setText("已获得积分 "+listBean.getGet());
                    holder.textViewTotalUsedIntegral.setText("已使用积分 "+listBean.getCost());
                    break;
                case 3:
                    holder.textViewTotalGetIntegral.setText("已获得环保袋 "+listBean.getGet());
                    holder.textViewTotalUsedIntegral.setText("已使用环保袋 "+listBean.getCost());
                    break;
            }
            // Rows are reused, so the lines of the previously bound month are removed first;
            // without this, each rebind would stack new lines under the old ones.
            holder.linearContent.removeAllViews();
            List<WeltareChangeEntity.ListBean.ChildBean> childList = listBean.getChild();
            for (int i = 0; i < childList.size(); i++) {
                WeltareChangeEntity.ListBean.ChildBean childBean=childList.get(i);
                // Inflated with no parent, so the child's root layout params from XML are not
                // applied, and LinearLayout gives it default params when it is added.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_welfare_change, null, false);
                TextView textViewTitle = view.findViewById(R.id.textViewTitle);
                TextView textViewIntegral = view.findViewById(R.id.textViewIntegral);
                TextView textViewTime = view.findViewById(R.id.textViewTime);
                textViewTitle.setText(childBean.getDescription());
                // Change type 0 counts as a gain shown with "+", and every other value as a
                // deduction. For example, an amount of 5 with type 1 shows "-5".
                if(childBean.getChangeType()==0){
                    textViewIntegral.setText("+"+childBean.getAmount());
                }else{
                    textViewIntegral.setText("-"+childBean.getAmount());
                }
                textViewTime.setText(childBean.getOpeTime());
                holder.linearContent.addView(view);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDateTime,
                textViewTotalGetIntegral,
                textViewTotalUsedIntegral;
        LinearLayout linearContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            textViewDateTime = itemView.findViewById(R.id.textViewDateTime);
            textViewTotalGetIntegral = itemView.findViewById(R.id.textViewTotalGetIntegral);
            textViewTotalUsedIntegral = itemView.findViewById(R.id.textViewTotalUsedIntegral);
            linearContent = itemView.findViewById(R.id.linearContent);
        }
    }
}
