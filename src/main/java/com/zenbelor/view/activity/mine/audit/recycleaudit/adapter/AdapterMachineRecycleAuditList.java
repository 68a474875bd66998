/*
 * Binds recycle audit list entries to rows of item_machinerecycle_toaudit in one of two modes,
 * chosen at construction by isNoAudit. When isNoAudit is 1, each row shows the audit result icon,
 * audited weight, points, and throw and audit times. Otherwise the row's rlNoAuditItem forwards
 * taps, with the bound position, to an optional OnAuditItemClickLisener. Both modes fill in
 * account, address, terminal number, garbage type and weight, showing fallback text in place of
 * empty values. The list reference can be swapped through add, and a null list yields zero rows.
 */
package com.zenbelor.view.activity.mine.audit.recycleaudit.adapter;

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
import com.zenbelor.bean.MachineRecycleAuditEntity;

import java.util.List;

public class AdapterMachineRecycleAuditList extends RecyclerView.Adapter<AdapterMachineRecycleAuditList.MyViewHolder> {

    boolean isOpenData=true;

    Context mContext;
    List<MachineRecycleAuditEntity.ListBean> listBeans;
    int nowPosition = -1;
    /**
     * Mode flag read on every bind: 1 selects the audited layout, and any other value selects the
     * clickable pending layout.
     */
    int isNoAudit;

    /**
     * The list is held by reference, not copied, so a caller that changes it must notify the
     * adapter itself.
     */
    public AdapterMachineRecycleAuditList(Context context,List<MachineRecycleAuditEntity.ListBean> listBeans,int isNoAudit) {
        this.listBeans = listBeans;
        this.mContext = context;
        this.isNoAudit=isNoAudit;
    }

    /**
     * Replaces the shown list when the given one is not empty.
     */
    public void add(List<MachineRecycleAuditEntity.ListBean> data) {
        // A null or empty argument is ignored, which keeps the current rows and skips the notify;
        // when the caller passes the list this adapter already holds, the call only triggers a
        // full redraw.
        if (data != null && data.size() > 0) {
            this.listBeans = data;
            notifyDataSetChanged();
        }
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_machinerecycle_toaudit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        if(listBeans!=null){
            MachineRecycleAuditEntity.ListBean bean=listBeans.get(position);

            // Audited mode hides tvAudit and shows the status icon and the rlHideData block; a
            // verify status of 2 or 3 picks the matching icon.
            if(isNoAudit==1){
                holder.tvAudit.setVisibility(View.GONE);
                holder.ivShowIsAudit.setVisibility(View.VISIBLE);
                holder.rlHideData.setVisibility(View.VISIBLE);
                if(bean.getVerifyStatus()==2){
                    holder.ivShowIsAudit.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audit_no));
                }else if(bean.getVerifyStatus()==3){
                    holder.ivShowIsAudit.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_audit_yes));
                }
                // Values are built by string concatenation, so the weight gets a "kg" suffix and
                // the points are turned into text through an empty-string prefix.
                holder.tvUserAuditWeight.setText(bean.getWeightBefore()+"kg");
                holder.tvUserAuditGive.setText(""+bean.getPoints());
                // A missing throw or audit time shows a fixed error placeholder instead of an
                // empty field.
                holder.tvUserThrowTime.setText(TextUtils.isEmpty(bean.getOpeTime())?"数据错误":bean.getOpeTime());
                holder.tvUserAuditTime.setText(!TextUtils.isEmpty(bean.getVerifyTime())?bean.getVerifyTime():"数据错误");
            }else{
                // The listener is attached on every bind and captures the position passed to that
                // bind, so the callback reports the row's position as of its last binding; the
                // null check lets rows be tapped before any listener is set.
                holder.rlNoAuditItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnAuditItemClickLisener!=null){
                            mOnAuditItemClickLisener.onAuditItemClick(v,position);
                        }
                    }
                });
            }



            // The account falls back first to the detail code, then to fixed placeholder text when
            // both are empty.
            holder.tvUserAccount.setText(TextUtils.isEmpty(bean.getAccount())?(
                    TextUtils.isEmpty(bean.getDetailCode())?"账号有误":bean.getDetailCode()
            ):bean.getAccount());
            holder.tvAddress.setText(TextUtils.isEmpty(bean.getFullName())?"暂无住址信息":bean.getFullName());
            holder.tvTerminalNo.setText(TextUtils.isEmpty(bean.getTerminalNo())?"设备号为空":bean.getTerminalNo());
            holder.tvUserThrowType.setText(TextUtils.isEmpty(bean.getGarbageName())?"无投放类型":bean.getGarbageName());
            holder.tvUserThrowWeight.setText(bean.getWeight()+"kg");

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is not called for it.
        if(listBeans==null){
            return 0;
        }
        return listBeans.size();
    }

    /**
     * Looks up every row view once, when the holder is created, so each bind only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlNoAuditItem,rlHideData;
        TextView tvUserAccount,tvAddress,tvAudit,tvTerminalNo,tvUserThrowType,tvUserThrowWeight,tvUserAuditWeight,tvUserAuditGive,tvUserThrowTime,tvUserAuditTime;
        ImageView ivShowIsAudit;

        public MyViewHolder(View itemView) {
            super(itemView);

            rlNoAuditItem=itemView.findViewById(R.id.rlNoAuditItem);
            rlHideData=itemView.findViewById(R.id.rlHideData);
            tvUserAccount=itemView.findViewById(R.id.tvUserAccount);
            tvAddress=itemView.findViewById(R.id.tvAddress);
            tvAudit=itemView.findViewById(R.id.tvAudit);
            tvTerminalNo=itemView.findViewById(R.id.tvTerminalNo);
            tvUserThrowType=itemView.findViewById(R.id.tvUserThrowType);
            tvUserThrowWeight=itemView.findViewById(R.id.tvUserThrowWeight);
            tvUserAuditWeight=itemView.findViewById(R.id.tvUserAuditWeight);
            tvUserAuditGive=itemView.findViewById(R.id.tvUserAuditGive);
            tvUserThrowTime=itemView.findViewById(R.id.tvUserThrowTime);
            tvUserAuditTime=itemView.findViewById(R.id.tvUserAuditTime);
            ivShowIsAudit=itemView.findViewById(R.id.ivShowIsAudit);
        }
    }

    /**
     * Receives taps from pending-mode rows; it stays null until setOnAuditItemClickLisener is
     * called.
     */
    OnAuditItemClickLisener mOnAuditItemClickLisener;

    public void setOnAuditItemClickLisener(OnAuditItemClickLisener onAuditItemClickLisener) {
        this.mOnAuditItemClickLisener = onAuditItemClickLisener;
    }

    public interface OnAuditItemClickLisener{
        void onAuditItemClick(View v,int position);
    }



}
