/*
 * Shows a row of option buttons, one per string, and reports a tapped button's position and text
 * to an OnCustomStarListenter. Each button's background marks whether its text occurs in
 * str_commit. setStrCommit replaces that text and redraws all rows, so the caller keeps the chosen
 * texts there and the adapter only reflects them. updata swaps context, list and the stored
 * position together.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.interfaces.OnCustomStarListenter;

import java.util.ArrayList;

public class AdapterSvChose extends RecyclerView.Adapter<AdapterSvChose.ViewHolder> {

    /**
     * Last tapped position, also settable through updata. It is stored here but not read when
     * binding.
     */
    int state = 0;
    ArrayList<String> list;
    Context context;
    String str_commit = "";
    private OnCustomStarListenter listenter;
    GradientDrawable drawable;

    public AdapterSvChose(Context context, ArrayList<String> list, OnCustomStarListenter listener) {
        this.context = context;
        this.list = list;
        this.listenter = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_adapter_svchose, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.btn.setText(list.get(position));
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus moves to the tapped button before the listener is told of the tap.
                view.setFocusable(true);
                view.requestFocus();
                view.requestFocusFromTouch();

                // Without a listener, a tap neither records the position nor reports anything.
                if (listenter != null) {
                    state = position;
                    listenter.setCustomListener(position, holder.btn.getText().toString());
                }
            }
        });
        // Membership is a substring test, not an exact match. With str_commit "Red,Blue", an item
        // "Blue" is highlighted, and so is an item "Re".
        if (str_commit.indexOf(list.get(position).toString()) != -1) {
            // A new drawable is built on each bind so rows never share one background. Only the
            // fill colour differs between the two branches; both use 10 px corners and a 2 px grey
            // stroke.
            drawable = new GradientDrawable();
            drawable.setCornerRadius(10);
            drawable.setColor(context.getResources().getColor(R.color.buttonlogincolor));
            drawable.setStroke(2, context.getResources().getColor(R.color.color7e7e7e));
            holder.btn.setBackgroundDrawable(drawable);
        } else {
            drawable = new GradientDrawable();
            drawable.setCornerRadius(10);
            drawable.setColor(context.getResources().getColor(R.color.colorWhite));
            drawable.setStroke(2, context.getResources().getColor(R.color.color7e7e7e));
            holder.btn.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updata(Context context, ArrayList<String> list, int state) {
        this.context = context;
        this.state = state;
        this.list = list;
        notifyDataSetChanged();
    }

    public void setStrCommit(String commit) {
        this.str_commit = commit;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object that was passed in, which the caller also holds.
     */
    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        Button btn;

        public ViewHolder(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.tv_adapter_svchose);
        }
    }
}
