/*
 * Lists bag-number strings, one per row, with a 1-based serial number. Row backgrounds alternate
 * between colore5e5e5 on even positions and colorWhite on odd ones. The list is fixed at
 * construction, and a null list yields no rows.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;

import java.util.List;

public class AdapterGetBagRecordDetailList extends RecyclerView.Adapter<AdapterGetBagRecordDetailList.MyViewHolder> {
    List<String> list;
    Context mContext;

    public AdapterGetBagRecordDetailList(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_getbag_record_detail, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterGetBagRecordDetailList.MyViewHolder holder, int position) {
        if (list != null) {
            // Positions are zero-based: position 0 shows serial 1 on colore5e5e5, position 1 shows
            // serial 2 on colorWhite, and so on.
            if (position % 2 == 0) {
                holder.llGetBagRecord.setBackgroundColor(mContext.getResources().getColor(R.color.colore5e5e5));
            } else {
                holder.llGetBagRecord.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            }
            holder.tvSerialNumber.setText("" + (position + 1));
            // Each string is shown exactly as given, without formatting.
            holder.tvBagNo.setText(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested from onBindViewHolder in that
        // case.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSerialNumber, tvBagNo;
        LinearLayout llGetBagRecord;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvSerialNumber = (TextView) itemView.findViewById(R.id.tvSerialNumber);
            tvBagNo = (TextView) itemView.findViewById(R.id.tvBagNo);
            llGetBagRecord = (LinearLayout) itemView.findViewById(R.id.llGetBagRecord);

        }
    }

}
