/*
 * Shows one floor's channels as tappable cells, one per ShipmentEntity.ListBean. onBindViewHolder
 * decides for each row whether the cell can be used. A positive getHadNum greys the cell out and
 * disables it; otherwise getBagType picks its colour. Each label joins the channel number with a
 * bag suffix: the kitchen-waste suffix when getBagType is 1, and the other-waste suffix for any
 * other value. Taps on enabled cells pass the row position and bean to the listener set through
 * setOnCompletePathwayClickLisener; with no listener set, a tap does nothing.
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
 * @ Describe 完成整码上架轨道
 */
public class AdapterCompletePathwayList extends RecyclerView.Adapter<AdapterCompletePathwayList.MyViewHolder> {
    Context context;
    OnCompletePathwayClickLisener mOnCompletePathwayClickLisener;//轨道点击监听
    /**
     * Kept by reference and never replaced here, so the caller must notify the adapter after
     * changing it; a null list gives zero rows.
     */
    List<ShipmentEntity.ListBean> listBeans;//整码轨道列表
    public AdapterCompletePathwayList(Context context, List<ShipmentEntity.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching to the parent, since RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_complete_tier_putaway, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        //完成整码上架轨道列表
        if (listBeans !=null){
            final ShipmentEntity.ListBean listBean =listBeans.get(position);
            // Re-enabled first because a recycled holder may still be disabled from an earlier
            // row: a row with getHadNum 3 disables the cell, and a later row with 0 that reuses it
            // must become tappable again.
            myViewHolder.rlCompleteTier.setEnabled(true);
            if (listBean.getHadNum() > 0){//数量大于0,不可以上架
                myViewHolder.rlCompleteTier.setBackgroundResource(R.drawable.bg_d0d0d0_radius_5dp);//灰色
                myViewHolder.rlCompleteTier.setEnabled(false);
            }else {//数量等于0,可以上架
                // Only the values 1 and 2 set a background; any other value leaves the cell's
                // current background as it is.
                switch (listBean.getBagType()){//袋类型,1厨余,2其他
                    case 1:
                        myViewHolder.rlCompleteTier.setBackgroundResource(R.drawable.bg_009944_radius_5dp);//绿色
                        break;
                    case 2:
                        myViewHolder.rlCompleteTier.setBackgroundResource(R.drawable.bg_ec9b00_radius_5dp);//橙色
                        break;
                }
            }
            //轨道名称
            myViewHolder.tvCompleteTier.setText("轨道"+listBean.getChannelNum()+"上架"+(listBean.getBagType()==1?"(厨余垃圾袋)":"(其他垃圾袋)"));

            //item点击
            myViewHolder.rlCompleteTier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCompletePathwayClickLisener !=null){
                        // position and listBean are the values captured when this row was bound,
                        // not looked up again at tap time.
                        mOnCompletePathwayClickLisener.onCompletePathwayClick(v,position,listBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans ==null?0: listBeans.size();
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
    public interface  OnCompletePathwayClickLisener{
        void onCompletePathwayClick(View view, int position, ShipmentEntity.ListBean listBean);
    }

    /**
     * 设置每个item监听事件
     * @param onCompletePathwayClickLisener
     */
    public void setOnCompletePathwayClickLisener(OnCompletePathwayClickLisener onCompletePathwayClickLisener) {
        this.mOnCompletePathwayClickLisener = onCompletePathwayClickLisener;
    }


}
