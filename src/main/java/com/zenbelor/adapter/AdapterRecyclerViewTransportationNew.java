/*
 * Lists rating items, each with a name, a SeekBar for picking a score, a score text with a remark,
 * a collapsible section and a photo picker. onBindViewHolder sets each SeekBar's range from the
 * item's maximum score, restores any score saved for that position, and wires the drag and toggle
 * listeners. setScore turns a chosen score into the point text and a remark chosen by band. clear,
 * which updata also calls, empties the item list and the saved scores together, so saved scores
 * never point at rows of an older list.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jph.takephoto.app.TakePhoto;
import com.zenbelor.R;
import com.zenbelor.bean.HZTypeListEntity;
import com.zenbelor.view.custom.PictureView;

import java.util.ArrayList;

public class AdapterRecyclerViewTransportationNew extends RecyclerView.Adapter<AdapterRecyclerViewTransportationNew.ViewHolder> {
    ArrayList<HZTypeListEntity> list;
    Activity context;
    private ArrayList<String> stringArrayList;
    PictureView pictureView_adapter;
    private ArrayList<String> stringArrayListPic;
    private TakePhoto takePhoto;
    /**
     * Holds the chosen score for each adapter position outside the recycled holders; a missing
     * entry, read as -1, means the row has not been rated.
     */
    private final SparseIntArray scores = new SparseIntArray();

    /**
     * list must not be null, because getItemCount, clear and updata use it directly.
     */
    public AdapterRecyclerViewTransportationNew(Activity context, ArrayList<HZTypeListEntity> list) {
        this.list = list;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hztransportation, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_name.setText(list.get(position).getItemName());
        if (list.get(position).getScore() > 0)//设置滑块可移动长度；
        {
            // An item score of 0 or below falls back to a range of 0–10, but setScore still
            // receives the item's own score as its maximum.
            holder.seekBar.setMax(list.get(position).getScore());

        } else {
            holder.seekBar.setMax(10);
        }
        // Reset to a single space on every bind, so a recycled holder does not show another row's
        // remark.
        holder.tv_ScoreExplain.setText(" ");
        // Saved progress is restored; an unrated row gets progress 0 and the point text the layout
        // had when inflated.
        int saved = scores.get(position, -1);
        if (saved >= 0) {
            holder.seekBar.setProgress(saved);
            setScore(holder, position, saved, list.get(position).getScore());
        } else {
            holder.seekBar.setProgress(0);
            holder.tv_point.setText(holder.defaultPoint);
        }
        holder.rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisible(holder);
            }
        });


        //重写滑块监听接口
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //停止拖动时显示评分结果
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The score is stored only when the drag ends; onProgressChanged is empty, so the
                // point text does not follow the thumb while it moves.
                scores.put(position, seekBar.getProgress());
                setScore(holder, position, seekBar.getProgress(), list.get(position).getScore());

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }
        });




        //初始化自定义照片组件
        holder.pictureView.updataListData(stringArrayListPic);
        // The call just above passes the list made by the previous bind (null on the first). The
        // shared field then points at the PictureView of the most recently bound row, and that
        // view gets a new list holding one "camera" entry.
        pictureView_adapter = holder.pictureView;
        stringArrayListPic = new ArrayList<>();
        stringArrayListPic.add("camera");
        pictureView_adapter.updataListData(stringArrayListPic);


        //自定义接口回调
        holder.pictureView.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                new interface_HzTransportation() {
                    @Override
                    public void setinfo(PictureView pictureView) {
                        PictureView holderPictureView = holder.pictureView;
                    }
                };
            }

            @Override
            public void setPictureDeteleListener(int position) {}

            @Override
            public void setPictureListener(int position) {}
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The adapter holds the list by reference, so this empties the very list passed to the
     * constructor; it also drops every saved score.
     */
    public void clear() {
        list.clear();
        scores.clear();
        notifyDataSetChanged();

    }


    /**
     * listbeans must be a different object from the held list, because clear() empties the held
     * list before addAll copies from listbeans.
     */
    public void updata(Activity activity, ArrayList<HZTypeListEntity> listbeans) {
        this.context = activity;
        clear();
        if (listbeans != null && listbeans.size() > 0) {
            list.addAll(listbeans);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_point, tv_ScoreExplain;
        ImageView iv_one;
        SeekBar seekBar;
        LinearLayout ll_item;
        RelativeLayout rl_name;
        PictureView pictureView;
        /**
         * Holds the text of tv_point as inflated from the layout, so unrated rows can show it
         * again after recycling.
         */
        CharSequence defaultPoint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_name = itemView.findViewById(R.id.rl_adapter_hztranpotation_name);
            tv_name = itemView.findViewById(R.id.tv_adapter_hztranpotation_name);
            tv_point = itemView.findViewById(R.id.tv_adapter_hztranpotation_point);
            defaultPoint = tv_point.getText();
            iv_one = itemView.findViewById(R.id.img_adapter_hztranpotation_one);
            seekBar = itemView.findViewById(R.id.seekBar_adapter_hztranpotation);
            ll_item = itemView.findViewById(R.id.ll_adapter_hztransportation_item);
            tv_ScoreExplain = itemView.findViewById(R.id.tv_adapter_hztranpotation_ScoreExplain);
            pictureView = itemView.findViewById(R.id.mPictureView);
        }
    }

    /**
     * 设置评分结果信息
     */
    public void setScore(ViewHolder holder, int position, int i, int gradeScore) {


        holder.tv_point.setText(i + "分");//设置该分组分数评分内容
        holder.tv_ScoreExplain.setVisibility(View.VISIBLE);
        // Integer halving sets the bands: with gradeScore 10, half is 5, so 1–4 gives the low
        // remark, 6–9 the middle one, 10 the item description and 0 the lowest. A score of exactly
        // 5 matches no branch and keeps the earlier text.
        int half = gradeScore / 2;
        if (i > 0 && i < half) {//根据分组当前最大分数分段设置评分解释内容
            holder.tv_ScoreExplain.setText("不尽人意，有待改进");
        } else if (i > half && i < gradeScore) {
            holder.tv_ScoreExplain.setText("做的不错，继续努力");
        } else if (i == gradeScore) {
            holder.tv_ScoreExplain.setText(list.get(position).getItemDescription());
        } else if (i == 0) {
            holder.tv_ScoreExplain.setText("太差劲了");
        }
    }


    //定义自定义监听接口
    public interface interface_HzTransportation {
        void setinfo(PictureView pictureView);
    }

    /**
     * Counts null, and any object whose toString is empty, as empty.
     */
    public static boolean isEmpty(Object obj) {
        return (obj == null || obj.toString().length() == 0);
    }


    /**
     * 设置扇形图评分信息的显隐
     */
    public void setVisible(ViewHolder holder) {
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden and becomes VISIBLE;
        // hiding uses GONE, so the section takes no space.
        int igid = holder.ll_item.getVisibility();//接受之前扇形图显隐标识
        Log.e("TAG", "显示num_visible===" + igid);
        if (igid == View.VISIBLE)//如果图形本来可见，则将显隐标识设为不可见
        {
            holder.ll_item.setVisibility(View.GONE);
        } else {//如果本来不可见则可见
            holder.ll_item.setVisibility(View.VISIBLE);
        }
    }


}
