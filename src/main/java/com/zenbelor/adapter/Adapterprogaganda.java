/*
 * Shows publicity tasks in a RecyclerView, one card per PropagandaEntity.ListBean, with owner,
 * issuer, date, type, running number and address. The card's state icon, button colours and click
 * targets depend on getPublicityStatus. Status 0 enables the gift and publicise buttons. Status 1
 * greys those buttons and lets the whole card open details. Clicks are passed, with position and
 * bean, to an optional IProgagandaListener set through setiProgagandaListener; without a listener
 * they do nothing. updata swaps the list and redraws every row.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.PropagandaEntity;
import com.zenbelor.utils.DeviceState;

import java.util.ArrayList;

public class Adapterprogaganda extends RecyclerView.Adapter<Adapterprogaganda.ViewHolder> {

    Activity context;

    ArrayList<PropagandaEntity.ListBean> listBean;

    public Adapterprogaganda(Activity context, ArrayList<PropagandaEntity.ListBean> listBean) {
        this.context = context;
        this.listBean = listBean;
    }


    public void setiProgagandaListener(IProgagandaListener iProgagandaListener) {
        this.iProgagandaListener = iProgagandaListener;
    }

    /**
     * Stays null until setiProgagandaListener is called; every click handler checks for null
     * first.
     */
    public IProgagandaListener iProgagandaListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params and
        // leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapterprogadanda, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //listBean 会为null
        if (listBean != null && listBean.size() > 0) {
            // A real null and the literal string "null" are both treated as no owner, so only the
            // label is shown.
            if (listBean.get(position).getResidentMasterName() != null && !listBean.get(position).getResidentMasterName().equals("null")) {
                holder.tvUserName.setText("户主：" + listBean.get(position).getResidentMasterName());
            } else {
                holder.tvUserName.setText("户主：");
            }

            holder.tvcreateName.setText("下发人：" + listBean.get(position).getName());
            holder.tvCreatData.setText("下发时间：" + listBean.get(position).getCreateDate());
            // DeviceState.getProType maps getPublicityType to the text shown after the label.
            holder.tvPropadandaType.setText("宣传类型: " + DeviceState.getProType(listBean.get(position).getPublicityType()));
            // The running number is one-based: position 0 shows "1" and position 4 shows "5".
            holder.tvNumber.setText("" + (position + 1));//序号
            holder.tvAddress.setText("住址：" + listBean.get(position).getAddress());
            // A status other than 0 or 1 changes none of the icon, button or click settings, so a
            // reused card keeps what its last binding set.
            switch (listBean.get(position).getPublicityStatus()) {
                //未宣传状态
                case 0:
                    holder.imgState.setBackgroundResource(R.mipmap.icon_noprogadanda);
                    holder.btnHairbag.setClickable(true);
                    holder.btnPropadanda.setClickable(true);
                    holder.btnHairbag.setTextColor(context.getResources().getColor(R.color.color306ba9));
                    holder.btnPropadanda.setText("立即宣传");
                    // Holders are reused, so the card's listener is cleared here; otherwise a card
                    // last bound with status 1 would still open details.
                    holder.rlOnclickDetail.setOnClickListener(null);
                    holder.btnPropadanda.setTextColor(context.getResources().getColor(R.color.color0287FA));


                    //领取小礼包监听
                    holder.btnHairbag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The position is the one captured at bind time, so the callback gets
                            // the index and bean this card was bound with.
                            if (iProgagandaListener != null) {
                                iProgagandaListener.setIProgagandaHairBarListener(position, listBean.get(position));
                            }

                        }
                    });
                    //立即巡检监听
                    holder.btnPropadanda.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (iProgagandaListener != null) {
                                iProgagandaListener.setIProgagandaInspectionListener(position, listBean.get(position));
                            }
                        }
                    });
                    break;
                //已宣传的状态
                case 1:
                    // Status 1 greys both buttons and turns off clicking on them; the card itself
                    // now opens details instead.
                    holder.imgState.setBackgroundResource(R.mipmap.icon_progadanda);
                    holder.btnHairbag.setTextColor(context.getResources().getColor(R.color.colorbababa));
                    holder.btnPropadanda.setTextColor(context.getResources().getColor(R.color.colorbababa));
                    holder.btnHairbag.setClickable(false);
                    holder.btnPropadanda.setClickable(false);
                    holder.rlOnclickDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (iProgagandaListener != null) {
                                iProgagandaListener.setIProgagandaDetailListener(position, listBean.get(position));
                            }
                        }
                    });

                    break;

            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so no binding is requested.
        return listBean == null ? 0 : listBean.size();
    }

    //adapter 更新ui
    public void updata(Activity context, ArrayList<PropagandaEntity.ListBean> listBean) {
        // Replaces both the Activity used for inflation and colours and the list, then redraws all
        // rows. The list is kept by reference.
        this.context = context;
        this.listBean = listBean;
        notifyDataSetChanged();

    }

    /**
     * Looks up each card view once, when the holder is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlOnclickDetail;
        ImageView imgState;
        TextView tvNumber;
        TextView tvUserName;
        TextView tvPropadandaType;//宣传类型
        TextView tvcreateName;//下法人
        TextView tvCreatData;//下法时间
        TextView tvAddress;//住址
        Button btnPropadanda, btnHairbag;//立即宣传，领取小礼包

        public ViewHolder(View itemView) {
            super(itemView);
            rlOnclickDetail = itemView.findViewById(R.id.rlOnclickDetail);
            tvPropadandaType = itemView.findViewById(R.id.tvPropadandaType);
            imgState = itemView.findViewById(R.id.imgState);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvcreateName = itemView.findViewById(R.id.tvcreatName);
            tvCreatData = itemView.findViewById(R.id.tvcreatDate);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            btnHairbag = itemView.findViewById(R.id.btnHairbag);
            btnPropadanda = itemView.findViewById(R.id.btnPropadanda);
            tvNumber = itemView.findViewById(R.id.tv_adapter_progadanda_number);


        }
    }

    /**
     * Receives clicks passed on from the cards, each with position and bean: the gift and
     * publicise buttons for status 0, and the whole card for status 1.
     */
    public interface IProgagandaListener {

        void setIProgagandaHairBarListener(int position, PropagandaEntity.ListBean list);

        void setIProgagandaInspectionListener(int getPosition, PropagandaEntity.ListBean list);

        void setIProgagandaDetailListener(int position, PropagandaEntity.ListBean listBean);

    }
}
