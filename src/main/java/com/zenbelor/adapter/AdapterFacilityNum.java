/*
 * Shows check items, each with a name and a count stepped by reduce and add controls. Each step
 * writes the new value into the item and reports the whole list plus the position to an optional
 * IFacilityListener. The count lives in the tvNum text, which is parsed as an integer on every
 * click, so it must hold digits. nums is supplied only by updata and caps the add control; it
 * starts at 0, so add keeps the count at 0 until updata sets a bound.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.FacilityPointEntity;

import java.util.ArrayList;

public class AdapterFacilityNum extends RecyclerView.Adapter<AdapterFacilityNum.Viewholder>{
    Activity activity;
    ArrayList<FacilityPointEntity.ListBean> listBeans;
    /**
     * Upper limit for a single item's count; the lower limit is fixed at 0.
     */
    int nums = 0;

    public IFacilityListener iFacilityListener;

    public AdapterFacilityNum(Activity activity, ArrayList<FacilityPointEntity.ListBean> listBeans){
        this.activity = activity;
        this.listBeans = listBeans;
    }

    public interface IFacilityListener{
        void setIFacilityLIstener(ArrayList<FacilityPointEntity.ListBean> listBeans,int position);
    }

    public void setiFacilityListener(IFacilityListener iFacilityListener) {
        this.iFacilityListener = iFacilityListener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapterfacilitynum,parent,false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        holder.tvName.setText(listBeans.get(position).getCheckName());
        // The tag records which position this holder was last bound for. The click handlers
        // compare it with the captured position and ignore the click on a mismatch.
        holder.tvNum.setTag(position);
        holder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.parseInt(holder.tvNum.getTag().toString())==position){
                    int num = Integer.parseInt(holder.tvNum.getText().toString());
                    // Reduce stops at 0: from 1 it goes to 0, and a further tap returns without
                    // writing or notifying.
                    if(num==0){
                        return;
                    }
                    holder.tvNum.setText(""+(Integer.parseInt(holder.tvNum.getText().toString())-1));
                    listBeans.get(position).setCount(Integer.parseInt(holder.tvNum.getText().toString()));
                    if(iFacilityListener!=null){
                        iFacilityListener.setIFacilityLIstener(listBeans,position);
                    }
                }
            }
        });


        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Integer.parseInt(holder.tvNum.getTag().toString())==position){
                    int num = Integer.parseInt(holder.tvNum.getText().toString());
                    num = num+1;
                    // Add clamps at nums: with nums 3 and text 3, num becomes 4, is reset to 3,
                    // and 3 is written and reported again.
                    if(num>nums){
                        num = nums;
                    }
                    holder.tvNum.setText(""+(num));
                    listBeans.get(position).setCount(Integer.parseInt(holder.tvNum.getText().toString()));
                    if(iFacilityListener!=null){
                        iFacilityListener.setIFacilityLIstener(listBeans,position);
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return listBeans==null?0:listBeans.size();
    }


    /**
     * Replaces activity, list and upper bound together, then rebinds every row.
     */
    public void updata(Activity activity, ArrayList<FacilityPointEntity.ListBean> listBeans,int nums){
        this.activity = activity;
        this.listBeans = listBeans;
        this.nums = nums;
        notifyDataSetChanged();
    }

    class Viewholder extends RecyclerView.ViewHolder{
        TextView tvName,tvReduce,tvNum,tvAdd;
        public Viewholder(View itemView) {
            super(itemView);

            tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvReduce = (TextView)itemView.findViewById(R.id.tvReduce);
            tvNum = (TextView)itemView.findViewById(R.id.tvNum);
            tvAdd = (TextView)itemView.findViewById(R.id.tvAdd);

        }
    }
}
