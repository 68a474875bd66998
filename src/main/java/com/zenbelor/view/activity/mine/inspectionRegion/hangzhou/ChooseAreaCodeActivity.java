/*
 * Lets the user pick or add inspection spots for one area code within a scoring session identified
 * by scoreSynthesizeId, then open the inspection screen for a chosen spot. initView works out the
 * session id from the intent or asks the server for a new one, and fills list_i, which the adapter
 * displays. Every service call answers through mHandler, which picks a handler by msg.what; the
 * handlers that act treat arg1 1 as success and 2 as failure. Adding a spot goes through an inline
 * panel: the commit button checks both fields, posts them with the session id, and the reply
 * appends the new spot. Leaving by the back arrow asks for confirmation, then deletes the session
 * on the server and finishes only if the server reports success.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterChooseAreaCode;
import com.zenbelor.api.InspectionHZService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.HzAreaCodeInfoEntity;
import com.zenbelor.bean.HzInspectioninfoEntity;
import com.zenbelor.bean.SheshiHZBean;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * Of the two adapter callbacks, only the tap on a spot does anything; it opens that spot's
 * inspection screen.
 */
public class ChooseAreaCodeActivity extends BaseActivity implements AdapterChooseAreaCode.OnClearInspectDetailClickLisener, AdapterChooseAreaCode.OnGoClearInspectClickLisener {

  @ViewInject(R.id.mYtoolsBar)
  YtoolsBar mYtoolsBar;

  @ViewInject(R.id.rcv_chooseareacode)
  CustomRefreshView rcv_chooseareacode;
  AdapterChooseAreaCode adapterChooseAreaCode;

  /**
   * The msg.what tags 2, 3, 4, 5 and 6 route replies in mHandler, so each value must stay distinct
   * from the others.
   */
  private static final int TAGGETID = 2;
  /**
   * Taken from the intent. It is stamped on items rebuilt from history and sent with each new
   * spot.
   */
  String areaCode = "";
  @ViewInject(R.id.ll_activity_chooseareacode_addareacode)
  LinearLayout ll_addDialog;
  @ViewInject(R.id.ll_adapter_chooseareacode_add)
  LinearLayout ll_additem;
  HzInspectioninfoEntity entity;
  @ViewInject(R.id.tv_activity_chooseareacode_oldscore)
  TextView tv_oldscore;
  @ViewInject(R.id.btnCommit)
  Button btnCommit;
  @ViewInject(R.id.btnCancels)
  Button btncancel;
  @ViewInject(R.id.et_activity_chooseareacode_addressinfo)
  EditText et_addressinfo;
  @ViewInject(R.id.et_activity_chooseareacode_name)
  EditText et_name;

  /**
   * The same list object is handed to the adapter and set as entity's list in initView, so both
   * start out sharing it.
   */
  ArrayList<HzInspectioninfoEntity.ListBean> list_i = new ArrayList<HzInspectioninfoEntity.ListBean>();


  private static final int TAGGETAREACODEINFO = 3;


  String scoreSynthesizeId = "";
  String areaName = "";
  String remarks = "";
  SheshiHZBean sheshiHZBean;
  /**
   * Present only when the screen is opened from a saved, uncommitted session; its id and spots
   * then seed this screen.
   */
  InspectionHistryHZActivity.HzUncommitEntity_histry Uncommit_entity;

  /**
   * Set to false only when a history entity arrived in the intent.
   */
  boolean codeHistry_Isnull = true;


  private final int TAGADDAREAINFO = 4;


  /**
   * All three starters put areaCode in the intent and play the page animation after starting the
   * screen.
   */
  public static void StartChooseAreaCodeActivity(Activity activity, String code) {
    activity.startActivity(new Intent(activity, ChooseAreaCodeActivity.class).putExtra("areaCode", code));
    AnimationUtils.animPage(activity, 0);
  }

  public static void StartChooseAreaCodeActivity(Activity activity, String code, String id) {
    activity.startActivity(new Intent(activity, ChooseAreaCodeActivity.class).putExtra("areaCode", code).putExtra("scoreSynthesizeId", id));
    AnimationUtils.animPage(activity, 0);
  }

  public static void StartChooseAreaCodeActivity(Activity activity, String code, InspectionHistryHZActivity.HzUncommitEntity_histry entity_histry) {
    activity.startActivity(new Intent(activity, ChooseAreaCodeActivity.class).putExtra("areaCode", code).putExtra("Uncommithistry_entity", entity_histry));
    AnimationUtils.animPage(activity, 0);
  }


  @Override
  protected int getContentId() {
    return R.layout.activity_chooseareacode;
  }

