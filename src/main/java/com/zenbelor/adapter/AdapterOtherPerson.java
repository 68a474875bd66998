/*
 * Lists the other people of a household with their name, phone and a role label, reading each row
 * from an OtherEntity.ListBean list. updata swaps the list reference and rebinds every row.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.OtherEntity;

import java.util.ArrayList;

public class AdapterOtherPerson extends RecyclerView.Adapter<AdapterOtherPerson.ViewHolder> {

    /**
     * Kept by reference, so changes to the caller's list appear after the next notify.
     */
    ArrayList<OtherEntity.ListBean> listBeans;
    Activity activity;

    public AdapterOtherPerson(Activity activity, ArrayList<OtherEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapterother, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (listBeans != null) {

            // Concatenating with "" turns a null name or phone into the text "null" before
            // setText.
            holder.tvName.setText("" + listBeans.get(position).getCustomerName());
            holder.tvPhone.setText("" + listBeans.get(position).getCustomerMobile());

            // customerType is compared as the string "1"; that value is labelled 户主 and any other
            // value 成员.
            if (listBeans.get(position).getCustomerType().equals("1")) {

                holder.tvState.setText("户主");

            } else {
                holder.tvState.setText("成员");
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listBeans == null ? 0 : listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone, tvState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvState = itemView.findViewById(R.id.tvState);
        }
    }

    /**
     * Replaces the activity and the list together, then rebinds all rows.
     */
    public void updata(Activity activity, ArrayList<OtherEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

}
