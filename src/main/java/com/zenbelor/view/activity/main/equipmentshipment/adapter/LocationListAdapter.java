/*
 * Shows the storage slots that match one SKU as short labels coloured by bag type, and offers an
 * add-bag button on at most one row. The constructor takes the slot list and two counts; hadNum
 * picks which row index gets the button. The button's tap goes to a static listener. One listener
 * registered with setOnAddFuBagClickLisener therefore serves every instance of this adapter. add
 * replaces the list and rebinds all rows.
 */
package com.zenbelor.view.activity.main.equipmentshipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ShipmentEntity;

import java.util.List;

/**
 * @ Describe 对应SKU货道列表
 */
public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.MyViewHolder> {
    Context mContext;
    List<ShipmentEntity.ListBean.ShelfListBean> shelfListBeans;//对应sku货道列表
    /**
     * Static, so it is shared by all instances and outlives any single adapter; registering a new
     * listener replaces it for every list.
     */
    private static OnAddFuBagClickLisener onAddFuBagClickLisener;//添加附袋
    int hadNum;//附袋数量
    int gridNum;//格子数量
    public LocationListAdapter(Context context, List<ShipmentEntity.ListBean.ShelfListBean> shelfListBeans, int hadNum, int gridNum) {
        mContext = context;
        this.shelfListBeans = shelfListBeans;
        this.hadNum=hadNum;
        this.gridNum=gridNum;
    }

    /**
     * 更新数据
     * @param shelfListBeans
     */
    public void add(List<ShipmentEntity.ListBean.ShelfListBean> shelfListBeans){
        // Null or empty input is ignored and the rows already shown remain.
        if (shelfListBeans !=null && shelfListBeans.size()>0){
            this.shelfListBeans = shelfListBeans;
            notifyDataSetChanged();//更新adapter
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_location_list, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        // Null and empty lists skip binding. The label keeps only the last six characters of
        // getEndNo: a 10-character value starts at index 4, and a 4-character value is kept whole
        // because Math.max clamps the start to 0. A null or empty value shows as blank.
        if (shelfListBeans !=null && shelfListBeans.size()>0){
            //显示货道号后6位
            myViewHolder.tvLocation.setText(TextUtils.isEmpty(shelfListBeans.get(position).getEndNo())?"":shelfListBeans.get(position).getEndNo().substring(Math.max(0, shelfListBeans.get(position).getEndNo().length()-6)));
            // Types other than 1 and 2 set no background, so the label keeps the one it already
            // has.
            if (shelfListBeans.get(position).getBagType() == 1){//袋类型,1厨余,2其他
                myViewHolder.tvLocation.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_btn_43ab71_5dp));
            }else if (shelfListBeans.get(position).getBagType()==2){
                myViewHolder.tvLocation.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_btn_f5a623_5dp));
            }
            // Hidden first because holders are recycled; without this, the button could reappear
            // on a row that reuses the holder of the row that showed it.
            myViewHolder.ivAddLocation.setVisibility(View.GONE);
            // For example, with hadNum 2 and five slots, only index 2, the third row, shows the
            // button; a hadNum of 5 or more shows it on no row.
            if (position == hadNum ){//位置等于附袋数量时,显示添加附袋
                myViewHolder.ivAddLocation.setVisibility(View.VISIBLE);
                //item点击监听
                myViewHolder.ivAddLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAddFuBagClickLisener !=null){
                            // Sends the slot's getGrooveId as the location id, reading the list at
                            // tap time with the position captured at bind time.
                            onAddFuBagClickLisener.onAddFuBagClick(v,shelfListBeans.get(position).getGrooveId());
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return shelfListBeans ==null?0: shelfListBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLocation;//货道号
        ImageView ivAddLocation;//附袋
        public  MyViewHolder(View view){
            super(view);
            tvLocation=view.findViewById(R.id.tvLocation);
            ivAddLocation=view.findViewById(R.id.ivAddLocation);

        }
    }

    public interface  OnAddFuBagClickLisener{
        void onAddFuBagClick(View view,String locationId);
    }

    /**
     * A static setter, so it changes the listener for every LocationListAdapter, not just one
     * instance.
     */
    public static void setOnAddFuBagClickLisener(OnAddFuBagClickLisener onAddFuBagClickLisener) {
        LocationListAdapter.onAddFuBagClickLisener = onAddFuBagClickLisener;
    }


}
