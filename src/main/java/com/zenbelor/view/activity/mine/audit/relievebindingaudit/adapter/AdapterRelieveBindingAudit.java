/*
 * Shows one row per unbinding request in a RecyclerView and sends row taps to a listener. The
 * fragments own the backing list and refill it from network pages. The adapter only re-reads it
 * when told to. The constructor's mode value picks the row layout: 0 shows the audit button, 1
 * shows a result icon and a detail link. The mode and the row's bean are passed back on each click
 * so the caller can open the matching detail screen.
 */
package com.zenbelor.view.activity.mine.audit.relievebindingaudit.adapter;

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
import com.zenbelor.bean.RelieveBindingEntity;
import com.zenbelor.utils.Utils;

import java.util.List;

public class AdapterRelieveBindingAudit extends RecyclerView.Adapter<AdapterRelieveBindingAudit.MyViewHolder> {
    Context mContext;
    List<RelieveBindingEntity.ListBean> listBeans;
    /**
     * Display mode set once in the constructor. The switch in onBindViewHolder handles only 0 and
     * 1, so any other value leaves the button, icon and detail link as the layout inflated them.
     */
    int isNoAudit = 0;
    OnNoAuditItemClickLisener mOnNoAuditItemClickLisener;

    public AdapterRelieveBindingAudit(Context context, List<RelieveBindingEntity.ListBean> list, int NoAudit, OnNoAuditItemClickLisener onNoAuditItemClickLisener) {
        mContext = context;
        listBeans = list;
        isNoAudit = NoAudit;
        mOnNoAuditItemClickLisener = onNoAuditItemClickLisener;
    }

    /**
     * Swaps in the given list and redraws, but only when it has at least one element; a null or
     * empty argument is ignored and the old rows stay on screen. The fragments pass the same list
     * they already hand to the constructor, so in practice this just triggers a full redraw.
     */
    public void add(List<RelieveBindingEntity.ListBean> list) {
        if (list != null && list.size() > 0) {
            listBeans = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_relieve_binding_toaudit, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        if (listBeans != null) {
            // Only the first row gets 10dp side margins and 15dp top and bottom margins. New
            // params are built from the current ones so that width and height carry over.
            if (i == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(myViewHolder.rlNoAuditItem.getLayoutParams());
                layoutParams.setMargins(Utils.dp2px(mContext, 10), Utils.dp2px(mContext, 15), Utils.dp2px(mContext, 10), Utils.dp2px(mContext, 15));
                myViewHolder.rlNoAuditItem.setLayoutParams(layoutParams);
            } else {
                // Holders are recycled, so a holder that once showed row 0 must get its inflated
                // params back here, or the extra margins would appear on a later row.
                myViewHolder.rlNoAuditItem.setLayoutParams(myViewHolder.defaultLayoutParams);
            }
            switch (isNoAudit) {
                case 0:
                    myViewHolder.tvAudit.setVisibility(View.VISIBLE);
                    myViewHolder.ivShowIsAudit.setVisibility(View.GONE);
                    myViewHolder.tvGoDetail.setVisibility(View.GONE);
                    break;
                case 1:
                    myViewHolder.tvAudit.setVisibility(View.GONE);
                    myViewHolder.ivShowIsAudit.setVisibility(View.VISIBLE);
                    myViewHolder.tvGoDetail.setVisibility(View.VISIBLE);
                    // Status "1" gets the yes icon and "3" the no icon. Any other status sets no
                    // drawable, so the image keeps whatever it last showed.
                    if ("1".equals(listBeans.get(i).getCancelStatus())) {
                        myViewHolder.ivShowIsAudit.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audit_yes));
                    } else if ("3".equals(listBeans.get(i).getCancelStatus())) {
                        myViewHolder.ivShowIsAudit.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audit_no));
                    }
                    break;
            }
            // Copied into finals so the click listener reports the position and bean this holder
            // was bound with.
            final int position = i;
            final RelieveBindingEntity.ListBean bean = listBeans.get(i);
            // The view names do not match their data: the name goes in tvUserSelfPoint, the phone
            // in tvUserName, the resident name in tvUserAddress and the time in tvUserPhone. An
            // empty or null value shows a fixed placeholder string instead.
            myViewHolder.tvUserSelfPoint.setText(TextUtils.isEmpty(bean.getUserName()) ? "未设置" : bean.getUserName());
            myViewHolder.tvUserName.setText(TextUtils.isEmpty(bean.getUserPhone()) ? "账号有误" : bean.getUserPhone());
            myViewHolder.tvUserAddress.setText(TextUtils.isEmpty(bean.getResidentName()) ? "住址有误" : bean.getResidentName());
            myViewHolder.tvUserPhone.setText(TextUtils.isEmpty(bean.getOpetime()) ? "申请时间有误" : bean.getOpetime());
            myViewHolder.rlNoAuditItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes row taps do nothing.
                    if (mOnNoAuditItemClickLisener != null) {
                        mOnNoAuditItemClickLisener.onNoAuditItemClick(v, position, isNoAudit, bean);
                    }
                }
            });
        }
    }

    /**
     * Implemented by both fragments to open the detail screen.
     */
    public interface OnNoAuditItemClickLisener {
        void onNoAuditItemClick(View v, int position, int isNoAudit, RelieveBindingEntity.ListBean listBean);
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing when no list was supplied.
        return listBeans == null ? 0 : listBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserSelfPoint, tvAudit, tvUserName, tvUserAddress, tvUserPhone, tvGoDetail;
        private ImageView ivShowIsAudit;
        private RelativeLayout rlNoAuditItem;
        private ViewGroup.LayoutParams defaultLayoutParams;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserSelfPoint = itemView.findViewById(R.id.tvUserSelfPoint);
            tvAudit = itemView.findViewById(R.id.tvAudit);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvUserAddress = itemView.findViewById(R.id.tvUserAddress);
            tvUserPhone = itemView.findViewById(R.id.tvUserPhone);
            ivShowIsAudit = itemView.findViewById(R.id.ivShowIsAudit);
            tvGoDetail = itemView.findViewById(R.id.tvGoDetail);
            rlNoAuditItem = itemView.findViewById(R.id.rlNoAuditItem);
            // Saved once at inflation, before any first-row margins are applied, so rows can be
            // restored to their inflated layout.
            defaultLayoutParams = rlNoAuditItem.getLayoutParams();
        }
    }
}
