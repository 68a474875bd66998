/*
 * Shows sign-in history rows from SignActivity. Each row shows the sign site trimmed to start at
 * "市" and the sign time reduced to hours and minutes. The list comes from the constructor or
 * upData and must not be null, because getItemCount reads its size directly. Two static helpers
 * convert the time: strToDateLong parses the stored text and DateToString formats the result,
 * giving an empty string when parsing failed.
 */
package com.zenbelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.view.activity.mine.sign.SignActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterSignHistry extends RecyclerView.Adapter<AdapterSignHistry.ViewHolder> {

    Activity activity;
    ArrayList<SignActivity.signHistryEntity> list;

    public AdapterSignHistry(Activity activity, ArrayList<SignActivity.signHistryEntity> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_activitysignhistry, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The substring starts at "市" itself, so "AB市CD" shows "市CD". A site without "市" is
        // shown whole.
        String site = list.get(position).getSignSite();
        String s = site.substring(Math.max(0, site.indexOf("市")));
        holder.tv_address.setText(s);
        // A stored value shaped like "yyyy-MM-dd 08:05:30" shows "08:05". An unparseable value
        // becomes null and then an empty label.
        String time = DateToString(strToDateLong(list.get(position).getSignDate()), "HH:mm");
        holder.tv_time.setText(time);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_address;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_adapter_activitysignhistry_time);
            tv_address = itemView.findViewById(R.id.tv_adapter_activitysignhistry_address);
        }
    }


    //将 yyyy-MM-dd HH:mm:ss 格式的字符串转换为时间，解析失败返回 null
    public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            // The parse error is only logged; the method then returns null, which DateToString
            // turns into an empty string.
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Shared by all instances and replaced on every DateToString call, so it holds only the most
     * recent pattern.
     */
    private static SimpleDateFormat simpleDateFormat;

    public static String DateToString(Date date, String format) {
        if (date == null) {
            return "";
        } else {
            simpleDateFormat = new SimpleDateFormat(format);

            return simpleDateFormat.format(date);
        }
    }

    /**
     * Also swaps the activity used to inflate new rows, then redraws every row.
     */
    public void upData(Activity activity, ArrayList<SignActivity.signHistryEntity> list) {
        this.activity = activity;
        this.list = list;
        notifyDataSetChanged();
    }

}
