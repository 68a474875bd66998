/*
 * Lists CarMessageEntity records as numbered car rows showing name, type, license plate and
 * service life, and reports row taps to the OnUpDataCarMsgItemClickLisener given to the
 * constructor. add replaces the whole list, and onBindViewHolder reads the list at the bound
 * position.
 */
package com.zenbelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.CarMessageEntity;

import java.util.List;

public class AdapterCarInfo extends RecyclerView.Adapter<AdapterCarInfo.ViewHolder>{

    private Context context;
    private List<CarMessageEntity> infos;

    public AdapterCarInfo(Context context,List<CarMessageEntity> infos,
                          OnUpDataCarMsgItemClickLisener mOnUpDataCarMsgItemClickLisener) {
        this.context = context;
        this.infos=infos;
        this.mOnUpDataCarMsgItemClickLisener=mOnUpDataCarMsgItemClickLisener;
    }

    /**
     * Replaces rather than appends: a non-empty list becomes the new data and triggers a full
     * redraw, while null or an empty list is ignored, so the old rows stay on screen.
     */
    public void add(List<CarMessageEntity> infos) {
        if (infos != null && infos.size() > 0) {
            this.infos = infos;
            notifyDataSetChanged();
        }
    }




    @NonNull
    @Override
    public AdapterCarInfo.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect_car, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCarInfo.ViewHolder holder,final int position) {
        if (this.infos != null && this.infos.size() > 0) {
            // Rows are numbered from one, e.g. position 0 shows 车1 and position 4 shows 车5.
            holder.tvCarNum.setText("车" + (position + 1));
            // android.text.TextUtils.isEmpty is true for null or for length 0, and in either case
            // the placeholder text is shown instead of the value.
            holder.tvCarUser.setText(TextUtils.isEmpty(infos.get(position).getName()) ? "暂无信息" : infos.get(position).getName() + "");
            holder.tvCarType.setText(TextUtils.isEmpty(infos.get(position).getType()) ? "暂无信息" : infos.get(position).getType() + "");
            holder.tvCarCard.setText(TextUtils.isEmpty(infos.get(position).getLicensePlate()) ? "暂无信息" : infos.get(position).getLicensePlate() + "");
            // The same rule with the condition negated: a non-empty service life is shown,
            // otherwise the placeholder.
            holder.tvUseTime.setText(!TextUtils.isEmpty(infos.get(position).getServiceLife()) ? infos.get(position).getServiceLife() + "" : "暂无信息");
            holder.mLlCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener is set only in the constructor and receives the clicked view
                    // and the bound position.
                    mOnUpDataCarMsgItemClickLisener.onUpDataCarMsgItem(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return infos != null ? infos.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlCar;
        TextView tvCarNum;
        TextView tvCarUser;
        TextView tvCarType;
        TextView tvCarCard;
        TextView tvUseTime;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLlCar=(LinearLayout) itemView.findViewById(R.id.item_car_info);
            tvCarNum = (TextView) itemView.findViewById(R.id.tvCarNum);
            tvCarUser = (TextView) itemView.findViewById(R.id.tvCarUser);
            tvCarType = (TextView) itemView.findViewById(R.id.tvCarType);
            tvCarCard = (TextView) itemView.findViewById(R.id.tvCarCard);
            tvUseTime = (TextView) itemView.findViewById(R.id.tvUseTime);
        }
    }

    /**
     * Assigned once in the constructor; there is no setter for it.
     */
    OnUpDataCarMsgItemClickLisener mOnUpDataCarMsgItemClickLisener;
    public interface OnUpDataCarMsgItemClickLisener {
        void onUpDataCarMsgItem(View view, int i);
    }
}
