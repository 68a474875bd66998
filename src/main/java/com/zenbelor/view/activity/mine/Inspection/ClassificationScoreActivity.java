/*
 * Lets the user score one household's garbage sorting, pick reminder phrases and tags, attach
 * photos and submit the record. Household details come from a Bundle holding either an
 * inspectionBean or a houseEntity; the event id comes from the intent or from
 * InspectionTypeActivity.eventId. Choosing a star score loads that score's phrase group into the
 * list, and tapping a phrase adds it to the comment box or removes it. Photo paths live in
 * stringArrayList, mirrored into a display list that always ends with a "camera" entry. Submitting
 * first uploads the photos through QiniuUtil, then calls InspectionService.typeRecordCommit, whose
 * result comes back to mHandler as a TAGCOMMIT message.
 */
package com.zenbelor.view.activity.mine.Inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jph.takephoto.CustomHelper;
import com.jph.takephoto.model.TResult;
import com.zenbelor.R;
import com.zenbelor.adapter.AdapterSvChose;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseTakePhoto;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.bean.InspectionBean;
import com.zenbelor.interfaces.OnCustomStarListenter;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.QiniuUtil;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.mine.Inspection.calendarview.StarsView;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The activity implements OnCustomStarListenter, but its own setCustomListener is empty; phrase
 * taps are handled by the anonymous listener given to the adapter in initDate.
 */
public class ClassificationScoreActivity extends BaseTakePhoto implements OnCustomStarListenter {

    @ViewInject(R.id.mPictureView)
    PictureView mPictureView;

    @ViewInject(R.id.sv)
    StarsView sv;

    private  AdapterSvChose adapterSvChose;

    @ViewInject(R.id.rcv_classification_svchose)
    RecyclerView rcv_svchose;

    @ViewInject(R.id.et_comment)
    EditText et_comment;

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    @ViewInject(R.id.button_label_01)
    Button button_label_01;
    /**
     * Each isLabelN flag is flipped by its button, and getlabelInfo turns the three flags into
     * lab1..lab3 and labelStr.
     */
    boolean isLabel1=false;
    String lab1="";

    @ViewInject(R.id.button_label_02)
    Button button_label_02;
    boolean isLabel2=false;
    String lab2="";

    @ViewInject(R.id.button_label_03)
    Button button_label_03;
    boolean isLabel3=false;
    String lab3="";

    /**
     * 选中标签的文字，以逗号分隔
     * */
    String labelStr="";

    Context context;

    @ViewInject(R.id.textViewName)
    TextView textViewName;
    @ViewInject(R.id.textViewPhone)
    TextView textViewPhone;
    @ViewInject(R.id.textViewDeviceNumber)
    TextView textViewDeviceNumber;
    @ViewInject(R.id.textViewAddress)
    TextView textViewAddress;
    @ViewInject(R.id.textViewTakeDate)
    TextView textViewTakeDate;


    /**
     * Message codes: TAGCOMMIT is passed to typeRecordCommit and picked out in mHandler, where the
     * TAGSCORDDETIAL case does nothing.
     */
    private final int TAGSCORDDETIAL = 0x01;
    private final int TAGCOMMIT = 0x02;

    /**
     * Indexed by score minus one; init_data_list_sv adds ten groups, so only scores 1 to 10 have
     * phrases.
     */
    ArrayList<ArrayList<String>> list_sv = new ArrayList<ArrayList<String>>(){};

    /**
     * stringArrayList holds only the compressed photo paths and is what gets uploaded and
     * previewed; stringArrayListPic is the grid's copy with "camera" appended.
     */
    ArrayList<String> stringArrayList  = null;
    ArrayList<String> stringArrayListPic  = null;

    /**
     * Never null after initView; it stays empty when neither the intent nor InspectionTypeActivity
     * supplies an id.
     */
    private String eventId="";

