/*
 * Shows one everyday-bag record passed in the launch Intent, either as an editable pending audit
 * or as a read-only finished result. isNoAudit decides which widgets are visible: 0 reveals the
 * score picker, pass/reject radio group, remark editor and submit button, while 1 shows the stored
 * score, status and remark instead. The submit path runs from score selection to a required-score
 * check, then a confirmation dialog, then AuditSerevice. The service reply returns through
 * mHandler. On success two local broadcasts are sent and the screen closes.
 */
package com.zenbelor.view.activity.mine.audit.everydaybagaudit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.zenbelor.R;
import com.zenbelor.api.AuditSerevice;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.EverydayBagToAuditEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 每日一袋
 * 提交
 * 审核详情
 */
public class EverydayBagAuditSubmitOrDetailActivity extends BaseActivity {
  @ViewInject(R.id.ytbar)
  YtoolsBar ytbar;

  @ViewInject(R.id.tvUserName)
  TextView tvUserName;
  @ViewInject(R.id.tvUserAddress)
  TextView tvUserAddress;
  @ViewInject(R.id.tvUserPhone)
  TextView tvUserPhone;
  @ViewInject(R.id.ivImgShow01)
  ImageView ivImgShow01;
  @ViewInject(R.id.ivImgShow02)
  ImageView ivImgShow02;
  @ViewInject(R.id.ivImgShow03)
  ImageView ivImgShow03;
  @ViewInject(R.id.tvUserAreaName)
  TextView tvUserAreaName;
  @ViewInject(R.id.tvUserTime)
  TextView tvUserTime;
  @ViewInject(R.id.tvUserSelfPoint)
  TextView tvUserSelfPoint;
  @ViewInject(R.id.tvUserManagePoint)
  TextView tvUserManagePoint;
  @ViewInject(R.id.rgUserAuditState)
  RadioGroup rgUserAuditState;
  @ViewInject(R.id.etRemark)
  EditText etRemark;
  @ViewInject(R.id.ivEditTextClear)
  ImageView ivEditTextClear;
  @ViewInject(R.id.btnSubmit)
  Button btnSubmit;
  @ViewInject(R.id.rb1)
  RadioButton rb1;
  @ViewInject(R.id.rb2)
  RadioButton rb2;
  @ViewInject(R.id.btnRemark01)
  Button btnRemark01;
  @ViewInject(R.id.btnRemark02)
  Button btnRemark02;
  @ViewInject(R.id.btnRemark03)
  Button btnRemark03;
  @ViewInject(R.id.btnRemark04)
  Button btnRemark04;
  @ViewInject(R.id.tvUserAuditState)
  TextView tvUserAuditState;
  @ViewInject(R.id.tvUserManagePointShow)
  TextView tvUserManagePointShow;
  @ViewInject(R.id.tvShowRemark)
  TextView tvShowRemark;
  @ViewInject(R.id.rl02)
  RelativeLayout rl02;
  @ViewInject(R.id.rlBtnSubmit)
  RelativeLayout rlBtnSubmit;

  private String[] imgs;
  private Dialog dialogPoint;
  private Dialog dialog01;

  /**
   * Score choices from 0 to 10; a dialog position maps straight to its value, e.g. position 7
   * gives "7".
   */
  String[] points = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
  /**
   * 0 means pending (editable) and 1 means finished (read-only); any other value leaves the
   * layout's default visibility.
   */
  int isNoAudit = 1;
  //通过没通过
  int checkState = 1;
  /**
   * Taken from the record's checkStatus: 1 and 2 get a status label, any other value leaves the
   * label unset.
   */
  int auditState = 0;
  EverydayBagToAuditEntity.ListBean noAuditBean;
  /**
   * Stays empty until a score is picked from the dialog, and the submit button refuses to proceed
   * while it is empty.
   */
  String managePoint = "";

