/*
 * Shows send-bag detail rows in a RecyclerView in one of two layouts, chosen by the type passed to
 * upData. Each row inflates item_send_bag_not, which holds both an llNot block and an llAlready
 * block. Binding makes one block visible, hides the other, and fills the visible one from the
 * entry at that position. Callers pass the list with upData, may set an address prefix with
 * setaddress that is cut from every full address, and register an onSendBagClickListener that
 * receives taps on the state view of type 0 rows.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.SendBagDetailEntity;

import java.util.List;

public class AdapterSendBagDetails extends RecyclerView.Adapter<AdapterSendBagDetails.ViewHolder> {

    /**
     * The caller's list object itself is kept, so clear() empties that same list for the caller as
     * well.
     */
    List<SendBagDetailEntity.PageInfoBean.ListBean> list = null;
    Activity mActicity;
    /**
     * Selects the row layout: 0 for the llNot block, 1 for llAlready. The starting -1 matches
     * neither case, so rows bound before upData stay unfilled.
     */
    int mType = -1;
    /**
     * Text removed from each entry's full name before display; set through setaddress.
     */
    String str_address = "";
    onSendBagClickListener mOnSendBagClickListener;

    public void setOnSendBagClickListener(onSendBagClickListener mOnSendBagClickListener) {
        this.mOnSendBagClickListener = mOnSendBagClickListener;
    }

    public AdapterSendBagDetails(Activity activity) {
        mActicity = activity;
    }

    /**
     * Replaces the list and the layout type together, then redraws every row. The type applies to
     * all rows, not to each entry.
     */
    public void upData(List<SendBagDetailEntity.PageInfoBean.ListBean> list, int type) {
        this.mType = type;
        this.list = list;
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActicity).inflate(R.layout.item_send_bag_not, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are numbered from 1, so position 0 shows "1".
        int number = position + 1;
        if (list != null && list.size() > 0) {
            switch (mType) {
                case 0:
                    holder.llAlready.setVisibility(View.GONE);
                    holder.llNot.setVisibility(View.VISIBLE);
                    holder.tvNameNot.setText(TextUtils.isEmpty(list.get(position).getResidentName()) ? "" : list.get(position).getResidentName());
                    holder.tvPhoneNot.setText(TextUtils.isEmpty(list.get(position).getResidentMtel()) ? "" : list.get(position).getResidentMtel());
                    // Every occurrence of str_address is removed from the full name. For example,
                    // with prefix "AB", the name "ABCD" shows "CD".
                    holder.tvAddress.setText(TextUtils.isEmpty(list.get(position).getFullName().replace(str_address, "")) ? "" : list.get(position).getFullName().replace(str_address, ""));
                    holder.tvNumber.setText(number + "");
                    // The handler calls the listener without a null check, so
                    // setOnSendBagClickListener must be called before a type 0 row can be tapped.
                    // The position passed is the one captured at bind time.
                    holder.tvState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnSendBagClickListener.onSendBagClick(view, position);
                        }
                    });
                    break;
                case 1:
                    holder.llAlready.setVisibility(View.VISIBLE);
                    holder.llNot.setVisibility(View.GONE);
                    holder.tvaddressone.setText(TextUtils.isEmpty(list.get(position).getFullName().replace(str_address, "")) ? "" : list.get(position).getFullName().replace(str_address, ""));
                    holder.tvNameAlready.setText(TextUtils.isEmpty(list.get(position).getResidentName()) ? "" : list.get(position).getResidentName());
                    holder.tvPhoneAlready.setText(TextUtils.isEmpty(list.get(position).getResidentMtel()) ? "" : list.get(position).getResidentMtel());
                    holder.tvNum.setText(list.get(position).getSendNum() + "");
                    // A null bag type, or one with an empty value, shows an empty label instead of
                    // failing.
                    holder.tvType.setText(list.get(position).getBagType() != null && !TextUtils.isEmpty(list.get(position).getBagType().getValue()) ? list.get(position).getBagType().getValue() : "");
                    holder.tvStartCode.setText(!TextUtils.isEmpty(list.get(position).getBarcode()) ? list.get(position).getBarcode() : "");
                    holder.tvNumber_already.setText(number + "");
                    break;

            }
        }

    }

    /**
     * Does not redraw on its own, so call it before upData or the new prefix only shows on rows
     * bound later.
     */
    public void setaddress(String address) {
        this.str_address = address;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the views of both blocks once per inflated row, so a recycled holder can be bound
     * in either layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llNot, llAlready;
        TextView tvNameNot, tvNameAlready, tvPhoneNot, tvPhoneAlready, tvAddress, tvState,
                tvNum, tvType, tvStartCode, tvNumber, tvNumber_already, tvaddressone;

        public ViewHolder(View itemView) {
            super(itemView);
            llNot = itemView.findViewById(R.id.llNot);
            llAlready = itemView.findViewById(R.id.llAlready);
            tvNameNot = itemView.findViewById(R.id.tvNameNot);
            tvNameAlready = itemView.findViewById(R.id.tvNameAlready);
            tvPhoneNot = itemView.findViewById(R.id.tvPhoneNot);
            tvPhoneAlready = itemView.findViewById(R.id.tvPhoneAlready);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvaddressone = itemView.findViewById(R.id.tvaddressone);
            tvState = itemView.findViewById(R.id.tvState);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvType = itemView.findViewById(R.id.tvType);
            tvStartCode = itemView.findViewById(R.id.tvStartCode);
            tvNumber = itemView.findViewById(R.id.tvNumber_itemsendbagnot);
            tvNumber_already = itemView.findViewById(R.id.tvNumber_itemsendbagnot_already);
        }
    }

    /**
     * Receives the tapped view and the adapter position of its row.
     */
    public interface onSendBagClickListener {
        void onSendBagClick(View view, int postion);
    }

}
