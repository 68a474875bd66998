/*
 * Shows a user's inspection history in one of two modes picked by the "type" extra: 0 for records
 * already uploaded, 1 for records not yet uploaded. initView reads the extras, and initDate sets
 * the header labels, attaches an adapter with no data yet, and sends a request through
 * InspectionHZService that reports back through mHandler. The reply's Message.what routes it to
 * HistryInfo or handler_Uncommit, which hand the data to the adapter. Pending records arrive as a
 * flat list and are grouped by upDatainfo before display. Tapping a pending group opens
 * ChooseAreaCodeActivity with that group.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.adapter.Adapter_HZInspectionHistry;
import com.zenbelor.api.InspectionHZService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.HzUncommitEntity;
import com.zenbelor.bean.InspectionHistryHZEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;

/**
 * Description: 杭州巡检历史记录
 */
public class InspectionHistryHZActivity extends BaseActivity implements Adapter_HZInspectionHistry.ViewItemClickLisener{

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    /*
    * 设置标题
    *
    * */
    @ViewInject(R.id.tv_activity_hz_inspectionhistry_score)
    TextView tv_score;

    @ViewInject(R.id.tvTimeTitle)
    TextView tv_updata;


    @ViewInject(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    /**
     * Picks the mode for the whole screen. Any value other than 0 or 1 means no request is sent
     * and no adapter is attached.
     */
    int type = 0;//0-- 上传成功的id  1- 未上传
    Adapter_HZInspectionHistry adapter_hzInspectionHistry;
    /**
     * Holds the grouped pending records. Each successful pending-records reply replaces it
     * entirely.
     */
    ArrayList<HzUncommitEntity_histry> list_uncommit_new;
    /**
     * Still null when the adapter is built in mode 0, because the reply is only stored here later,
     * by HistryInfo.
     */
    InspectionHistryHZEntity entity;//已经上传
    String areacode;

    /**
     * Static entry point that packs the extras initView reads back. The page animation runs after
     * startActivity so it applies to this transition.
     */
    public static void startInspectionHistryHZActivity(Activity activity, int type,String areacode,String scoreSynthesizeId){
        activity.startActivity(new Intent(activity, InspectionHistryHZActivity.class)
                .putExtra("type",type)
                .putExtra("areacode",areacode)
                .putExtra("scoreSynthesizeId",scoreSynthesizeId));
        AnimationUtils.animPage(activity,0);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type",0);
        areacode = getIntent().getStringExtra("areacode");
        list_uncommit_new = new ArrayList<>();
    }

    @Override
    protected void initDate() {
        // The request is sent before the adapter exists. The reply reaches handleMessage only
        // after initDate has returned, so the adapter is set by the time the reply is handled.
        if(type == 0){
            getHistry();
            tv_score.setText("得分");
            tv_updata.setText("ID");
            adapter_hzInspectionHistry = new Adapter_HZInspectionHistry(this,entity,type,areacode);
            adapter_hzInspectionHistry.setOnClearInspectDetailClickLisener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter_hzInspectionHistry);
        }else if(type == 1){
            getHistry_uncommit();
            tv_score.setText("ID");
            tv_updata.setText("修改");
            adapter_hzInspectionHistry = new Adapter_HZInspectionHistry(this,
                    new ArrayList<HzUncommitEntity_histry>(),type,areacode);
            adapter_hzInspectionHistry.setOnClearInspectDetailClickLisener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter_hzInspectionHistry);
        }
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_hz_inspectionhistry;
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Request codes that come back as Message.what and tell mHandler which callback to run.
     */
    private final int TAGHISTRY = 1;//上传成功历史记录
    private final int TAGUNCOMMIT = 2;//未上传

    /*
    * 获取上传成功历史记录
    * */
    private void getHistry(){
        InspectionHZService.InspectionHistry_HZ(this,TAGHISTRY, UserHelper.getUserId(),mHandler);
    }

    /*
    * 获取未上传历史记录
    * */
    private void getHistry_uncommit(){
        InspectionHZService.uncommittedRecord_HZ(this,TAGUNCOMMIT,UserHelper.getUserId(),areacode,mHandler);
    }


