/*
 * Binds a list of transportation entries into rows that show each entry's name plus a nested grid,
 * and a tap on a row's name header hides that row's item layout. Every holder is built as a
 * GridViewHolder whatever view type getItemViewType reports, so the type values only split holders
 * into separate recycling pools. Binding looks up the row's views, sets the text and listeners,
 * then passes the list to the holder's refreshData.
 */
package com.zenbelor.adapter.RecyclerView;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.HzTransportationEntity;

import java.util.ArrayList;

public class AdapterRecyclerViewTransportation extends RecyclerView.Adapter<BaseHolder>{
   private final int HORIZONTAL_VIEW  = 1000;
   private final int VERTICAL_VIEW    = 1001;
   private final int GRID_VIEW  = 1002;
   ArrayList<HzTransportationEntity> list;
   Activity context;
   /**
    * These view fields are overwritten on every bind, so they hold only the views of the most
    * recently bound row.
    */
   RelativeLayout rl_name;
   TextView tv_name,tv_point;
   ImageView iv_one;
   SeekBar seekBar;
   LinearLayout ll_item;
    public AdapterRecyclerViewTransportation(Activity context,ArrayList<HzTransportationEntity> arrayList) {
        list=arrayList;
        this.context=context;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The activity must be set before refreshData runs, because the nested grid uses it as its
    // context.
    GridViewHolder gridViewHolder = new GridViewHolder(R.layout.adapter_hztransportation,parent,viewType);
    gridViewHolder.setConnext(context);
            return gridViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        rl_name = holder.itemView.findViewById(R.id.rl_adapter_hztranpotation_name);
        tv_name = holder.itemView.findViewById(R.id.tv_adapter_hztranpotation_name);
        tv_point = holder.itemView.findViewById(R.id.tv_adapter_hztranpotation_point);
        iv_one = holder.itemView.findViewById(R.id.img_adapter_hztranpotation_one);
        seekBar = holder.itemView.findViewById(R.id.seekBar_adapter_hztranpotation);
        ll_item=holder.itemView.findViewById(R.id.ll_adapter_hztransportation_item);
        tv_name.setText(list.get(position).getTypeidName());
        // Reset on each bind because holders are reused, and a click on an earlier row may have
        // left this layout gone.
        ll_item.setVisibility(View.VISIBLE);
        // the listener must hide this row's layout, not the one of the last bound row
        final LinearLayout itemLayout = ll_item;
        rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemLayout.setVisibility(View.GONE);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    // Holders from onCreateViewHolder are GridViewHolders, so the grid branch runs and hands over
    // the whole list, not only the entry at position.
    if(holder instanceof  HorizontalViewHolder){
        holder.refreshData(list, position);
    }else if( holder instanceof GridViewHolder){
        holder.refreshData(list, position);
    }else if( holder instanceof  ItemViewHolder){
    }
    }

    @Override
    public void onViewAttachedToWindow(BaseHolder holder) {
        Log.i("mengyuan", "onViewAttachedToWindow:"+holder.getClass().toString());
    }

    @Override
    public void onViewDetachedFromWindow(BaseHolder holder) {
        Log.i("mengyuan", "onViewDetachedFromWindow:"+holder.getClass().toString());
       // Only HorizontalViewHolder instances save state on detach; other holders are left as they
       // are.
       if(holder instanceof HorizontalViewHolder){
          ((HorizontalViewHolder) holder).saveStateWhenDestory();
      }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to 1000, position 1 to 1002, and any later position, say 5, to 1001.
        if(position==0){
            return HORIZONTAL_VIEW;
        }else if(position==1){
            return GRID_VIEW;
        }else{
            return VERTICAL_VIEW;
        }
    }
}
