/*
 * Shows the garbage items of a recycling order as rows, each with a picture, a name, a quantity
 * and a points total. onBindViewHolder reads each RecycleGarbageListBean by position, loads its
 * picture through the xUtils image loader and computes the total from point and quantity. updata
 * swaps the list reference and the activity, then redraws all rows.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ShoppingEntity;
import com.zenbelor.utils.Utils;

import java.util.ArrayList;

import org.xutils.x;

public class AdapterRecoveryList extends RecyclerView.Adapter<AdapterRecoveryList.ViewHolder> {


    Activity activity;
    ArrayList<ShoppingEntity.RecycleGarbageListBean> arrayList = null;

    public AdapterRecoveryList(Activity activity, ArrayList<ShoppingEntity.RecycleGarbageListBean> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapterrecoverylist, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // xUtils loads the picture address from getPic into this row's ImageView.
        x.image().bind(holder.imgPic, arrayList.get(position).getPic());
        holder.tvShoppingName.setText("" + arrayList.get(position).getGarbage());
        // Point and quantity are both passed as strings to Utils.getNumA_X_NumB, and that result
        // goes through Utils.round with 0 as the second argument before the points unit is
        // appended.
        holder.tvPrice.setText(Utils.round(Utils.getNumA_X_NumB("" + arrayList.get(position).getPoint(), arrayList.get(position).getQuantity().toString()), 0) + "睿积分");
        holder.tvNum.setText(arrayList.get(position).getQuantity());

    }

    @Override
    public int getItemCount() {
        // A null list, which the field starts as, counts as zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPic;
        TextView tvShoppingName, tvPrice, tvNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.imgPic);
            tvShoppingName = itemView.findViewById(R.id.tvShoppingName);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvPrice = itemView.findViewById(R.id.tvPrice);

        }
    }

    /**
     * The passed list is kept by reference, not copied, and every row is redrawn.
     */
    public void updata(Activity activity, ArrayList<ShoppingEntity.RecycleGarbageListBean> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
        notifyDataSetChanged();

    }


}
