/*
 * Shows a month calendar that marks the days on which the current user has classification score
 * records, together with the count of distinct such days. initView sets the shown month to the
 * current one in tvDate and tvDateShow. requestDay sends tvDate's "yyyy-MM" text to
 * InspectionService.getDay, and the reply, passed on to mHandler, refills arrayListDay and
 * daySets. mHandler then calls getInspectionRecord, which turns the days into full date strings
 * and hands one InspectionRecordEntity to the CalendarManageAdapter. The last-month and next-month
 * buttons move the shared calendar field, update both text views and request again.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.mine.Inspection.adapter.CalendarManageAdapter;
import com.zenbelor.view.activity.mine.Inspection.bean.InspectionRecordEntity;
import com.zenbelor.view.custom.YtoolsBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ClassificationScoreMonthRecordActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_classification_score_record;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @ViewInject(R.id.tvShowDays)
    TextView tvShowDays;
    @ViewInject(R.id.tvDateShow)
    TextView tvDateShow;
    @ViewInject(R.id.llLastMonth)
    LinearLayout llLastMonth;
    @ViewInject(R.id.llNextMonth)
    LinearLayout llNextMonth;
    @ViewInject(R.id.tvDate)
    TextView tvDate;

    /**
     * The shown month. Its year and month label the views and the entity built in
     * getInspectionRecord.
     */
    private Calendar calendar;
    @ViewInject(R.id.lvCalendar)
    ListView lvCalendar;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    private CalendarManageAdapter mAdapter;
    /**
     * Day strings from the latest reply in the order received, with duplicates kept.
     */
    ArrayList<String> arrayListDay =null;
    ArrayList<String> arrayList  =null;
    /**
     * The same days as arrayListDay without duplicates; its size is the count shown in tvShowDays.
     */
    Set<String> daySets=null;
    ArrayList<InspectionRecordEntity> entityArrayList=null;
    SimpleDateFormat simpleDateFormat = null;
    private List<InspectionRecordEntity> datelist;
    private final int TAGDAY =1;
    public static void startClassificationScoreMonthRecordActivity(Activity fromActivity){
        fromActivity.startActivity(new Intent(fromActivity,ClassificationScoreMonthRecordActivity.class));
        AnimationUtils.animPage(fromActivity,0);
    }



    @Override
    protected void initView() {
        // The pattern "yyyy-MM" matches the text written to tvDate, so getInspectionRecord can
        // parse that text back.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        mYtoolsBar.setTitle("分类评分记录");
        calendar = Calendar.getInstance(Locale.getDefault());
        tvDate.setText(calendar.get(Calendar.YEAR) + "-" + setIsTowWei(calendar));
        tvDateShow.setText(calendar.get(Calendar.YEAR) + "-" + setIsTowWei(calendar));
        /* 初始化Adapter */
        mAdapter = new CalendarManageAdapter(this);
        lvCalendar.setAdapter(mAdapter);

    }

    @Override
    protected void initDate() {
        arrayListDay = new ArrayList<>();
        arrayList = new ArrayList<>();
        entityArrayList = new ArrayList<>();
        datelist = new ArrayList<InspectionRecordEntity>();
        daySets = new HashSet<>();

        // arrayListDay is still empty here, so this draws the current month with no days marked
        // until the reply to requestDay redraws it.
        getInspectionRecord(simpleDateFormat.format(new Date()));
        requestDay();
    }

    @Override
    protected void initListeter() {

    }
    /**
     * Rebuilds the adapter content for the month in date, given as "yyyy-MM". Each day string is
     * prefixed with the parsed year and the 1-based month, without zero padding: for month index 2
     * and day "7" the entry ends in "-3-7".
     */
    public void getInspectionRecord(String date){

        datelist.clear();
        mAdapter.clear();
        arrayList.clear();

        // With no days, or if parsing fails, arrayList stays empty and the month is drawn without
        // marks.
        if (arrayListDay.size()>0){
            try {
                Date linetime =simpleDateFormat.parse(date);
                Calendar calendar =Calendar.getInstance();
                calendar.setTime(linetime);
                if (arrayListDay!=null){
                    for (int i=0;i<arrayListDay.size();i++){
                        arrayList.add(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+arrayListDay.get(i));
                        LogUtil.d(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+arrayListDay.get(i));
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The year and month of the entity come from the calendar field; the local Calendar above
        // is only used for the day strings.
        datelist.add(new InspectionRecordEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,arrayList));
        // The cast holds because initDate creates datelist as an ArrayList.
        mAdapter.addAll((ArrayList<InspectionRecordEntity>) datelist);

    }


    private  Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGDAY:
                    int  state = msg.arg1;
                    switch (state){
                        case 1:
                            arrayListDay.clear();
                            daySets.clear();
                            if (msg.obj != null){
                                LogUtil.e(msg.obj+"");
                                // The first and last characters of the reply text are dropped
                                // before splitting on commas. "[3,5,5]" becomes "3,5,5", giving
                                // three entries in arrayListDay and two in daySets, so tvShowDays
                                // shows 2.
                                String s = msg.obj.toString().substring(1,msg.obj.toString().length()-1);
                                LogUtil.e("ssss"+s);
                                // An empty inner text, as from "[]", leaves both collections empty
                                // and shows a count of 0.
                                if (!TextUtils.isEmpty(s)){
                                    String[] split = s.split(",");
                                    for (int i=0;i<split.length;i++){
                                        arrayListDay.add(split[i]+"");
                                        daySets.add(split[i]+"");
                                    }
                                }
                            }
                            tvShowDays.setText(daySets.size()+"");
                            // Redraws for the month in tvDate, which is also the month requestDay
                            // sent, so the marks match the requested month.
                            getInspectionRecord(tvDate.getText().toString());
                            break;
                        case 2:
                            // On failure, the shown month is drawn with no marked days.
                            datelist.clear();
                            arrayListDay.clear();
                            daySets.clear();
                            tvShowDays.setText(daySets.size()+"");
                            getInspectionRecord(tvDate.getText().toString());
                            Toast.makeText(ClassificationScoreMonthRecordActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                            break;
                    }
            }
        }
    };


    /**
     * Holds only the handler created by the most recent requestDay call.
     */
    private Handler dayHandler;

    /** Requests the days of the shown month; only the latest request's reply is handled. */
    private void requestDay() {
        // A new handler per request lets replies to earlier requests, which arrive at their own
        // older handlers, be recognised and dropped. For example, after two quick taps on next
        // month, only the reply for the second month is drawn.
        dayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (this == dayHandler) {
                    // Calls handleMessage on mHandler directly, so the reply is processed at once
                    // on this handler's thread instead of being queued again.
                    mHandler.handleMessage(msg);
                }
            }
        };
        InspectionService.getDay(this,TAGDAY,UserHelper.getUserId(),tvDate.getText().toString(),dayHandler);
    }

    @Event(value = {R.id.img_left, R.id.llLastMonth, R.id.llNextMonth})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;

            case R.id.llLastMonth:
                // Calendar.add rolls the year over, so going back from January gives December of
                // the previous year.
                calendar.add(Calendar.MONTH, -1);
                tvDate.setText(calendar.get(Calendar.YEAR) + "-" + setIsTowWei(calendar));
                tvDateShow.setText(calendar.get(Calendar.YEAR) + "-" + setIsTowWei(calendar));
                // requestDay reads tvDate, so the text must be updated before this call.
                requestDay();
                break;

            case R.id.llNextMonth:
                calendar.add(Calendar.MONTH, 1);
                tvDate.setText(calendar.get(Calendar.YEAR) + "-" + setIsTowWei(calendar));
                tvDateShow.setText(calendar.get(Calendar.YEAR) + "-" + setIsTowWei(calendar));
                // As with the previous month, tvDate already holds the new month when the request
                // reads it.
                requestDay();
                break;

        }
    }
    /**
     * Returns the 1-based month of cal padded to two digits: month index 8 gives "09", and index
     * 10 gives "11".
     */
    private String setIsTowWei(Calendar cal){
        String wei="";
        int _i = cal.get(Calendar.MONTH) + 1;
        if (_i > 9){
            wei = ""+_i;
        }else{
            wei ="0"+_i;
        }
        return wei;
    }

}