  private static final int TAGSUBMITAUDIT = 1;
  /**
   * Routes the submit reply by msg.what to submitEverydayBagAuditResult.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case TAGSUBMITAUDIT:
          submitEverydayBagAuditResult(msg);
          break;
      }
    }
  };

  @Override
  protected int getContentId() {
    return R.layout.activity_everyday_bag_audit_submit;
  }

  @Override
  protected void initView() {
    Intent intent = getIntent();
    // The launch Intent must carry a Bundle under "bundle" holding the record as "noAudit"; a
    // missing "isNoAudit" reads as 0, the pending mode.
    Bundle bundle = intent.getBundleExtra("bundle");
    noAuditBean = (EverydayBagToAuditEntity.ListBean) bundle.getSerializable("noAudit");
    isNoAudit = bundle.getInt("isNoAudit");
    if (isNoAudit == 0) {//待审核
      ytbar.setTitle("待审核");
    } else {
      ytbar.setTitle("已完成");
    }
    showData(noAuditBean);
  }

  @Override
  protected void initDate() {

  }

  @Override
  protected void initListeter() {
    ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    rgUserAuditState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.rb1://通过
            checkState = 1;
            break;
          case R.id.rb2://不予通过
            checkState = 2;
            break;
        }
      }
    });
  }

  /**
   * Wraps the caller's Bundle under the "bundle" key that initView reads back.
   */
  public static void startEverydayBagAuditSubmitActivity(Activity activity, Bundle bundle) {
    Intent intent = new Intent(activity, EverydayBagAuditSubmitOrDetailActivity.class);
    intent.putExtra("bundle", bundle);
    activity.startActivity(intent);
  }

  @Override
  protected int statusColor() {
    return 0;
  }

  private void showData(EverydayBagToAuditEntity.ListBean listBean) {
    // Switches between the editable widgets and their read-only counterparts according to the
    // mode.
    if (isNoAudit == 0) {
      tvUserManagePoint.setVisibility(View.VISIBLE);
      rgUserAuditState.setVisibility(View.VISIBLE);
      rl02.setVisibility(View.VISIBLE);
      rlBtnSubmit.setVisibility(View.VISIBLE);
      tvUserManagePointShow.setVisibility(View.GONE);
      tvUserAuditState.setVisibility(View.GONE);
      tvShowRemark.setVisibility(View.GONE);
    } else if (isNoAudit == 1) {
      tvUserManagePointShow.setVisibility(View.VISIBLE);
      tvUserAuditState.setVisibility(View.VISIBLE);
      tvShowRemark.setVisibility(View.VISIBLE);
      tvUserManagePoint.setVisibility(View.GONE);
      rgUserAuditState.setVisibility(View.GONE);
      rl02.setVisibility(View.GONE);
      rlBtnSubmit.setVisibility(View.GONE);
    }
    // Each text field falls back to a placeholder when the record value is empty.
    if (listBean != null) {
      tvUserName.setText(TextUtils.isEmpty(listBean.getUserName()) ? "未设置" : listBean.getUserName());
      tvUserAddress.setText(TextUtils.isEmpty(listBean.getAddress()) ? "未设置" : listBean.getAddress());
      tvUserPhone.setText(TextUtils.isEmpty(listBean.getUserPhone()) ? "未设置" : listBean.getUserPhone());
      tvUserAreaName.setText(TextUtils.isEmpty(listBean.getAreaName()) ? "未设置" : listBean.getAreaName());
      tvUserTime.setText(TextUtils.isEmpty(listBean.getCreateDate()) ? "未设置" : listBean.getCreateDate());
      showImage(listBean.getImage());
      // noAuditBean is the same object passed in as listBean from initView.
      tvUserSelfPoint.setText((TextUtils.isEmpty(noAuditBean.getSelfScore()) ? "0" : noAuditBean.getSelfScore()) + "分");

      // The editable label shows a prompt until a score is chosen, while the read-only label shows
      // 0 for an empty score.
      tvUserManagePoint.setText((TextUtils.isEmpty(noAuditBean.getScore()) ? "请评" : noAuditBean.getScore()) + "分");
      tvUserManagePointShow.setText((TextUtils.isEmpty(noAuditBean.getScore()) ? "0" : noAuditBean.getScore()) + "分");
      auditState = listBean.getCheckStatus();
      if (auditState == 1) {//已审核（通过）
        tvUserAuditState.setText("通过");
      } else if (auditState == 2) {
        tvUserAuditState.setText("未通过");
      }
      tvShowRemark.setText(TextUtils.isEmpty(listBean.getContext()) ? "未备注" : listBean.getContext());
    }

  }

