/*
 * Shows the user's own red-envelope tasks (MineRedEnvelopeTaskEntity.listBean) in item_mine_task
 * rows, with one list stage, fixed at construction, deciding which widgets each row exposes. Each
 * bind first hides and disables the stage-dependent widgets. The stage's case then turns on only
 * what that stage needs: the bid button while bidding, the go/cancel pair while in progress, the
 * audit amount under review, or the earned amount once finished. Within a bind, one unit string
 * picked from the reward kind is appended to the amount text. Taps go to an OnButtonClickLisener,
 * and cancel taps are routed to a separate method.
 */
package com.zenbelor.view.activity.main.redenvelopetask.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.zenbelor.bean.MineRedEnvelopeTaskEntity;

import java.util.List;

/**
 * 我的红包任务 列表02Adapter
 */
public class AdapterTaskList02 extends RecyclerView.Adapter<AdapterTaskList02.MyViewHolder>{

    Context mContext;
    /**
     * Optional callback; with no listener set, all taps on rows are dropped.
     */
    OnButtonClickLisener mOnButtonClickLisener;
    List<MineRedEnvelopeTaskEntity.listBean> listBeans;
    /**
     * Stage for the whole adapter, set only by the constructor: 1 bidding, 2 in progress, 3 under
     * review, 4 finished. Any other value shows none of the amount texts.
     */
    int state = 0;
    /**
     * Suffix for amount texts, reassigned from rewardway on each bind before any amount text is
     * built.
     */
    String unit = "元";

    public AdapterTaskList02(Context context, List<MineRedEnvelopeTaskEntity.listBean> listBeans,int state) {

        mContext = context;
        this.listBeans = listBeans;
        this.state = state;
    }

    /**
     * Swaps in the new list whole and redraws every row; a null argument is ignored, and the old
     * list stays.
     */
    public void add(List<MineRedEnvelopeTaskEntity.listBean> _listBeans) {
        if (_listBeans!=null){
            listBeans = _listBeans;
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

            final MineRedEnvelopeTaskEntity.listBean bean = listBeans.get(position);

            // Null or empty names and descriptions show "--" instead of a blank field.
            holder.tvTaskName.setText(TextUtils.isEmpty(bean.getTaskName())?"--":bean.getTaskName());
            holder.tvDescribe.setText(TextUtils.isEmpty(bean.getOrderContent())?"--":bean.getOrderContent());

            switch (bean.getTerraceStatus()){//1平台发布 2用户发布
                case 1:
                    holder.ivPromulgator.setImageResource(R.mipmap.ic_platform_system);
                    break;
                case 2:
                    holder.ivPromulgator.setImageResource(R.mipmap.ic_platform_user);
                    break;
            }

            // rewardway 0, 1 and 2 map to 元, 睿积分 and 积分; for example, rewardPoint 8 with rewardway
            // 2 in stage 4 shows "获得：8积分".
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

            // Holders are recycled between rows, so these resets clear whatever an earlier row
            // turned on before the stage switch below enables this row's widgets.
            holder.tvValue.setVisibility(View.GONE);
            holder.llGo.setVisibility(View.GONE);
            holder.llAuditPoint.setVisibility(View.GONE);
            holder.tvFinishPoint.setVisibility(View.GONE);
            holder.btnGo.setEnabled(false);
            holder.btnCancel.setEnabled(false);
            holder.rlMineTask.setEnabled(false);

            switch (state){//1竞价中 2进行中 3审核中 4已完成

                case 1:
                    holder.tvValue.setVisibility(View.VISIBLE);
                    holder.btnGoBidding.setVisibility(View.VISIBLE);
                    holder.tvValue.setText("最低竞价 "+bean.getRewardPoint()+unit);

                    holder.btnGoBidding.setText("继续竞价");
                    holder.btnGoBidding.setEnabled(true);
                    break;
                case 2:
                    holder.tvValue.setVisibility(View.VISIBLE);
                    holder.llGo.setVisibility(View.VISIBLE);

                    // A task already under way (checkStatus 2) gets a grey cancel background, and
                    // cancel stays disabled from the reset above. Any other checkStatus enables
                    // cancel and restores the background the button had when inflated, saved in
                    // the holder. So a recycled row that was grey before gets its normal look
                    // back.
                    if (2==bean.getCheckStatus()){//2进行中
                        holder.btnGo.setText("进行中");
                        holder.btnCancel.setBackgroundResource(R.drawable.bg_btn_999999_right_13dp);
                    }else{
                        holder.btnGo.setText("去完成");
                        holder.btnCancel.setEnabled(true);
                        holder.btnCancel.setBackground(holder.cancelBackground);
                    }

                    holder.tvValue.setText(bean.getRewardPoint()+unit);

                    holder.btnGo.setEnabled(true);
                    break;
                case 3:
                    holder.llAuditPoint.setVisibility(View.VISIBLE);

                    holder.tvAuditPoint.setText(bean.getRewardPoint()+unit);

                    // Rows under review or finished make the whole row tappable instead of a
                    // button; the tap reaches onButtonClick with the row view.
                    holder.rlMineTask.setEnabled(true);
                    break;
                case 4:
                    holder.tvFinishPoint.setVisibility(View.VISIBLE);

                    holder.tvFinishPoint.setText("获得："+bean.getRewardPoint()+unit);

                    holder.rlMineTask.setEnabled(true);
                    break;
            }

            // Each listener reads the bean from the current list at tap time, using the position
            // captured at bind. The bid, go and row taps all share onButtonClick, so the handler
            // tells them apart by the view passed in.
            holder.btnGoBidding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickLisener!=null){
                        mOnButtonClickLisener.onButtonClick(v,position,listBeans.get(position));
                    }
                }
            });

            holder.btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickLisener!=null){
                        mOnButtonClickLisener.onButtonClick(v,position,listBeans.get(position));
                    }
                }
            });

            holder.rlMineTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickLisener!=null){
                        mOnButtonClickLisener.onButtonClick(v,position,listBeans.get(position));
                    }
                }
            });

            // Only cancel goes to onButtonCancelClick. It is enabled only in stage 2, for tasks
            // whose checkStatus is not 2.
            holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickLisener!=null){
                        mOnButtonClickLisener.onButtonCancelClick(v,position,listBeans.get(position));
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

    class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout llAuditPoint,llGo;
        RelativeLayout rlMineTask;
        Button btnCancel,btnGo,btnGoBidding;
        TextView tvTaskName,tvDescribe,tvValue,tvAuditPoint,tvFinishPoint;
        ImageView ivPromulgator;
        /**
         * The cancel button's background from inflation, kept so a bind can restore it after
         * another row set the grey drawable.
         */
        Drawable cancelBackground;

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
            cancelBackground = btnCancel.getBackground();
            btnGo = (Button) inflate.findViewById(R.id.btnGo);
            btnGoBidding = (Button) inflate.findViewById(R.id.btnGoBidding);
        }
    }

    /**
     * onButtonClick serves the bid, go and whole-row taps; onButtonCancelClick serves only the
     * cancel button.
     */
    public interface OnButtonClickLisener{
        void onButtonClick(View v, int position,MineRedEnvelopeTaskEntity.listBean bean);
        void onButtonCancelClick(View v, int position,MineRedEnvelopeTaskEntity.listBean bean);
    }

    public void setOnButtonClickLisener(OnButtonClickLisener onButtonClickLisener){
        this.mOnButtonClickLisener=onButtonClickLisener;
    }

}
