/*
 * Shows a string array as a selectable list in which one row, chosen by index, is drawn
 * highlighted with a tinted background, colored text and a visible indicator, while the other rows
 * are drawn plain. Clicking a row stores its layout position as the highlighted index and then
 * passes that position to the registered listener. The new highlight appears only once the rows
 * are bound again.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;

public class AdapterCollectInfo extends RecyclerView.Adapter<AdapterCollectInfo.ViewHolder> {
    private Context context;
    private String[] items;
    /**
     * Index of the highlighted row. Starting at 0 highlights the first row before any click, and a
     * value outside the array highlights no row.
     */
    public int isChecked = 0;

    public AdapterCollectInfo(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    ///////////////创建item监听事件
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public OnItemClickListener mOnItemClickListener;

    /**
     * Set this before rows are bound, because onBindViewHolder attaches a click handler only when
     * a listener is already present.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    ///////////////创建item监听事件

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_collect_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.mTvName.setText(items[position]);
        // Both branches set the background, the text color and the indicator visibility, so a
        // recycled holder never keeps the previous row's highlight.
        if (position == isChecked) {
            holder.mLlCollect.setBackgroundColor(Color.parseColor("#f6f6f6"));
            holder.mTvName.setTextColor(context.getResources().getColor(R.color.color306ba9));
            holder.mIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.mLlCollect.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.mTvName.setTextColor(context.getResources().getColor(R.color.color000000));
            holder.mIndicator.setVisibility(View.GONE);
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current layout position at click time instead of the
                    // bound position, so the index stays right if rows have moved since binding.
                    int layoutPosition = holder.getLayoutPosition();
                    isChecked = layoutPosition;
                    mOnItemClickListener.onItemClick(layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of a crash.
        return items == null ? 0 : items.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLlCollect;
        private TextView mTvName, mIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlCollect = (LinearLayout) itemView.findViewById(R.id.ll_collect);
            mIndicator = (TextView) itemView.findViewById(R.id.vw_collect_indicator);
            mTvName = (TextView) itemView.findViewById(R.id.tv_collect_name);
        }
    }
}