  /**
   * The image value is a comma-separated list, and thumbnails are shown only for one to three
   * entries. For example, "a,b" fills the first two views, while four or more entries show none.
   */
  private void showImage(String image) {
    if (!TextUtils.isEmpty(image)) {
      // Kept in a field so the thumbnails' click handlers can pass the whole list to the
      // full-screen viewer.
      imgs = image.split(",");
      if (imgs.length == 1) {
        ivImgShow01.setVisibility(View.VISIBLE);
        Glide.with(this).load(imgs[0]).into(ivImgShow01);
      }
      if (imgs.length == 2) {
        ivImgShow01.setVisibility(View.VISIBLE);
        ivImgShow02.setVisibility(View.VISIBLE);
        Glide.with(this).load(imgs[0]).into(ivImgShow01);
        Glide.with(this).load(imgs[1]).into(ivImgShow02);
      }
      if (imgs.length == 3) {
        ivImgShow01.setVisibility(View.VISIBLE);
        ivImgShow02.setVisibility(View.VISIBLE);
        ivImgShow03.setVisibility(View.VISIBLE);
        Glide.with(this).load(imgs[0]).into(ivImgShow01);
        Glide.with(this).load(imgs[1]).into(ivImgShow02);
        Glide.with(this).load(imgs[2]).into(ivImgShow03);
      }
    }
  }

