/*
 * Shows a bottom-anchored, screen-wide dialog where the user picks one goods entry from a list and
 * sets a quantity between 0 and a cap, then passes both to a listener. The constructor takes the
 * starting selection, count and cap from the tier/pathway entity. onCreate builds the views and
 * lets the adapter's item clicks replace the selection. Plus and minus share one handler that
 * keeps the count in bounds and updates both buttons. Confirm reaches the listener only with a
 * selection and a positive count, close only notifies it, and neither dismisses the dialog here.
 */
package com.zenbelor.utils.customdialogandpopuwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterAddGoodsDialog;
import com.zenbelor.bean.GoodsShipmentGoodsEntity;
import com.zenbelor.bean.GoodsShipmentTierAndPathwayEntity;

import java.util.List;

public class AddGoodsDialog extends Dialog {
    private Context mContext;
    private RecyclerView rvGoodsNames;
    private List<GoodsShipmentGoodsEntity> mGoodsNames;
    /**
     * Upper bound for the count, taken from the entity's grid number; add stops once the count
     * reaches it.
     */
    private int mMaxNum ;
    /**
     * Current quantity, seeded from the entity's commodity number and changed only by the plus and
     * minus handler.
     */
    private int mGoodsNum =0;
    private String mTitle;
    private onConfirmAndCancelClickLisener mOnConfirmAndCancelClickLisener;
    private TextView tvAffirm;
    private TextView tvTierName;
    private ImageView ivClose;
    private ImageView ivReduce;
    private ImageView ivAdd;
    private TextView tvAddNum;
    /**
     * Current selection; it stays null unless preselected in the constructor or set by a row
     * click, and confirm refuses while it is null.
     */
    private GoodsShipmentGoodsEntity goodsEntity;
    private String mGoods;
    private GoodsShipmentTierAndPathwayEntity mEntity;

