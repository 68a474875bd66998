/*
 * Shows the channels of the chosen floor. Each row gives the channel name, product name and
 * product count taken from a GoodsShipmentTierAndPathwayEntity. The caller swaps in new data
 * through add, which rebinds every row. Taps go to the listener set with
 * setOnPathWayItemClickLLisener, along with the row position and that row's entity.
 */
package com.zenbelor.view.activity.main.equipmentshipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.GoodsShipmentTierAndPathwayEntity;

import java.util.List;

/**
 * @ Describe 轨道列表
 */
public class AdapterPathWayList extends RecyclerView.Adapter<AdapterPathWayList.MyViewHolder> {
    Context mContext;
    List<GoodsShipmentTierAndPathwayEntity> mPathWayList;
    OnPathWayItemClickLisener mOnPathWayItemClickLisener;//轨道item点击监听事件
    public AdapterPathWayList(Context context, List<GoodsShipmentTierAndPathwayEntity> pathWayList) {
        mContext = context;
        mPathWayList = pathWayList;
    }

    /**
     * 更新数据
     * @param pathWayList
     */
    public void add(List<GoodsShipmentTierAndPathwayEntity> pathWayList){
        // Null or empty input is ignored and the previous rows stay on screen; for example,
        // calling add with an empty list after a floor with 4 channels still shows those 4.
        if (pathWayList !=null && pathWayList.size()>0){
            // Swaps the reference rather than copying the contents, so later edits to the caller's
            // list appear only after another notify.
            mPathWayList = pathWayList;
            notifyDataSetChanged();//更新adapter
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_goods_shipment_pathway, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        // A null list binds nothing. A product name that is null or empty falls back to a
        // placeholder text instead of leaving the label blank.
        if (mPathWayList !=null){//如果不为空
            //商品名称
            myViewHolder.tvGoodsName.setText("商品：" +(TextUtils.isEmpty(mPathWayList.get(i).getCommodityName())?"暂无商品":mPathWayList.get(i).getCommodityName()));
            //商品数量
            myViewHolder.tvGoodsNum.setText("数量：" +mPathWayList.get(i).getCommodityNum());
            //轨道名称
            myViewHolder.tvPathWayName.setText(mPathWayList.get(i).getChannelNumName());
            //轨道item点击
            myViewHolder.rlPathWay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPathWayItemClickLisener !=null){
                        // The entity is fetched from mPathWayList at tap time using the position
                        // captured at bind time, so it reads whichever list is current when the
                        // tap happens.
                        mOnPathWayItemClickLisener.onPathWayItemClick(v,i,mPathWayList.get(i));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPathWayList ==null?0:mPathWayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlPathWay;//整个item
        TextView tvPathWayName;//轨道名称
        TextView tvGoodsName;//商品名称
        TextView tvGoodsNum;//商品数量
        public  MyViewHolder(View view){
            super(view);
            tvPathWayName=view.findViewById(R.id.tvPathWayName);
            tvGoodsName=view.findViewById(R.id.tvGoodsName);
            tvGoodsNum=view.findViewById(R.id.tvGoodsNum);
            rlPathWay=view.findViewById(R.id.rlPathWay);
        }
    }
    public interface  OnPathWayItemClickLisener{
        void onPathWayItemClick(View view, int i , GoodsShipmentTierAndPathwayEntity mTierAndPathwayEntity);
    }

    /**
     * 设置每个item监听事件
     * @param goodsShipmentLeftClickLisener
     */
    public void setOnPathWayItemClickLLisener(OnPathWayItemClickLisener goodsShipmentLeftClickLisener) {
        // A null argument is ignored and any earlier listener stays in place, so this method
        // cannot clear a listener.
        if (goodsShipmentLeftClickLisener !=null){
            this.mOnPathWayItemClickLisener = goodsShipmentLeftClickLisener;
        }
    }

}
