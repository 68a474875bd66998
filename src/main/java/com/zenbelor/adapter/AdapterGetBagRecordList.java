/*
 * Lists bag-collection records in rows with alternating backgrounds. Each row shows the terminal
 * number, a count with a type label and a shortened operation time, and a tap is forwarded to an
 * optional listener with the position and record. add replaces the whole list rather than
 * appending, ignores null, and triggers a full rebind. A missing terminal number or time shows as
 * --.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.GetBagRecordEntity;
import com.zenbelor.utils.Utils;

import java.util.List;

public class AdapterGetBagRecordList extends RecyclerView.Adapter<AdapterGetBagRecordList.MyViewHolder>{
    List<GetBagRecordEntity.ListBean> list;
    Context mContext;
    OnGetBagRecordItemClickLisener mOnGetBagRecordItemClickLisener;

    public AdapterGetBagRecordList(List<GetBagRecordEntity.ListBean> list, Context mContext){
        this.list = list;
        this.mContext = mContext;
    }

    public void add(List<GetBagRecordEntity.ListBean> list){
        if(list!=null){
            // The passed list becomes the adapter's list and earlier records are dropped; a null
            // argument leaves the current list in place.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_getbag_record, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if(list!=null){
            if(position%2==0){
                holder.llGetBagRecord.setBackgroundColor(mContext.getResources().getColor(R.color.colore5e5e5));
            }else{
                holder.llGetBagRecord.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            }
            holder.tvTerminalNo.setText(TextUtils.isEmpty(list.get(position).getTerminalNo())?"--" :
                    list.get(position).getTerminalNo());
            // Count and type are joined by a slash. garbageType 1 selects the first label and any
            // other value the second, so count 5 with type 1 shows 5/ followed by the first label.
            holder.tvBagNum.setText(list.get(position).getRealCountNum()+"/"+(list.get(position).getGarbageType()==1?"厨余":"其他"));
            // A non-empty opeTime is expected in yyyy-MM-dd HH:mm:ss form and is rewritten by
            // Utils.formatToOther to MM.dd HH:mm, dropping year and seconds; an empty or null
            // value shows --.
            holder.tvDate.setText(!TextUtils.isEmpty(list.get(position).getOpeTime())?Utils.formatToOther(list.get(position).getOpeTime(),"yyyy-MM-dd HH:mm:ss","MM.dd HH:mm"):"--");

            holder.llGetBagRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnGetBagRecordItemClickLisener != null){
                        // position is captured at bind time, while list is read when the tap
                        // happens, so the record passed is whatever sits at that index in the
                        // current list.
                        mOnGetBagRecordItemClickLisener.onGetBagRecordItemClick(v,position,list.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTerminalNo,tvBagNum,tvDate;
        LinearLayout llGetBagRecord;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvTerminalNo = (TextView)itemView.findViewById(R.id.tvTerminalNo);
            tvBagNum = (TextView)itemView.findViewById(R.id.tvBagNum);
            tvDate = (TextView)itemView.findViewById(R.id.tvDate);
            llGetBagRecord = (LinearLayout)itemView.findViewById(R.id.llGetBagRecord);

        }
    }

    public interface OnGetBagRecordItemClickLisener {
        void onGetBagRecordItemClick(View view,int position,GetBagRecordEntity.ListBean leiBieBean);
    }

    public void setOnGetBagRecordItemClickLisener(OnGetBagRecordItemClickLisener mOnGetBagRecordItemClickLisener) {
        this.mOnGetBagRecordItemClickLisener = mOnGetBagRecordItemClickLisener;
    }

}