  @Override
  protected void initView() {
    // A history entity takes priority over an id extra. A new id is requested only when neither is
    // present. An id extra suppresses that request and is stored as the session id.
    areaCode = getIntent().getStringExtra("areaCode");
    // The extra must have been stored as this history type, or the cast fails.
    Uncommit_entity = (InspectionHistryHZActivity.HzUncommitEntity_histry) getIntent().getSerializableExtra("Uncommithistry_entity");
    if (Uncommit_entity != null) {
      scoreSynthesizeId = Uncommit_entity.getScoreSynthesizeId();
      codeHistry_Isnull = false;
      setlistInfo(Uncommit_entity, 0);
    } else if (getIntent().getStringExtra("scoreSynthesizeId") == null || getIntent().getStringExtra("scoreSynthesizeId").equals("")) {
      getid();
    } else {
      scoreSynthesizeId = getIntent().getStringExtra("scoreSynthesizeId");
    }
    // Starts with the points loaded above; successful adds append to them.
    entity = new HzInspectioninfoEntity();
    entity.setList(list_i);
    // The adapter is given list_i itself, so it sees the spots that setlistInfo loaded.
    adapterChooseAreaCode = new AdapterChooseAreaCode(this, list_i);
    adapterChooseAreaCode.setOnClearInspectDetailClickLisener(this);
    adapterChooseAreaCode.setOnGoClearInspectClickLisener(this);
    rcv_chooseareacode.setAdapter(adapterChooseAreaCode);
  }

  @Override
  protected void initDate() {

  }

  /**
   * type 0 clears the list before copying; any other type appends. Remarks, name and
   * inspectionInfoId are copied, and each rebuilt item takes this screen's areaCode.
   */
  public void setlistInfo(InspectionHistryHZActivity.HzUncommitEntity_histry entity_histry, int type) {
    //0：先清空列表
    if (type == 0) {
      list_i.clear();
    }
    // A null or empty history adds nothing; with type 0 the list is still left cleared.
    if (entity_histry != null && entity_histry.getList().size() > 0) {
      for (int i = 0; i < entity_histry.getList().size(); i++) {
        HzInspectioninfoEntity.ListBean bean = new HzInspectioninfoEntity.ListBean();
        bean.setRemarks(entity_histry.getList().get(i).getRemarks());
        bean.setAreaName(entity_histry.getList().get(i).getAreaname());
        // The history item's inspectionInfoId becomes the bean's id.
        bean.setId(entity_histry.getList().get(i).getInspectionInfoId());
        bean.setAreaCode(areaCode);
        list_i.add(bean);
      }
    }
  }

  /**
   * 获取scoreSynthesizeId
   **/
  private void getid() {
    InspectionHZService.getmaxid_HZ(this, TAGGETID, UserHelper.getUserId(), mHandler);
  }

  /**
   * 获取小区设施点信息
   */
  private void getAreaCodeinfo() {
    InspectionHZService.getAreaCodelist(this, TAGGETAREACODELIST, areaCode, mHandler);
  }

  private void add_areacode() {
    // Reads the areaName and remarks fields, so the commit click must set them before this call.
    InspectionHZService.addinspection(this, TAGADDAREAINFO, areaCode, areaName, remarks, scoreSynthesizeId, "1", "", "", UserHelper.getUserId(), mHandler);
  }

