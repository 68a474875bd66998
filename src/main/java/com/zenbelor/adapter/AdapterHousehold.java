/*
 * Shows a numbered list of household rows, each with address, level, name and phone, and opens a
 * detail screen when a row that has a customer id is tapped. The list and an optional area name
 * are held as fields that onBindViewHolder reads on every bind. The updata overloads and clear
 * therefore change or empty that data and then call notifyDataSetChanged to rebind all rows. When
 * an area name is present, it is cut out of each full address before display.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ClassGradeHouseHoldEntity;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.view.activity.main.household.HouseholdDetailActivity;

import java.util.ArrayList;

public class AdapterHousehold extends RecyclerView.Adapter<AdapterHousehold.ViewHolder> {
    /**
     * Held by reference, not copied, so clear empties the caller's list as well.
     */
    ArrayList<ClassGradeHouseHoldEntity.ListBean> listBeans;
    Activity context;
    /**
     * Null unless given through the three-argument constructor or updata overload; null turns off
     * the address stripping in onBindViewHolder.
     */
    String areaName;

    public AdapterHousehold(Activity context, ArrayList<ClassGradeHouseHoldEntity.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    public AdapterHousehold(Activity context, ArrayList<ClassGradeHouseHoldEntity.ListBean> listBeans, String areaName) {
        this.context = context;
        this.listBeans = listBeans;
        this.areaName = areaName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapterhousehold, parent, false);
        return new AdapterHousehold.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {


        // Row numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        viewHolder.B_tv_number.setText(position + 1 + "");

        // Strip the area prefix from the full address when an area name is known
        String fullName = listBeans.get(position).getFullName();
        // replace removes every occurrence of areaName, not only a leading one; for example,
        // areaName "A" and fullName "A1A" give "1".
        String address = areaName != null ? fullName.replace(areaName, "") : fullName;
        viewHolder.B_tv_address.setText(TextUtils.getStringText(address));
        // The suffix is appended before getStringText is called, so an averages value of 3 is
        // passed in as "3级".
        viewHolder.B_tv_level.setText(TextUtils.getStringText(listBeans.get(position).getAverages() + "级"));
        viewHolder.B_tv_name.setText(TextUtils.getStringText(listBeans.get(position).getUserName()));
        viewHolder.B_tv_phone.setText(TextUtils.getStringText(listBeans.get(position).getUserPhone()));

        viewHolder.llitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without a customer id show a short toast instead, so only rows that have an
                // id reach HouseholdDetailActivity, with the bean passed as a Serializable under
                // "houseInfo".
                if (listBeans.get(position).getCustomerId() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("houseInfo", listBeans.get(position));
                    HouseholdDetailActivity.startHouseholdDetailActivity(context, bundle);
                } else {
                    Toast.makeText(context, "暂无该户的详细信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listBeans != null ? listBeans.size() : 0;
    }

    public void updata(Activity context, ArrayList<ClassGradeHouseHoldEntity.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    public void updata(Activity context, ArrayList<ClassGradeHouseHoldEntity.ListBean> listBeans, String areaName) {
        this.context = context;
        this.listBeans = listBeans;
        this.areaName = areaName;
        notifyDataSetChanged();
    }

    public void clear(){
        // Empties the current list in place and rebinds, which leaves getItemCount at 0.
        listBeans.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView B_tv_address, B_tv_level, B_tv_name, B_tv_phone, B_tv_number;
        LinearLayout ll_top;
        LinearLayout llitem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llitem = itemView.findViewById(R.id.ll_adapterhousehold_item);
            B_tv_number = itemView.findViewById(R.id.tv_number_Adapterhousehold);
            B_tv_address = itemView.findViewById(R.id.tv_address_Adapterhousehold);
            B_tv_phone = itemView.findViewById(R.id.tv_phone_Adapterhousehold);
            B_tv_name = itemView.findViewById(R.id.tv_name_Adapterhousehold);
            B_tv_level = itemView.findViewById(R.id.tv_level_Adapterhousehold);

        }
    }


}
