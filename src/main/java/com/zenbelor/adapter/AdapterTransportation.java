/*
 * Shows one row per facility entry and switches each row between two looks. An inspected entry
 * gets an arrow and a row tap that opens its details; an entry not yet inspected gets a button
 * that starts an inspection. onCreateViewHolder inflates the row layout, and the ViewHolder caches
 * its four views once. onBindViewHolder reads the entry at the position and sends taps to
 * whichever of the two listener interfaces has been set. The activity and list are held by
 * reference and replaced together through updata, which redraws every row.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.utils.TextUtils;

import java.util.ArrayList;

public class AdapterTransportation extends RecyclerView.Adapter<AdapterTransportation.ViewHolder>{
    /**
     * Optional callbacks; while one is null, taps in the matching row state do nothing.
     */
    OnClearInspectDetailClickLisener mOnClearInspectDetailClickLisener;
    OnGoClearInspectClickLisener mOnGoClearInspectClickLisener;
    Activity context;
    ArrayList<SheshiBean> sheshiBeanArrayList;
    public AdapterTransportation(Activity context, ArrayList<SheshiBean> sheshiBeans){
        this.context=context;
        this.sheshiBeanArrayList=sheshiBeans;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adaptertransportation, parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTranPoint.setText(TextUtils.getStringText(sheshiBeanArrayList.get(position).getAmenityName()));
        // The inspect status picks the row state. Both branches set both visibilities, so a reused
        // holder never keeps the other state's look.
        if(sheshiBeanArrayList.get(position).isInspectStatus()){
            holder.img_Array.setVisibility(View.VISIBLE);
            holder.btnTrans.setVisibility(View.GONE);
            holder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClearInspectDetailClickLisener!=null){
                        // Passes the first inspect-check entity of the entry, so an inspected
                        // entry is expected to carry at least one.
                        mOnClearInspectDetailClickLisener.onClearInspectDetailClick(v, position,sheshiBeanArrayList.get(position).getInspectCheckEntities().get(0));
                    }
                }
            });
        }else{
            holder.img_Array.setVisibility(View.GONE);
            holder.btnTrans.setVisibility(View.VISIBLE);
            // Holders are reused, so the row listener must be cleared here; otherwise a row last
            // bound as inspected would still open details.
            holder.rlContent.setOnClickListener(null);
            // This listener stays attached if the holder is later bound as inspected, but the
            // button is hidden in that state.
            holder.btnTrans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGoClearInspectClickLisener!=null){
                        mOnGoClearInspectClickLisener.onGoClearInspectClick(v, position,sheshiBeanArrayList.get(position).getInspectCheckEntities().get(0));
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return sheshiBeanArrayList==null?0:sheshiBeanArrayList.size();
    }
    /**
     * Swaps in the new list object and redraws all rows, without working out which rows changed.
     */
    public void updata(Activity context, ArrayList<SheshiBean> sheshiBeans){
        this.context=context;
        this.sheshiBeanArrayList=sheshiBeans;
        notifyDataSetChanged();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rlContent;
        TextView tvTranPoint;
        ImageView img_Array;
        Button btnTrans;
        public ViewHolder(View itemView) {
            super(itemView);
            rlContent=itemView.findViewById(R.id.rlContent);
            tvTranPoint=itemView.findViewById(R.id.tvTranPoint);
            img_Array=itemView.findViewById(R.id.img_Array);
            btnTrans=itemView.findViewById(R.id.btnTrans);

        }
    }
    /**点击查看清扫详情*/
    public void setOnClearInspectDetailClickLisener(OnClearInspectDetailClickLisener onClearInspectDetailClickLisener) {
        mOnClearInspectDetailClickLisener = onClearInspectDetailClickLisener;
    }
    public interface OnClearInspectDetailClickLisener{
        void onClearInspectDetailClick(View view, int position, SheshiBean.InspectCheckEntitiesBean item);
    }
    /**去进行清扫点检*/
    public void setOnGoClearInspectClickLisener(OnGoClearInspectClickLisener onGoClearInspectClickLisener) {
        mOnGoClearInspectClickLisener = onGoClearInspectClickLisener;
    }
    public interface OnGoClearInspectClickLisener{
        void onGoClearInspectClick(View view, int position, SheshiBean.InspectCheckEntitiesBean item);
    }
}
