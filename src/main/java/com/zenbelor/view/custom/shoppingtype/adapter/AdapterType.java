/*
 * Renders the category column and tracks the selected row. A tap first reports its position
 * through ITypeListener, then marks that row selected and redraws every row, so only that row
 * shows the blue marker and white background.
 */
package com.zenbelor.view.custom.shoppingtype.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ShoppingEntity;
import com.zenbelor.view.custom.shoppingtype.Interface.ITypeListener;

import java.util.ArrayList;

public class AdapterType extends RecyclerView.Adapter<AdapterType.ViewHolder> {
    Context context;
    ArrayList<ShoppingEntity> list;

    public ITypeListener iTypeListener;
    /**
     * Position of the highlighted row; it starts at 0 so the first category is selected, matching
     * ShoppingTypeView showing the first category's items.
     */
    private int state = 0;

    public void setiTypeListener(ITypeListener iTypeListener) {
        this.iTypeListener = iTypeListener;
    }

    public AdapterType(Context context, ArrayList<ShoppingEntity> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adaptertype, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind recomputes the style from state, which is why refreshStyle redraws all rows
        // instead of only the old and new ones.
        if (state == position) {
            holder.vBlue.setVisibility(View.VISIBLE);
            holder.rlContent.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.vBlue.setVisibility(View.GONE);
            holder.rlContent.setBackgroundColor(context.getResources().getColor(R.color.colorbackground));
        }
        holder.tvTypeName.setText(list.get(position).getTypeName());
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iTypeListener != null) {
                    iTypeListener.setITypeItemListener(position);
                }
                state = position;
                refreshStyle();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Swaps in a new list by reference and redraws all rows; state is not changed here.
     */
    public void updata(Context context, ArrayList<ShoppingEntity> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    public void refreshStyle() {
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContent;
        View vBlue;
        TextView tvTypeName;

        public ViewHolder(View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rlContent);
            vBlue = itemView.findViewById(R.id.vBlue);
            tvTypeName = itemView.findViewById(R.id.tvTypeName);
        }
    }
}
