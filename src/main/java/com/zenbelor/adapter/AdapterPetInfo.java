/*
 * Shows a house's menu options as checkboxes in single-choice or multi-choice mode, chosen by the
 * type passed at construction. The single-choice types keep one selected index, singleCheck, which
 * is set by a click, by setCheckedItem or by the constructor's scan of display flags, and every
 * rebind checks only that row. The multi-check type reads checked states from a SparseBooleanArray
 * and forwards each toggle to an IOnCheckedChangeListener. The boxes stay disabled until
 * setClickEnable(true) is called.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.HouseInfoEntity;

public class AdapterPetInfo extends RecyclerView.Adapter<AdapterPetInfo.ViewHolder> {

    private Context context;
    private HouseInfoEntity entity;
    private SparseBooleanArray mSelectedPositions;

    /**
     * Types 3 and 6 share the same layout and checkbox id, while 4 and 5 each use their own.
     */
    public final static int  TYPE_SINGLE_FIXED=3;
    public final static int  TYPE_SINGLE_WRAPCONTENT=4;
    public final static int  TYPE_SINGLE_GOUXUAN=5;
    public final static int  TYPE_MULTI_CHECK=6;
    private int type;
    /**
     * Zero-based index of the chosen option in the single modes, or -1 when none is chosen.
     */
    private int singleCheck=-1;
    private boolean clickEnable=false;


    public AdapterPetInfo(Context context, int type,HouseInfoEntity entity, SparseBooleanArray mSelectedPositions) {
        this.context=context;
        this.type=type;
        this.entity=entity;
        // Only the multi-check type keeps the selection array. The single types leave it null and
        // take singleCheck from the menu list instead, where the last item whose display is "1"
        // wins; for example, flags 1, 0, 1 give index 2.
        if(type==TYPE_MULTI_CHECK){
            this.mSelectedPositions=mSelectedPositions;
        }else{
            for(int i=0;i<this.entity.getMenuList().size();i++){
                if("1".equals(this.entity.getMenuList().get(i).getDisplay())){
                    singleCheck=i;
                }
            }
        }
    }

    @Override
    public AdapterPetInfo.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=null;
        if(type==TYPE_SINGLE_FIXED){
            view= LayoutInflater.from(context).inflate(R.layout.item_collect_multicheck,null,false);
        }else if(type==TYPE_SINGLE_WRAPCONTENT){
            view= LayoutInflater.from(context).inflate(R.layout.item_info_textbutton_wrap,null,false);
        }else if(type==TYPE_SINGLE_GOUXUAN){
            view= LayoutInflater.from(context).inflate(R.layout.item_info_textbutton_gouxuan,null,false);
        }else if(type==TYPE_MULTI_CHECK){
            view= LayoutInflater.from(context).inflate(R.layout.item_collect_multicheck,null,false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        holder.mCheckbox.setEnabled(clickEnable);
        HouseInfoEntity.MenuList menuList=entity.getMenuList().get(position);
        if(type==TYPE_MULTI_CHECK){
            holder.mCheckbox.setText(menuList.getKeyName());
            if(mSelectedPositions!=null){
                // valueAt reads by storage index rather than by key; updateData writes keys from 0
                // upward in order.
                holder.mCheckbox.setChecked(mSelectedPositions.valueAt(position));
            }
            holder.mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // checkedChangeListener is called without a null check, so it has to be set
                    // before a box can be toggled.
                    checkedChangeListener.onItemCheckedChangeListener(position,isChecked);
                }
            });
        }else{
            holder.mCheckbox.setText(menuList.getKeyName());
            if(position==singleCheck){
                holder.mCheckbox.setChecked(true);
            }else{
                holder.mCheckbox.setChecked(false);
            }
            holder.mCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the current choice keeps it, and every click rebinds so that the
                    // previously checked box is cleared.
                    if(position!=singleCheck){
                        singleCheck=position;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return entity==null?0:entity.getMenuList().size();
    }



    class ViewHolder extends RecyclerView.ViewHolder{

        CheckBox mCheckbox;

        public ViewHolder(View itemView) {
            super(itemView);
            if(type==TYPE_SINGLE_FIXED){
                mCheckbox=itemView.findViewById(R.id.cb_info_multicheck);
            }else if(type==TYPE_SINGLE_WRAPCONTENT){
                mCheckbox=itemView.findViewById(R.id.tvBtnInfoWrap);
            }else if(type==TYPE_SINGLE_GOUXUAN){
                mCheckbox=itemView.findViewById(R.id.tvBtnInfoGouxuan);
            }else if(type==TYPE_MULTI_CHECK){
                mCheckbox=itemView.findViewById(R.id.cb_info_multicheck);
            }

        }
    }

    public IOnCheckedChangeListener checkedChangeListener;
    /**
     * 设置checked事件监听
     * @param listener
     */
    public void setOnItemCheckedChangeListener(IOnCheckedChangeListener listener){
        this.checkedChangeListener=listener;
    }
    public interface IOnCheckedChangeListener{
        void onItemCheckedChangeListener(int position, boolean isChecked);
    }

    public String getChecked(){
        // Returns a 1-based string: singleCheck 2 gives "3", and no choice (-1) gives "0".
        return (singleCheck+1)+"";
    }

    /**
     * Takes a 0-based index, which is one less than the value getChecked returns.
     */
    public void setCheckedItem(int position){
        singleCheck=position;
        notifyDataSetChanged();
    }

    public void setClickEnable(boolean enable){
        clickEnable=enable;
        notifyDataSetChanged();
    }

    /**
     * Copies values by index into keys from 0 upward, so a selectArray holding key 2 as true and
     * key 5 as false writes key 0 as true and key 1 as false.
     */
    public void updateData(SparseBooleanArray selectArray){
        for(int i=0;i<selectArray.size();i++){
            mSelectedPositions.put(i,selectArray.valueAt(i));
        }
        notifyDataSetChanged();
    }
}
