/*
 * Shows address entries in a RecyclerView as single text rows, each showing the entry's name, and
 * passes taps to the callback given at construction along with the row position and entry. The
 * list can be replaced wholesale through add or updata, or emptied through clear, and each of
 * these redraws every row with notifyDataSetChanged. Rows are inflated with the stored context, so
 * updata and clear also swap that context for the given activity.
 */
package com.zenbelor.view.activity.address;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class AdapterAreaList extends RecyclerView.Adapter<AdapterAreaList.MyViewHolder> {

    List<AddressEntity> entities;
    Context mContext;
    OnRecycleViewItemClickLisener mOnRecycleViewItemClickLisener;
    public AdapterAreaList(Context mContext, List<AddressEntity> entities,OnRecycleViewItemClickLisener mOnRecycleViewItemClickLisener) {
        this.mContext=mContext;
        this.entities=entities;
        this.mOnRecycleViewItemClickLisener=mOnRecycleViewItemClickLisener;
    }
    /**
     * A null or empty list is ignored and the current rows stay. Otherwise the given list is kept
     * by reference rather than copied.
     */
    public void add(List<AddressEntity> entities){
        if(entities!=null&&entities.size()>0){
            this.entities=entities;
            notifyDataSetChanged();
        }
    }
    public void updata(Activity activity, ArrayList<AddressEntity> list) {
        this.mContext = activity;
        this.entities = list;
        notifyDataSetChanged();
    }
    /**
     * Clears the held list itself, so a list the caller passed in earlier becomes empty on the
     * caller's side too.
     */
    public void clear(Activity activity) {
        this.mContext = activity;
        entities.clear();
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.choiceaddressnameview,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if(entities!=null) {
            holder.tvAddress.setText(entities.get(position).getName());

            // Each bind attaches a fresh listener, replacing the one from the row's previous use.
            // On a tap it looks up the entry at the position captured at bind time.
            holder.tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnRecycleViewItemClickLisener!=null){
                        mOnRecycleViewItemClickLisener.onRecycleViewItemClick(view,position,entities.get(position));
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        return entities == null ? 0:entities.size();
    }

    class  MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvAddress=itemView.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Receives the tapped view, its adapter position and the entry shown in that row.
     */
    public interface  OnRecycleViewItemClickLisener{
        void onRecycleViewItemClick(View view,int position,AddressEntity data);
    }
}
