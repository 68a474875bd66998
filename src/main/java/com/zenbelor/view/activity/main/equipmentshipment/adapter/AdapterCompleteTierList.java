/*
 * Lists floors as tappable cells, one per ShipmentEntity, so that a whole floor can be put away at
 * once. Binding works the same way as in the channel cell adapter. A positive getLayerNum greys
 * and disables the cell, while zero lets getBagType choose a green or orange background. The label
 * shows the floor number. Enabled cells pass taps, with the row position and the entity, to the
 * listener registered through setOnCompleteTierClickLisener. This adapter inflates the same item
 * layout as the channel cell list.
 */
package com.zenbelor.view.activity.main.equipmentshipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ShipmentEntity;

import java.util.List;

/**
 * @ Describe 完成整码上架层列表
 */
public class AdapterCompleteTierList extends RecyclerView.Adapter<AdapterCompleteTierList.MyViewHolder> {
    Context context;
    List<ShipmentEntity> shipmentEntities;
    OnCompleteTierClickLisener mOnCompleteTierClickLisener;
    public AdapterCompleteTierList(Context context, List<ShipmentEntity> shipmentEntities) {
        this.context = context;
        this.shipmentEntities = shipmentEntities;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_complete_tier_putaway, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        if (shipmentEntities !=null){
            final ShipmentEntity shipmentEntity =shipmentEntities.get(position);
            // Reset before the check because the holder may come from a disabled row; without
            // this, a floor whose getLayerNum is 0 could stay untappable.
            myViewHolder.rlCompleteTier.setEnabled(true);
            if (shipmentEntity.getLayerNum() > 0){//数量大于0,不可以上架
                myViewHolder.rlCompleteTier.setBackgroundResource(R.drawable.bg_d0d0d0_radius_5dp);//灰色
                myViewHolder.rlCompleteTier.setEnabled(false);
            }else {//数量等于0,可以上架
                // Values other than 1 and 2 set no background, so the cell keeps the background it
                // already has.
                switch (shipmentEntity.getBagType()){
                    case 1:
                        myViewHolder.rlCompleteTier.setBackgroundResource(R.drawable.bg_009944_radius_5dp);//绿色
                        break;
                    case 2:
                        myViewHolder.rlCompleteTier.setBackgroundResource(R.drawable.bg_ec9b00_radius_5dp);//橙色
                        break;
                }
            }
            //名称
            myViewHolder.tvCompleteTier.setText("第"+shipmentEntity.getFloorNum()+"层上架");
            //item点击
            myViewHolder.rlCompleteTier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCompleteTierClickLisener !=null){
                        // shipmentEntity is the object captured at bind time, so if the list
                        // changes without a notify, the tap still reports that earlier object.
                        mOnCompleteTierClickLisener.onCompleteTierClick(v,position,shipmentEntity);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return shipmentEntities ==null?0: shipmentEntities.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlCompleteTier;
        TextView tvCompleteTier;
        public  MyViewHolder(View view){
            super(view);
            rlCompleteTier=view.findViewById(R.id.rlCompleteTier);
            tvCompleteTier=view.findViewById(R.id.tvCompleteTier);

        }
    }
    public interface  OnCompleteTierClickLisener{
        void onCompleteTierClick(View view, int position, ShipmentEntity shipmentEntity);
    }

    /**
     * 设置每个item监听事件
     * @param onCompleteTierClickLisener
     */
    public void setOnCompleteTierClickLisener(OnCompleteTierClickLisener onCompleteTierClickLisener) {
        // Passing null clears the listener, after which taps do nothing.
        this.mOnCompleteTierClickLisener = onCompleteTierClickLisener;
    }

}
