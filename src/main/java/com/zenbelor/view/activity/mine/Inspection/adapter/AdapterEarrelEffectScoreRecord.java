/*
 * A RecyclerView adapter that shows one mixed list of score records and draws each row by checking
 * which of two record types the item is. The list is held by reference: add swaps in a new list
 * and redraws everything, and getItemCount reads that same list. Each row's container passes taps
 * to one optional listener, along with the row position and the raw record, so the listener has to
 * check the record's type itself.
 */
package com.zenbelor.view.activity.mine.Inspection.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.BarrelEffectScoreRecordEntity;
import com.zenbelor.bean.OpenBagScoreRecordEntity;

import java.util.List;

public class AdapterEarrelEffectScoreRecord extends RecyclerView.Adapter<AdapterEarrelEffectScoreRecord.MyViewHolder> {
    List<Object> listBeans;
    Context mContext;
    OnBarrelEffectRecordClickLisener mOnBarrelEffectRecordClickLisener;

    /**
     * Replaces the list rather than appending to it; a null argument is ignored and the current
     * rows stay.
     */
    public void add(List<Object> listBeans) {
        if (listBeans != null) {
            this.listBeans = listBeans;
            notifyDataSetChanged();
        }
    }

    public AdapterEarrelEffectScoreRecord(List<Object> listBeans, Context mContext) {
        this.listBeans = listBeans;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout params from the item XML are not applied against the
        // RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_barrel_effect_score_record, null, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (listBeans != null) {
            // Items of any other type are skipped, so a recycled holder keeps whatever text the
            // last bind left in it.
            Object bean = listBeans.get(position);
            if (bean instanceof BarrelEffectScoreRecordEntity.ListBean) {
                BarrelEffectScoreRecordEntity.ListBean bean1 = (BarrelEffectScoreRecordEntity.ListBean) bean;
                holder.tvScoreDot.setText("评分点：" + bean1.getAmenityAreaName() + "-" + bean1.getAmenityName() + "-" + (bean1.getBagType() == 1 ? "厨余" : "其他"));
                holder.tvTime.setText("时间：" + bean1.getInspeTime());
                // Bag type 1 picks the same choice as the label above; any other value gets the
                // other background.
                if (bean1.getBagType() == 1) {
                    holder.tvScore.setBackgroundResource(R.drawable.bg_btn_43ab71_right_5dp);
                } else {
                    holder.tvScore.setBackgroundResource(R.drawable.bg_btn_f5a623_right_5dp);
                }
                holder.tvScore.setText("" + bean1.getInspeScore());
                holder.rlRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBarrelEffectRecordClickLisener != null) {
                            // The position is captured at bind time, so it can be stale if rows
                            // are inserted or removed without a rebind.
                            mOnBarrelEffectRecordClickLisener.onBarrelEffectRecordClick(v, position, bean1);
                        }
                    }
                });
            } else if (bean instanceof OpenBagScoreRecordEntity.ListBean) {
                OpenBagScoreRecordEntity.ListBean bean1 = (OpenBagScoreRecordEntity.ListBean) bean;
                holder.tvScoreDot.setText("评分区域：" + bean1.getAreaName());
                // A recycled holder may still carry a bag-type background from a barrel row, so
                // the layout's original background is put back.
                holder.tvScore.setBackground(holder.defaultScoreBackground);
                holder.tvTime.setText("时间：" + bean1.getCreateDate());
                holder.tvScore.setText("" + bean1.getScore());
                holder.rlRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBarrelEffectRecordClickLisener != null) {
                            mOnBarrelEffectRecordClickLisener.onBarrelEffectRecordClick(v, position, bean1);
                        }
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which matches the null guard in onBindViewHolder.
        return listBeans == null ? 0 : listBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlRecord;
        TextView tvScoreDot, tvTime, tvScore;
        Drawable defaultScoreBackground;

        public MyViewHolder(View itemView) {
            super(itemView);
            rlRecord = itemView.findViewById(R.id.rlRecord);
            tvScoreDot = itemView.findViewById(R.id.tvScoreDot);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvScore = itemView.findViewById(R.id.tvScore);
            // This is read once, before any bind changes the background, so it always holds the
            // layout's own drawable.
            defaultScoreBackground = tvScore.getBackground();
        }

    }

    public interface OnBarrelEffectRecordClickLisener {
        void onBarrelEffectRecordClick(View v, int pos, Object bean);
    }

    /**
     * The listener is checked at click time, so it can be set or cleared with null after rows are
     * bound.
     */
    public void setOnBarrelEffectRecordClickLisener(OnBarrelEffectRecordClickLisener onBarrelEffectRecordClickLisener) {
        this.mOnBarrelEffectRecordClickLisener = onBarrelEffectRecordClickLisener;
    }
}
