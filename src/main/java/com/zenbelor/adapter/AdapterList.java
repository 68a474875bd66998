/*
 * Binds a list of FloatingboxEntity names into rows and reports taps on a row's content area to an
 * OnclickAdatperList listener, along with the row's position and code. The state value picks a
 * layout mode: with state 1, the rows at positions 0 and 7 show an empty placeholder instead of
 * content. updata replaces the list and the state together and rebinds every row.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.FloatingboxEntity;

import java.util.ArrayList;

public class AdapterList extends RecyclerView.Adapter<AdapterList.ViewHolder> {

    Activity activity;
    ArrayList<FloatingboxEntity> arrayList;
    public OnclickAdatperList onclickAdatperList;
    /**
     * Only 1 changes visibility in onBindViewHolder; any other value leaves the two layouts as
     * they were inflated or last bound.
     */
    int state = 0;

    public AdapterList(Activity activity, ArrayList<FloatingboxEntity> arrayList, int state) {
        this.activity = activity;
        this.state = state;
        this.arrayList = arrayList;
    }

    public void setOnclickAdatperList(OnclickAdatperList onclickAdatperList) {
        this.onclickAdatperList = onclickAdatperList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapterlist, parent, false);
        return new AdapterList.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        if (state != 0) {
            if (state == 1) {
                // Placeholder rows hide rlContent, so its click listener cannot be reached, yet
                // they still use a slot in arrayList; for example, item 7 never reports a tap in
                // state 1.
                if (position == 0 || position == 7) {
                    viewHolder.rlKong.setVisibility(View.VISIBLE);
                    viewHolder.rlContent.setVisibility(View.GONE);
                } else {
                    viewHolder.rlKong.setVisibility(View.GONE);
                    viewHolder.rlContent.setVisibility(View.VISIBLE);
                }
            }
        }

        viewHolder.tvTitle.setText(arrayList.get(position).getName());

        // The listener sits on rlContent only, and it reads the code from the item at the position
        // captured during this bind.
        viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onclickAdatperList != null) {
                    onclickAdatperList.OnclickItem(position, arrayList.get(position).getCode());
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlKong, rlContent;
        TextView tvTitle, tvNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rlContent = itemView.findViewById(R.id.rlContent);
            rlKong = itemView.findViewById(R.id.rlKong);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }

    /**
     * 接口
     */
    public interface OnclickAdatperList {
        /**
         * Receives the adapter position and the code of the tapped item.
         */
        void OnclickItem(int position, String code);
    }


    public void updata(Activity activity, ArrayList<FloatingboxEntity> arrayList, int state) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.state = state;
        notifyDataSetChanged();
    }


}
