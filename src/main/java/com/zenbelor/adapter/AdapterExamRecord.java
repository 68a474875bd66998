/*
 * Shows exam records with a title, start time and score, and marks records whose score falls below
 * the pass mark. Each bind compares the score with the record's standard score to choose the
 * marker image's visibility and the score color. updata swaps in a new list and redraws, while
 * clear empties the current list without redrawing.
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
import com.zenbelor.bean.ExamRecordEntity;
import com.zenbelor.utils.TextUtils;

import java.util.ArrayList;

public class AdapterExamRecord extends RecyclerView.Adapter<AdapterExamRecord.ViewHolder> {
    Activity activity;
    ArrayList<ExamRecordEntity.ListBean> listBeans;
    public AdapterExamRecord(Activity activity, ArrayList<ExamRecordEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(activity).inflate(R.layout.adapterexamrecord,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTitle.setText(TextUtils.getStringText(listBeans.get(position).getExamTitle()));//考试标题：
        // Concatenating with the empty string turns the start time value into text whatever its
        // type.
        holder.tvTime.setText(""+listBeans.get(position).getExamStartTime());//考试时间
        holder.tvScore.setText(String.valueOf(listBeans.get(position).getExamScore()));//考试成绩：
        // The pass check is inclusive: a score of 60 against a standard of 60 hides the marker and
        // uses the first color, while 59 shows the marker with the title color. Both branches set
        // visibility and color, so recycled rows don't keep old state.
        if(listBeans.get(position).getExamScore()>=listBeans.get(position).getStandardScore()){//考试成绩大于等于合格分数时隐藏igGuo图片
            holder.igGuo.setVisibility(View.GONE);
            holder.tvScore.setTextColor(activity.getResources().getColor(R.color.colorFF6D00));
        }else {
            holder.igGuo.setVisibility(View.VISIBLE);
            holder.tvScore.setTextColor(activity.getResources().getColor(R.color.colorTitleColor));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listBeans==null?0:listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContent;
        TextView tvTitle;
        TextView tvTime;
        TextView tvScore;
        ImageView igGuo;
        public ViewHolder(View itemView) {
            super(itemView);
            rlContent=(RelativeLayout)itemView.findViewById(R.id.rlContent);
            tvTitle=(TextView)itemView.findViewById(R.id.tvTitle);//考试标题：
            tvTime=(TextView)itemView.findViewById(R.id.tvTime);//考试时间
            tvScore=(TextView)itemView.findViewById(R.id.tvScore);//考试成绩：
            igGuo=(ImageView)itemView.findViewById(R.id.igGuo);
        }
    }
    ////更新列表数据
    public void updata(Activity activity, ArrayList<ExamRecordEntity.ListBean> listBeans){
        // Replaces the context and list reference, then redraws all rows from the new list.
        this.activity = activity;
        this.listBeans = listBeans;
        this.notifyDataSetChanged();
    }
    public void clear(){
        // Empties the shared list in place without notifying, so the visible rows stay until the
        // next notify.
        listBeans.clear();
    }
}
