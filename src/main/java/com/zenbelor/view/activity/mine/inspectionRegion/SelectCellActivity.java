/*
 * Lists the communities available to the current user and lets one be picked. initDate asks
 * HouseHoldService for the list with the TAGGETAREA code. mHandler routes the reply to
 * getAreaListResult, which dismisses the loading dialog and fills adapterCommunity, or shows an
 * error toast. Tapping a row opens ChooseAreaCodeActivity with that row's code. exchangeArea saves
 * an area locally and reports it to the server, and that reply goes to exchangeAreaResult, which
 * takes no action for any status.
 */
package com.zenbelor.view.activity.mine.inspectionRegion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.AdapterAreaList;
import com.zenbelor.view.activity.address.CustomTitleView;
import com.zenbelor.view.activity.mine.inspectionRegion.hangzhou.ChooseAreaCodeActivity;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择小区界面
 */
public class SelectCellActivity extends BaseActivity implements AdapterAreaList.OnRecycleViewItemClickLisener {
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.et_select_cell_community)
    EditText et_community;
    @ViewInject(R.id.rcv_select_cell_community)
    RecyclerView rcv_community;
    @ViewInject(R.id.rcv_select_cell_contry)
    RecyclerView rcv_contry;
    @ViewInject(R.id.ll_select_cell)
    LinearLayout ll_all;
    /**
     * What-codes that let the single mHandler tell the list reply apart from the area-change
     * reply.
     */
    private static final int TAGGETAREA = 1;
    private static final int TAGEXCHANGEAREA = 2;
    private AdapterAreaList adapterCommunity;
    private AdapterAreaList adapterRegion;
    private List<AddressEntity> addressEntities;
    private AddressEntity addressEntity;
    private static ArrayList<AddressEntity> titles;
    private CustomTitleView crumbView;

    /**
     *
     * @param isGoBack 是否是返回的界面
     * @param isGetHouseholdData 是否需要初始化数据
     * @param clazz 需要跳转的界面
     */
    public static void startSelectCellActivity(
            Activity ac,
            boolean isShowSumitButton,
            boolean isGetHouseholdData,
            boolean isGoBack,
            Class<?> clazz) {
        // Started for a result with request code 1, so the caller's onActivityResult receives
        // whatever this screen returns. The Class travels as a Serializable extra.
        Intent intent = new Intent(ac, SelectCellActivity.class);
        intent.putExtra("isShowSumitButton", isShowSumitButton);
        intent.putExtra("isGetHouseholdData", isGetHouseholdData);
        intent.putExtra("isGoBack", isGoBack);
        intent.putExtra("class", clazz);
        ac.startActivityForResult(intent, 1);
    }

    @Override
    protected int getContentId() {
        // Set while the content id is requested, before the layout is inflated; ADJUST_PAN pans
        // the window to keep the focused search field visible instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_select_cell;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("选择小区");
        // The list starts empty so the adapter has a non-null list before the request in initDate
        // returns.
        addressEntities = new ArrayList<>();
        adapterCommunity = new AdapterAreaList(this, addressEntities, this);
        rcv_community.setLayoutManager(new LinearLayoutManager(this));
        rcv_community.setAdapter(adapterCommunity);
    }

    @Override
    protected void initDate() {
        // Fetches the list every time the screen is initialized, with no local cache.
        getAreaList();
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击空白区域隐藏键盘
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 hides the keyboard unconditionally for the window holding the tapped
                // view.
                inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        et_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 获取地区列表
     */
    private void getAreaList() {
        // Guarded so a second request while one is pending does not show the dialog again.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        //获取行政区域下小区信息
        HouseHoldService.getQuearters(this, TAGGETAREA, UserHelper.getUserId(), mHandler);
    }

    /**
     * 切换行政区域
     */
    private void exchangeArea(AddressEntity addressEntity) {
        // The area is stored locally before the server call, so the local value changes even if
        // the request fails.
        UserHelper.setSaveAreaInfo(addressEntity.getName(), addressEntity.getCode());
        apiService.exchangeAreaMsg(this, TAGEXCHANGEAREA, UserHelper.getUserInfo().getId(), addressEntity.getName(), addressEntity.getCode(), mHandler);
    }

    private void getAreaListResult(Message msg) {
        // Dismissed before the status switch so the dialog closes for success, failure and unknown
        // arg1 values alike.
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        switch (msg.arg1) {
            case 1:
                try {
                    // A success reply with no payload returns quietly, without a toast.
                    if (msg.obj == null) {
                        return;
                    }
                    // An unchecked cast; a payload that is not an ArrayList throws
                    // ClassCastException, which the catch below turns into the error toast.
                    List<AddressEntity> addressEntities = (ArrayList<AddressEntity>) msg.obj;
                    if (addressEntities.size() > 0) {
                        // The field is repointed at the reply's list before it is handed to the
                        // adapter.
                        this.addressEntities = addressEntities;
                        adapterCommunity.add(this.addressEntities);
                    } else {
                        Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // Shows the server's message when the failure reply carries one, otherwise the
                // generic error text.
                Toast.makeText(this, msg.obj != null ? msg.obj.toString() : "数据错误", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void exchangeAreaResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETAREA:
                    getAreaListResult(msg);
                    break;
                case TAGEXCHANGEAREA:
                    exchangeAreaResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows either the region list or the breadcrumb view, never both.
     */
    private void showAreaView(boolean isVisible) {
        if (isVisible) {
            rcv_contry.setVisibility(View.VISIBLE);
            crumbView.setVisibility(View.GONE);
        } else {
            rcv_contry.setVisibility(View.GONE);
            crumbView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecycleViewItemClick(View view, int position, AddressEntity model) {
        // Passes only the tapped community's code on to the next screen.
        ChooseAreaCodeActivity.StartChooseAreaCodeActivity(this,model.getCode());
    }




}
