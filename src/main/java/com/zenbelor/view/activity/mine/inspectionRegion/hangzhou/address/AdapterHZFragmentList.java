/*
 * Backs a RecyclerView whose list mixes AddressEntity areas and HouseHoldEntity.ListBean
 * households, inflating one item_crumbs_list row per element. onBindViewHolder chooses the fields
 * to show from each element's runtime type. Every row tap hands the raw element to the listener
 * set through setOnRecycleViewItemClickLisener, so the receiver must tell the two kinds apart. The
 * owner replaces the whole list through add.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.address;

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

public class AdapterHZFragmentList extends RecyclerView.Adapter<AdapterHZFragmentList.MyViewHolder> {


    /**
     * May be null; getItemCount then reports 0.
     */
    List<Object> addressEntities;
    OnRecycleViewItemClickLisener mOnRecycleViewItemClickLisener;
    Context context;

    public AdapterHZFragmentList(List<Object> addressEntities, Context context) {
        this.addressEntities = addressEntities;
        this.context = context;
    }

    /**
     * Unlike the area-only adapter, an empty list is accepted here, so passing one clears the
     * rows; only null is ignored.
     */
    public void add(List<Object> entityList) {
        if (entityList != null) {
            this.addressEntities = entityList;

            notifyDataSetChanged();
        }
    }

    public void setOnRecycleViewItemClickLisener(OnRecycleViewItemClickLisener recycleViewItemClickLisener) {
        this.mOnRecycleViewItemClickLisener = recycleViewItemClickLisener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_crumbs_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (addressEntities != null) {
            if (addressEntities.get(position) instanceof AddressEntity) {
                AddressEntity addressEntity = (AddressEntity) addressEntities.get(position);
                holder.tvName.setText(TextUtils.isEmpty(addressEntity.getName()) ? "--" : addressEntity.getName());
                // Phone and address are blanked because a recycled row may still show a
                // household's values.
                holder.tvPhone.setText("");
                holder.tvAddress.setText("");
            } else if (addressEntities.get(position) instanceof HouseHoldEntity.ListBean) {

                HouseHoldEntity.ListBean listBean = (HouseHoldEntity.ListBean) addressEntities.get(position);
                // Each missing household field is shown as "--" rather than left empty.
                holder.tvName.setText(TextUtils.isEmpty(listBean.getCustomerName()) ? "--" : listBean.getCustomerName());
                holder.tvPhone.setText(TextUtils.isEmpty(listBean.getCustomerMobile()) ? "--" : listBean.getCustomerMobile());
                holder.tvAddress.setText(TextUtils.isEmpty(listBean.getFullName()) ? "--" : listBean.getFullName());
            }
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecycleViewItemClickLisener != null) {
                        // Passes the element itself, so the listener must check whether it is an
                        // AddressEntity or a ListBean.
                        mOnRecycleViewItemClickLisener.onRecycleViewItemClick(v, position, addressEntities.get(position));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return addressEntities == null ? 0 : addressEntities.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        LinearLayout llItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            llItem = (LinearLayout) itemView.findViewById(R.id.llItem);

        }
    }
}