    //    跳转方法
    public static void startClassificationScoreActivity(Activity activity, Bundle bundle){
        // This launcher's Bundle is where initDate looks for the "houseEntity" or "inspectionBean"
        // it shows.
        activity.startActivity(new Intent(activity, ClassificationScoreActivity.class).putExtras(bundle));
        AnimationUtils.animPage(activity,0);
    }
    public static void startClassificationScoreActivity(Activity activity, String barcode){
        // Sets only the "barcode" extra.
        activity.startActivity(new Intent(activity, ClassificationScoreActivity.class).putExtra("barcode",barcode));
        AnimationUtils.animPage(activity,0);
    }

    public static void startClassificationScoreActivity(Activity activity, String barcode,String state){
        // Adds a "state" extra; the value "ins" makes initView title the screen 选户评分.
        activity.startActivity(new Intent(activity, ClassificationScoreActivity.class).putExtra("barcode",barcode).putExtra("state",state));
        AnimationUtils.animPage(activity,0);
    }
    /**
     * Set only from an inspectionBean; on the houseEntity path it stays empty when submitted.
     */
    private String barcode ="";
    private String residentId ="";

    /**
     * Also passes "residentId" and "address" extras alongside "state".
     */
    public static void startClassificationScoreActivity(Activity activity, String residentId, String state,String adress){
        activity.startActivity(new Intent(activity, ClassificationScoreActivity.class).putExtra("residentId",residentId).putExtra("state",state).putExtra("address",adress));
        AnimationUtils.animPage(activity,0);
    }
    /**
     * Called once from initView, so list_sv is filled before any star change can index it; the
     * first six groups share the same general reminder.
     */
    private void init_data_list_sv() {
        ArrayList<String> list2 = new ArrayList<String>() {};
        list2.add("垃圾分类，人人有责。如有问题，请咨询着蓝色衣服的工作人员");
        list_sv.add(list2);

        ArrayList<String> list3 = new ArrayList<String>() {};
        list3.add("垃圾分类，人人有责。如有问题，请咨询着蓝色衣服的工作人员");
        list_sv.add(list3);

        ArrayList<String> list4 = new ArrayList<String>() {};
        list4.add("垃圾分类，人人有责。如有问题，请咨询着蓝色衣服的工作人员");
        list_sv.add(list4);

        ArrayList<String> list5 = new ArrayList<String>() {};
        list5.add("垃圾分类，人人有责。如有问题，请咨询着蓝色衣服的工作人员");
        list_sv.add(list5);

        ArrayList<String> list6 = new ArrayList<String>() {};
        list6.add("垃圾分类，人人有责。如有问题，请咨询着蓝色衣服的工作人员");
        list_sv.add(list6);

        ArrayList<String> list7 = new ArrayList<String>() {};
        list7.add("垃圾分类，人人有责。如有问题，请咨询着蓝色衣服的工作人员");
        list_sv.add(list7);

        ArrayList<String> list8 = new ArrayList<String>() {};
        list8.add("其他垃圾请丢入灰色其他垃圾桶，谢谢配合");
        list8.add("厨余垃圾请丢入绿色厨余垃圾桶，谢谢配合");
        list8.add("塑料瓶/玻璃瓶/易拉罐属于可回收物，请勿放入其他垃圾中，谢谢");
        list8.add("塑料瓶/玻璃瓶/易拉罐属于可回收物，请勿放入厨余垃圾中，谢谢");
        list_sv.add(list8);

        ArrayList<String> list9 = new ArrayList<String>() {};
        list9.add("果皮属于厨余垃圾，请勿放入其他垃圾中，谢谢");
        list9.add("纸巾、塑料袋属于其他垃圾，请勿放入厨余垃圾中，谢谢");
        list_sv.add(list9);

        ArrayList<String> list10 = new ArrayList<String>() {};
        list10.add("其他垃圾中含有厨余垃圾，更进一步就完美，加油");
        list10.add("垃圾袋选择有误，绿色是厨余，灰色是其他");
        list10.add("厨余垃圾内有塑料袋，更进一步就完美，加油");
        list10.add("厨余垃圾内有纸巾，更进一步就完美，加油");
        list_sv.add(list10);

        ArrayList<String> list11 = new ArrayList<String>() {};
        list11.add("一如既往的正确，一如既往的优秀，环保卫士就是您");
        list11.add("一如既往的正确，一如既往的优秀，环保卫士就是您");
        list_sv.add(list11);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_classification_score;
    }

