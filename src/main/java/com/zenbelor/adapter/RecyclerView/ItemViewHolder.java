/*
 * Grid cell holder that shows one entry's name on a square button a third of the screen wide; a
 * click on the cell shows its position in a toast.
 */
package com.zenbelor.adapter.RecyclerView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.bean.HzTransportationEntity;

public class ItemViewHolder extends BaseHolder<HzTransportationEntity> {
    private Button imageview_item;
    private int screenWidth;
    Activity activity;
    LinearLayout ll_item;

    public void setConnext(Activity activity) {
        this.activity = activity;
    }

    public ItemViewHolder(int layoutId, ViewGroup parrentView, int itemViewType) {
        super(layoutId, parrentView, itemViewType);
        imageview_item = (Button) itemView.findViewById(R.id.btn_item_adapter_hztransportation_button);
        ll_item=itemView.findViewById(R.id.ll_itemadapterhztransportation);
        screenWidth = parrentView.getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = this.imageview_item.getLayoutParams();
        // Integer division: a 1080-pixel-wide screen gives a 360 by 360 button, and any remainder
        // pixels are dropped.
        lp.width = screenWidth / 3;
        lp.height = screenWidth / 3;
        this.imageview_item.setLayoutParams(lp);  //方形
    }

    @Override
    public void refreshData(HzTransportationEntity item, final int position) {
        imageview_item.setText(item.getTypeidName());

        // The listener is replaced on every bind and keeps the position as it was at bind time;
        // activity must be set through setConnext first for the toast.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "position:" + position, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
