/*
 * Binds audit entries to the rows of a RecyclerView in one of two modes, fixed when the adapter is
 * built. Mode 0 shows an audit button on each row, and mode 1 shows a result icon and a detail
 * link. The adapter reads from the list it holds, so callers that append to that same list and
 * then call add or notifyDataSetChanged see the new rows. A row click passes the position, the
 * mode and the bound entry back to the listener.
 */
package com.zenbelor.view.activity.mine.audit.everydaybagaudit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.EverydayBagToAuditEntity;
import com.zenbelor.utils.Utils;

import java.util.List;

public class AdapterEverydayBagToAudit extends RecyclerView.Adapter<AdapterEverydayBagToAudit.MyViewHolder> {
    Context mContext;
    /**
     * Held by reference and not copied, so the fragments change this list directly and then pass
     * it to add.
     */
    List<EverydayBagToAuditEntity.ListBean> toAuditList;
    //isNoAudit  当前界面是否是未审核界面  0、未审核   1、已审核
    int isNoAudit = 0;
    /**
     * May be null, and clicks are then ignored.
     */
    OnNoAuditItemClickLisener mOnNoAuditItemClickLisener;
    public AdapterEverydayBagToAudit(Context mContext, List<EverydayBagToAuditEntity.ListBean> toAuditList,int isNoAudit,OnNoAuditItemClickLisener mOnNoAuditItemClickLisener) {
        this.mContext=mContext;
        this.toAuditList=toAuditList;
        this.isNoAudit = isNoAudit;
        this.mOnNoAuditItemClickLisener = mOnNoAuditItemClickLisener;
    }


    /**
     * Swaps in the given list and redraws every row, while a null argument leaves the old list in
     * place. The fragments pass back the list the adapter already holds, so here it only triggers
     * the refresh.
     */
    public void add(List<EverydayBagToAuditEntity.ListBean> toAuditList) {
        if (toAuditList != null) {
            this.toAuditList = toAuditList;
            notifyDataSetChanged();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_everydaybag_toaudit, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (this.toAuditList != null) {

            // The first row gets fresh params that keep its current size but add 10dp side margins
            // and 15dp top and bottom margins. Other positions get back the params they were inflated with.
            if (position == 0){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.rlNoAuditItem.getLayoutParams());
                layoutParams.setMargins(Utils.dp2px(mContext, 10), Utils.dp2px(mContext, 15), Utils.dp2px(mContext, 10), Utils.dp2px(mContext, 15));
                holder.rlNoAuditItem.setLayoutParams(layoutParams);
            } else if (holder.rlNoAuditItem.getLayoutParams() != holder.rlNoAuditItemParams) {
                holder.rlNoAuditItem.setLayoutParams(holder.rlNoAuditItemParams);
            }
            if (isNoAudit == 0){
                // 去审核
                holder.tvAudit.setVisibility(View.VISIBLE);
                holder.ivShowIsAudit.setVisibility(View.GONE);
                holder.tvGoDetail.setVisibility(View.GONE);
            }else if (isNoAudit == 1){
                //查看详情
                holder.tvAudit.setVisibility(View.GONE);
                holder.ivShowIsAudit.setVisibility(View.VISIBLE);
                holder.tvGoDetail.setVisibility(View.VISIBLE);
                // Only statuses 1 and 2 set an icon, so any other value keeps the drawable the
                // recycled view already had.
                if (1 == toAuditList.get(position).getCheckStatus()){
                    //审核通过
                    holder.ivShowIsAudit.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audit_yes));
                }else if(2 == toAuditList.get(position).getCheckStatus()){
                    //审核不通过
                    holder.ivShowIsAudit.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audit_no));
                }
            }

            final EverydayBagToAuditEntity.ListBean listBean = this.toAuditList.get(position);
            // A missing self score is shown as 0, so the text reads "0分".
            holder.tvUserSelfPoint.setText((TextUtils.isEmpty(listBean.getSelfScore())?"0":listBean.getSelfScore()) + "分");
            holder.tvUserName.setText(TextUtils.isEmpty(listBean.getUserName())?"未设置":listBean.getUserName());
            holder.tvUserAddress.setText(TextUtils.isEmpty(listBean.getAddress())?"未设置":listBean.getAddress());

            holder.tvUserPhone.setText(TextUtils.isEmpty(listBean.getUserPhone())?"未设置":listBean.getUserPhone());

            // position and listBean are captured at bind time, so the callback reports the values
            // from this row's last bind.
            holder.rlNoAuditItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnNoAuditItemClickLisener != null){
                        mOnNoAuditItemClickLisener.onNoAuditItemClick(view,position,isNoAudit,listBean);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // With no list the adapter reports zero rows, so onBindViewHolder is never reached.
        if (this.toAuditList == null) {
            return 0;
        } else {
            return this.toAuditList.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserSelfPoint;
        private TextView tvAudit;
        private TextView tvUserName;
        private TextView tvUserAddress;
        private TextView tvUserPhone;
        private ImageView ivShowIsAudit;
        private TextView tvGoDetail;
        private RelativeLayout rlNoAuditItem;
        /**
         * Holds the row container's layout params as inflated, taken before any bind, so the
         * first-row margins can be undone.
         */
        private ViewGroup.LayoutParams rlNoAuditItemParams;
        public MyViewHolder(View view) {
            super(view);
            tvUserSelfPoint = (TextView) view.findViewById(R.id.tvUserSelfPoint);
            tvAudit = (TextView) view.findViewById(R.id.tvAudit);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvUserAddress = (TextView) view.findViewById(R.id.tvUserAddress);
            tvUserPhone = (TextView) view.findViewById(R.id.tvUserPhone);
            ivShowIsAudit = (ImageView) view.findViewById(R.id.ivShowIsAudit);
            tvGoDetail = (TextView) view.findViewById(R.id.tvGoDetail);
            rlNoAuditItem = (RelativeLayout) view.findViewById(R.id.rlNoAuditItem);
            rlNoAuditItemParams = rlNoAuditItem.getLayoutParams();
        }
    }

    /**
     * Both fragments implement this. isNoAudit is the adapter's mode, not a value per row.
     */
    public interface OnNoAuditItemClickLisener{
        void onNoAuditItemClick(View view, int position, int isNoAudit, EverydayBagToAuditEntity.ListBean listBean);
    }
}
