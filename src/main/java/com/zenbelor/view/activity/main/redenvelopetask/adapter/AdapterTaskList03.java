/*
 * Lists the user's tasks that are still at the bidding stage
 * (BiddingMineRedBagTaskListEntity.listBean). It reuses the item_mine_task row layout that
 * AdapterTaskList02 uses, but always in its bidding shape. Each bind fills the name and
 * description, picks the publisher icon and reward unit, hides the other stages' widgets, and
 * shows a minimum-bid text with a continue-bidding button. Only that button is wired: its tap is
 * forwarded, with the row's bean, to an OnButtonClickLisener registered through
 * setOnButtonClickLisener. The list comes from the constructor and is replaced whole by add.
 */
package com.zenbelor.view.activity.main.redenvelopetask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.BiddingMineRedBagTaskListEntity;

import java.util.List;

/**
 * 我的竞价任务 列表03Adapter
 */
public class AdapterTaskList03 extends RecyclerView.Adapter<AdapterTaskList03.MyViewHolder>{

    Context mContext;
    /**
     * Optional callback; taps are dropped while it is null.
     */
    OnButtonClickLisener mOnButtonClickLisener;
    List<BiddingMineRedBagTaskListEntity.listBean> listBeans;
    /**
     * Unit suffix reused across binds and reassigned from rewardway before the amount text is
     * built.
     */
    String unit = "元";

    public AdapterTaskList03(Context context, List<BiddingMineRedBagTaskListEntity.listBean> listBeans) {

        mContext = context;
        this.listBeans = listBeans;
    }

    /**
     * Replaces rather than appends, then redraws every row; a null list is ignored.
     */
    public void add(List<BiddingMineRedBagTaskListEntity.listBean> listBeans) {
        if (listBeans!=null){
            this.listBeans = listBeans;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_mine_task, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (listBeans!=null) {

            final BiddingMineRedBagTaskListEntity.listBean bean = listBeans.get(position);

            // The title comes from ordermodelName here rather than taskName; null or empty values
            // show "--".
            holder.tvTaskName.setText(TextUtils.isEmpty(bean.getOrdermodelName())?"--":bean.getOrdermodelName());
            holder.tvDescribe.setText(TextUtils.isEmpty(bean.getOrderContent())?"--":bean.getOrderContent());

            // terraceStatus 1 shows the platform icon, and 2 shows the user icon.
            switch (bean.getTerraceStatus()){//1平台发布 2用户发布
                case 1:
                    holder.ivPromulgator.setImageResource(R.mipmap.ic_platform_system);
                    break;
                case 2:
                    holder.ivPromulgator.setImageResource(R.mipmap.ic_platform_user);
                    break;
            }
            switch (bean.getRewardway()){//0.现金 1.睿积分 2积分
                case 0:
                    unit = "元";
                    break;
                case 1:
                    unit = "睿积分";
                    break;
                case 2:
                    unit = "积分";
                    break;
            }

            // These settings are the same for every row and fix the shared layout in its bidding
            // shape: the go/cancel group and the audit and finish amounts are hidden, and the row,
            // go and cancel are disabled.
            holder.tvValue.setVisibility(View.VISIBLE);
            holder.llGo.setVisibility(View.GONE);
            holder.llAuditPoint.setVisibility(View.GONE);
            holder.tvFinishPoint.setVisibility(View.GONE);

            holder.btnGoBidding.setEnabled(true);
            holder.btnGoBidding.setVisibility(View.VISIBLE);

            holder.btnGo.setEnabled(false);
            holder.btnCancel.setEnabled(false);
            holder.rlMineTask.setEnabled(false);

            // Cancel gets a fixed drawable on every bind, even though it stays disabled here.
            holder.btnCancel.setBackgroundResource(R.drawable.bg_btn_f5a623_right_13dp);

            // For example, validOrderNum 12 with rewardway 0 shows "最低竞价 12元".
            holder.tvValue.setText("最低竞价 "+bean.getValidOrderNum()+unit);//getValidOrderNum为竞价金额
            holder.btnGoBidding.setText("继续竞价");

            // Reads the bean from the current list at tap time, using the position captured at
            // bind.
            holder.btnGoBidding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickLisener!=null){
                        mOnButtonClickLisener.onButtonClick(v,position,listBeans.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listBeans==null?0: listBeans.size();
    }

    /**
     * Does the same view lookups as AdapterTaskList02's holder but saves no cancel background,
     * because this adapter never restores one.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout llAuditPoint,llGo;
        RelativeLayout rlMineTask;
        Button btnCancel,btnGo,btnGoBidding;
        TextView tvTaskName,tvDescribe,tvValue,tvAuditPoint,tvFinishPoint;
        ImageView ivPromulgator;

        public MyViewHolder(View inflate) {
            super(inflate);

            tvTaskName = (TextView) inflate.findViewById(R.id.tvTaskName);
            tvDescribe = (TextView) inflate.findViewById(R.id.tvDescribe);
            tvValue = (TextView) inflate.findViewById(R.id.tvValue);
            llAuditPoint = (LinearLayout) inflate.findViewById(R.id.llAuditPoint);
            tvAuditPoint = (TextView) inflate.findViewById(R.id.tvAuditPoint);
            tvFinishPoint = (TextView) inflate.findViewById(R.id.tvFinishPoint);

            rlMineTask = (RelativeLayout) inflate.findViewById(R.id.rlMineTask);

            ivPromulgator = (ImageView) inflate.findViewById(R.id.ivPromulgator);

            llGo = (LinearLayout) inflate.findViewById(R.id.llGo);

            btnCancel = (Button) inflate.findViewById(R.id.btnCancel);
            btnGo = (Button) inflate.findViewById(R.id.btnGo);
            btnGoBidding = (Button) inflate.findViewById(R.id.btnGoBidding);
        }
    }

    /**
     * Has a single method, because only the continue-bidding button is wired.
     */
    public interface OnButtonClickLisener{
        void onButtonClick(View v, int position,BiddingMineRedBagTaskListEntity.listBean bean);
    }

    public void setOnButtonClickLisener(OnButtonClickLisener onButtonClickLisener){
        this.mOnButtonClickLisener=onButtonClickLisener;
    }

}
