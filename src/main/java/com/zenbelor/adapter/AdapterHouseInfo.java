/*
 * Displays household entries as rows of customer name, mobile number and full address. A tap on a
 * row's llContent is reported to the optional IHouseInfo with the position and entry. The list
 * comes from the constructor or from updata, which replaces context and list and rebinds; a null
 * list shows no rows.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.HouseHoldEntity;

import java.util.ArrayList;

public class AdapterHouseInfo extends RecyclerView.Adapter<AdapterHouseInfo.ViewHolder>{

    Context context;
    ArrayList<HouseHoldEntity.ListBean> listBean;

    /**
     * Public and also settable through setiHouseInfo. It is null-checked on each tap, so taps
     * before registration do nothing.
     */
    public IHouseInfo iHouseInfo;

    public AdapterHouseInfo(Context context, ArrayList<HouseHoldEntity.ListBean> listBean){
        this.context = context;
        this.listBean = listBean;
    }

    public interface IHouseInfo{
        void setIHouseInfo(int position,HouseHoldEntity.ListBean listBean);
    }

    public void setiHouseInfo(IHouseInfo iHouseInfo) {
        this.iHouseInfo = iHouseInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapterhouseinfo,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Prepending an empty string turns each value into text; a null value becomes the text
        // null rather than an empty field.
        holder.tvName.setText(""+listBean.get(position).getCustomerName());
        holder.tvPhone.setText(""+listBean.get(position).getCustomerMobile());
        holder.tvAddress.setText(""+listBean.get(position).getFullName());

        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iHouseInfo!=null){
                    // The entry is fetched at tap time from the current list, using the bound
                    // position.
                    iHouseInfo.setIHouseInfo(position,listBean.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBean==null?0:listBean.size();
    }

    public void updata(Context context,ArrayList<HouseHoldEntity.ListBean> listBean){
        this.context = context;
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llContent;
        TextView tvName,tvPhone,tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);

            llContent = (LinearLayout)itemView.findViewById(R.id.llContent);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvPhone = (TextView)itemView.findViewById(R.id.tvPhone);
            tvAddress = (TextView)itemView.findViewById(R.id.tvAddress);

        }
    }
}
