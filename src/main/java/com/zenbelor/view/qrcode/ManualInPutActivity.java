/*
 * Lets the user type a value and returns it to the caller as the "inPutStr" extra with RESULT_OK.
 * Callers open it through one of the static start methods, which store a title in a static field
 * and then start the activity for a result. initView reads that title to choose the input hint. A
 * text watcher hides the keyboard once the text reaches 14 characters, and the click handler
 * clears the field, closes the screen or submits the value.
 */
package com.zenbelor.view.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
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
 * 手动输入的参数
 * 1.要输入的手机号码
 * 2.要输入的title标题
 */
public class ManualInPutActivity extends BaseActivity{


    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.ivManualInput)
    ImageView ivManualInput;
    @ViewInject(R.id.etManualInput)
    EditText etManualInput;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;


    /**
     * 开启手动输入的页面
     *
     * @param activity
     * @param requestCode
     */
    public static void startManualInPutActivity(Activity activity,int requestCode) {
        // Resets the static title so a title from an earlier launch does not carry over into this
        // one.
        title="";
        activity.startActivityForResult(new Intent(activity, ManualInPutActivity.class),requestCode);
        AnimationUtils.animPage(activity, 0);
    }
    /**
     * 开启手动输入的页面
     *
     * @param activity
     * @param requestCode
     */
    public static void startManualInPutActivity(Activity activity,String titles,int requestCode) {
        // title is static, so every instance shares it; the value set here is what the started
        // activity's initView reads.
        title=titles;
        activity.startActivityForResult(new Intent(activity, ManualInPutActivity.class),requestCode);
        AnimationUtils.animPage(activity, 0);
    }

    private static String title = "";

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_manual_in_put;
    }


    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {
        // The phone-number prompt is the default hint; the switch below replaces it only for the
        // two titles it knows.
        mYtoolsBar.setTitle(R.string.str_title_input);
        etManualInput.setHint("请输入手机号");
        // An empty title returns here, before the focus and soft-input steps, so those steps run
        // only when a title was given.
        if (TextUtils.isEmpty(title))return;
        switch (title){
            case "扫码打分":
                etManualInput.setHint("请输入垃圾袋编码");
                break;
            case "扫一扫":
                etManualInput.setHint("请输入手机号/垃圾袋编码");
                break;
        }

        // Focuses the field and asks the window to keep the soft keyboard visible.
        etManualInput.setFocusable(true);
        etManualInput.setFocusableInTouchMode(true);
        etManualInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void initListeter() {
        etManualInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inPutNum = etManualInput.getText().toString();
                // Checks the whole field text on every change, so pasting exactly 14 characters
                // also hides the keyboard.
                if (inPutNum.length() == 14) {
                    hideKeyBoard(etManualInput);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * xUtils binds this method to clicks on the three listed ids.
     */
    @Event({R.id.img_left, R.id.btnCommit, R.id.ivManualInput})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.ivManualInput:
                // The clear icon resets the text only when there is something to clear.
                if (!TextUtils.isEmpty(etManualInput.getText())) {
                    etManualInput.setText("");
                }
                break;
            case R.id.btnCommit:
                String inPutStr = etManualInput.getText().toString();
                // Empty input shows a toast and keeps the screen open. Any non-empty text is
                // returned without a format check; for example, entering "abc" returns "abc".
                if (TextUtils.isEmpty(inPutStr)) {
                    Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intent = new Intent();
                    // The caller reads the value from the "inPutStr" extra in onActivityResult.
                    intent.putExtra("inPutStr", inPutStr);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }


}
