/*
 * Shows appeal records as cards in a RecyclerView, in one of two modes chosen at construction:
 * pending rows show an audit button, while finished rows show a pass/fail icon and a detail link.
 * The owning fragment passes in its own backing list and later calls add with that same list after
 * each page loads. Binding fills each card's text fields and gives the first card its own margins.
 * A card click passes the row, its record and the mode flag back through
 * OnNoAuditItemClickLisener.
 */
package com.zenbelor.view.activity.mine.audit.appealaudit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.AppealAuditListEntity;
import com.zenbelor.utils.Utils;

import java.util.List;

/**
 * 申诉一览
 */
public class AdapterAppealAudit extends RecyclerView.Adapter<AdapterAppealAudit.MyViewHolder> {
    Context mContext;
    List<AppealAuditListEntity.ListBean> listBeans;
    //Item点击事件接口
    OnNoAuditItemClickLisener mOnNoAuditItemClickLisener;
    /**
     * Mode flag. 0 gives pending rows with the audit button, 1 gives finished rows with a status
     * icon and a detail link. The value is also passed back as addr on every click.
     */
    int isNoAudit = 0;

    public AdapterAppealAudit(Context context, List<AppealAuditListEntity.ListBean> datas, int isNoAudit, OnNoAuditItemClickLisener onNoAuditItemClickLisener) {
        this.mContext = context;
        this.listBeans = datas;
        this.isNoAudit = isNoAudit;
        this.mOnNoAuditItemClickLisener = onNoAuditItemClickLisener;
    }

    /**
     * Null or empty input is ignored, so an empty page never clears rows that are already shown.
     */
    public void add(List<AppealAuditListEntity.ListBean> datas) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // This swaps the reference instead of appending. Both fragments pass the list they fill
        // themselves, so the adapter keeps pointing at that same object, and notifyDataSetChanged
        // redraws every row.
        listBeans = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_appeal_toaudit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if (listBeans != null) {
            // Only the first card gets fresh params copied from its current ones, with 10dp side
            // margins and 15dp top and bottom margins.
            if (position == 0) {
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(holder.rlNoAuditItem.getLayoutParams());
                lParams.setMargins(Utils.dp2px(mContext, 10), Utils.dp2px(mContext, 15), Utils.dp2px(mContext, 10), Utils.dp2px(mContext, 15));
                holder.rlNoAuditItem.setLayoutParams(lParams);
            } else if (holder.rlNoAuditItem.getLayoutParams() != holder.originalParams) {
                holder.rlNoAuditItem.setLayoutParams(holder.originalParams);
            }
            //审核状态  0 待审核  1通过  2不通过
            if (isNoAudit == 0) {
                holder.tvAudit.setVisibility(View.VISIBLE);
                holder.ivShowIsAudit.setVisibility(View.GONE);
                holder.tvGoDetail.setVisibility(View.GONE);
            } else if (isNoAudit == 1) {
                holder.tvAudit.setVisibility(View.GONE);
                holder.ivShowIsAudit.setVisibility(View.VISIBLE);
                holder.tvGoDetail.setVisibility(View.VISIBLE);
                // Status "1" shows the pass icon and "2" shows the fail icon; any other status
                // leaves the image as it was.
                if ("1".equals(listBeans.get(position).getAppealStatus())) {
                    holder.ivShowIsAudit.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audit_yes));
                } else if ("2".equals(listBeans.get(position).getAppealStatus())) {
                    holder.ivShowIsAudit.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audit_no));
                }
            }
            final AppealAuditListEntity.ListBean item = listBeans.get(position);
            // Empty or null fields show fixed placeholder text instead of a blank.
            holder.tvAppealUserName.setText(TextUtils.isEmpty(item.getUserName()) ? "未设置" : item.getUserName());
            holder.tvHasBindUserName.setText(!TextUtils.isEmpty(item.getOriginalResidentName()) ? item.getOriginalResidentName() : "未设置");
            holder.tvAppealUserPhone.setText(TextUtils.isEmpty(item.getUserPhone()) ? "号码有误" : item.getUserPhone());
            holder.tvUserAddress.setText(TextUtils.isEmpty(item.getResidentFullName()) ? "地址有误" : item.getResidentFullName());
            holder.tvAppealTime.setText(TextUtils.isEmpty(item.getCreateDate()) ? "申诉时间有误" : item.getCreateDate());
            // The listener captures the position and item from this bind, and a new one replaces
            // the old each time the holder is bound.
            holder.rlNoAuditItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnNoAuditItemClickLisener != null) {
                        mOnNoAuditItemClickLisener.onNoAuditItemClick(v, position, isNoAudit, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which matches the null check in onBindViewHolder.
        return listBeans == null ? 0 : listBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        //申诉人姓名
        TextView tvAppealUserName;
        //申诉人手机号
        TextView tvAppealUserPhone;
        //业主姓名
        TextView tvHasBindUserName;
        //用户地址
        TextView tvUserAddress;
        //申诉时间
        TextView tvAppealTime;
        //按钮  审核
        TextView tvAudit;
        //已审核的显示  通过ic_audit_yes    未通过ic_audit_no
        ImageView ivShowIsAudit;
        //移动到审核详情
        TextView tvGoDetail;

        RelativeLayout rlNoAuditItem;
        // Layout params as inflated, used for every row except the first.
        ViewGroup.LayoutParams originalParams;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAppealUserName = itemView.findViewById(R.id.tvAppealUserName);
            tvAppealUserPhone = itemView.findViewById(R.id.tvAppealUserPhone);
            tvHasBindUserName = itemView.findViewById(R.id.tvHasBindUserName);
            tvUserAddress = itemView.findViewById(R.id.tvUserAddress);
            tvAppealTime = itemView.findViewById(R.id.tvAppealTime);
            tvAudit = itemView.findViewById(R.id.tvAudit);
            ivShowIsAudit = itemView.findViewById(R.id.ivShowIsAudit);
            tvGoDetail = itemView.findViewById(R.id.tvGoDetail);
            rlNoAuditItem = itemView.findViewById(R.id.rlNoAuditItem);
            // This is read right after inflation, before onBindViewHolder changes anything, so it
            // holds the params from the layout file.
            originalParams = rlNoAuditItem.getLayoutParams();
        }
    }

    /**
     * 根据功能编码 提交Item点击事件接口
     * addr    0 未审核item点击     1 已审核Item点击
     */
    public interface OnNoAuditItemClickLisener {
        /**
         * addr carries the adapter's isNoAudit value, 0 or 1, so one handler can tell which list
         * the click came from.
         */
        void onNoAuditItemClick(View v, int postion, int addr, AppealAuditListEntity.ListBean item);
    }
}
