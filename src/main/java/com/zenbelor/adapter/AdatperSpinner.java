/*
 * Backs a single-choice list of the given strings. Every row shows its text with a ticked or
 * unticked icon, and the row at index state gets the ticked icon and the highlight colour.
 * setupdatestate moves the selection and redraws all rows.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbelor.R;

import org.xutils.common.util.LogUtil;

public class AdatperSpinner extends BaseAdapter {

    Context context;
    String[] strs;
    /**
     * Index of the selected row. It is 0 by default, so the first string starts selected; a value
     * outside the array marks no row.
     */
    int state = 0;

    public AdatperSpinner(Context context, String[] strs) {
        this.context = context;
        this.strs = strs;
    }

    @Override
    public int getCount() {
        // strs must be non-null; its length is logged on every count request.
        LogUtil.d("strs" + strs.length);

        return strs.length;

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.popwindowaddress, parent, false);
            viewHolder.ivState = convertView.findViewById(R.id.ivState);
            viewHolder.tvInfo = convertView.findViewById(R.id.tvInfo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Both branches set icon, colour and text because rows are reused and must not keep the
        // previous row's look.
        if (state == position) {
            viewHolder.ivState.setImageResource(R.drawable.ic_gouxun);
            viewHolder.tvInfo.setTextColor(context.getResources().getColor(R.color.color306ba9));
            viewHolder.tvInfo.setText(strs[position]);
        } else {
            viewHolder.tvInfo.setTextColor(context.getResources().getColor(R.color.colorTitleColor));
            viewHolder.ivState.setImageResource(R.drawable.ic_gouxuank);
            viewHolder.tvInfo.setText(strs[position]);
        }

        return convertView;
    }

    public void setupdatestate(int position) {
        this.state = position;
        notifyDataSetChanged();
    }


    class ViewHolder {
        TextView tvInfo;
        ImageView ivState;
    }
}