    @Override
    protected void initView() {

        context = this;

        init_data_list_sv();

        eventId = getIntent().getStringExtra("eventId");
        // getStringExtra gives null for a missing extra, so it is swapped for an empty string
        // before submission.
        if(eventId == null){
            eventId = "";
        }

        // hasExtra is checked first so equals is not called on the null that a missing "state"
        // would give.
        if(getIntent().hasExtra("state")&&getIntent().getStringExtra("state").equals("ins")){
            mYtoolsBar.setTitle("选户评分");
        }else{
            mYtoolsBar.setTitle("巡检评分");
        }
        //限制EditText输入字数
        et_comment.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });

    }

    @Override
    protected void initDate() {

        try {
            // A non-empty eventId held by InspectionTypeActivity overrides the intent value; the
            // catch falls back to an empty id.
            if(!TextUtils.isEmpty(InspectionTypeActivity.eventId)){
                eventId = InspectionTypeActivity.eventId;
            }
        } catch (Exception e) {
            eventId = "";
        }

        // Toggles a phrase in the comment. A phrase that is not in the text is appended as four
        // tabs, the phrase and "。\n". For example, tapping "A" on empty text gives "\t\t\t\tA。\n",
        // and tapping it again replaces that exact form with nothing.
        adapterSvChose = new AdapterSvChose(context, null, new OnCustomStarListenter() {
            @Override
            public void setCustomListener(int position, String str) {
                String strCommitNew = "";
                if(et_comment.getText().toString().indexOf(str) == -1){
                    String strCommit = et_comment.getText().toString();
                    if(strCommit != null && !strCommit.equals("")){
                        strCommitNew = strCommit + "\t\t\t\t" + str + "。\n" ;
                    }else{
                        strCommitNew = "\t\t\t\t" + str + "。\n";
                    }
                }else{
                    String strCommit = et_comment.getText().toString();
                    strCommitNew = strCommit.replace("\t\t\t\t" + str + "。\n","");
                }
                et_comment.setText(strCommitNew);

                // Hands the adapter the updated comment text after every toggle.
                adapterSvChose.setStrCommit(et_comment.getText().toString());
            }
        });
        rcv_svchose.setLayoutManager(new LinearLayoutManager(context));
        rcv_svchose.setAdapter(adapterSvChose);

        // The display list starts with only "camera", so the grid first shows just the capture
        // cell.
        stringArrayList = new ArrayList<>();
        stringArrayListPic = new ArrayList<>();
        stringArrayListPic.add("camera");

        // Run once here with all flags false, which paints all three buttons unselected and leaves
        // labelStr empty.
        getlabelInfo();
        mPictureView.updataListData(stringArrayListPic);

        Bundle b = getIntent().getExtras();
        // If the Bundle holds both objects, the inspectionBean branch wins; with neither, the
        // header is left unfilled.
        if (b != null) {
            HouseHoldEntity.ListBean houseEntity = (HouseHoldEntity.ListBean) b.getSerializable("houseEntity");
            InspectionBean inspectionBean = (InspectionBean) b.getSerializable("inspectionBean");
            if(inspectionBean != null){
                // Concatenating with "" turns the resident id into a String.
                residentId = inspectionBean.getResidentId() + "";

                barcode = inspectionBean.getBarcode();
                textViewDeviceNumber.setText(inspectionBean.getTerminalNo() + "");
                // Shows the operate date, or [定时定点] when it is null or empty.
                textViewTakeDate.setText(!TextUtils.isEmpty(inspectionBean.getOperateYmd()) ? inspectionBean.getOperateYmd() : "[定时定点]");//获取质检的时间
                textViewAddress.setText(inspectionBean.getFullName());
                textViewName.setText(inspectionBean.getUserName());
                textViewPhone.setText(inspectionBean.getUserPhone());
            }else if(houseEntity != null){
                residentId = houseEntity.getResidentId() + "";

                // The device-number field shows a fixed caption, because a houseEntity supplies no
                // terminal.
                textViewDeviceNumber.setText("选户打分");
                textViewTakeDate.setText("[定时定点]");
                textViewAddress.setText(houseEntity.getFullName());
                textViewName.setText(houseEntity.getCustomerName());
                textViewPhone.setText(houseEntity.getCustomerMobile());
            }

        }

    }

    @Override
    protected void initListeter() {
        mPictureView.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                // Starts the capture; the compressed result arrives in takeSuccess.
                CustomHelper.setTakePhoto(getTakePhoto());
            }

            @Override
            public void setPictureDeteleListener(int position) {
                // Because "camera" is always last, a photo's position in the grid equals its index
                // in stringArrayList. The display list is rebuilt from the remaining paths with
                // "camera" appended again.
                stringArrayListPic.clear();
                stringArrayList.remove(position);
                for (int i = 0; i < stringArrayList.size(); i++) {
                    stringArrayListPic.add(stringArrayList.get(i));
                }
                stringArrayListPic.add("camera");
                mPictureView.updataListData(stringArrayListPic);
            }

            @Override
            public void setPictureListener(int position) {
                // The preview gets the list without the "camera" entry, so positions line up with
                // real photos.
                ShowBigImageActivity.ImgShow(ClassificationScoreActivity.this, stringArrayList, position);
            }
        });

        sv.setOnChangeScoreClickLisener(new StarsView.OnChangeScoreClickLisener() {
            @Override
            public void onChangeScoreClick(View v, int score) {
                // The score is stored even when it has no phrase group; the range check only
                // guards list_sv.get. For example, score 8 loads list_sv.get(7), the two-phrase
                // group beginning 果皮属于厨余垃圾.
                mScore = score;
                if(score >= 1 && score <= list_sv.size()){
                    // The old comment and the adapter's copy are cleared because they belong to
                    // the previous score's phrases.
                    et_comment.setText("");
                    adapterSvChose.setStrCommit("");

                    adapterSvChose.updata(context,list_sv.get(score - 1), 100);
                }
            }
        });
    }

    @Event({R.id.img_left, R.id.button_label_01, R.id.button_label_02, R.id.button_label_03, R.id.btnCommit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btnCommit:
                commit();
                break;
            case R.id.button_label_01:
                // Each label button flips its flag, then getlabelInfo repaints the buttons and
                // rebuilds labelStr.
                isLabel1 = !isLabel1;
                getlabelInfo();
                break;
            case R.id.button_label_02:
                isLabel2 = !isLabel2;
                getlabelInfo();
                break;
            case R.id.button_label_03:
                isLabel3 = !isLabel3;
                getlabelInfo();
                break;
        }
    }

    //    评分
    int mScore = 0;

    //    提交
    private void commit() {
        // A score of 0 means no star has been chosen yet, so nothing is uploaded.
        if (mScore == 0) {
            Toast.makeText(ClassificationScoreActivity.this, "请选择评分", Toast.LENGTH_SHORT).show();
        } else {

            // The progress dialog stays open through the upload and the request, and closes on
            // upload failure or in mHandler.
            if (!loadingProgress.isShowing()) {
                loadingProgress.show();
            }

            // Uploads every path in stringArrayList. On success, the received filename is sent as
            // the photo field along with the resident, current user, barcode, score, comment text,
            // labelStr and eventId.
            new QiniuUtil(ClassificationScoreActivity.this, stringArrayList, new QiniuUtil.OnQiniuUploadListener() {
                @Override
                public void success(String filename) {
                    Log.e("图片名称：",filename);
                    InspectionService.typeRecordCommit(
                            ClassificationScoreActivity.this, TAGCOMMIT,
                            residentId, UserHelper.getUserId(),
                            UserHelper.getUserInfo().getName(),
                            UserHelper.getUserInfo().getMobile(),
                            barcode,
                            filename, mScore,
                            et_comment.getText().toString(),
                            labelStr, eventId, mHandler);
                }

                @Override
                public void failure(String error) {
                    // On upload failure the dialog closes and the error text is shown, so the user
                    // can submit again.
                    if (loadingProgress.isShowing()) {
                        loadingProgress.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }
            }).upload();
        }
    }

    /**
     * The Handler is created while the activity is built on the main thread, so commit results are
     * handled there and can touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case TAGSCORDDETIAL:
                    break;
                case TAGCOMMIT:
                    // arg1: 1 成功, 2 失败
                    switch (msg.arg1) {
                        // arg1 1 shows the returned message and closes the screen; arg1 2 closes
                        // only the dialog, so the user's input stays for a retry.
                        case 1:
                            Toast.makeText(ClassificationScoreActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            finish();
                            break;
                        case 2:
                            if (loadingProgress.isShowing()) {
                                loadingProgress.dismiss();
                            }
                            Toast.makeText(ClassificationScoreActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Builds labelStr by joining the selected labels with commas, in button order. For example,
     * labels 1 and 3 selected give lab1 "A", lab2 "" and lab3 ",C", so labelStr is "A,C". Labels 2
     * and 3 give "B" and ",C", so it is "B,C".
     */
    private void getlabelInfo() {
        if(isLabel1){
            button_label_01.setBackgroundResource(R.drawable.bg_btn_alreadyclick);
            button_label_01.setTextColor(getResources().getColor(R.color.colorWhite));
            lab1=com.zenbelor.utils.TextUtils.getStringText(button_label_01.getText().toString());

        }else{
            button_label_01.setBackgroundResource(R.drawable.bg_btn_notclick);
            button_label_01.setTextColor(getResources().getColor(R.color.color323232));
            lab1="";
        }

        if(isLabel2){
            button_label_02.setBackgroundResource(R.drawable.bg_btn_alreadyclick);
            button_label_02.setTextColor(getResources().getColor(R.color.colorWhite));
            // lab2 gets a leading comma only when lab1 holds text.
            if(lab1=="") {
                lab2 = com.zenbelor.utils.TextUtils.getStringText(button_label_02.getText().toString());
            }else{
                lab2= ","+com.zenbelor.utils.TextUtils.getStringText(button_label_02.getText().toString());
            }
        }else{
            button_label_02.setBackgroundResource(R.drawable.bg_btn_notclick);
            button_label_02.setTextColor(getResources().getColor(R.color.color323232));
            lab2="";
        }

        if(isLabel3){
            button_label_03.setBackgroundResource(R.drawable.bg_btn_alreadyclick);
            button_label_03.setTextColor(getResources().getColor(R.color.colorWhite));
            // lab3 gets a leading comma when either earlier label holds text.
            if(TextUtils.isEmpty(lab1) && TextUtils.isEmpty(lab2)) {
                lab3 = com.zenbelor.utils.TextUtils.getStringText(button_label_03.getText().toString());
            }else{
                lab3= ","+com.zenbelor.utils.TextUtils.getStringText(button_label_03.getText().toString());
            }
        }else{
            button_label_03.setBackgroundResource(R.drawable.bg_btn_notclick);
            button_label_03.setTextColor(getResources().getColor(R.color.color323232));
            lab3="";
        }

        labelStr=lab1+lab2+lab3;
        LogUtil.d(labelStr);
    }


    //TAKEPHOTO
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // 压缩成功后调用，返回压缩后的图片
        LogUtil.d(result.getImage().getCompressPath());
        // Stores the compressed path, not the original, so uploads and previews use the compressed
        // file.
        stringArrayList.add(result.getImage().getCompressPath());
        LogUtil.e("str:" + stringArrayList.size());
        // The display list is rebuilt from scratch, so "camera" stays the last entry.
        stringArrayListPic.clear();
        for (int i = 0; i < stringArrayList.size(); i++) {
            stringArrayListPic.add(stringArrayList.get(i));
        }
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failure and cancel only delegate to the base class; no path is added.
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Left empty; the adapter's anonymous listener in initDate is the one that edits the comment.
     */
    @Override
    /**
     * 获取点击结果
     * */
    public void setCustomListener(int position, String str) {

    }
}
