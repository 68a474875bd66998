/*
 * Shows exchange records in one of two forms, fixed at construction by type. Type 0 uses
 * item_online_exchange_record and shows image, goods name, points, account and time from
 * onLineBeans. Type 1 uses adaptergiftrecord and shows name, content, amount and time from
 * listBeans. getItemCount, onCreateViewHolder, onBindViewHolder and the ViewHolder constructor all
 * switch on the same type, so only the matching list and views are touched. addOnLines and
 * addDownLines each replace a list and redraw, but only the list that matches type is shown.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.bean.DownLineExchangeRecordEntity;
import com.zenbelor.bean.GiftExchangeRecordEntity;

import java.util.List;

public class AdatperGiftRecord extends RecyclerView.Adapter<AdatperGiftRecord.ViewHolder> {
    Activity activity;
    List<DownLineExchangeRecordEntity.ListBean> onLineBeans;//线上兑换

    /**
     * Null or empty input is ignored and the current list is kept; otherwise the reference is
     * stored and all rows are redrawn.
     */
    public void addOnLines(List<DownLineExchangeRecordEntity.ListBean> onLineBeans) {
        if (onLineBeans != null && onLineBeans.size() > 0) {
            this.onLineBeans = onLineBeans;
            notifyDataSetChanged();
        }
    }

    /**
     * Follows the same rule as addOnLines, for the type 1 list.
     */
    public void addDownLines(List<GiftExchangeRecordEntity.ListBean> listBeans) {
        if (listBeans != null && listBeans.size() > 0) {
            this.listBeans = listBeans;
            notifyDataSetChanged();
        }
    }

    List<GiftExchangeRecordEntity.ListBean> listBeans;//线下兑换
    /**
     * Set only in the constructor, so an adapter shows one kind of record for its whole lifetime.
     */
    int type = 0;

    public AdatperGiftRecord(Activity activity, List<DownLineExchangeRecordEntity.ListBean> onLineBeans, List<GiftExchangeRecordEntity.ListBean> listBeans, int type) {

        this.activity = activity;
        this.onLineBeans = onLineBeans;
        this.listBeans = listBeans;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type other than 0 or 1 would leave view null, but getItemCount returns 0 for such
        // types, so this method is not reached.
        View view = null;
        switch (type) {
            case 0:
                view = LayoutInflater.from(activity).inflate(R.layout.item_online_exchange_record, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(activity).inflate(R.layout.adaptergiftrecord, parent, false);
                break;
        }

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (type) {
            case 0:
                if (onLineBeans != null && onLineBeans.size() > 0) {
                    // Glide loads getImage asynchronously into the reused ImageView and replaces
                    // any earlier request on that view.
                    Glide.with(activity).load(onLineBeans.get(position).getImage()).into(holder.ivGoodsImg);
                    holder.tvGoodsName.setText(onLineBeans.get(position).getGoodName());
                    // Points are shown with a suffix: an amount of 200 gives "200积分".
                    holder.tvUsedNumber.setText(onLineBeans.get(position).getAmount() + "积分");
                    holder.tvUserPhone.setText(onLineBeans.get(position).getAccount());
                    holder.tvGetTime.setText(onLineBeans.get(position).getInputTime() + "");
                }
                break;

            case 1:
                if (listBeans != null && listBeans.size() > 0) {
                    holder.tvName.setText(listBeans.get(position).getPresentName());
                    holder.tvService.setText(listBeans.get(position).getContent());
                    holder.tvYibi.setText(listBeans.get(position).getAmount() + "");
                    holder.tvTime.setText(listBeans.get(position).getInputTime());
                }
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Starts at 0, so an unknown type reports no rows.
        int size = 0;
        switch (type) {

            case 0:
                size = onLineBeans == null ? 0 : onLineBeans.size();
                break;
            case 1:
                size = listBeans == null ? 0 : listBeans.size();
                break;
        }
        return size;
    }

    /**
     * Declared as an inner class rather than a static one so the constructor can read the
     * adapter's type. Only the fields for that type are looked up; the others stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvService, tvYibi, tvTime;

        TextView tvUsedNumber;//消费积分
        TextView tvUserPhone;//A用户申请电话
        TextView tvGetTime;//领取时间
        ImageView ivGoodsImg;//商品图片
        TextView tvGoodsName;//商品名称

        public ViewHolder(View itemView) {
            super(itemView);

            switch (type) {
                case 0:
                    ivGoodsImg = itemView.findViewById(R.id.ivGoodsImg);
                    tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
                    tvUsedNumber = itemView.findViewById(R.id.tvUsedNumber);
                    tvUserPhone = itemView.findViewById(R.id.tvUserPhone);
                    tvGetTime = itemView.findViewById(R.id.tvGetTime);
                    break;
                case 1:
                    tvName = itemView.findViewById(R.id.tvName);
                    tvService = itemView.findViewById(R.id.tvService);
                    tvYibi = itemView.findViewById(R.id.tvYibi);
                    tvTime = itemView.findViewById(R.id.tvTime);
                    break;
            }
        }
    }

}
