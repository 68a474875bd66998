/*
 * Shows tags as coloured labels, each with a check box. Check box changes are forwarded, with the
 * row position and TagEntity, to an OnCheckedClickLisener given in the constructor. add replaces
 * the list only when given a non-empty one, then redraws.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.TagEntity;

import java.util.List;

public class AdapterTag extends RecyclerView.Adapter<AdapterTag.ViewHolder> {
    private Context context;
    private List<TagEntity> list;
    OnCheckedClickLisener mOnCheckedClickLisener;

    public AdapterTag(Context context, List<TagEntity> list, OnCheckedClickLisener lisener) {
        this.context = context;
        this.list = list;
        this.mOnCheckedClickLisener = lisener;
    }

    public void add(List<TagEntity> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag_manage, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.mTvTag.setText(list.get(position).getLabel());

        // The entity's colour must be a string Color.parseColor accepts, such as "#FF0000";
        // otherwise it throws IllegalArgumentException and the bind fails.
        holder.mTvTag.setTextColor(Color.parseColor(list.get(position).getColor()));

        // The listener is attached before the box is reset. So when a recycled holder was checked,
        // the reset below calls OnChecked with false for this row's position and entity.
        holder.mIvDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Called without a null check, so a null listener passed to the constructor fails
                // on the first change.
                mOnCheckedClickLisener.OnChecked(buttonView, position, list.get(position), isChecked);
            }
        });
        // Every bound row starts unchecked; no checked state is kept per entity.
        holder.mIvDelete.setChecked(false);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTag;
        CheckBox mIvDelete;
        View mBar;

        public ViewHolder(View itemView) {
            super(itemView);
            mBar = itemView.findViewById(R.id.view_bar);
            mTvTag = itemView.findViewById(R.id.tv_tag_mgr);
            mIvDelete = itemView.findViewById(R.id.cb_tag_delete);
        }
    }

    /**
     * Receives the box, its row position, the entity and the new checked value.
     */
    public interface OnCheckedClickLisener {
        void OnChecked(CompoundButton buttonView, int position, TagEntity entity, boolean isChecked);
    }
}
