/*
 * Collects a secondary sorting entry (area, weight, waste type, remark and at least one photo),
 * uploads the photos and submits the record. initView fills the area from the stored user info,
 * initDate seeds the photo grid with a "camera" tile, and initListeter wires the title bar, area
 * picker, type checkboxes, photo grid, weight filter and submit button. Submitting validates the
 * form, asks for confirmation, uploads stringArrayList through QiniuUtil, and on upload success
 * calls InspectionService, whose reply arrives on handler and either closes the screen or shows an
 * error. stringArrayList and stringArrayListPic have to be kept in step.
 */
package com.zenbelor.view.activity.mine.againsorting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.CustomHelper;
import com.jph.takephoto.model.TResult;
import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseTakePhoto;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.QiniuUtil;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class AgainSortingActivity extends BaseTakePhoto {


    /**
     * The what value passed to InspectionService, so handler can route the reply to
     * comitAgainSortingResult.
     */
    private static final int TAGCOMITAGAINSORTING = 1;

    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;

    @ViewInject(R.id.tvAreaName)
    TextView tvAreaName;

    @ViewInject(R.id.etWeight)
    EditText etWeight;

    @ViewInject(R.id.tvMaxLen)
    TextView tvMaxLen;
    @ViewInject(R.id.cbChuYu)
    CheckBox cbChuYu;

    @ViewInject(R.id.cbKeHuiShou)
    CheckBox cbKeHuiShou;

    @ViewInject(R.id.etRemark)
    EditText etRemark;

    @ViewInject(R.id.mPictureView)
    PictureView mPictureView;

    @ViewInject(R.id.btnComit)
    Button btnComit;

    private Dialog comitDialog;

    /**
     * Local paths of captured photos; this is the list that gets uploaded and shown full size.
     */
    private ArrayList<String> stringArrayList;
    /**
     * Display list for mPictureView: every path from stringArrayList followed by one "camera"
     * entry, so positions 0 to n-1 match stringArrayList.
     */
    private ArrayList<String> stringArrayListPic;

    String areaName = "";
    String areaCode = "";
    /**
     * Waste type code sent with the record: 1 after cbChuYu was last checked, 4 after cbKeHuiShou
     * was; unchecking a box leaves the last value in place.
     */
    int isChuYu = 1;

    @Override
    protected int getContentId() {
        return R.layout.activity_again_sorting;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    public static void startAgainSortingActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AgainSortingActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        ytbar.setTitle("二次分拣");
        ytbar.setRightText("分拣记录");

        // The area defaults to the user's last login area until the picker returns another one.
        areaName = UserHelper.getUserInfo().getLastAreaName();
        areaCode = UserHelper.getUserInfo().getLastLoginArea();

        tvAreaName.setText(areaName);

    }

    @Override
    protected void initDate() {
        stringArrayList = new ArrayList<>();
        stringArrayListPic = new ArrayList<>();
        // The "camera" entry is the add-photo tile; with no photos it is the only item.
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);
    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ytbar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgainSortingRecordActivity.startAgainSortingRecordActivity(AgainSortingActivity.this);
            }
        });

        tvAreaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomCrumbsActivity.startCustomCrumbsActivity(AgainSortingActivity.this,
                        true,false,true,null);
            }
        });


        cbChuYu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one type box unchecks the other, so at most one stays checked;
                // unchecking alone changes nothing.
                if(isChecked){
                    isChuYu = 1;
                    cbKeHuiShou.setChecked(false);
                }
            }
        });

        cbKeHuiShou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isChuYu = 4;
                    cbChuYu.setChecked(false);
                }
            }
        });

        mPictureView.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());

            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(AgainSortingActivity.this,stringArrayList,position);
            }

            @Override
            public void setPictureDeteleListener(int position) {
                // Rebuilds the display list from stringArrayList after the removal, keeping the
                // trailing camera tile; position can index stringArrayList directly because the
                // camera tile is always last.
                stringArrayListPic.clear();
                stringArrayList.remove(position);
                for (int j = 0; j < stringArrayList.size(); j++) {
                    stringArrayListPic.add(stringArrayList.get(j));
                }
                stringArrayListPic.add("camera");
                mPictureView.updataListData(stringArrayListPic);
            }
        });

        btnComit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: empty weight, zero weight, no photos; the first failure
                // shows a toast and stops the submit.
                if(TextUtils.isEmpty(etWeight.getText().toString().trim())){
                    Toast.makeText(AgainSortingActivity.this,"请输入重量！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Values that parse to zero, such as "0." or "0.00", are treated the same as an
                // empty weight.
                if(0 == Double.parseDouble(etWeight.getText().toString().trim())){
                    Toast.makeText(AgainSortingActivity.this,"请输入重量！",Toast.LENGTH_SHORT).show();
                    return;
                }

                if(stringArrayList.size() <=0 ){
                    Toast.makeText(AgainSortingActivity.this,"请拍照上传！",Toast.LENGTH_SHORT).show();
                    return;
                }


                // The confirmation text repeats the weight and picks the type label by whether
                // isChuYu is 1.
                getComitDialog("正在提交二次分拣" + etWeight.getText().toString().trim() + "kg" + (isChuYu == 1 ? "厨余" : "可回收") + "垃圾！");
            }
        });

        // Limits weight input to 5 integer digits when there is no dot and to 2 decimals after a
        // dot.
        etWeight.addTextChangedListener(new MoneyTextWatcher(etWeight));
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Stores the compressed image path, then rebuilds the display list the same way a deletion
        // does.
        stringArrayList.add(result.getImage().getCompressPath());
        LogUtil.e("str:" + stringArrayList.size());
        stringArrayListPic.clear();
        for (int j = 0; j < stringArrayList.size(); j++) {
            stringArrayListPic.add(stringArrayList.get(j));
        }
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1 with RESULT_OK by reading a serialized "titles" list of
        // AddressEntity from the extras.
        if (requestCode == 1){
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle =data.getExtras();
                if(null == bundle || null == bundle.getSerializable("titles")){
                    return;
                }
                List<AddressEntity> titles = (List<AddressEntity>) bundle.getSerializable("titles");
                // A null or empty list falls back to the user's last login area.
                if(null == titles || titles.size() <=0){
                    areaCode = UserHelper.getUserInfo().getLastLoginArea();
                    areaName = UserHelper.getUserInfo().getLastAreaName();
                    tvAreaName.setText(UserHelper.getUserInfo().getLastAreaName());
                    return;
                }

                String finalTitle = "";
                for (AddressEntity addressEntity : titles) {
                    finalTitle = finalTitle + addressEntity.getName();
                }
                // Only the first entry's code and name are kept.
                areaCode = titles.get(0).getCode();
                areaName = titles.get(0).getName();

                tvAreaName.setText(areaName);
            }
        }
    }

    /**
     * 获取提交dialog
     */
    private void getComitDialog(String msg) {
        // comitDialog is assigned before any click can happen, so the listener can read it.
        comitDialog = PopwindowAndDialogUtils.notarizeDialog(AgainSortingActivity.this
                , msg
                , "确认", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes on either button; only the view with id yes goes on to
                        // submit.
                        if (comitDialog.isShowing()) {
                            comitDialog.dismiss();
                        }

                        switch (v.getId()) {
                            case R.id.yes:
                                comitAgainSorting();

                                break;
                            default:
                                break;

                        }
                    }
                });

        if (!comitDialog.isShowing()) {
            comitDialog.show();

        }
    }

    /**
     * 提交二次分拣信息
     */
    private void comitAgainSorting() {
        // The progress dialog stays up through upload and request; comitAgainSortingResult or the
        // upload failure callback hides it.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }

        // Uploads every captured path; success receives imgStr, which is sent on as the image
        // field of the record.
        QiniuUtil qiniuUtil = new QiniuUtil(this, stringArrayList, new QiniuUtil.OnQiniuUploadListener() {
            @Override
            public void success(String imgStr) {

                // Weight and remark are read when the upload finishes, so edits made during the
                // upload are what gets sent; the reply comes back on handler tagged
                // TAGCOMITAGAINSORTING.
                InspectionService.comitAgainSoring(AgainSortingActivity.this,
                        TAGCOMITAGAINSORTING, areaCode, areaName, UserHelper.getUserInfo().getId(), UserHelper.getUserInfo().getName(),
                        UserHelper.getUserInfo().getMobile(), imgStr,
                        isChuYu, etRemark.getText().toString(), etWeight.getText().toString().trim(),
                        handler);
            }

            @Override
            public void failure(String msg) {
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });

        qiniuUtil.upload();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            switch (msg.what) {

                case TAGCOMITAGAINSORTING:
                    comitAgainSortingResult(msg);
                    break;
            }
        }
    };

    /**
     * 提交数据回调
     *
     * @param msg
     */
    private void comitAgainSortingResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // arg1 1 closes the screen; arg1 2 shows msg.obj as text, or a default message when it is
        // null; any other value only hides the progress dialog.
        switch (msg.arg1) {
            //成功
            case 1:
                finish();
                break;
            //失败
            case 2:
                Toast.makeText(AgainSortingActivity.this, msg.obj == null ? "提交失败，请稍后再试" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Rewrites the weight field as the user types to keep it a short decimal, and toggles
     * tvMaxLen.
     */
    public class MoneyTextWatcher implements TextWatcher {

        private EditText editText;
        /**
         * 最大小数位数
         */
        private int digits = 2;

        /**
         * Changes the allowed decimal places and returns this for chaining.
         */
        public MoneyTextWatcher setDigits(int digits) {
            this.digits = digits;
            return this;
        }

        public MoneyTextWatcher(EditText et) {
            editText = et;
        }

        /**
         * EditText内容改变前，editText还没变化
         *
         * @param s     当前editText的内容
         * @param start editText插入文本起始位置
         * @param count 当前将要插入的字符个数
         * @param after 插入之后的字符个数
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * EditText内容改变中，editText已经发生变化
         *
         * @param s      当前editText的内容
         * @param start  editText插入文本起始位置
         * @param before 当前开始替换的字符个数
         * @param count  替换的字符个数
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Without a dot, text longer than 5 characters is cut to 5, so "123456" becomes
            // "12345"; setText runs this watcher again on the new text.
            if (s.toString().length() > 5 && !s.toString().contains(".")) {
                s = s.toString().subSequence(0, 5);
                editText.setText(s);
                editText.setSelection(s.length());
            }
            // Keeps at most digits characters after the dot: for "12.345", 6 - 1 - 2 = 3 > 2, so
            // it becomes the first 2 + 2 + 1 = 5 characters, "12.34".
            if (s.toString().contains(".")
                    && s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
            // A lone "." becomes "0." with the cursor placed after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }

            // A leading 0 may only be followed by a dot; "05" is reset to "0" and the remaining
            // steps are skipped.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }

            // tvMaxLen appears at 8 or more characters, for example "12345.67", and is hidden
            // again below that.
            if (s.length() >= 8) {
                tvMaxLen.setVisibility(View.VISIBLE);
            } else {
                tvMaxLen.setVisibility(View.GONE);
            }
        }

        /**
         * EditText内容改变后
         *
         * @param s editText内容
         */
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
