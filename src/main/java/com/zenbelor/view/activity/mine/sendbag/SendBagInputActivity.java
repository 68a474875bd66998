/*
 * Lets the user type a start bag code and an optional end code and hands them back to the opener
 * as one string under "inPutStr". startSendBagInputActivity opens it for a result with the
 * caller's request code. The confirm button runs getBagCode, and only a non-empty result closes
 * the page with RESULT_OK. Back closes the page without setting a result, and the clear icons
 * empty their own field.
 */
package com.zenbelor.view.activity.mine.sendbag;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @包名 com.zenbelor.view.activity.mine.sendbag
 */

public class SendBagInputActivity extends BaseActivity {
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.etStartBagcode)
    EditText etStartBagcode;
    @ViewInject(R.id.ivStartClear)
    ImageView ivStartClear;
    @ViewInject(R.id.etEndBagcode)
    EditText etEndBagcode;
    @ViewInject(R.id.ivEndClear)
    ImageView ivEndClear;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;

    /**
     * @param mContext
     * @param requestCode
     * @Description 跳转手输页面
     */
    public static void startSendBagInputActivity(Activity mContext, int requestCode) {
        // The caller's requestCode comes back to its onActivityResult together with the "inPutStr"
        // extra.
        mContext.startActivityForResult(new Intent(mContext, SendBagInputActivity.class), requestCode);
        AnimationUtils.animPage(mContext, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_send_bag_input;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle(R.string.str_title_input);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {

    }

    @Override
    protected int statusColor() {
        return 0;
    }


    @Event({R.id.ivStartClear, R.id.ivEndClear, R.id.img_left, R.id.btnCommit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left://返回
                finish();
                break;
            case R.id.ivStartClear://起始码清空
                if (!TextUtils.isEmpty(etStartBagcode.getText()))
                    etStartBagcode.setText("");
                break;
            case R.id.ivEndClear://结束码清空
                if (!TextUtils.isEmpty(etEndBagcode.getText()))
                    etEndBagcode.setText("");
                break;

            case R.id.btnCommit://确定 : 返回输入的袋码
                // An empty string means the input was missing or rejected; the page then stays
                // open, and any message has already been shown.
                String inPutStr = getBagCode(etStartBagcode.getText().toString(), etEndBagcode.getText().toString());
                if (inPutStr.length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("inPutStr", inPutStr);
                    this.setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 校验袋码，返回需要请求的袋码
     *
     * @param oneCode
     * @param twoCode
     * @return
     */
    private String getBagCode(String oneCode, String twoCode) {

        // The four branches cover every empty or filled pair: ("", "B9") shows a toast and returns
        // "", ("", "") returns "", ("A1", "") returns "A1", ("A1", "A1") shows a toast and returns
        // "", and ("A1", "A9") returns "A1-A9".
        if (TextUtils.isEmpty(oneCode) && !TextUtils.isEmpty(twoCode)) {
            Toast.makeText(this, "请输入袋子起始码！", Toast.LENGTH_SHORT).show();
            return "";
        }
        if (TextUtils.isEmpty(oneCode) && TextUtils.isEmpty(twoCode)) {
            return "";
        }
        if (!TextUtils.isEmpty(oneCode) && TextUtils.isEmpty(twoCode)) {
            return oneCode;
        }
        if (!TextUtils.isEmpty(oneCode) && !TextUtils.isEmpty(twoCode)) {
            if (oneCode.equals(twoCode)) {
                Toast.makeText(this, "结束编码应大于起始编码！", Toast.LENGTH_SHORT).show();
                return "";
            }
            // A range is joined with "-" into a single code string for the caller.
            return oneCode + "-" + twoCode;
        }
        return "";
    }
}
