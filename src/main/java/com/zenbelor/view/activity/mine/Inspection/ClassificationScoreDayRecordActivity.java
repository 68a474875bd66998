/*
 * Shows one day's classification score records for the current user. The day arrives as the
 * "datetime" extra and is displayed in tvDate. It is sent with the user id to
 * InspectionService.classTypeRecordList, and the reply comes back through mHandler as a message
 * whose what is TAGRECORD. gettypeRecordList then shows the total and hands the list to the
 * RecyclerView adapter. The request runs again on every onResume and whenever a new day is picked
 * in the date picker, with the loading dialog shown until a reply with arg1 1 or 2 closes it.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterClassificationscorerecord;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ClassRecordListEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.HashSet;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ClassificationScoreDayRecordActivity  extends BaseActivity{

    /**
     * Message what code used both to send the request and to route its reply inside mHandler.
     */
    private final int TAGRECORD =1;
    @Override
    protected int getContentId() {
        return R.layout.activity_classification_score_day_record;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @ViewInject(R.id.tvShowTimes)
    TextView tvShowTimes;
    @ViewInject(R.id.tvDate)
    TextView tvDate;
    @ViewInject(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
     AdapterClassificationscorerecord adapterClassificationscorerecord;
    String date;
    ArrayList<ClassRecordListEntity.ListBean> listBeans;
    /**
     * Callers must put the day under the "datetime" key of the Bundle, because initDate reads only
     * that key. The page transition animation is applied to the calling activity after the start.
     */
    public static void startClassificationScoreDayRecordActivity(Activity fromActivity, Bundle date){
        fromActivity.startActivity(new Intent(fromActivity,ClassificationScoreDayRecordActivity.class).putExtras(date));
        AnimationUtils.animPage(fromActivity,0);
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("分类评分记录");
    }

    @Override
    protected void initDate() {

        Bundle bundle = getIntent().getExtras();
        date = bundle.getString("datetime");
        tvDate.setText(date);
       // The adapter is created before any data has arrived, and rows reach it later only through
       // updata in gettypeRecordList.
       adapterClassificationscorerecord = new AdapterClassificationscorerecord(this,listBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapterClassificationscorerecord);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check leaves an already visible dialog as it is. The request below runs on every
        // resume, so returning to this page reloads the records for the current value of date.
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        InspectionService.classTypeRecordList(this,TAGRECORD, UserHelper.getUserId(),date,mHandler);
    }

    /**
     * Handles a reply: arg1 1 carries a ClassRecordListEntity in obj, and arg1 2 only needs the
     * loading dialog closed. Any other arg1 value leaves the dialog showing.
     */
    private void gettypeRecordList(Message msg) {
        switch (msg.arg1) {
            case 1:
                ClassRecordListEntity classRecordListEntity= (ClassRecordListEntity) msg.obj;
                HashSet<ClassRecordListEntity.ListBean> hashSet=new HashSet<>();
                classRecordListEntity.getList();
                // The total is turned into a String before it is displayed.
                tvShowTimes.setText(classRecordListEntity.getTotal()+"");
                // A null list keeps whatever rows the adapter already shows, while the total above
                // is still updated.
                if(classRecordListEntity.getList()!=null){
                    adapterClassificationscorerecord.updata(this,classRecordListEntity.getList());
                }
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }

                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, so replies are handled
     * there. Only messages whose what equals TAGRECORD are acted on.
     */
    private  Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGRECORD:
                    gettypeRecordList(msg);
                    break;
            }
        }
    };

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Picking a day in the yyyy-MM-dd picker replaces date and runs the same request again.
        // Later resumes then also use the picked day instead of the original extra.
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopwindowAndDialogUtils.getDatePicker(ClassificationScoreDayRecordActivity.this,tvDate, "yyyy-MM-dd", new PopwindowAndDialogUtils.ITimeListener() {
                    @Override
                    public void setITimeListener(String time) {
                        if (loadingProgress != null) {
                            loadingProgress.show();
                        }
                        date = time;
                        InspectionService.classTypeRecordList(ClassificationScoreDayRecordActivity.this,TAGRECORD, UserHelper.getUserId(),date,mHandler);
                    }
                });
            }
        });


    }

    /**
     * Bound through the xUtils Event annotation, so a click on img_left closes the page.
     */
    @Event(value={R.id.img_left})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }
}
