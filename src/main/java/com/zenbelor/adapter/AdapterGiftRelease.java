/*
 * Shows gift entries as name(count) rows, each with a release button that calls the onGiftClick
 * given to the constructor with the row's position. The adapter creates and owns its list, which
 * starts empty. add appends, clear empties it, and both trigger a full rebind.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ActiveGiftListEntity;

import java.util.ArrayList;
import java.util.List;

public class AdapterGiftRelease extends RecyclerView.Adapter<AdapterGiftRelease.ViewHolder>{
    Activity activity;
    List<ActiveGiftListEntity.GiftResidueCountBean> list;

    onGiftClick monGiftClick;

    public AdapterGiftRelease(Activity activity,onGiftClick monGiftClick){
        this.activity = activity;
        list = new ArrayList<>();
        this.monGiftClick = monGiftClick;
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    public void add(List<ActiveGiftListEntity.GiftResidueCountBean> list){
        // Null or empty batches are ignored, and no rebind happens for them.
        if(list!=null&&list.size()>0){
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adaptergiftrelease,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(list.size()>0){
            // Shows name and remaining count: a gift named Cup with count 3 shows Cup(3).
            holder.tvGiftName.setText(list.get(position).getGiftName()+"("+list.get(position).getGiftCount()+")");
            holder.btnRelease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is passed, so the receiver looks the gift up itself in the
                    // list as it stands at click time.
                    monGiftClick.giftClick(v,position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvGiftName;
        Button btnRelease;

        public ViewHolder(View itemView) {
            super(itemView);

            tvGiftName = (TextView)itemView.findViewById(R.id.tvGiftName);
            btnRelease = (Button)itemView.findViewById(R.id.btnRelease);

        }
    }

    public interface onGiftClick{
        void giftClick(View v,int position);
    }

}
