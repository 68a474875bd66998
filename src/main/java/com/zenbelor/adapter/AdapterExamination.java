/*
 * Lists exams. Each row shows the title, a date cut from the start time, the pass mark text and a
 * start-to-finish span, over a background picked by the exam type id. Tapping a row hands that
 * exam entry to the registered listener. Every bind needs start and finish times long enough for
 * fixed substrings and a type id that parses as an integer. uptata swaps the list and redraws,
 * while clear empties it without redrawing.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.bean.ExamListEntity;
import com.zenbelor.utils.TextUtils;

import java.util.ArrayList;

public class AdapterExamination extends RecyclerView.Adapter<AdapterExamination.ViewHolder> {
    Activity activity;
    ArrayList<ExamListEntity.ListBean> listBeans;
    public AdapterExamination(Activity activity, ArrayList<ExamListEntity.ListBean> listBeans) {
        this.activity = activity;
        this.listBeans = listBeans;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(activity).inflate(R.layout.adatperexamination,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTitle.setText(TextUtils.getStringText(""+listBeans.get(position).getExamTitle()));
        // Takes the characters at indexes 2 to 9 of the start time. A start time shorter than 10
        // characters throws StringIndexOutOfBoundsException.
        holder.tvTime.setText(TextUtils.getStringText(""+listBeans.get(position).getStartTime().substring(2,10)));
        // Appends the suffix "分合格" to the standard score, so a score of 60 shows as "60分合格".
        holder.tvHeGe.setText(listBeans.get(position).getStandardScore()+"分合格");
        // Both times are cut to indexes 5 to 15 and joined with "~", so each needs at least 16
        // characters or the bind throws.
        holder.tvTimeDuan.setText(listBeans.get(position).getStartTime().substring(5,16)+"~"+listBeans.get(position).getFinishTime().substring(5,16));
       // Integer.parseInt throws NumberFormatException when the type id is null or not an integer
       // string.
       int typeId = Integer.parseInt(listBeans.get(position).getTypeId());
        // Only types 1 to 5 set a background. Any other value restores the row's original
        // background.
        switch (typeId){
            case 1:
                holder.rlContent.setBackgroundResource(R.mipmap.bg_examination_jineng);
                break;
            case 2:
                holder.rlContent.setBackgroundResource(R.mipmap.bg_examination_gonsi);
                break;
            case 3:
                holder.rlContent.setBackgroundResource(R.mipmap.bg_examination_xinyuangong);
                break;
            case 4:
                holder.rlContent.setBackgroundResource(R.mipmap.bg_examination_fenlei);
                break;
            case 5:
                holder.rlContent.setBackgroundResource(R.mipmap.bg_examination_xiangmu);
                break;
            default:
                holder.rlContent.setBackground(holder.defaultBackground);
                break;

        }
        // The click resolves the entry by its bind-time position and does nothing when no listener
        // is set.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iExamSubJectListener!=null){
                    iExamSubJectListener.setIExamSubJectListener(listBeans.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return listBeans==null?0:listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContent;
        TextView tvTitle;
        TextView tvKaoShiX;
        TextView tvTime;
        TextView tvHeGe;
        TextView tvTimeDuan;
        /**
         * Captured once from the freshly inflated layout, before any type background is applied,
         * so the default branch can restore it on recycled holders.
         */
        Drawable defaultBackground;
        public ViewHolder(View itemView) {
            super(itemView);
             rlContent=(RelativeLayout)itemView.findViewById(R.id.rlContent);
             defaultBackground=rlContent.getBackground();
             tvTitle=(TextView)itemView.findViewById(R.id.tvTitle);
             tvKaoShiX=(TextView)itemView.findViewById(R.id.tvKaoShiX);
             tvTime=(TextView)itemView.findViewById(R.id.tvTime);
             tvHeGe=(TextView)itemView.findViewById(R.id.tvHeGe);
             tvTimeDuan=(TextView)itemView.findViewById(R.id.tvTimeDuan);
        }
    }
    /**
     * Receives the tapped exam entry. It is checked at click time, so it may be set after binding.
     */
    public IExamSubJectListener  iExamSubJectListener;
    public interface IExamSubJectListener{
        void  setIExamSubJectListener(ExamListEntity.ListBean listBean);
    }
    public void setiExamSubJectListener(IExamSubJectListener ExamSubJectListener) {
        this.iExamSubJectListener = ExamSubJectListener;
    }

    /**
     * Stores the new context and list reference, then redraws all rows.
     */
    public void uptata(Activity activity, ArrayList<ExamListEntity.ListBean> listBeans){
        this.activity = activity;
        this.listBeans = listBeans;
        this.notifyDataSetChanged();
    }
    public void clear(){
        // Empties the shared list in place without notifying the adapter.
        listBeans.clear();
    }
}
