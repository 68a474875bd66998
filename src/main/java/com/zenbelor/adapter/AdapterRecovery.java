/*
 * Binds each recycling order in a list to a card row whose labels, buttons and click targets
 * depend on the order's publish status string. onBindViewHolder switches on that status ("1" to
 * "7"), rewrites the shared row views for that case, and sends taps to OrderDetailActivity or
 * ShoppingRecoveryActivity. Cancelling a status "2" order goes instead to the IRecoveryListener
 * the host has set. The row list and the activity are held by reference: updata swaps them and
 * clear drops the list, and each is followed by a full redraw.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.RecoveryEntity;
import com.zenbelor.utils.Utils;
import com.zenbelor.view.activity.mine.recovery.OrderDetailActivity;
import com.zenbelor.view.activity.mine.recovery.ShoppingRecoveryActivity;

import java.util.ArrayList;

public class AdapterRecovery extends RecyclerView.Adapter<AdapterRecovery.ViewHolder> {


    int state = 1;

    Activity activity;
    ArrayList<RecoveryEntity.ListBean> listBeans = null;
    /**
     * Receives cancel taps for status "2" orders; it stays null until setiRecoveryListener is
     * called, and until then those taps do nothing.
     */
    public IRecoveryListener iRecoveryListener;

    public AdapterRecovery(Activity activity, ArrayList<RecoveryEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;

    }

    public void setiRecoveryListener(IRecoveryListener iRecoveryListener) {
        this.iRecoveryListener = iRecoveryListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapterrecovery, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are recycled, so both views are hidden first and only the branches that use them
        // show them again; without this a row could keep a name or top address from an earlier
        // order.
        holder.tvAddressTop.setVisibility(View.GONE);
        holder.tvName.setVisibility(View.GONE);
        // A status outside "1" to "7" matches no case, so apart from the two resets above the row
        // keeps whatever an earlier bind left in it; a null status throws here, because a string
        // switch dereferences its value.
        switch (listBeans.get(position).getPublishStatue()) {
            case "1":
                // Turning off row clicks keeps a listener attached during an earlier status
                // "5"–"7" bind of this holder from opening details for this order.
                holder.llContent.setClickable(false);
                holder.tvName.setVisibility(View.VISIBLE);
                // A missing publisher can arrive as a real null or as the literal text "null";
                // either one hides the name instead of printing it.
                if (listBeans.get(position).getPublisher() == null || "null".equals(listBeans.get(position).getPublisher())) {

                    holder.tvName.setVisibility(View.GONE);
                } else {
                    holder.tvName.setText("" + listBeans.get(position).getPublisher());
                }
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tvPhone.setText("" + listBeans.get(position).getMobile());
                holder.tvState.setText("等待接单");
                holder.tvState.setTextColor(activity.getResources().getColor(R.color.color15c47f));
                holder.tvaddressTitle.setText("预约地址：");
                // Only this status strips the fixed province-city prefix from the address;
                // replaceAll treats it as a regex, which here matches literally because the
                // pattern has no special characters.
                holder.tvAddress.setText("" + listBeans.get(position).getAddress().replaceAll("浙江省-杭州市-", ""));
                holder.tvyaoqiu.setText("时间要求：");
                holder.tvTime.setText(listBeans.get(position).getRangeDate() + "    " + listBeans.get(position).getRangeTime());

                // INVISIBLE hides the cancel button but keeps its space in the layout, unlike
                // GONE.
                holder.btnCancel.setVisibility(View.INVISIBLE);
                holder.tvtypeTitle.setText("废品类型：");
                holder.tvtype.setText("" + listBeans.get(position).getMemo());
                holder.btnCommit.setText("接单");
                holder.btnCommit.setVisibility(View.VISIBLE);
                holder.btnCommit.setBackgroundResource(R.mipmap.ic_recoverybutton);
                holder.btnCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For status "1" the commit button opens the detail screen by id,
                        // converted to text by concatenation.
                        OrderDetailActivity.startOrderDetailActivity(activity, "" + listBeans.get(position).getId());
                    }
                });
                break;
            case "2":
                holder.llContent.setClickable(false);
                //待收取
                holder.tvName.setVisibility(View.VISIBLE);
                // Unlike status "1", the name is set here without a check; the test after the
                // switch hides it when the publisher is null or "null".
                holder.tvName.setText("" + listBeans.get(position).getPublisher());
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tvPhone.setText("" + listBeans.get(position).getMobile());
                holder.tvState.setText("等待收取");
                holder.tvState.setTextColor(activity.getResources().getColor(R.color.color15c47f));
                holder.tvaddressTitle.setText("预约地址：");
                holder.tvAddress.setText("" + listBeans.get(position).getAddress());
                holder.tvyaoqiu.setText("时间要求：");
                holder.tvTime.setText(listBeans.get(position).getRangeDate() + "    " + listBeans.get(position).getRangeTime());

                holder.btnCancel.setVisibility(View.VISIBLE);
                holder.tvtypeTitle.setText("废品类型：");
                holder.tvtype.setText("" + listBeans.get(position).getMemo());
                holder.btnCommit.setText("去回收");
                holder.btnCommit.setVisibility(View.VISIBLE);
                holder.btnCommit.setBackgroundResource(R.mipmap.ic_recoverybutton);
                holder.btnCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status "2" hands the whole order bean to the recycling screen rather
                        // than only its id.
                        ShoppingRecoveryActivity.startShoppingRecoveryActivity(activity, listBeans.get(position));
                    }
                });
                // The callback reports the position captured when this row was last bound,
                // together with the bean at that index.
                holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //取消接单,回到等待接单
                        if (iRecoveryListener != null) {
                            iRecoveryListener.setIRecoveryCancellListener(position, listBeans.get(position));
                        }

                    }
                });

                break;
            case "3":
            case "4":
                holder.llContent.setClickable(false);
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText("" + listBeans.get(position).getPublisher());
                holder.tvPhone.setVisibility(View.VISIBLE);
                holder.tvPhone.setText("" + listBeans.get(position).getMobile());
                holder.tvaddressTitle.setText("预约地址：");
                holder.tvAddress.setText("" + listBeans.get(position).getAddress());
                holder.tvyaoqiu.setText("时间要求：");
                holder.tvTime.setText(listBeans.get(position).getRangeDate() + "    " + listBeans.get(position).getRangeTime());

                holder.btnCancel.setVisibility(View.INVISIBLE);
                holder.tvtypeTitle.setText("废品类型：");
                holder.tvtype.setText("" + listBeans.get(position).getMemo());
                holder.btnCommit.setText("编辑");
                holder.btnCommit.setVisibility(View.VISIBLE);
                holder.btnCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Statuses "3" and "4" pass true as an extra argument; that is the only
                        // difference from the status "2" call.
                        ShoppingRecoveryActivity.startShoppingRecoveryActivity(activity, listBeans.get(position), true);
                    }
                });
                // setClickable(false) must come after setOnClickListener above, because attaching
                // a click listener makes a view clickable again; status "4" turns clicking back
                // on, since a recycled holder may still carry the disabled state from a status "3"
                // bind.
                if (listBeans.get(position).getPublishStatue().equals("3")) {
                    holder.btnCommit.setBackgroundResource(R.mipmap.ic_recoverygray);
                    holder.btnCommit.setClickable(false);
                    holder.tvState.setText("等待住户确认");
                    holder.tvState.setTextColor(activity.getResources().getColor(R.color.color15c47f));
                } else {
                    holder.btnCommit.setBackgroundResource(R.mipmap.ic_recoverybutton);
                    holder.btnCommit.setClickable(true);
                    holder.tvState.setText("订单信息有误");
                    holder.tvState.setTextColor(activity.getResources().getColor(R.color.colorbackgroundred));
                }
                break;
            case "5":
            case "6":
            case "7":
                // Finished-type statuses make the whole row the click target and hide the commit
                // button.
                holder.llContent.setClickable(true);
                holder.tvAddressTop.setVisibility(View.VISIBLE);
                // Here the address appears in the top line, with no prefix stripped.
                holder.tvAddressTop.setText(listBeans.get(position).getAddress());
                holder.tvPhone.setVisibility(View.INVISIBLE);
                // Only "6" gets the green finished label; "5" and "7" both get the red
                // not-collected label.
                if (listBeans.get(position).getPublishStatue().equals("6")) {
                    holder.tvState.setText("已完成");
                    holder.tvState.setTextColor(activity.getResources().getColor(R.color.color15c47f));
                } else {
                    holder.tvState.setText("未回收");
                    holder.tvState.setTextColor(activity.getResources().getColor(R.color.colorDB3325));
                }
                // In this branch the titles are relabelled, so tvAddress carries the date range
                // and tvTime carries the collection time.
                holder.tvaddressTitle.setText("时间要求：");
                holder.tvAddress.setText(listBeans.get(position).getRangeDate() + "    " + listBeans.get(position).getRangeTime());
                holder.tvyaoqiu.setText("收取时间：");
                holder.tvTime.setText("" + listBeans.get(position).getRecycleTime());

                holder.btnCancel.setVisibility(View.INVISIBLE);
                holder.tvtypeTitle.setText("获得睿积分：");
                // The points text is the result of Utils.deleteDecimals on the order's point,
                // followed by the points unit.
                holder.tvtype.setText(Utils.deleteDecimals(listBeans.get(position).getPoint()) + "睿积分");
                holder.btnCommit.setVisibility(View.INVISIBLE);

                holder.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailActivity.startOrderDetailActivity(activity, "" + listBeans.get(position).getId());
                    }
                });
                break;
        }
        // This runs after every branch, unknown statuses included, so a null or "null" publisher
        // never shows a name; statuses "2" to "4" rely on it because they show the name without
        // checking.
        if (listBeans.get(position).getPublisher() == null || "null".equals(listBeans.get(position).getPublisher())) {

            holder.tvName.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // clear() sets the list to null, so a null list counts as zero rows instead of failing.
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so every later bind reuses the
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContent;
        TextView tvName, tvState, tvPhone, tvAddressTop;
        TextView tvaddressTitle;
        TextView tvAddress;
        TextView tvyaoqiu, tvTime;
        TextView tvtypeTitle, tvtype;

        Button btnCommit;
        /**
         * Typed as TextView, so the layout's cancel view may be any TextView, a Button included.
         */
        TextView btnCancel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.llContent);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddressTop = itemView.findViewById(R.id.tvAddressTop);
            tvPhone = itemView.findViewById(R.id.tvPhone);

            tvState = itemView.findViewById(R.id.tvState);
            tvaddressTitle = itemView.findViewById(R.id.tvaddressTitle);
            tvAddress = itemView.findViewById(R.id.tvAddress);

            btnCommit = itemView.findViewById(R.id.btnCommit);

            tvyaoqiu = itemView.findViewById(R.id.tvyaoqiu);
            tvTime = itemView.findViewById(R.id.tvTime);
            btnCancel = itemView.findViewById(R.id.btnCancel);

            tvtypeTitle = itemView.findViewById(R.id.tvtypeTitle);
            tvtype = itemView.findViewById(R.id.tvtype);
        }
    }

    /**
     * Replaces both the activity and the list reference without copying, then redraws every row.
     */
    public void updata(Activity activity, ArrayList<RecoveryEntity.ListBean> listbeans) {
        this.activity = activity;

        this.listBeans = listbeans;
        notifyDataSetChanged();

    }

    /**
     * Dropping the list makes getItemCount report zero; rows come back only after updata supplies
     * a new list.
     */
    public void clear() {
        listBeans = null;
        notifyDataSetChanged();

    }

    /**
     * The host implements this to handle cancelling a status "2" order; it receives the bound
     * position and the order bean.
     */
    public interface IRecoveryListener {
        void setIRecoveryCancellListener(int position, RecoveryEntity.ListBean recycleOrder);
    }

}