    public AddGoodsDialog(Context context, String title, List<GoodsShipmentGoodsEntity> goodsNames , GoodsShipmentTierAndPathwayEntity entity) {
        super(context, R.style.FullScreenMyDialog);
        this.mContext = context;
        this.mTitle = title;
        this.mGoodsNames = goodsNames;
        this.mEntity = entity;
        // Preselects only when both id and name are non-empty; otherwise the user must tap a row
        // before confirm succeeds. The local variable shadows the field until it is assigned
        // below.
        if (!TextUtils.isEmpty(entity.getCommodityId()) && !TextUtils.isEmpty(entity.getCommodityName())){
            GoodsShipmentGoodsEntity goodsEntity = new GoodsShipmentGoodsEntity();
            goodsEntity.setId(entity.getCommodityId());
            goodsEntity.setCommodityName(entity.getCommodityName());
            this.goodsEntity = goodsEntity;
        }
        this.mGoods = entity.getCommodityName();
        // Count and cap come from the entity whether or not a goods entry was preselected.
        this.mGoodsNum = entity.getCommodityNum();
        this.mMaxNum = entity.getGridNum();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }



    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_goods, null);
        setContentView(view);
        tvAffirm = (TextView) view.findViewById(R.id.tvAffirm);
        tvTierName = (TextView) view.findViewById(R.id.tvTierName);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        rvGoodsNames = (RecyclerView) view.findViewById(R.id.rvGoodsNames);
        ivReduce = (ImageView) view.findViewById(R.id.ivReduce);
        tvAddNum = (TextView) view.findViewById(R.id.tvAddNum);
        ivAdd = (ImageView) view.findViewById(R.id.ivAdd);

        tvTierName.setText(mTitle);
        // The count is shown as text, so it is appended to an empty string to avoid the int
        // overload of setText.
        tvAddNum.setText(mGoodsNum+"");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvGoodsNames.setLayoutManager(layoutManager);
        AdapterAddGoodsDialog adapterAddGoodsDialog = new AdapterAddGoodsDialog(mContext, mGoodsNames);
        rvGoodsNames.setAdapter(adapterAddGoodsDialog);
        // Highlights the row whose id matches the entity's commodity id; -1 is passed when nothing
        // matches or the list or entity is null.
        adapterAddGoodsDialog.setItemClickNum(getPosition(mGoodsNames , mEntity));
        adapterAddGoodsDialog.setOnGoodsItemClickLisener(new AdapterAddGoodsDialog.OnGoodsItemClickLisener() {
            @Override
            public void onGoodsItemClick(View where, int pos, GoodsShipmentGoodsEntity entity) {
                // A row click only swaps the selection; the count on screen is kept.
                goodsEntity  = entity;
            }
        });
        tvAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, selection first and then count, and each failure shows a
                // toast and returns with the dialog still open.
                if (goodsEntity == null){
                    Toast.makeText(mContext, "请选择商品！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mGoodsNum<=0){
                    Toast.makeText(mContext, "商品数量不能为“0”！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no listener set, a valid confirm does nothing.
                if (null != mOnConfirmAndCancelClickLisener) {
                    mOnConfirmAndCancelClickLisener.onConfirmClick(v,goodsEntity,mGoodsNum);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnConfirmAndCancelClickLisener) {
                    mOnConfirmAndCancelClickLisener.onCancelClick();
                }
            }
        });
        // Both buttons go to one handler that tells them apart by view id.
        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 addGoodsLisener(v);
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoodsLisener(v);
            }
        });
        // Window settings follow setContentView so they apply to the built layout; the width is
        // the display's full pixel width.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);  //显示在底部
        window.setWindowAnimations(R.style.AnimBottom);//以底部出现
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels; //宽度为屏幕的宽度
        window.setAttributes(lp);
    }

    private void addGoodsLisener(View v) {
        switch (v.getId()){
            case R.id.ivAdd://增加
                // Add is a no-op at the cap; with max 5 and count 5 the count stays 5 and only the
                // button states are refreshed.
                if (mGoodsNum < mMaxNum){
                    mGoodsNum++ ;
                    tvAddNum.setText(mGoodsNum+"");
                }
                break;
            case R.id.ivReduce://减少
                // Reduce never takes the count below 0; at 0 a click leaves it unchanged.
                if (mGoodsNum >0){
                    mGoodsNum-- ;
                    tvAddNum.setText(mGoodsNum+"");
                }
                break;
            default:
                break;
        }
        // Each button is disabled only at its own limit and enabled otherwise. With max 3 and
        // count 2, add gives 3 and disables add. Reduce then gives 2 and re-enables both.
        if (mGoodsNum<=0){
            ivReduce.setClickable(false);
            ivReduce.setImageResource(R.mipmap.ic_reduce_no);
        }else {
            ivReduce.setClickable(true);
            ivReduce.setImageResource(R.mipmap.ic_reduce);
        }
        if(mGoodsNum>=mMaxNum){
            ivAdd.setClickable(false);
            ivAdd.setImageResource(R.mipmap.ic_add_no);
        }else {
            ivAdd.setClickable(true);
            ivAdd.setImageResource(R.mipmap.ic_add);
        }
    }


    public void setConfirmAndCancelClickLisener(onConfirmAndCancelClickLisener lisener) {
        this.mOnConfirmAndCancelClickLisener = lisener;
    }


    /**
     * Confirm receives the clicked view, the selected entry and a count above 0; cancel carries no
     * data.
     */
    public interface onConfirmAndCancelClickLisener {
        void onConfirmClick(View view , GoodsShipmentGoodsEntity goods,int num);

        void onCancelClick();
    }
    /**
     * Linear scan that returns the first list index whose id equals the entity's commodity id, or
     * -1 for a null list or entity or no match.
     */
    private int getPosition( List<GoodsShipmentGoodsEntity> mGoodsList ,GoodsShipmentTierAndPathwayEntity entity){
        if (mGoodsList == null || entity == null)return -1;
        int index = -1;
        for (int i = 0, size = mGoodsList.size(); i < size; i++) {
            if (mGoodsList.get(i).getId().equals(entity.getCommodityId())){
                index = i;
                break;
            }
        }
        return index;
    }
}
