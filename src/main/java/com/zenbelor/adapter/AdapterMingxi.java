/*
 * Fills an AdapterView with recycling detail rows: garbage type, unit price, quantity and total
 * points. getView reuses convertView and caches its four TextViews in a ViewHolder stored as the
 * view's tag, so findViewById runs only when a new row is inflated. updata swaps the list and
 * calls notifyDataSetChanged.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.bean.RecoveryDetailEntity;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.Utils;

import java.util.ArrayList;

public class AdapterMingxi extends BaseAdapter {
    Activity activity;
    ArrayList<RecoveryDetailEntity.RecycleDetailListBean> listBean;

    public AdapterMingxi(Activity activity, ArrayList<RecoveryDetailEntity.RecycleDetailListBean> listBean) {
        this.activity = activity;
        this.listBean = listBean;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return listBean == null ? 0 : listBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers of getItem receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.adaptermingxi, parent, false);
            holder.tvType = convertView.findViewById(R.id.tvType);
            holder.tvPrice = convertView.findViewById(R.id.tvPrice);
            holder.tvNum = convertView.findViewById(R.id.tvNum);
            holder.tvYibiNum = convertView.findViewById(R.id.tvYibiNum);
            convertView.setTag(holder);
        } else {
            // A reused row already carries the holder that was set as its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvType.setText(TextUtils.getStringText(listBean.get(position).getGarbage()));
        // The price reads as the point value after deleteDecimals, then 睿积分, a slash and the
        // item's own unit.
        holder.tvPrice.setText(Utils.deleteDecimals(listBean.get(position).getPoint()) + "睿积分/" + listBean.get(position).getUnit());
        holder.tvNum.setText(listBean.get(position).getQuantity());
        holder.tvYibiNum.setText(Utils.deleteDecimals(listBean.get(position).getTotalPoint()) + "睿积分");

        return convertView;
    }

    class ViewHolder {
        TextView tvType, tvPrice, tvNum, tvYibiNum;


    }


    public void updata(Activity activity, ArrayList<RecoveryDetailEntity.RecycleDetailListBean> listBean) {
        this.activity = activity;
        this.listBean = listBean;
        notifyDataSetChanged();
    }


}
