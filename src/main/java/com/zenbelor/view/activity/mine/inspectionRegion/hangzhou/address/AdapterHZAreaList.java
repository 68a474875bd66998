/*
 * Shows a list of AddressEntity names in a RecyclerView, one choiceaddressnameview row per entry,
 * and reports taps through the nested OnRecycleViewItemClickLisener. The caller hands in the list
 * and listener at construction. add later swaps in a new list and redraws every row, and both
 * binding and click dispatch read whichever list the adapter holds at that moment.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.AddressEntity;

import java.util.List;

public class AdapterHZAreaList  extends RecyclerView.Adapter<AdapterHZAreaList.MyViewHolder> {

    /**
     * Held by reference, not copied, and may be null; getItemCount then reports 0 and binding does
     * nothing.
     */
    List<AddressEntity> entities;

    Context mContext;

    OnRecycleViewItemClickLisener mOnRecycleViewItemClickLisener;


    public AdapterHZAreaList(Context context, List<AddressEntity> arrayList, OnRecycleViewItemClickLisener onRecycleViewItemClickLisener) {
        this.mContext = context;
        this.entities = arrayList;
        this.mOnRecycleViewItemClickLisener = onRecycleViewItemClickLisener;
    }

    /**
     * Replaces the list only when it is non-null with at least one entry, so a null or empty reply
     * keeps the rows already shown.
     */
    public void add(List<AddressEntity> addressEntities) {
        if (addressEntities != null && addressEntities.size() > 0) {
            this.entities = addressEntities;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choiceaddressnameview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (entities != null) {
            holder.tvAddress.setText(entities.get(position).getName());
            holder.tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecycleViewItemClickLisener != null) {
                        // The position is the one captured when the row was bound; the entity is
                        // read from the current list at tap time.
                        mOnRecycleViewItemClickLisener.onRecycleViewItemClick(v, position, entities.get(position));
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Receives the tapped view, its position and the matching entity.
     */
    public interface OnRecycleViewItemClickLisener {
        void onRecycleViewItemClick(View view, int position, AddressEntity entity);
    }

}
