/*
 * Displays a list of record entries in a RecyclerView. Each row shows a waste category derived
 * from the bag type, a weight in kilograms and a shortened inspection time. Taps on a row are
 * passed to an optional click listener. The list reference is shared by binding and counting, and
 * add swaps it out and redraws every row.
 */
package com.zenbelor.view.activity.mine.againsorting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.AgainSortingRecordEntity;
import com.zenbelor.utils.Utils;

import java.util.List;

public class AdapterAgainSortingRecord extends RecyclerView.Adapter<AdapterAgainSortingRecord.MyViewHolder> {

    Context mContext;
    List<AgainSortingRecordEntity.ListBean> listBeans;

    public AdapterAgainSortingRecord(Context context, List<AgainSortingRecordEntity.ListBean> list) {
        mContext = context;
        listBeans = list;
    }

    /**
     * Replaces the whole list rather than appending to it; a null argument keeps the current list
     * and triggers no refresh.
     */
    public void add(List<AgainSortingRecordEntity.ListBean> list) {
        if (null != list) {
            listBeans = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public AdapterAgainSortingRecord.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the item root's own layout width and height attributes are
        // not applied when it is inflated.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_again_sorting_record, null, false);
        return new AdapterAgainSortingRecord.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterAgainSortingRecord.MyViewHolder holder, int position) {
        // The index and bean are captured at bind time, so the click reports the position this row
        // had when it was last bound.
        int index = position;
        List<AgainSortingRecordEntity.ListBean> mList = listBeans;
        if (null != mList) {
            AgainSortingRecordEntity.ListBean listBean = mList.get(index);
            // A bag type of 1 shows the kitchen-waste label, and any other value shows the
            // recyclable label.
            if (1 == listBean.getBagType()) {
                holder.tvType.setText("厨余垃圾");
            } else {
                holder.tvType.setText("可回收垃圾");
            }
            // For example, a weight of 2.5 is shown as "2.5kg".
            holder.tvWeight.setText(listBean.getWeight() + "kg");
            // Reformats a full "yyyy-MM-dd HH:mm:ss" timestamp to month-day and hour:minute only.
            holder.tvDate.setText(Utils.formatToOther(listBean.getInspeTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));

            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (null != mOnAgainSortingRecordClickLisener) {
                        mOnAgainSortingRecordClickLisener.onAgainSortingRecordClick(view, index, listBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == listBeans ? 0 : listBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvWeight;
        TextView tvDate;
        RelativeLayout rlItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tvType);
            tvWeight = itemView.findViewById(R.id.tvWeight);
            tvDate = itemView.findViewById(R.id.tvDate);
            rlItem = itemView.findViewById(R.id.rlItem);
        }
    }

    /**
     * This stays null until a listener is set, and row clicks are ignored until then.
     */
    OnAgainSortingRecordClickLisener mOnAgainSortingRecordClickLisener;

    public interface OnAgainSortingRecordClickLisener {
        void onAgainSortingRecordClick(View view, int position, AgainSortingRecordEntity.ListBean listBean);
    }

    public void setOnAgainSortingRecordClickLisener(OnAgainSortingRecordClickLisener listener) {
        this.mOnAgainSortingRecordClickLisener = listener;
    }
}
