/*
 * Binds device entries to rows that show the number, address, state text and terminal name, colors
 * the state, and shows extra controls depending on the terminal type. The adapter runs in one of
 * two modes, chosen by the state constructor argument. In mode 0 a row tap opens the device detail
 * screen and faulty devices get a clear button. Any other value forwards row taps to a callback
 * instead. The caller keeps the list: update swaps it in and redraws, and clear empties it in
 * place.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.DeviceListEntity;
import com.zenbelor.utils.DeviceState;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.view.activity.device.ABCDeviceDetailActivity;

import java.util.ArrayList;

public class AdapterDevice extends RecyclerView.Adapter<AdapterDevice.ViewHolder> {
    ArrayList<DeviceListEntity.ListBean> list;
    Activity context;
    /**
     * Mode flag. The two-argument constructor leaves it at 0, the detail-and-clear mode; any other
     * value selects the item-callback mode.
     */
    private int state = 0;

    public AdapterDevice(Activity context, ArrayList<DeviceListEntity.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public AdapterDevice(Activity context, ArrayList<DeviceListEntity.ListBean> list, int state) {
        this.context = context;
        this.list = list;
        this.state = state;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapterdevice,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The number and address pass through TextUtils.getStringText before display, while the
        // terminal name below is set directly.
        holder.tvDeviceNum.setText(TextUtils.getStringText(list.get(position).getTerminalNo()));
        holder.tvDeviceAddress.setText(TextUtils.getStringText(list.get(position).getAddress()));
        holder.tvDeviceState.setText(DeviceState.getDeviceState(list.get(position).getTerminalState()));
        ///设备状态为0或15时显示绿色，其余显示红色
        int stateType = list.get(position).getTerminalState();
        if (stateType == 0 || stateType == 15){
           holder.tvDeviceState.setTextColor(context.getResources().getColor(R.color.colorgreen));
        }else {
            holder.tvDeviceState.setTextColor(context.getResources().getColor(R.color.colorbackgroundred));
        }
        holder.tvDeviceType.setText(list.get(position).getTerminalName());
        // Resets the clear button and the label before the switch, because a recycled holder may
        // still carry the visibility from a row of another terminal type.
        holder.btnClearState.setVisibility(View.GONE);
        holder.tvZhuangdai.setVisibility(View.VISIBLE);
        // Types 1, 5, 8, 10, 11, 12 and 13 all get the same treatment: a visible clear button, a
        // blue label background and text, and an enabled row. Any other type only hides the label,
        // so the clear button stays hidden by the reset above.
        switch (list.get(position).getTerminalType()) {
            case 1:

                holder.btnClearState.setVisibility(View.VISIBLE);
                holder.tvZhuangdai.setBackgroundResource(R.mipmap.ic_chuliblue);
                holder.tvZhuangdai.setTextColor(context.getResources().getColor(R.color.color306ba9));
                holder.llContent.setEnabled(true);
                break;
            case 8:
                holder.btnClearState.setVisibility(View.VISIBLE);
                holder.tvZhuangdai.setBackgroundResource(R.mipmap.ic_chuliblue);
                holder.tvZhuangdai.setTextColor(context.getResources().getColor(R.color.color306ba9));
                holder.llContent.setEnabled(true);
                break;
            case 5:
                holder.btnClearState.setVisibility(View.VISIBLE);
                holder.tvZhuangdai.setBackgroundResource(R.mipmap.ic_chuliblue);
                holder.tvZhuangdai.setTextColor(context.getResources().getColor(R.color.color306ba9));
                holder.llContent.setEnabled(true);
                break;
            case 10:
                holder.btnClearState.setVisibility(View.VISIBLE);
                holder.tvZhuangdai.setBackgroundResource(R.mipmap.ic_chuliblue);
                holder.tvZhuangdai.setTextColor(context.getResources().getColor(R.color.color306ba9));
                holder.llContent.setEnabled(true);
                break;
            case 11:
                holder.btnClearState.setVisibility(View.VISIBLE);
                holder.tvZhuangdai.setBackgroundResource(R.mipmap.ic_chuliblue);
                holder.tvZhuangdai.setTextColor(context.getResources().getColor(R.color.color306ba9));
                holder.llContent.setEnabled(true);
                break;
            case 12:
                holder.btnClearState.setVisibility(View.VISIBLE);
                holder.tvZhuangdai.setBackgroundResource(R.mipmap.ic_chuliblue);
                holder.tvZhuangdai.setTextColor(context.getResources().getColor(R.color.color306ba9));
                holder.llContent.setEnabled(true);
                break;
            case 13:
                holder.btnClearState.setVisibility(View.VISIBLE);
                holder.tvZhuangdai.setBackgroundResource(R.mipmap.ic_chuliblue);
                holder.tvZhuangdai.setTextColor(context.getResources().getColor(R.color.color306ba9));
                holder.llContent.setEnabled(true);
                break;
            default:
                holder.tvZhuangdai.setVisibility(View.GONE);
                break;
        }
        // In mode 0 the row opens the detail screen for this entry's id and the clear button is
        // wired to the clear callback. In the other modes only the row tap is wired.
        if(state == 0){
            holder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, so the click looks up whatever
                    // entry sits at that index in the current list.
                    ABCDeviceDetailActivity.startABCDeviceDetailActivity(context,list.get(position).getId());
                }
            });
            if(list.get(position).getTerminalState() == 0){//设备无故障：灰色背景，按钮无法点击
                // The disabled button gets a gray background and receives no new click handler in
                // this branch.
                holder.btnClearState.setEnabled(false);
                holder.btnClearState.setBackgroundResource(R.drawable.buttongraybg);
            }else {
                // For any non-zero terminal state the button is enabled and blue. Its callback
                // receives the view, the bind-time position and the entry, so the caller can act
                // on that device.
                holder.btnClearState.setEnabled(true);
                holder.btnClearState.setBackgroundResource(R.drawable.buttonbluebg);
                holder.btnClearState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is checked at click time, so one set after binding still
                        // receives clicks.
                        if(mOnClearBreakdownClickLisener!=null){
                            mOnClearBreakdownClickLisener.onClearBreakdownClick(view,position,list.get(position));
                        }
                    }
                });
            }
        }else{
            // In the non-zero modes the row tap goes to the item callback instead of opening the
            // detail screen.
            holder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("TAG","点击事件生效");
                    // The same click-time null check applies here; the row gets its handler
                    // whether or not a listener is set.
                    if(onItemClickLisener!=null){
                        onItemClickLisener.onitemClick(view,position,list.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContent;
        TextView tvDeviceNum,tvZhuangdai,tvDeviceType,tvDeviceAddress,tvDeviceState,btnClearState;
        public ViewHolder(View itemView) {
            super(itemView);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);
            tvDeviceNum = (TextView) itemView.findViewById(R.id.tvDeviceNum);
            tvZhuangdai = (TextView) itemView.findViewById(R.id.tvZhuangdai);
            tvDeviceType = (TextView) itemView.findViewById(R.id.tvDeviceType);
            tvDeviceAddress = (TextView) itemView.findViewById(R.id.tvDeviceAddress);
            tvDeviceState = (TextView) itemView.findViewById(R.id.tvDeviceState);
            btnClearState = (TextView) itemView.findViewById(R.id.btnClearState);
        }
    }
    /**
     * Stores the new context and list reference, then redraws every row. The adapter reads from
     * the very list passed in, so later changes to it show on the next notify.
     */
    public void update(Activity context,ArrayList<DeviceListEntity.ListBean> list){
        this.context = context;
        this.list = list;
        this.notifyDataSetChanged();
    }
    /**
     * Empties the list object shared with the caller without notifying the adapter, so the rows on
     * screen change only after a later notify such as update.
     */
    public void clear(){
        list.clear();
    }
    /**
     * Optional. It is consulted only in mode 0, when the clear button of a device with a non-zero
     * state is tapped.
     */
    OnClearBreakdownClickLisener mOnClearBreakdownClickLisener;
    public interface OnClearBreakdownClickLisener{
        void  onClearBreakdownClick(View view, int position, DeviceListEntity.ListBean listBean);
    }

    public void setOnClearBreakdownClickLisener(OnClearBreakdownClickLisener rlClearBreakdownClickLisener) {
        this.mOnClearBreakdownClickLisener = rlClearBreakdownClickLisener;
    }

    /**
     * Optional. It is consulted only in the non-zero modes, when a row is tapped.
     */
    OnItemClickLisener onItemClickLisener;
    public interface OnItemClickLisener{
        void  onitemClick(View view, int position, DeviceListEntity.ListBean listBean);
    }

    public void setOnItemClickLisener(OnItemClickLisener onItemClickLisener) {
        this.onItemClickLisener = onItemClickLisener;
    }
}
