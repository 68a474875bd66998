/*
 * Shows a mixed list of address entries and household records in a RecyclerView, choosing per row
 * which fields to fill by the runtime type of each element. Address entries fill only the name
 * line. Household records fill name, phone and full address, writing "--" for any empty value.
 * Taps go to the listener set through setOnRecycleViewItemClickLisener, which may come after
 * construction; until it is set, taps do nothing.
 */
package com.zenbelor.view.activity.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.interfaces.OnRecycleViewItemClickLisener;

import java.util.List;

class AdapterFragmentList extends RecyclerView.Adapter<AdapterFragmentList.MyViewHolder> {

    /**
     * Elements of any type can be held, but only AddressEntity and HouseHoldEntity.ListBean fill
     * the text views. For other types a recycled row keeps whatever text it last showed.
     */
    List<Object> addressEntities;
    Context context;
    OnRecycleViewItemClickLisener mOnRecycleViewItemClickLisener;

    public AdapterFragmentList(List<Object> entities, Context context) {
        this.addressEntities = entities;
        this.context = context;
    }

    /**
     * Only null is ignored here, so an empty list is accepted and clears every row.
     */
    public void add(List<Object> entities) {
        if (entities != null) {
            this.addressEntities = entities;
            notifyDataSetChanged();//刷新界面数据
        }
    }


    public void setOnRecycleViewItemClickLisener(OnRecycleViewItemClickLisener mOnRecycleViewItemClickLisener) {
        this.mOnRecycleViewItemClickLisener = mOnRecycleViewItemClickLisener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_crumbs_list, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (addressEntities != null) {//物业地址数据

            if (addressEntities.get(position) instanceof AddressEntity) {
                AddressEntity mData = (AddressEntity) addressEntities.get(position);
                holder.tvName.setText(TextUtils.isEmpty(mData.getName()) ? "--" : mData.getName());
                // Blanking phone and address keeps a recycled row that last showed a household
                // record from carrying that record's text.
                holder.tvPhone.setText("");
                holder.tvAddress.setText("");
            } else if (addressEntities.get(position) instanceof HouseHoldEntity.ListBean) {
                HouseHoldEntity.ListBean mData = (HouseHoldEntity.ListBean) addressEntities.get(position);
                holder.tvName.setText(TextUtils.isEmpty(mData.getCustomerName()) ? "--" : mData.getCustomerName());
                holder.tvPhone.setText(TextUtils.isEmpty(mData.getCustomerMobile()) ? "--" : mData.getCustomerMobile());
                holder.tvAddress.setText(TextUtils.isEmpty(mData.getFullName()) ? "--" : mData.getFullName());
            }

            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnRecycleViewItemClickLisener!=null){
                        // The listener gets the raw element, so the receiver must check its type
                        // just as the binding above does.
                        mOnRecycleViewItemClickLisener.onRecycleViewItemClick(view,position,addressEntities.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return addressEntities == null ? 0 : addressEntities.size();
    }

    /**
     * The id is the position itself, so row 3 has id 3.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        LinearLayout llItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            llItem = itemView.findViewById(R.id.llItem);
        }
    }

}