    /**
     * Merges runs of consecutive entries that share a scoreSynthesizeId into one group, keeping
     * the input order. A group's createDate comes from the first entry of its run. Equal ids that
     * are not adjacent form separate groups. For example, ids A, A, B, A give three groups: A with
     * 2 items, B with 1 and A with 1. An empty input gives an empty list.
     */
    public ArrayList<HzUncommitEntity_histry> upDatainfo(ArrayList<HzUncommitEntity> mList) throws ParseException {
        ArrayList<HzUncommitEntity_histry>  listInfo = new ArrayList<>();
        for(int i = 0 ; i < mList.size();i++){
            // The i > 0 check means index 0 always starts a new group. That guarantees listInfo is
            // non-empty before get(size-1) is reached.
            if( i > 0 && mList.get(i).getScoreSynthesizeId().equals(mList.get(i-1).getScoreSynthesizeId())){//说明是在以前id上添加信息
                HzUncommitEntity_histry.ListBean listBean = new HzUncommitEntity_histry.ListBean();
                listBean.setAreaname(mList.get(i).getAreaname());
                listBean.setInspectionInfoId(mList.get(i).getInspectionInfoId());
                listBean.setRemarks(mList.get(i).getRemarks());
                listInfo.get(listInfo.size()-1).getList().add(listBean);
            }else{
                HzUncommitEntity_histry hzUncommitEntity = new HzUncommitEntity_histry();
                ArrayList<HzUncommitEntity_histry.ListBean> listBeans = new ArrayList<>();
                HzUncommitEntity_histry.ListBean listBean = new HzUncommitEntity_histry.ListBean();

                hzUncommitEntity.setCreateDate(mList.get(i).getCreateDate());
                hzUncommitEntity.setScoreSynthesizeId(mList.get(i).getScoreSynthesizeId());
                listBean.setAreaname(mList.get(i).getAreaname());
                listBean.setInspectionInfoId(mList.get(i).getInspectionInfoId());
                listBean.setRemarks(mList.get(i).getRemarks());
                listBeans.add(listBean);
                hzUncommitEntity.setList(listBeans);
                listInfo.add(hzUncommitEntity);
            }
        }
        return listInfo;
    }


    /**
     * 字符串转为时间，解析失败返回null
     * @param time  需要转换的时间
     * @param formatStr  时间格式
     */
    public static Date stringToDate(String time,String formatStr) throws ParseException {
        // The pattern comes from the caller. A malformed pattern makes this constructor throw
        // IllegalArgumentException, which is not caught below.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        Date date = null;
        // A time string that does not match the pattern is logged, and null is returned instead.
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats with a new SimpleDateFormat on each call, using the caller's pattern.
     */
    public static String dateToString(Date date,String formatSTR){
        SimpleDateFormat sf = new SimpleDateFormat(formatSTR);
        return sf.format(date);
    }



    /**
     * An arg1 of 1 marks success, and obj must then be an ArrayList of HzUncommitEntity. Any other
     * arg1 leaves the list and the adapter unchanged.
     */
    public void handler_Uncommit(Message message){
        if(message.arg1 == 1){
            ArrayList<HzUncommitEntity> list = new ArrayList<>();
            list = (ArrayList<HzUncommitEntity>) message.obj;
            try {
                list_uncommit_new = upDatainfo(list);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            adapter_hzInspectionHistry.updata(this,list_uncommit_new);
        }
    }

    /**
     * On success (arg1 of 1), stores the uploaded-history entity and pushes it to the adapter.
     * Other replies are ignored.
     */
    public void HistryInfo(Message message){
        if(message.arg1 == 1){
            entity =  (InspectionHistryHZEntity)message.obj;
            adapter_hzInspectionHistry.updata(this,entity);
        }
    }



    /**
     * Forwards the tapped group together with the screen's area code to the area-selection screen.
     */
    @Override
    public void onRecycleViewItemClick(View view, int i, HzUncommitEntity_histry entity) {
        ChooseAreaCodeActivity.StartChooseAreaCodeActivity(this,areacode,entity);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so both
     * callbacks run on the UI thread. Codes other than the two request tags fall through and are
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TAGHISTRY:
                    HistryInfo(msg);
                    break;
                case TAGUNCOMMIT:
                    handler_Uncommit(msg);
                    break;
            }
        }
    };


    /**
     * One pending submission: a shared scoreSynthesizeId and createDate, plus the detail rows from
     * its run of entries. It is Serializable, so a group can be placed in an Intent extra.
     */
    public static class HzUncommitEntity_histry implements Serializable {

        private String createDate;
        private String scoreSynthesizeId;
        /**
         * Detail rows for this group, in the order they appeared in the flat input.
         */
        private ArrayList<ListBean> List;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getScoreSynthesizeId() {
            return scoreSynthesizeId;
        }

        public void setScoreSynthesizeId(String scoreSynthesizeId) {
            this.scoreSynthesizeId = scoreSynthesizeId;
        }

        public ArrayList<ListBean> getList() {
            return List;
        }

        public void setList(ArrayList<ListBean> list) {
            List = list;
        }

        /**
         * Keeps only the per-record fields of one flat entry. The id and date are kept on the
         * enclosing group.
         */
        public static class ListBean implements Serializable {

            private String areaname;
            private String inspectionInfoId;
            private String remarks;
            public String getRemarks() {
                return remarks;
            }
            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
            public String getAreaname() {
                return areaname;
            }

            public void setAreaname(String areaname) {
                this.areaname = areaname;
            }

            public String getInspectionInfoId() {
                return inspectionInfoId;
            }

            public void setInspectionInfoId(String inspectionInfoId) {
                this.inspectionInfoId = inspectionInfoId;
            }
        }
    }
}
