/*
 * Shows HzInspectioninfoEntity.ListBean items as numbered spot-check points with their remarks
 * text. A tapped row's position and bean go to the OnGoClearInspectClickLisener registered through
 * its setter. updata swaps the list and the Activity, then redraws. A second listener type, taking
 * a SheshiHZBean.ListBean, has its own setter.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.HzInspectioninfoEntity;
import com.zenbelor.bean.SheshiHZBean;

import java.util.ArrayList;

public class AdapterChooseAreaCode extends RecyclerView.Adapter<AdapterChooseAreaCode.ViewHolder>{
    Activity context;
    ArrayList<HzInspectioninfoEntity.ListBean> list;

    public AdapterChooseAreaCode(Activity context, ArrayList<HzInspectioninfoEntity.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AdapterChooseAreaCode.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_chooseareacode, parent, false);
        AdapterChooseAreaCode.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterChooseAreaCode.ViewHolder holder, final int position) {
        // Points are numbered from one, so position 0 reads 抽检点  1.
        holder.tvTranPoint.setText("抽检点  "+(position+1));
        // Concatenating an empty string converts the remarks value to text before it is displayed.
        holder.tv_AddressInfo.setText(list.get(position).getRemarks()+"");
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is registered, the tap is ignored.
                if (mOnGoClearInspectClickLisener!=null){
                    // Passes the bean at the bound position, so the receiver gets the data object
                    // directly without looking it up again.
                    mOnGoClearInspectClickLisener.onGoClearInspectClick(v,position,list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (list == null) ? 0 : list.size();
    }

    /**
     * Replaces both references without copying, then redraws every row.
     */
    public void updata(Activity context, ArrayList<HzInspectioninfoEntity.ListBean> listAreaCode) {
        this.context = context;
        this.list = listAreaCode;
        notifyDataSetChanged();
    }
    /**
     * Looks up its views once per holder; binding uses the address text view and the whole-row
     * container ll_all.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTranPoint;
        RelativeLayout rlContent;
        ImageView img_Array;
        TextView tv_AddressInfo;
        LinearLayout ll_all;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rlContent);
            tvTranPoint = itemView.findViewById(R.id.tvTranPoint);
            img_Array=itemView.findViewById(R.id.img_Array);
            tv_AddressInfo=itemView.findViewById(R.id.tv_adapter_chooseareacode_address);
            ll_all=itemView.findViewById(R.id.ll_adapter_chosse_shemichoooseAareareacode_all);
        }

    }

    //设施点抽检record跳转
    OnClearInspectDetailClickLisener mOnClearInspectDetailClickLisener;

    /**
     * Stores the record-detail listener; there is one per adapter, and a later call replaces it.
     */
    public void setOnClearInspectDetailClickLisener(OnClearInspectDetailClickLisener mOnClearInspectDetailClickLisener) {
        this.mOnClearInspectDetailClickLisener = mOnClearInspectDetailClickLisener;
    }

    public interface OnClearInspectDetailClickLisener {
        void onClearInspectDetailClick(View v, int position, SheshiHZBean.ListBean beanResults);
    }


    //设施点抽检跳转
    OnGoClearInspectClickLisener mOnGoClearInspectClickLisener;

    /**
     * Stores the listener that row taps report to; a later call replaces it.
     */
    public void setOnGoClearInspectClickLisener(OnGoClearInspectClickLisener mOnGoClearInspectClickLisener) {
        this.mOnGoClearInspectClickLisener = mOnGoClearInspectClickLisener;
    }

    public interface OnGoClearInspectClickLisener {
        void onGoClearInspectClick(View v, int position, HzInspectioninfoEntity.ListBean listBean);
    }

}
