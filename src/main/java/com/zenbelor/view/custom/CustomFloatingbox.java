/*
 * Provides a toggleable overlay panel, placed in XML, that lists FloatingboxEntity names in a
 * RecyclerView. setdata passes the list and a selected index to the inner adapter, which draws the
 * row at that index with a checked icon and accent colour and every other row unchecked. Tapping
 * the panel background or any row calls setOnFloatingBoxisShow, which flips the panel between GONE
 * and VISIBLE. Visibility changes and row taps are reported through the optional
 * ICustomFloatingbox callback. clearData empties the list the adapter holds.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.FloatingboxEntity;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class CustomFloatingbox extends RelativeLayout {
    RelativeLayout rlCon;
    RecyclerView mRecyclerView;
    AdapterFloatingBox adapterFloatingBox;
    public void setiCustomFloatingbox(ICustomFloatingbox iCustomFloatingbox) {
        this.iCustomFloatingbox = iCustomFloatingbox;
    }

    public ICustomFloatingbox iCustomFloatingbox;
    /**
     * context is stored before initView, because initView uses it for the layout manager and the
     * adapter.
     */
    public CustomFloatingbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.customfloatingbox, this);
        initView();
        initListener();
    }
    Context context;
    private void initView() {
        rlCon = findViewById(R.id.rlCon);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with a null list, so getItemCount returns 0 and no rows appear until
        // setdata is called.
        adapterFloatingBox = new AdapterFloatingBox(context,null);
        mRecyclerView.setAdapter(adapterFloatingBox);
    }

    /**
     * The adapter keeps the given list reference, so a later clearData also empties the caller's
     * ArrayList.
     */
    public CustomFloatingbox setdata(ArrayList<FloatingboxEntity> list,int state){
        adapterFloatingBox.updata(context,list,state);
        return this;
    }
    private void initListener() {
        rlCon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnFloatingBoxisShow();
            }
        });
    }
    /**
     * Any visibility other than GONE, including INVISIBLE, counts as shown and is hidden
     * immediately. Only from GONE is the panel shown, with the fade_in animation. Each branch
     * fires the matching callback if one is set.
     */
    public CustomFloatingbox setOnFloatingBoxisShow() {
        if (rlCon.getVisibility() != View.GONE) {
            rlCon.setVisibility(GONE);
            if(iCustomFloatingbox != null){
                iCustomFloatingbox.setFloatingboxDissmissListner();
            }
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            rlCon.setAnimation(animation);
            rlCon.setVisibility(View.VISIBLE);
            if (iCustomFloatingbox != null){
                iCustomFloatingbox.setFloatingboxShowListener();
            }
        }
        return this;
    }

    public CustomFloatingbox clearData() {
        adapterFloatingBox.clear();
        return this;
    }
    class AdapterFloatingBox extends RecyclerView.Adapter<AdapterFloatingBox.ViewHolder> {
        ArrayList<FloatingboxEntity> list;
        Context context;
        /**
         * Index of the row drawn as selected. It defaults to 0, so the first row shows as checked
         * until setdata sets another value. A negative or out-of-range value checks no row.
         */
        int state = 0;
        public AdapterFloatingBox(Context context, ArrayList<FloatingboxEntity> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapterfloatingbox, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Example: with state 2, only the third row gets the checked icon and the accent
            // colour; the other rows get the unchecked icon and the title colour.
            if(state == position){
                holder.ivState.setImageResource(R.drawable.ic_gouxuan);
                holder.btnInfo.setTextColor(context.getResources().getColor(R.color.color306ba9));
                holder.btnInfo.setText(list.get(position).getName());
            }else{
                holder.btnInfo.setTextColor(context.getResources().getColor(R.color.colorTitleColor));
                holder.ivState.setImageResource(R.drawable.ic_gouxuank);
                holder.btnInfo.setText(list.get(position).getName());
            }

            LogUtil.d("Name:"+list.get(position).getName()+"----Code:"+list.get(position).getCode());
            // position is captured when the row is bound; notifyDataSetChanged in updata and clear
            // rebinds rows, so the captured index follows the current list. A row tap first
            // toggles the panel (hiding it while it is visible), then reports the index and its
            // entity.
            holder.btnInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnFloatingBoxisShow();
                    if(iCustomFloatingbox != null){
                        iCustomFloatingbox.setFloatingboxOnclickListener(position,list.get(position));
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            Button btnInfo;
            RelativeLayout rlContent;
            ImageView ivState;
            public ViewHolder(View itemView) {
                super(itemView);
                rlContent = itemView.findViewById(R.id.rlContent);
                ivState = itemView.findViewById(R.id.ivState);
                btnInfo = itemView.findViewById(R.id.btnInfo);
            }
        }

        /**
         * Replaces context, list and selected index together, then redraws every row, since a new
         * selection changes how every row is drawn.
         */
        public void updata( Context context,ArrayList<FloatingboxEntity> list,int state) {
            this.context = context;
            this.list = list;
            this.state = state;
            notifyDataSetChanged();
        }

        /**
         * Does nothing when setdata has not yet supplied a list.
         */
        public void clear(){
            if(list!=null){
                list.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * setFloatingboxOnclickListener is called on row taps; the show and dismiss callbacks are
     * called on panel visibility changes.
     */
    public interface ICustomFloatingbox{
        public void setFloatingboxOnclickListener(int position,FloatingboxEntity entity);
        public void setFloatingboxShowListener();
        public void setFloatingboxDissmissListner();
    }

}
