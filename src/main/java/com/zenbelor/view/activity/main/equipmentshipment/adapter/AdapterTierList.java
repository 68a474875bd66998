/*
 * Lists floors as a vertical menu in which at most one row is marked as selected, with a left
 * marker and a white background. mItemState holds the selected index. It stays at -1 until the
 * first tap; after that, the tapped row is highlighted and every other row gets the default
 * background. A tap first records the position and rebinds every row, and only then tells the
 * listener set via setOnTierItemClickLisener which floor was picked. add replaces the floor list
 * but keeps mItemState, so the highlight stays on the same index when new data arrives.
 */
package com.zenbelor.view.activity.main.equipmentshipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.GoodsShipmentTierAndPathwayEntity;

import java.util.List;

/**
 * @ Describe 层列表
 */
public class AdapterTierList extends RecyclerView.Adapter<AdapterTierList.MyViewHolder> {
    Context mContext;
    OnTierItemClickLisener mOnTierItemClickLisener;//层item点击监听事件
    List<GoodsShipmentTierAndPathwayEntity> mTierList;//层级列表
    /**
     * -1 means no row has been tapped yet; any other value is the index to highlight, and a value
     * at or past the end of the list highlights no row.
     */
    int mItemState = -1;//item点击的状态

    public AdapterTierList(Context context, List<GoodsShipmentTierAndPathwayEntity> tierList) {
        mContext = context;
        mTierList = tierList;
    }

    /**
     * 更新数据
     * @param tierList
     */
    public void add(List<GoodsShipmentTierAndPathwayEntity> tierList){
        if (tierList !=null && tierList.size()>0){
            mTierList = tierList;
            // The full rebind reapplies the highlight from mItemState to the new list, so index 2
            // stays highlighted even if it is now a different floor.
            notifyDataSetChanged();//更新adapter
        }
    }

    /**
     * 设置层item点击显示状态
     * @param itemState
     */
    public void setItemClickState(int itemState){
        // Storing the index and then rebinding every row is how the old highlight gets cleared.
        // For example, going from 2 to 5 redraws row 2 as plain and row 5 as selected.
        mItemState = itemState;
        notifyDataSetChanged();//更新adapter
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_goods_shipment_tier, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        if (mTierList !=null){
            //层名称
            myViewHolder.tvTierName.setText(mTierList.get(position).getFloorNumName());
            if (mItemState!=-1){//不等于默认值,也就是说item被点了
                if (mItemState == position){//点击位置正确
                    myViewHolder.ivLeft.setVisibility(View.VISIBLE);//选中样式,左侧标识显示
                    myViewHolder.rlbg.setBackgroundResource(R.color.colorWhite);//选中样式,白色背景
                }else {
                    myViewHolder.ivLeft.setVisibility(View.INVISIBLE);//不是选中样式,左侧标识隐藏
                    myViewHolder.rlbg.setBackgroundColor(mContext.getResources().getColor(R.color.colorbackground));//正常显示,默认背景
                }
            }else {//默认,没有被点过
                // Before any tap, row 0 is drawn as selected and every other row as plain.
                if (position == 0){//第一个item为默认
                    myViewHolder.ivLeft.setVisibility(View.VISIBLE);
                    myViewHolder.rlbg.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
                }else {
                    myViewHolder.ivLeft.setVisibility(View.INVISIBLE);
                    myViewHolder.rlbg.setBackgroundColor(mContext.getResources().getColor(R.color.colorbackground));
                }
            }
            //层item点击
            myViewHolder.rlbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before the callback, so the highlight is already updated when the
                    // listener reacts; position is the index captured when this row was bound.
                    setItemClickState(position);
                    if (mOnTierItemClickLisener !=null){
                        mOnTierItemClickLisener.onTierItemClick(v,position,mTierList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTierList ==null?0: mTierList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlbg;
        ImageView ivLeft;
        TextView tvTierName;
        public  MyViewHolder(View view){
            super(view);
            rlbg=view.findViewById(R.id.rlbg);
            ivLeft=view.findViewById(R.id.ivLeft);
            tvTierName=view.findViewById(R.id.tvTierName);

        }
    }
    public interface  OnTierItemClickLisener{
        void onTierItemClick(View view, int position, GoodsShipmentTierAndPathwayEntity mTierAndPathwayEntity);
    }

    /**
     * 设置每个item监听事件
     * @param goodsShipmentLeftClickLisener
     */
    public void setOnTierItemClickLisener(OnTierItemClickLisener goodsShipmentLeftClickLisener) {
        // Null is ignored, so the existing listener stays registered and cannot be cleared through
        // this method.
        if (goodsShipmentLeftClickLisener !=null){
            this.mOnTierItemClickLisener = goodsShipmentLeftClickLisener;
        }
    }

}
