/*
 * Binds a list of SheshiBean sites to RecyclerView rows, each showing the site's amenity name and
 * a nested LinearLayout that gets one inflated facilityview row per check entity. The isTongXiao
 * flag is set only by the three-argument constructor and chooses the mode. At 0, each site shows a
 * status label, and each entity shows either an arrow leading to the detail listener or a button
 * leading to the inspection listener; any other value hides the label and shows the button for
 * every entity. Listeners come from the two setters and are null-checked at click time, so clicks
 * before registration do nothing.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.SheshiBean;
import com.zenbelor.utils.TextUtils;

import java.util.ArrayList;

public class AdapterFacilityChooseSite extends RecyclerView.Adapter<AdapterFacilityChooseSite.ViewHolder>{
    ArrayList<SheshiBean> list;
    /**
     * Mode flag: 0 selects the status-aware layout, any other value the button-only layout. It
     * stays 0 when the one-argument constructor is used.
     */
    int isTongXiao = 0;
    Activity activity;
    /**
     * Last bound nested container and last inflated child row; both are overwritten on every bind
     * and every addView call, and updata uses them to detach that one row before rebinding.
     */
    LinearLayout linearLayout;
    View view;

    OnGoInspectionItemClickLisener mOnGoInspectionItemClickLisener;

    OnGoInspectionDetailItemClickLisener mOnGoInspectionDetailItemClickLisener;

    /**
     * Leaves list null, so getItemCount reports 0 until updata supplies a list.
     */
    public AdapterFacilityChooseSite(Activity activity){
        this.activity = activity;
    }

    public AdapterFacilityChooseSite(Activity activity, ArrayList<SheshiBean> list, int isTongXiao){
        this.activity = activity;
        this.list = list;
        this.isTongXiao = isTongXiao;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapterfacilitychoosesite,null,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        linearLayout = holder.llContents;
        // Recycled holders still carry child rows from their previous position, so those rows are
        // cleared first; without this, rows would pile up on each rebind.
        holder.llContents.removeAllViews();
        holder.tvTranPoint.setText(TextUtils.getStringText(list.get(position).getAmenityName()));
        if(isTongXiao==0){
            // Site-level status: inspectStatus true shows the first text in colorgreen, false
            // shows the second text in colorde473b.
            if(list.get(position).isInspectStatus()){
                holder.tvStateA.setText("已完成");
                holder.tvStateA.setTextColor(activity.getResources().getColor(R.color.colorgreen));
            }else{
                holder.tvStateA.setText("未完成");
                holder.tvStateA.setTextColor(activity.getResources().getColor(R.color.colorde473b));
            }

            // Rows are added only when the entity list is non-empty and its first entry is
            // non-null. When that holds, every entry is passed to addView in list order, together
            // with the site's own amenity name.
            if(!list.get(position).getInspectCheckEntities().isEmpty() && list.get(position).getInspectCheckEntities().get(0)!=null){
                for(int i=0;i<list.get(position).getInspectCheckEntities().size();i++){
                    addView(list.get(position).getAmenityName(),list.get(position).getInspectCheckEntities().get(i),holder.llContents);
                }
            }
        }else{
            // In the other mode the status label is removed from layout entirely, and the entity
            // rows are built the same way.
            holder.tvStateA.setVisibility(View.GONE);
            if(!list.get(position).getInspectCheckEntities().isEmpty() && list.get(position).getInspectCheckEntities().get(0)!=null){
                for(int i=0;i<list.get(position).getInspectCheckEntities().size();i++){
                    addView(list.get(position).getAmenityName(),list.get(position).getInspectCheckEntities().get(i),holder.llContents);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Detaches the last inflated row from the last bound container, then replaces activity and
     * list and asks for a full rebind, which rebuilds every visible row through onBindViewHolder.
     */
    public void updata(Activity activity,ArrayList<SheshiBean> list){
        if(linearLayout!=null){
            linearLayout.removeView(view);
        }
        this.activity = activity;
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
            TextView tvTranPoint,tvStateA;
            LinearLayout llContents;

            public ViewHolder(View itemView) {
        super(itemView);

        tvTranPoint = (TextView)itemView.findViewById(R.id.tvTranPoint);
        tvStateA = (TextView)itemView.findViewById(R.id.tvStateA);
        llContents = (LinearLayout)itemView.findViewById(R.id.llContents);

        }
    }

    /**
     * Inflates one facilityview row for an entity, wires its click target, and appends it to
     * llContent at full width and wrapped height. pointName is the parent site's name and is
     * passed to the listener along with the entity.
     */
    private void addView(final String pointName, final SheshiBean.InspectCheckEntitiesBean
            inspectCheckEntitiesBean, LinearLayout llContent){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view = LayoutInflater.from(activity).inflate(R.layout.facilityview,null);
        RelativeLayout rlBulletin = (RelativeLayout)view.findViewById(R.id.rlBulletinA);
        TextView tvXuanchuan = (TextView)view.findViewById(R.id.tvXuanchuan);
        Button btnXunjian = (Button)view.findViewById(R.id.btnXunjian);
        ImageView img_Array = (ImageView)view.findViewById(R.id.img_Array);

        tvXuanchuan.setText(TextUtils.getStringText(inspectCheckEntitiesBean.getAmenityName()));

        if(isTongXiao==0){
            // Finished entity: hide the button, show the arrow, and make the whole rlBulletinA
            // area call the detail listener. Unfinished: show the button, hide the arrow, and only
            // the button calls the inspection listener.
            if(inspectCheckEntitiesBean.isInspectStatus()){
                btnXunjian.setVisibility(View.GONE);
                img_Array.setVisibility(View.VISIBLE);
                rlBulletin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnGoInspectionDetailItemClickLisener!=null){
                            mOnGoInspectionDetailItemClickLisener.onGoInspectionDetailItemClick(v,pointName,inspectCheckEntitiesBean);
                        }
                    }
                });
            }else{
                btnXunjian.setVisibility(View.VISIBLE);
                img_Array.setVisibility(View.GONE);
                btnXunjian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnGoInspectionItemClickLisener!=null){
                            mOnGoInspectionItemClickLisener.onGoInspectionItemClick(v,pointName,inspectCheckEntitiesBean);
                        }
                    }
                });
            }
        }else{
            // Outside mode 0 the entity status is ignored, and every row behaves like an
            // unfinished one.
            btnXunjian.setVisibility(View.VISIBLE);
            img_Array.setVisibility(View.GONE);
            btnXunjian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnGoInspectionItemClickLisener!=null){
                        mOnGoInspectionItemClickLisener.onGoInspectionItemClick(v,pointName,inspectCheckEntitiesBean);
                    }
                }
            });
        }

        view.setLayoutParams(layoutParams);
        llContent.addView(view);
    }

    public interface OnGoInspectionItemClickLisener {
        void onGoInspectionItemClick(View view,String pointName,SheshiBean.InspectCheckEntitiesBean
                inspectCheckEntitiesBean);
    }

    public void setOnGoInspectionItemClickLisener(OnGoInspectionItemClickLisener mOnGoInspectionItemClickLisener) {
        this.mOnGoInspectionItemClickLisener = mOnGoInspectionItemClickLisener;
    }

    public interface OnGoInspectionDetailItemClickLisener{
        void onGoInspectionDetailItemClick(View view,String pointName,SheshiBean.InspectCheckEntitiesBean
                inspectCheckEntitiesBean);
    }

    public void setOnGoInspectionDetailItemClickLisener(OnGoInspectionDetailItemClickLisener mOnGoInspectionDetailItemClickLisener) {
        this.mOnGoInspectionDetailItemClickLisener = mOnGoInspectionDetailItemClickLisener;
    }
}
