/*
 * Binds agency task rows from a list of AgencyEntity.ListBean into RecyclerView items. Each row
 * shows a title, an address, a creation date, a red marker and an icon that depends on the type.
 * onBindViewHolder uses the bean's type to choose both the icon and the click handler. Each
 * handler may run a Utils.judgeAuthority check and an eventState check, then passes the row's
 * position, id, eventId and eventState to the single IAgencyInterface registered through
 * setiAgencyInterface. The list and the Activity are held by reference: update replaces them and
 * clear empties the list in place, each followed by notifyDataSetChanged.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.AgencyEntity;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.Utils;

import java.util.ArrayList;

public class AdapterAgency extends RecyclerView.Adapter<AdapterAgency.ViewHolder>{

    /**
     * Activity used to inflate rows and passed to Utils.judgeAuthority on each guarded click;
     * update replaces it.
     */
    Activity context;
    /**
     * Row data is held by reference, not copied, so clear() empties the list the caller passed in.
     */
    ArrayList<AgencyEntity.ListBean> listBean;

    public AdapterAgency(Activity context, ArrayList<AgencyEntity.ListBean> listBean) {
        this.context = context;
        this.listBean = listBean;
    }



    /**
     * 监听事件
     */

    public IAgencyInterface iAgencyInterface;

    /**
     * Callbacks fired by row clicks, each receiving the clicked adapter position, the bean's id
     * and eventId, and its eventState. Type 5 and 7 rows share setIExamListener, and type 6 and 8
     * rows share setIThrowWarningListener, which also receives the whole bean.
     */
    public interface IAgencyInterface{
         void setIAgencyPropagandaListener(int i, String id, String eventId, int eventState);//宣传
         void setIAgencyWorkOrderListener(int i, String id, String eventId, int eventState);//工单
         void setIAgencyXuanjianDafenListener(int i, String id, String eventId, int eventState);//巡检打分
         void setIAgencyRecoveryListener(int i, String id, String eventId, int eventState);//回收
        void setIAgencyDeviceXunjianListener(int i, String id, String eventId, int eventState);//巡检
        void setIExamListener(int i, String id, String eventId, int eventState);//考试
        void setIThrowWarningListener(int i, String id, String eventId, int eventState, AgencyEntity.ListBean listBean);//预警
    }

    /**
     * Only one listener is kept and a later call replaces the earlier one; while none is set, each
     * click handler stops after its checks.
     */
    public void setiAgencyInterface(IAgencyInterface iAgencyInterface) {
        this.iAgencyInterface = iAgencyInterface;
    }

    @NonNull
    @Override
    public AdapterAgency.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's root parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.adapteragency, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterAgency.ViewHolder holder, final int position) {

        // TextUtils here is the app's own com.zenbelor.utils class, not android.text.TextUtils,
        // and each text field goes through its getStringText before it is shown.
        holder.tvTitle.setText(TextUtils.getStringText(listBean.get(position).getEventTitle()));
        holder.tvContent.setText(TextUtils.getStringText(listBean.get(position).getAddress()));
        // The red marker shows only for eventState 0; both branches set visibility so a recycled
        // holder never keeps the previous row's marker.
        if (listBean.get(position).getEventState() == 0) {
            holder.tvRed.setVisibility(View.VISIBLE);
        } else {
            holder.tvRed.setVisibility(View.GONE);
        }
        holder.tvTime.setText(TextUtils.getStringText(listBean.get(position).getCreateDate()));

        //0-宣传 1-工单 2-巡检打分 3-回收 4-设备巡检 5、7-考试 6、8-预警

        switch (listBean.get(position).getType()) {
            // Work order rows: the click is dropped when Utils.judgeAuthority returns true for
            // code I1 or when eventState is 2; otherwise the work order callback runs.
            case 1:
                holder.imgtype.setImageResource(R.mipmap.ic_aggongdan);
                holder.rlListener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Utils.judgeAuthority(context,"I1","您没有工单操作权限！")){
                            return;
                        }
                        if (listBean.get(position).getEventState() == 2) {
                            return;
                        }
                        if (iAgencyInterface != null) {
                            // position is the value captured at bind time; notifyDataSetChanged in
                            // update or clear rebinds the rows, so the captured values match the
                            // current list again.
                            iAgencyInterface.setIAgencyWorkOrderListener(position, listBean.get(position).getId(),
                                    listBean.get(position).getEventId(),
                                    listBean.get(position).getEventState());
                        }
                    }
                });
                break;
            // Propaganda rows follow the same order of checks under code G1, plus a check on the
            // list's size before any get.
            case 0:
                holder.imgtype.setImageResource(R.mipmap.ic_agxuanchuan);
                holder.rlListener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Utils.judgeAuthority(context,"G1","您没有宣传权限！")){
                            return;
                        }
                        // Covers a list that was emptied or shortened after binding: after
                        // clear(), a click still holding position 3 returns here instead of
                        // reaching get(3) on an empty list and throwing IndexOutOfBoundsException.
                        if(listBean==null || listBean.size()==0 || listBean.size()<=position){
                            return;
                        }
                        if (listBean.get(position).getEventState() == 2) {
                            return;
                        }
                        if(iAgencyInterface!=null){
                            iAgencyInterface.setIAgencyPropagandaListener(position,listBean.get(position).getId(),
                                    listBean.get(position).getEventId(),
                                    listBean.get(position).getEventState());
                        }
                    }
                });
                break;
            // Type 2 and type 4 rows use the same icon and the same authority code E1 but reach
            // different callbacks.
            case 2:
                holder.imgtype.setImageResource(R.mipmap.ic_agxunjian);
                holder.rlListener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Utils.judgeAuthority(context,"E1","您没有巡检权限！")){
                            return;
                        }
                        if (listBean.get(position).getEventState() == 2) {
                            return;
                        }
                        if(iAgencyInterface!=null){
                            iAgencyInterface.setIAgencyXuanjianDafenListener(position,listBean.get(position).getId(),
                                    listBean.get(position).getEventId(),
                                    listBean.get(position).getEventState());
                        }
                    }
                });
                break;
            // Recovery rows are checked under code F1.
            case 3:
                holder.imgtype.setImageResource(R.mipmap.ic_aghuishou);
                holder.rlListener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Utils.judgeAuthority(context,"F1","您没有回收权限！")){
                            return;
                        }
                        if (listBean.get(position).getEventState() == 2) {
                            return;
                        }
                        if (iAgencyInterface != null) {
                            // Appending an empty string turns the id into its String form for this
                            // callback.
                            iAgencyInterface.setIAgencyRecoveryListener(position,listBean.get(position).getId()+"",
                                    listBean.get(position).getEventId(),
                                    listBean.get(position).getEventState());

                        }
                    }
                });
                break;
            // Uses the same icon and E1 check as type 2, but forwards to
            // setIAgencyDeviceXunjianListener.
            case 4:
                holder.imgtype.setImageResource(R.mipmap.ic_agxunjian);
                holder.rlListener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Utils.judgeAuthority(context,"E1","您没有巡检权限！")){
                            return;
                        }
                        if (listBean.get(position).getEventState() == 2) {
                            return;
                        }
                        if(iAgencyInterface!=null){
                            iAgencyInterface.setIAgencyDeviceXunjianListener(position,listBean.get(position).getId(),
                                    listBean.get(position).getEventId(),
                                    listBean.get(position).getEventState());
                        }
                    }
                });
                break;
            // Exam rows have no authority check; only an eventState of 2 blocks the click.
            case 5:
                holder.imgtype.setImageResource(R.mipmap.ic_agkaoshi);
                holder.rlListener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listBean.get(position).getEventState() == 2) {
                            return;
                        }

                        if(iAgencyInterface!=null){
                            iAgencyInterface.setIExamListener(position,listBean.get(position).getId(),
                                    listBean.get(position).getEventId(),
                                    listBean.get(position).getEventState());
                        }
                    }
                });
                break;
            // Warning rows skip both the authority check and the eventState check, so the callback
            // fires for any state, and the whole bean is passed along.
            case 6:
                holder.imgtype.setImageResource(R.mipmap.ic_agxiangmu);
                holder.rlListener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(iAgencyInterface!=null){
                            iAgencyInterface.setIThrowWarningListener(position,listBean.get(position).getId(),
                                    listBean.get(position).getEventId(),
                                    listBean.get(position).getEventState(),listBean.get(position));
                        }
                    }
                });
                break;
            case 7:
                // Type 7 behaves like type 5 and calls setIExamListener with the same arguments.
                holder.imgtype.setImageResource(R.mipmap.ic_agkaoshi);
                holder.rlListener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listBean.get(position).getEventState() == 2) {
                            return;
                        }
                        if(iAgencyInterface!=null){
                            iAgencyInterface.setIExamListener(position,listBean.get(position).getId(),
                                    listBean.get(position).getEventId(),
                                    listBean.get(position).getEventState());
                        }
                    }
                });
                break;
            // Type 8 differs from type 6 only in its icon.
            case 8:
                holder.imgtype.setImageResource(R.mipmap.ic_aghuishou_tishi);
                holder.rlListener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(iAgencyInterface!=null){
                            iAgencyInterface.setIThrowWarningListener(position,listBean.get(position).getId(),
                                    listBean.get(position).getEventId(),
                                    listBean.get(position).getEventState(),listBean.get(position));
                        }
                    }
                });
                break;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return (listBean == null) ? 0 : listBean.size();
    }

    /**
     * Swaps in the new list reference and Activity, then redraws every row, which also rebinds the
     * click handlers with fresh positions.
     */
    public void update(Activity context, ArrayList<AgencyEntity.ListBean> listBeans) {
        this.context = context;
        this.listBean = listBeans;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, and that list is the same object the caller passed in; with
     * a null list nothing happens and no redraw is requested.
     */
    public void clear() {
        if (listBean != null) {
            listBean.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's views once per holder so binding does not repeat findViewById; rlListener
     * is the click target for every row type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlListener;
        ImageView imgtype;
        TextView tvTitle, tvContent;
        TextView tvRed;
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlListener = itemView.findViewById(R.id.rlListener);
            imgtype = itemView.findViewById(R.id.imgtype);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvRed = itemView.findViewById(R.id.tvRed);
            tvTime=itemView.findViewById(R.id.tvTime);
        }
    }
}