  @Override
  protected void initListeter() {
    mYtoolsBar.setTitle("小区设施点");
    mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the positive button sends the delete, and the screen closes only after
        // Handle_DELETE sees success. The negative button just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChooseAreaCodeActivity.this);
        builder.setTitle("退出评分界面");
        builder.setMessage("您还未提交评分数据，退出后该数据将会清空，是否确认退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            deleteid();
          }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        });
        builder.show();
      }
    });
    mYtoolsBar.getrightContent().setText("记录");
    mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both history shortcuts pass the current areaCode and session id and differ only in the
        // second argument.
        InspectionHistryHZActivity.startInspectionHistryHZActivity(ChooseAreaCodeActivity.this, 0, areaCode, scoreSynthesizeId);
      }
    });
    tv_oldscore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        InspectionHistryHZActivity.startInspectionHistryHZActivity(ChooseAreaCodeActivity.this, 1, areaCode, scoreSynthesizeId);
      }
    });
    rcv_chooseareacode.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
      @Override
      public void onRefresh() {

      }

      @Override
      public void onLoadMore() {

      }
    });
    ll_additem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Shows the inline add panel; btnCommit and btnCancels hide it again.
        ll_addDialog.setVisibility(View.VISIBLE);
      }
    });
    btnCommit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //上传小区设施点
        areaName = et_name.getText().toString();
        remarks = et_addressinfo.getText().toString();
        // The name is checked before the remarks, so an empty name is reported first.
        if (areaName == null || areaName.equals("")) {
          showShortToast("请输入抽检点名称");
        } else if (remarks == null || remarks.equals("")) {
          showShortToast("请输入抽检点位置描述");
        } else {
          add_areacode();
          // The panel is hidden before the reply arrives; handler_addAreaCode shows it again on
          // failure.
          ll_addDialog.setVisibility(View.GONE);
        }
      }
    });
    btncancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ll_addDialog.setVisibility(View.GONE);
      }
    });
  }


  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * 放弃此次小区设施点评分
   ***/
  private void deleteid() {
    // The confirmation dialog's positive button calls this. The result goes to Handle_DELETE.
    InspectionHZService.Deletemaxid_HZ(this, TAGDELETE, scoreSynthesizeId, mHandler);
  }

  /**
   * arg1 1 closes the screen; arg1 2 shows the server message from obj. Any other value is
   * ignored.
   */
  private void Handle_DELETE(Message message) {
    switch (message.arg1) {
      case 1:
        finish();
        break;
      case 2:
        showLongToast("错误信息：" + message.obj);
        break;
    }
  }

  private final int TAGGETAREACODELIST = 5;

  private final int TAGDELETE = 6;

  /**
   * On success the spot returned by the server is appended to this.entity, not to the local
   * entity, and the whole list is pushed to the adapter. On failure (arg1 2) the message in obj is
   * shown and the input panel is shown again. Other arg1 values are ignored.
   */
  private void handler_addAreaCode(Message msg) {
    switch (msg.arg1) {
      case 1:
        HzAreaCodeInfoEntity entity = (HzAreaCodeInfoEntity) msg.obj;

        // After this call, this.entity's list holds the new spot, and the adapter is refreshed
        // with the whole of that list.
        upDataAreacodeInfo(entity);
        adapterChooseAreaCode.updata(ChooseAreaCodeActivity.this, this.entity.getList());
        break;
      case 2:
        showLongToast("错误信息：" + msg.obj);
        ll_addDialog.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Copies the code, name, remarks and creation date; the date is concatenated with "" to make
   * text. list_i is replaced by a new one-item list. If this.entity has no spots, that list
   * becomes its list; otherwise the bean is appended to the existing list. For example, an entity
   * with 2 spots then holds 3.
   */
  public void upDataAreacodeInfo(HzAreaCodeInfoEntity entity) {
    HzInspectioninfoEntity.ListBean bean = new HzInspectioninfoEntity.ListBean();
    bean.setAreaCode(entity.getAreaCode());
    bean.setAreaName(entity.getAreaName());
    bean.setRemarks(entity.getRemarks());
    bean.setCreateDate("" + entity.getCreateDate());
    list_i = new ArrayList<HzInspectioninfoEntity.ListBean>();
    list_i.add(bean);
    if (this.entity.getList() == null || this.entity.getList().size() == 0) {
      this.entity.setList(list_i);
    } else {
      this.entity.getList().add(bean);
    }
  }


  /**
   * The no-argument Handler is bound to the looper of the thread that creates the activity. Before
   * dispatching, each reply dismisses the loading dialog and ends the refresh view's refresh and
   * load-more states. The load listener is empty, so those states are not cleared anywhere else in
   * this class.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (loadingProgress.isShowing()) {
        loadingProgress.dismiss();
      }
      rcv_chooseareacode.complete();
      rcv_chooseareacode.onNoMore();
      super.handleMessage(msg);
      switch (msg.what) {
        case TAGGETID:
          Handle_ID(msg);
          break;
        case TAGGETAREACODELIST:
          Handle_AreaCodeList(msg);
          break;
        case TAGDELETE:
          Handle_DELETE(msg);
          break;
        case TAGGETAREACODEINFO:
          Handle_AreaCodeInfo(msg);
          break;
        case TAGADDAREAINFO:
          handler_addAreaCode(msg);
          break;
        default:
          break;
      }
    }
  };

  /**
   * On success, entity is replaced by the server object and the adapter shows its list; later adds
   * then append to that new list.
   */
  private void Handle_AreaCodeInfo(Message message) {
    switch (message.arg1) {
      case 1:
        entity = (HzInspectioninfoEntity) message.obj;
        adapterChooseAreaCode.updata(ChooseAreaCodeActivity.this, entity.getList());
        break;
    }
  }

  /**
   * Same as Handle_AreaCodeInfo: arg1 1 replaces entity and refreshes the adapter, and other
   * values leave the screen unchanged.
   */
  private void Handle_AreaCodeList(Message message) {
    switch (message.arg1) {
      case 1:
        entity = (HzInspectioninfoEntity) message.obj;
        adapterChooseAreaCode.updata(ChooseAreaCodeActivity.this, entity.getList());
        break;
    }
  }


  /**
   * Only arg1 1 stores the id; otherwise scoreSynthesizeId keeps its earlier value.
   */
  private void Handle_ID(Message message) {
    switch (message.arg1) {
      case 1:
        scoreSynthesizeId = (String) message.obj;
        break;
    }
  }

  @Override
  public void onClearInspectDetailClick(View view, int position, SheshiHZBean.ListBean bean) {

  }

  /**
   * Items rebuilt from history carry this screen's areaCode, while spots added here carry the code
   * returned by the server.
   */
  @Override
  public void onGoClearInspectClick(View view, int position, HzInspectioninfoEntity.ListBean listbean) {
    //拿取当前点中的areacode进入巡检
    InspectionHZActivity.startInspectionHangzhouActivity(this, listbean.getAreaCode(), scoreSynthesizeId);
  }

  @Override
  protected int statusColor() {
    return 0;
  }
}