  /**
   * Builds a new dialog on each call; a pick stores the value string for submission and updates
   * the label.
   */
  private void getPointDialog() {
    dialogPoint = PopwindowAndDialogUtils.getChooseStringDialog(this, points, new PopwindowAndDialogUtils.setOnitemClick() {
      @Override
      public void OnitemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialogPoint.isShowing()) {
          dialogPoint.dismiss();
        }
        managePoint = points[position];
        tvUserManagePoint.setText(points[position] + "分");
      }
    });
    if (!dialogPoint.isShowing()) {
      dialogPoint.show();
    }
  }

  /**
   * Closes any open dialog so it does not outlive the activity's window.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (dialogPoint != null && dialogPoint.isShowing()) {
      dialogPoint.dismiss();
    }
    if (dialog01 != null && dialog01.isShowing()) {
      dialog01.dismiss();
    }
  }

  /**
   * xUtils binds clicks on every listed id to this one method, which then branches on the view id.
   */
  @Event(value = {R.id.tvUserManagePoint, R.id.ivImgShow01, R.id.ivImgShow02, R.id.ivImgShow03,
    R.id.btnSubmit, R.id.btnRemark01, R.id.btnRemark02, R.id.btnRemark03, R.id.btnRemark04,
    R.id.ivEditTextClear}, type = View.OnClickListener.class)
  private void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvUserManagePoint://管理分数
        getPointDialog();
        break;
      case R.id.ivImgShow01://图片
        // The index tells the viewer which image to open first.
        ShowBigImageActivity.ImgShow(EverydayBagAuditSubmitOrDetailActivity.this, imgs, 0);
        break;
      case R.id.ivImgShow02://图片
        ShowBigImageActivity.ImgShow(EverydayBagAuditSubmitOrDetailActivity.this, imgs, 1);
        break;
      case R.id.ivImgShow03://图片
        ShowBigImageActivity.ImgShow(EverydayBagAuditSubmitOrDetailActivity.this, imgs, 2);
        break;
      // Only the score is required; the pass/reject choice has a default and the remark may be
      // empty.
      case R.id.btnSubmit://提交评分
        if (TextUtils.isEmpty(managePoint)) {
          Toast.makeText(EverydayBagAuditSubmitOrDetailActivity.this, "请填写“审核评分”！", Toast.LENGTH_SHORT).show();
          return;
        }
        showDialog();
        break;
      case R.id.btnRemark01://备注
        // Quick-remark buttons set the field to their label when it is empty, or else append it
        // after a separator, e.g. "A" then "B" gives "A，B".
        String remark1 = TextUtils.isEmpty(etRemark.getText().toString()) ? btnRemark01.getText().toString() : etRemark.getText().toString() + "，" + btnRemark01.getText().toString();
        etRemark.setText(remark1);
        break;
      case R.id.btnRemark02://备注
        String remark2 = TextUtils.isEmpty(etRemark.getText().toString()) ? btnRemark02.getText().toString() : etRemark.getText().toString() + "，" + btnRemark02.getText().toString();
        etRemark.setText(remark2);
        break;
      case R.id.btnRemark03://备注
        String remark3 = TextUtils.isEmpty(etRemark.getText().toString()) ? btnRemark03.getText().toString() : etRemark.getText().toString() + "，" + btnRemark03.getText().toString();
        etRemark.setText(remark3);
        break;
      case R.id.btnRemark04://备注
        String remark4 = TextUtils.isEmpty(etRemark.getText().toString()) ? btnRemark04.getText().toString() : etRemark.getText().toString() + "，" + btnRemark04.getText().toString();
        etRemark.setText(remark4);
        break;
      case R.id.ivEditTextClear://清空备注
        etRemark.setText("");
        break;
    }
  }

  /**
   * Any button dismisses the confirm dialog, but only the view with id yes triggers the submit.
   */
  private void showDialog() {
    dialog01 = PopwindowAndDialogUtils.notarizeDialog(EverydayBagAuditSubmitOrDetailActivity.this,
      "您确认通过审核吗？", "确认", "取消", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (dialog01.isShowing()) {
            dialog01.dismiss();
          }
          switch (v.getId()) {
            case R.id.yes:
              submitEverydayBagAudit();
              break;
          }
        }
      });
    if (dialog01 != null && !dialog01.isShowing()) {
      dialog01.show();
    }
  }

  /**
   * 提交审核
   */
  private void submitEverydayBagAudit() {
    // The progress indicator from BaseActivity stays up until submitEverydayBagAuditResult hides
    // it.
    if (!loadingProgress.isShowing()) {
      loadingProgress.show();
    }
    // Sends the decision, the auditor's id, name and mobile, the record id, the chosen score and
    // the remark; the reply arrives on mHandler.
    AuditSerevice.submitEverydayBagAudit(EverydayBagAuditSubmitOrDetailActivity.this, TAGSUBMITAUDIT,
      checkState, UserHelper.getUserInfo().getId(), UserHelper.getUserInfo().getName(),
      UserHelper.getUserInfo().getMobile(), noAuditBean.getId(), managePoint, etRemark.getText().toString(), mHandler);
  }

  private void submitEverydayBagAuditResult(Message msg) {
    if (loadingProgress.isShowing()) {
      loadingProgress.dismiss();
    }
    // arg1 1 means success, which broadcasts and closes the screen; 2 shows msg.obj as a toast;
    // any other value only hides the progress indicator.
    switch (msg.arg1) {
      case 1:
        sendBroadcast();
        finish();
        break;
      case 2:
        Toast.makeText(EverydayBagAuditSubmitOrDetailActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
        break;
    }
  }

  /**
   * LocalBroadcastManager delivers both actions only to receivers registered within this app
   * process.
   */
  private void sendBroadcast() {
    Intent intent = new Intent("com.yiqu.action.AUDIT_OK_ACTION");
    LocalBroadcastManager.getInstance(EverydayBagAuditSubmitOrDetailActivity.this).sendBroadcast(intent); //发送广播
    Intent intent01 = new Intent("com.yiqu.action.AUDIT_FINISH_ACTION");
    LocalBroadcastManager.getInstance(EverydayBagAuditSubmitOrDetailActivity.this).sendBroadcast(intent01); //发送广播
  }
}
