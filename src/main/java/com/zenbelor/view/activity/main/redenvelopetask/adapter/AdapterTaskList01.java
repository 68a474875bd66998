/*
 * Binds red-envelope task entries (RedEnvelopeTaskEntity.ListBean) to item_task_01 rows in a
 * RecyclerView and forwards taps on each row's button to an OnTaskGetClickLisener. The owning
 * screen passes a starting list to the constructor, later swaps in whole new lists through add,
 * and registers the listener with setOnTaskGetClickLisener. onBindViewHolder reads whatever list
 * is held at that moment, and a null list gives zero items. On each bind, numeric codes on the
 * bean choose the title suffix, grade icon, button label and price text.
 */
package com.zenbelor.view.activity.main.redenvelopetask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.RedEnvelopeTaskEntity;

import java.util.List;

/**
 * 红包任务 列表01Adapter
 */
public class AdapterTaskList01 extends RecyclerView.Adapter<AdapterTaskList01.MyViewHolder>{

    Context mContext;
    /**
     * Optional callback; while it is null, button taps do nothing.
     */
    OnTaskGetClickLisener mOnTaskGetClickLisener;
    /**
     * Backing list, possibly null until add supplies one; it is replaced whole, never merged.
     */
    List<RedEnvelopeTaskEntity.ListBean> listBeans;

    public AdapterTaskList01(Context context, List<RedEnvelopeTaskEntity.ListBean> listBeans) {

        mContext = context;
        this.listBeans = listBeans;
    }

    /**
     * Despite the name, this replaces the whole list rather than appending, then redraws every
     * row; a null argument is ignored, so the previous list stays shown.
     */
    public void add(List<RedEnvelopeTaskEntity.ListBean> listBeans) {
        if (listBeans!=null){
            this.listBeans = listBeans;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_task_01, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (listBeans!=null) {

            final RedEnvelopeTaskEntity.ListBean bean = listBeans.get(position);

            // Patrol tasks (type 6) get a suffix chosen by patrolType; for example, type 6 with
            // patrolType 2 shows "<ordermodelName> - 选户打分".
            if (6==bean.getTaskType()){//巡检类型
                switch (bean.getPatrolType()){
                    case 1:
                        holder.tvTaskName.setText(bean.getOrdermodelName()+" - 扫码打分");
                        break;
                    case 2:
                        holder.tvTaskName.setText(bean.getOrdermodelName()+" - 选户打分");
                        break;
                    case 3:
                        holder.tvTaskName.setText(bean.getOrdermodelName()+" - 开袋打分");
                        break;
                }
            }else{
                holder.tvTaskName.setText(bean.getOrdermodelName());
            }
            // vip levels 1 to 6 map one-to-one to the grade icons ic_task_grade_01 through
            // ic_task_grade_06.
            switch (bean.getVip()){
                case 1:
                    holder.ivLevel.setImageResource(R.mipmap.ic_task_grade_01);
                    break;
                case 2:
                    holder.ivLevel.setImageResource(R.mipmap.ic_task_grade_02);
                    break;
                case 3:
                    holder.ivLevel.setImageResource(R.mipmap.ic_task_grade_03);
                    break;
                case 4:
                    holder.ivLevel.setImageResource(R.mipmap.ic_task_grade_04);
                    break;
                case 5:
                    holder.ivLevel.setImageResource(R.mipmap.ic_task_grade_05);
                    break;
                case 6:
                    holder.ivLevel.setImageResource(R.mipmap.ic_task_grade_06);
                    break;
            }

            switch (bean.getSource()){//0领取  1抢单 2竞价

                case 0:
                    holder.btnGet.setText("领取");
                    break;
                case 1:
                    holder.btnGet.setText("抢单");
                    break;
                case 2:
                    holder.btnGet.setText("竞价");
                    break;
            }

            // The amount depends on both the reward kind and the source: bidding tasks (source 2)
            // show the minimum bid from originalPrice on a second line, and the rest show
            // rewardPoint. For example, rewardway 0, source 2 and originalPrice 5 give "最低竞价\n5元",
            // while source 0 with rewardPoint 3 gives "3元".
            switch (bean.getRewardway()){//0现金  1睿积分 2积分
                case 0:
                    if (2==bean.getSource().intValue()){
                        holder.tvPrice.setText("最低竞价\n"+bean.getOriginalPrice()+"元");
                    }else{
                        holder.tvPrice.setText(bean.getRewardPoint()+"元");
                    }
                    break;
                case 1:
                    if (2==bean.getSource().intValue()){
                        holder.tvPrice.setText("最低竞价\n"+bean.getOriginalPrice()+"睿积分");
                    }else{
                        holder.tvPrice.setText(bean.getRewardPoint()+"睿积分");
                    }
                    break;
                case 2:
                    if (2==bean.getSource().intValue()){
                        holder.tvPrice.setText("最低竞价\n"+bean.getOriginalPrice()+"积分");
                    }else{
                        holder.tvPrice.setText(bean.getRewardPoint()+"积分");
                    }
                    break;
            }

            // The listener is set on every bind, so it captures this row's bean and its bind-time
            // position. The bean's source code goes in as the callback's type, which lets the
            // handler tell claim (0), grab (1) and bid (2) apart.
            holder.btnGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mOnTaskGetClickLisener!=null){
                        mOnTaskGetClickLisener.onTaskGetClick(view,bean.getSource(),position,bean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and onBindViewHolder
        // is never reached with a null list.
        return listBeans==null?0:listBeans.size();
    }

    /**
     * Looks up the four row views once per inflated row, so later binds only set their contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tvPrice,tvTaskName;
        Button btnGet;
        ImageView ivLevel;

        public MyViewHolder(View inflate) {
            super(inflate);
            tvPrice = (TextView) inflate.findViewById(R.id.tvPrice);
            tvTaskName = (TextView) inflate.findViewById(R.id.tvTaskName);
            btnGet = (Button) inflate.findViewById(R.id.btnGet);
            ivLevel = (ImageView) inflate.findViewById(R.id.ivLevel);
        }
    }


    /**
     * type receives the bean's source code, not its taskType.
     */
    public interface OnTaskGetClickLisener{
        void onTaskGetClick(View v,int type,int position,RedEnvelopeTaskEntity.ListBean bean);
    }

    public void setOnTaskGetClickLisener(OnTaskGetClickLisener onTaskGetClickLisener){
        this.mOnTaskGetClickLisener=onTaskGetClickLisener;
    }
}
