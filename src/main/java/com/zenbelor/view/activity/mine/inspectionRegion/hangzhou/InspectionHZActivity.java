/*
 * Shows four category scores for one scoring session and area, opens the scoring screen for a
 * category only while its stored value is "0", and submits the session. initDate and onRestart
 * both request all four scores, so coming back from a category screen reloads them. Each reply
 * lands in mHandler, which keeps the string and displays it. Until a reply arrives a category's
 * value is "", so tapping it shows the already-scored toast. The commit button sends the session
 * id, and the screen finishes on success.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenbelor.R;
import com.zenbelor.api.InspectionHZService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class InspectionHZActivity extends BaseActivity {

  String scoreSynthesizeId = "";

  String areaCode= "";
  /**
   * Hold the server values for typeId 1 to 4 in the order of the comment above
   * ExecuteCallByTypeId; the transportation click checks Four and the facilities click checks Two.
   */
  String ExecuteCallOne= "";
  String ExecuteCallTwo= "";
  String ExecuteCallThree= "";
  String ExecuteCallFour= "";

  @ViewInject(R.id.mYtoolsBar)
  YtoolsBar toolsBar;
  @ViewInject(R.id.tv_hangzhou_Classification_quality_score)
  TextView quality_score;
  @ViewInject(R.id.tv_hangzhou_Classification_transportation_score)
  TextView transportation_score;
  @ViewInject(R.id.tv_hangzhou_Classification_facilities_score)
  TextView facilities_score;
  @ViewInject(R.id.tv_hangzhou_Classification_counseling_score)
  TextView counseling_score;

  /**
   * Tags 4 to 7 match the requests for typeId 1 to 4 made in ExecuteCallByTypeId.
   */
  private static final int TAGEXECUTECALLBYTYPEIDONE = 4;
  private static final int TAGEXECUTECALLBYTYPEIDTWO = 5;
  private static final int TAGEXECUTECALLBYTYPEIDTHREE = 6;
  private static final int TAGEXECUTECALLBYTYPEIDFOUR = 7;
  private static final int TAGGETAREAINFO = 8;


  /**
   * Takes the area code first and the session id second.
   */
  public static void startInspectionHangzhouActivity(Activity activity,  String areaid,String id) {
    activity.startActivity(new Intent(activity, InspectionHZActivity.class).putExtra("areaCode", areaid).putExtra("scoreSynthesizeId", id));
    AnimationUtils.animPage(activity, 0);
  }


  @Override
  protected int getContentId() {
    return R.layout.activity_hz_inspection;
  }

  @Override
  protected void initView() {
    areaCode = getIntent().getStringExtra("areaCode");
    toolsBar.setRightText("巡检记录");
    scoreSynthesizeId = getIntent().getStringExtra("scoreSynthesizeId");
    if(scoreSynthesizeId==null||scoreSynthesizeId.length()==0||scoreSynthesizeId.equals("")){
    }
    toolsBar.setTitle("巡检-杭州");
  }

  @Override
  protected void initDate() {
    // Runs after initView, so the score requests use the session id already read from the intent.
    ExecuteCallByTypeId();
    UserHelper.getUserInfo().getDepartment();
    InspectionHZService.getAreaInfo(this,TAGGETAREAINFO,UserHelper.getUserId(),mHandler);
  }

  /**
   * Counts non-overlapping matches by finding the first one and recursing on the text after it.
   * For example, "aaaa" with "aa" finds index 0, recurses on "aa", then on "", and returns 1+1+0 =
   * 2.
   */
  public static int countStr(String str,String s) {//传入字符和对比字符
    //indexof() 方法可返回某个指定的字符串值在字符串中首次出现的位置。
    if (str.indexOf(s) == -1) {//indexof 匹配不到会返回-1 判断有则继续遍历
      return 0;//直接退出方法 0次
    }
    if (str.indexOf(s) != -1) {
      return 1 + countStr(str.substring(str.indexOf(s)+s.length()),s);//本次1次加上剩余部分的次数
    }
    return 0;//默认0
  }

  /**
   * Runs when the stopped screen comes back, such as on return from a category screen, so the four
   * scores are fetched again.
   */
  @Override
  protected void onRestart() {
    super.onRestart();
   ExecuteCallByTypeId();
  }

  @Override
  protected void initListeter() {
    toolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    toolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  /**
   * xUtils binds clicks on the listed view ids to this method; the toolbar id falls into a case
   * that does nothing.
   */
  @Event({R.id.ll_insepection_quality, R.id.ll_insepection_transportation, R.id.ll_insepection_counseling, R.id.ll_insepection_facilities, R.id.btnCommit,R.id.mYtoolsBar})
  private void onClickListener(View view) {
    switch (view.getId()) {
      case R.id.btnCommit:
        commit();
        break;
      case R.id.ll_insepection_quality:
        if (ExecuteCallOne.equals("0")){
          // QualityHZActivity takes the session id before the area code, while the
          // TransportationHZActivity starts below take the area code first.
          QualityHZActivity.startQualityHZActivity(InspectionHZActivity.this,"分类质量",scoreSynthesizeId,areaCode);
        }else {
          showShortToast("该项已评分，无法重新评分");
        }
        break;
      case R.id.ll_insepection_transportation:
        if (ExecuteCallFour.equals("0")){
         // The same screen serves three categories; only the title string passed in tells them
         // apart.
         TransportationHZActivity.startTransportationHZActivity(InspectionHZActivity.this,"清运评分",areaCode,scoreSynthesizeId);
        }else {
          showShortToast("该项已评分，无法重新评分");
        }
        break;
      case R.id.ll_insepection_facilities:
        if (ExecuteCallTwo.equals("0")){
         TransportationHZActivity.startTransportationHZActivity(InspectionHZActivity.this,"分类设施",areaCode,scoreSynthesizeId);
        }else {
          showShortToast("该项已评分，无法重新评分");
        }
        break;
      case R.id.ll_insepection_counseling:
        if (ExecuteCallThree.equals("0")){
          TransportationHZActivity.startTransportationHZActivity(InspectionHZActivity.this,"分类辅导",areaCode,scoreSynthesizeId);
        }else {
          showShortToast("该项已评分，无法重新评分");
        }
        break;
      case R.id.mYtoolsBar:

        break;
    }
  }

  private final int TAGDELETE = 2;

  /**
   * 提交评分数据
   **/
  private final int TAGCOMMIT = 3;

  /**
   * The reply is handled by Handle_COMMIT.
   */
  private void commit() {
    InspectionHZService.Commitemaxid_HZ(InspectionHZActivity.this, TAGCOMMIT, scoreSynthesizeId, mHandler);
  }
  /**
   * 按照项目获得专家评分
   * typeId分类：分类质量--1、分类设施--2、分类辅导--3、清运--4
   **/

  private void ExecuteCallByTypeId(){
    // The four requests are independent. Each reply carries its own tag, so they can arrive in any
    // order.
    InspectionHZService.ExecuteCallByTypeId_HZ(this, TAGEXECUTECALLBYTYPEIDONE, scoreSynthesizeId, 1, mHandler);
    InspectionHZService.ExecuteCallByTypeId_HZ(this, TAGEXECUTECALLBYTYPEIDTWO, scoreSynthesizeId, 2, mHandler);
    InspectionHZService.ExecuteCallByTypeId_HZ(this, TAGEXECUTECALLBYTYPEIDTHREE, scoreSynthesizeId, 3, mHandler);
    InspectionHZService.ExecuteCallByTypeId_HZ(this, TAGEXECUTECALLBYTYPEIDFOUR, scoreSynthesizeId, 4, mHandler);
  }



  /**
   * For tags 4 to 7 arg1 is not checked; obj is cast to String and shown as it is.
   */
  Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case TAGGETID:
          Handle_ID(msg);
          break;
        case TAGCOMMIT:
          Handle_COMMIT(msg);
          break;
        case TAGEXECUTECALLBYTYPEIDONE:
          ExecuteCallOne = (String) msg.obj;
          quality_score.setText(ExecuteCallOne);
          break;
        case TAGEXECUTECALLBYTYPEIDTWO:
          ExecuteCallTwo = (String) msg.obj;
          facilities_score.setText(ExecuteCallTwo);
          break;
        case TAGEXECUTECALLBYTYPEIDTHREE:
          ExecuteCallThree = (String) msg.obj;
          counseling_score.setText(ExecuteCallThree);
          break;
        case TAGEXECUTECALLBYTYPEIDFOUR:
          ExecuteCallFour = (String) msg.obj;
          transportation_score.setText(ExecuteCallFour);
          break;
        default:
          break;
      }
    }
  };
  /**
   * 获得评分主键
   **/
  private final int TAGGETID = 1;

  /**
   * On arg1 1 the reply replaces the session id; other values leave it unchanged.
   */
  private void Handle_ID(Message message) {
    switch (message.arg1) {
      case 1:
        scoreSynthesizeId = (String) message.obj;
        break;
    }
  }

  /**
   * Only arg1 1 acts: it shows the success toast and closes the screen. Any other result leaves
   * the screen open with no message.
   */
  private void Handle_COMMIT(Message message){
    switch (message.arg1) {
      case 1:
        showShortToast("评分数据提交成功");
        finish();
        break;
    }
  }

  @Override
  protected int statusColor() {
    return 0;
  }
}
