/*
 * Binds a list of FloatingboxEntity items to a list widget and shows each item's name in a single
 * TextView per row. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.bean.FloatingboxEntity;

import java.util.ArrayList;

public class Adapterdevicestate extends BaseAdapter {
    Activity activity;
    ArrayList<FloatingboxEntity> list;

    public Adapterdevicestate(Activity activity, ArrayList<FloatingboxEntity> list){
        this.activity=activity;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getView never reads the list.
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView==null){
            viewHolder= new ViewHolder();
            convertView= LayoutInflater.from(activity).inflate(R.layout.adapterdevicestate, null);
            viewHolder.tvstate=(TextView) convertView.findViewById(R.id.tvstate);
            convertView.setTag(viewHolder);
        }else{
            // A reused row already holds its ViewHolder from setTag, so each row looks up its
            // views by id only once.
            viewHolder = (ViewHolder)convertView.getTag();

        }
        viewHolder.tvstate.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder{
        TextView tvstate;
    }
}
