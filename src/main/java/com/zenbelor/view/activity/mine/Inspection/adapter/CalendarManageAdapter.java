/*
 * Backs a list in which each row is one month's calendar grid, built in code from an
 * InspectionRecordEntity. getView parses the entity's date strings into the set of day numbers
 * that belong to that year and month. It then lays out a weekday header and weeks of seven
 * equal-width cells starting on Sunday, and draws each marked day as a tappable circle. Tapping a
 * marked day formats its date and opens ClassificationScoreDayRecordActivity with it. clear and
 * addAll change the backing list and refresh the view.
 */
package com.zenbelor.view.activity.mine.Inspection.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreDayRecordActivity;
import com.zenbelor.view.activity.mine.Inspection.bean.InspectionRecordEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 巡检月历：每项是一个月，按周排开，有评分记录的日期标成圆点底色，
 * 点有记录的日期打开当天的评分记录（ClassificationScoreDayRecordActivity，datetime 为 yyyy-MM-dd）。
 */
public class CalendarManageAdapter extends BaseAdapter {

    /**
     * Starts on Sunday to match Calendar.DAY_OF_WEEK, where SUNDAY is 1. The blank-cell offset in
     * getView relies on this.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Activity activity;
    /**
     * addAll appends to this list, so replacing the months needs clear first.
     */
    private final List<InspectionRecordEntity> list = new ArrayList<>();

    public CalendarManageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * A null argument adds nothing but still notifies.
     */
    public void addAll(ArrayList<InspectionRecordEntity> entities) {
        if (entities != null) {
            list.addAll(entities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InspectionRecordEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次按当月重画，月份行数不同，不复用
        InspectionRecordEntity entity = list.get(position);
        LinearLayout llMonth = new LinearLayout(activity);
        llMonth.setOrientation(LinearLayout.VERTICAL);
        llMonth.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        llMonth.setPadding(0, dp(8), 0, dp(8));

        LinearLayout llWeek = newRow();
        for (String week : WEEKS) {
            TextView tv = newCell();
            tv.setText(week);
            tv.setTextColor(activity.getResources().getColor(R.color.color808080));
            llWeek.addView(tv);
        }
        llMonth.addView(llWeek);

        Set<Integer> markedDays = getMarkedDays(entity);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // clear wipes every field so no time-of-day is left over from the current moment.
        // DAY_OF_WEEK is then computed for the 1st of the chosen month.
        calendar.clear();
        // Entity months are 1-based and Calendar months are 0-based. For example, entity month 3
        // becomes Calendar month 2.
        calendar.set(entity.getYear(), entity.getMonth() - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A month whose 1st is a Wednesday
        // (4) gets three blank cells.
        int firstWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;   //1 号前空几格
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        LinearLayout llRow = newRow();
        for (int i = 0; i < firstWeek; i++) {
            llRow.addView(newCell());
        }
        // A row is added as soon as it holds seven cells. With three blanks and 31 days, rows
        // close after days 4, 11, 18 and 25, leaving days 26 to 31.
        for (int day = 1; day <= maxDay; day++) {
            llRow.addView(newDayCell(entity.getYear(), entity.getMonth(), day, markedDays.contains(day)));
            if (llRow.getChildCount() == 7) {
                llMonth.addView(llRow);
                llRow = newRow();
            }
        }
        // The last partial row is padded with blank cells so its day cells keep the width of full
        // rows. If the month ends exactly on a Saturday, the new row is empty and is skipped.
        if (llRow.getChildCount() > 0) {
            while (llRow.getChildCount() < 7) {
                llRow.addView(newCell());
            }
            llMonth.addView(llRow);
        }
        return llMonth;
    }

    /**
     * 取出属于该月的日期，日期文字形如 yyyy-M-d（日可能带空格）
     */
    private Set<Integer> getMarkedDays(InspectionRecordEntity entity) {
        // Dates whose year or month differ from the entity are ignored, so one list may hold days
        // from several months. Repeated dates collapse into one set entry.
        Set<Integer> days = new HashSet<>();
        if (entity.getDays() == null) {
            return days;
        }
        for (String date : entity.getDays()) {
            if (date == null) {
                continue;
            }
            // A string with fewer than three parts is skipped, and parts after the third are
            // ignored. Each part is trimmed, so " 5" still parses as 5.
            String[] split = date.split("-");
            if (split.length < 3) {
                continue;
            }
            try {
                int year = Integer.parseInt(split[0].trim());
                int month = Integer.parseInt(split[1].trim());
                int day = Integer.parseInt(split[2].trim());
                if (year == entity.getYear() && month == entity.getMonth()) {
                    // A day outside 1..maxDay is stored but never drawn, because getView only
                    // looks up days in that range.
                    days.add(day);
                }
            } catch (NumberFormatException e) {
                // A non-numeric part skips just that entry.
                e.printStackTrace();
            }
        }
        return days;
    }

    /**
     * Converts dp to pixels using the display density. The cast truncates the fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        return row;
    }

    private TextView newCell() {
        TextView tv = new TextView(activity);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 makes the seven cells share the row width equally.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return tv;
    }

    private View newDayCell(final int year, final int month, final int day, boolean marked) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setGravity(Gravity.CENTER);
        // Same layout params as newCell, so day cells line up under the weekday headers.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView tv = new TextView(activity);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setText(String.valueOf(day));
        // A fixed square size is what makes the oval background a circle.
        tv.setLayoutParams(new LinearLayout.LayoutParams(dp(34), dp(34)));
        if (marked) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(activity.getResources().getColor(R.color.colorTitleColor));
            tv.setBackground(circle);
            tv.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            // Only marked days get a listener. It is set on the outer cell, so the whole cell area
            // responds to taps.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Locale.US keeps ASCII digits on any device locale. The padding turns month
                    // 3, day 5 into "-03-05" after the four-digit year.
                    bundle.putString("datetime", String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
                    ClassificationScoreDayRecordActivity.startClassificationScoreDayRecordActivity(activity, bundle);
                }
            });
        } else {
            tv.setTextColor(activity.getResources().getColor(R.color.color323232));
        }
        cell.addView(tv);
        return cell;
    }
}
