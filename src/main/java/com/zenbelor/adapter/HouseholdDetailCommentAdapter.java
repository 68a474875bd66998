/*
 * Shows each string of the list with a checkbox and records ticks in a map from row index to
 * Boolean. The map is filled with true for every index at construction, so all rows start ticked.
 * Tapping a checkbox flips its map entry through setCheckeds, which redraws the list so tick and
 * colour follow the map. getString reads the map back and joins the ticked strings with commas.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbelor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HouseholdDetailCommentAdapter extends BaseAdapter  {
    private LayoutInflater inflater = null;
    /**
     * Each adapter keeps its own map, so a new adapter leaves the selections of an earlier one as
     * they are.
     */
    private HashMap<Integer, Boolean> isSelected;
    private Context mcontext;
    ArrayList<String> list;
    public ViewItemClickLisener_HouseHold lisener;

    public HouseholdDetailCommentAdapter(Context mcontext, ArrayList<String> list) {
        this.mcontext =mcontext;
        this.list =list;
        inflater = LayoutInflater.from(mcontext);
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        initDate();
    }

    /**
     * Runs once, from the constructor. The list must be non-null, and items added to it later get
     * no entry in the map.
     */
    private void initDate() {
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, true);
        }
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class ViewHolder{
        public TextView ID;
        public TextView name;
        public CheckBox cb;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder ;
        if (convertView == null) {
            // 获得ViewHolder对象
            viewHolder = new ViewHolder();

            // 导入布局并赋值给convertview
            convertView = inflater.inflate(R.layout.adapter_householddetailcomment, null);

            viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.ID = (TextView) convertView.findViewById(R.id.item_ID);
            viewHolder.cb = (CheckBox)convertView.findViewById(R.id.item_cb);
            // 为view设置标签
            convertView.setTag(viewHolder);
        } else {
            // 取出holder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 设置name
        viewHolder.ID.setText(list.get(position));
        viewHolder.name.setText(list.get(position));
        // The tick state comes from the map, not from the CheckBox, so a reused row shows the
        // right state.
        viewHolder.cb.setChecked(getIsSelected().get(position));
        // Both colours are set explicitly because rows are reused.
        if (getIsSelected().get(position)){
            viewHolder.cb.setTextColor(mcontext.getResources().getColor(R.color.color0287FA));
        }else {
            viewHolder.cb.setTextColor(mcontext.getResources().getColor(R.color.color282828));
        }
        // The click flips the stored value, not the CheckBox's own state, and setCheckeds then
        // redraws every row.
        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean i = getIsSelected().get(position);
                if(i){
                    setCheckeds(position,false);
                }else{
                    setCheckeds(position,true);
                }
            }
        });
        return convertView;

    }


    /**
     * Returns null for an index with no entry.
     */
    public Boolean getCheckeds(int postion) {

        return getIsSelected().get(postion);
    }
    /**
     * Stores the value for any index, even one past the list, then logs it and redraws the list.
     */
    public void setCheckeds(int num, Boolean b) {

        getIsSelected().put(num, b);
        Log.e("TAG","num=="+num+"b=="+b);

        notifyDataSetChanged();
    }
    public ArrayList<String> getlist() {
        return list;
    }

    /**
     * Walks the indexes in order and adds a comma only before the second and later ticked items.
     * For ["a","b","c"] with only b unticked, it returns "a,c". With no ticked items or an empty
     * list, it returns an empty string.
     */
    public String getString() {
        String str="";
        if (list == null || list.size()==0) {
            return str;
        }
        else{ for (int i = 0; i < list.size(); i++) {
            if (getIsSelected().get(i)) {
                if (str.length()==0){
                    str=list.get(i);
                }else{
                    str =str+','+ list.get(i);
                }

            }
        }
        return str;
        }
    }


    /**
     * Returns the live map, so changes made through it alter what the rows show after the next
     * redraw.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * This replaces this adapter's map. It must hold a key for every index that is shown.
     */
    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }


    public void setOnClearInspectDetailClickLisener(HouseholdDetailCommentAdapter.ViewItemClickLisener_HouseHold lisener) {
        this.lisener = lisener;
    }

    public interface ViewItemClickLisener_HouseHold {
        void  onRecycleViewItemClick(int position);
    }


}
