/*
 * Shows household members as a strip of tabs in which one tab at a time is highlighted. The
 * selected index lives in the adapter: a tab tap or setSelectedItem changes it and calls
 * notifyDataSetChanged. Every bind then recolors each tab by comparing its position with that
 * index. Tab taps are also reported to an OnItemClickListener together with the member entity.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.MemberMessageEntity;

import java.util.List;

public class AdapterMemberInfoTab extends RecyclerView.Adapter<AdapterMemberInfoTab.ViewHolder> {

    public OnItemClickListener onItemClickListener;
    private Context context;
    private List<MemberMessageEntity> entities;
    /**
     * Index of the highlighted tab; the first item is highlighted until something else is chosen.
     */
    private int selected = 0;

    public AdapterMemberInfoTab(Context context, List<MemberMessageEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null or empty lists are ignored, so the current members stay shown; a non-empty list
     * replaces them by reference.
     */
    public void add(List<MemberMessageEntity> list) {
        if (null != list && list.size() > 0) {
            this.entities = list;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds only when the index actually changes, so repeating the current selection causes no
     * refresh.
     */
    public void setSelectedItem(int position) {
        if (selected != position) {
            selected = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public AdapterMemberInfoTab.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabitem_memberinfo, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (entities != null) {
            holder.mName.setText(entities.get(position).getUserName());
            // Type 1 is labelled as head of household, and everyone else gets 成员 plus the adapter
            // position, so the item at position 2 reads "成员2".
            if (1 == entities.get(position).getCustomerType()) {//户主
                holder.mRelation.setText("户主");
            } else {
                holder.mRelation.setText("成员" + position);
            }
            holder.mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is stored before the listener runs, so the listener sees the
                    // new index, and the rebind that follows moves the highlight.
                    selected = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(view, selected, entities.get(position));
                    }
                    notifyDataSetChanged();
                }
            });
            changeTabColor(holder,position==selected);
        }
    }

    @Override
    public int getItemCount() {
        return entities==null?0:entities.size();
    }

    /**
     * Sets the selected state on the name view and swaps both text colors: a color resource and a
     * dark hex for the chosen tab, and white and light gray for all the others.
     */
    private void changeTabColor(ViewHolder holder,boolean isChecked){
        holder.mName.setSelected(isChecked);
        if(isChecked){
            holder.mName.setTextColor(context.getResources().getColor(R.color.color306ba9));
            holder.mRelation.setTextColor(Color.parseColor("#0F2943"));
        }else{
            holder.mName.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.mRelation.setTextColor(Color.parseColor("#d4d4d4"));
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, MemberMessageEntity entity);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mRelation;
        public TextView mName;
        LinearLayout mLl;

        public ViewHolder(View itemView) {
            super(itemView);
            mLl=itemView.findViewById(R.id.tab_ll);
            mRelation = itemView.findViewById(R.id.tab_member_relation);
            mName = itemView.findViewById(R.id.tab_member_name);
        }

    }
}
