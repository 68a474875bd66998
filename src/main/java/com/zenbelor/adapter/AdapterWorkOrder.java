/*
 * Lists work orders, one per row. Each row shows the order number, description, report time,
 * address and a type tag, and a tap opens the detail screen for that order's id. The state value
 * passed at construction or through update decides whether the row also shows the assignee line.
 * update replaces the activity, list and state together and redraws. clear empties the list in
 * place.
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
import com.zenbelor.bean.WorkOrderEntity;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.view.activity.mine.workorder.WorkOrderDetailActivity;

import java.util.ArrayList;

/**
 * 工单适配器
 */
public class AdapterWorkOrder extends RecyclerView.Adapter<AdapterWorkOrder.ViewHolder> {
    Activity context;
    ArrayList<WorkOrderEntity.ListBean> listBeans;
    /**
     * State 1 hides the assignee line; any other value shows it with the employee name.
     */
    int state = 1;
    public AdapterWorkOrder(Activity context, ArrayList<WorkOrderEntity.ListBean> workOrderEntities,int state) {
        this.context=context;
        this.listBeans=workOrderEntities;
        this.state=state;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapterworkorder, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvworkorderNum.setText("工单编号:"+ TextUtils.getStringText(listBeans.get(position).getOrderNo()));
        holder.tvContent.setText(TextUtils.getStringText(listBeans.get(position).getDescription()));
        // The time value is joined with "" first, so whatever type it has becomes text before
        // getStringText sees it.
        holder.tvTime.setText("上报时间："+TextUtils.getStringText(listBeans.get(position).getDistributionTime()+""));
        holder.tvAddress.setText("工单地址:"+TextUtils.getStringText(listBeans.get(position).getUserAddress()));
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, and passes an empty string as
                // the third argument.
                WorkOrderDetailActivity.startWorkOrderDetailActivity(context,listBeans.get(position).getId(),"");
            }
        });
        // Both branches set the assignee line's visibility, so reused rows drop or regain it
        // correctly when state differs.
        if (state==1){
            holder.tvZhiPaiRen.setVisibility(View.GONE);
            // Only type "1" is tagged as a fault repair; any other value, null included, is tagged
            // as a complaint or suggestion. Calling equals on the literal means a null type does
            // not throw.
            if("1".equals(listBeans.get(position).getType())){
                holder.tvstate.setText("故障报修");
                holder.tvstate.setTextColor(context.getResources().getColor(R.color.colorDB3325));
            }else{
                holder.tvstate.setText("投诉建议");
                holder.tvstate.setTextColor(context.getResources().getColor(R.color.colorDB3325));
            }
        }else{
            holder.tvZhiPaiRen.setVisibility(View.VISIBLE);
            holder.tvZhiPaiRen.setText("指派给:"+TextUtils.getStringText(listBeans.get(position).getEmpolyeeName()));
            if("1".equals(listBeans.get(position).getType())) {
                holder.tvstate.setText("故障报修");
                holder.tvstate.setTextColor(context.getResources().getColor(R.color.colorDB3325));
            }else{
                holder.tvstate.setText("投诉建议");
                holder.tvstate.setTextColor(context.getResources().getColor(R.color.colorDB3325));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listBeans==null?0:listBeans.size();
    }
    public void update(Activity activity, ArrayList<WorkOrderEntity.ListBean> workOrderEntities, int state){
        this.context=activity;
        this.listBeans=workOrderEntities;
        this.state=state;
        notifyDataSetChanged();
    }
    /**
     * Empties the same list object the caller passed in, so the caller's list is cleared too. No
     * notify call follows, so the rows on screen change only after update or another notify.
     */
    public void clear(){
        listBeans.clear();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llContent;
        TextView tvworkorderNum,tvstate,tvContent,tvTime,tvAddress,tvZhiPaiRen;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent=itemView.findViewById(R.id.llContent);
            tvworkorderNum=itemView.findViewById(R.id.tvworkorderNum);
            tvstate=itemView.findViewById(R.id.tvstate);
            tvContent=itemView.findViewById(R.id.tvContent);
            tvTime=itemView.findViewById(R.id.tvTime);
            tvAddress=itemView.findViewById(R.id.tvAddress);
            tvZhiPaiRen=itemView.findViewById(R.id.tvZhiPaiRen);
        }
    }

}
