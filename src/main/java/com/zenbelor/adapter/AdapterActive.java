/*
 * Shows activities in a RecyclerView. Each row's look and tap action come from that item's own
 * activityStatus. An ongoing item shows its description and opens the input screen with activityId
 * and leaderId. A finished item shows its first image and opens the detail screen. An item in
 * preparation shows its description and only pops a toast. updata replaces the whole list.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.bean.ActiveListEntity;
import com.zenbelor.view.activity.main.active.ActiveDetailActivity;
import com.zenbelor.view.activity.main.active.ActiveInputActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动adapter
 */
public class AdapterActive extends RecyclerView.Adapter<AdapterActive.ViewHolder> {

    /**
     * The constructor and updata set this value, but onBindViewHolder overwrites it with each
     * bound item's status, so after binding it holds the status of the last row bound.
     */
    int state;//状态0：筹备中，1：进行中，2：已结束，
    Activity activity;
    /**
     * The adapter owns this list. updata copies the caller's items into it and keeps no reference
     * to the caller's list.
     */
    List<ActiveListEntity.ListBean> activeList;

    public AdapterActive(Activity activity, int state) {
        this.activity = activity;
        this.state = state;
        activeList = new ArrayList<>();
    }

    /**
     * Empties the list and refreshes at once, so the RecyclerView shows no rows.
     */
    public void clear() {
        activeList.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdapterActive.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.adapteractive, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (activeList.size() > 0) {
            // The row layout follows the item's own status, not the status passed to updata.
            state = activeList.get(position).getActivityStatus();
            if (state == 1) {//进行中
                holder.tvActiveTitle.setText(activeList.get(position).getActivityName());
                holder.tvState.setBackgroundResource(R.mipmap.ic_activegoing);
                holder.tvState.setText("进行中");
                holder.ivPic.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(activeList.get(position).getActivityDescribe());
                // The listener is replaced on each bind, so a recycled row never keeps the click
                // target of the item it showed before.
                holder.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activityId", activeList.get(position).getId());
                        bundle.putString("leaderId", activeList.get(position).getLeader());

                        ActiveInputActivity.startActiveInputActivity(activity, bundle);
                    }
                });
            } else if (state == 2) {//已结束
                holder.tvActiveTitle.setText(activeList.get(position).getActivityName());
                holder.ivPic.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.GONE);
                // When images is empty no load is made, and any earlier picture on a recycled ivPic
                // is cleared.
                if (!TextUtils.isEmpty(activeList.get(position).getImages())) {
                    // Images is a comma-separated list, and only the first URL is shown. For
                    // example, "a.jpg,b.jpg" loads a.jpg.
                    String[] urls = activeList.get(position).getImages().split(",");
                    Glide.with(activity).load(urls[0]).into(holder.ivPic);
                } else {
                    Glide.clear(holder.ivPic);
                    holder.ivPic.setImageDrawable(null);
                }
                holder.tvState.setBackgroundResource(R.mipmap.ic_activefinish);
                holder.tvState.setText("已结束");
                holder.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activityId", activeList.get(position).getId());
                        // A finished activity passes only activityId. The ongoing branch also
                        // passes leaderId.
                        ActiveDetailActivity.startActiveDetailActivity(activity, bundle);
                    }
                });
            } else if (state == 0) {//筹备中
                holder.tvActiveTitle.setText(activeList.get(position).getActivityName());
                // The preparation badge reuses the ongoing background, so only the text tells the
                // two apart.
                holder.tvState.setBackgroundResource(R.mipmap.ic_activegoing);
                holder.tvState.setText("筹备中");
                holder.ivPic.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(activeList.get(position).getActivityDescribe());
                holder.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items in preparation open no screen. A tap only shows this toast.
                        Toast.makeText(activity, "该活动正在筹备中", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        // Set for every row whatever its status. With a status other than 0, 1 or 2, this label is
        // the only field updated, and the recycled views keep their earlier values.
        holder.tvtype.setText("活动类型：" + activeList.get(position).getTypeName());
    }

    @Override
    public int getItemCount() {
        return activeList.size();
    }


    /**
     * Replaces the context, the status and the contents. The clear() call refreshes once, and a
     * null or empty list leaves the adapter empty after the final refresh.
     */
    public void updata(Activity activity, int state, List<ActiveListEntity.ListBean> list) {
        this.activity = activity;
        this.state = state;
        Log.e("-- 活动类型", "=== " + state);
        clear();
        if (list != null && list.size() > 0) {
            activeList.addAll(list);
        }


        notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once when the holder is created, so binding only fills them in.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContent;
        TextView tvActiveTitle, tvState, tvContent, tvtype;
        ImageView ivPic;

        public ViewHolder(View view) {
            super(view);
            llContent = (LinearLayout) view.findViewById(R.id.llContent);
            tvActiveTitle = (TextView) view.findViewById(R.id.tvActiveTitle);
            tvState = (TextView) view.findViewById(R.id.tvState);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            ivPic = (ImageView) view.findViewById(R.id.ivPic);
            tvtype = (TextView) view.findViewById(R.id.tv_activetype);

        }
    }
}
