/*
 * Shows a paged list of activities that can be filtered by type, state and start month, plus a
 * name search. Each top-menu tab opens the floating box with its choices and records the tab in
 * state. A pick updates typeId, active_state or startDate, resets pageNumber to 1 and requests the
 * list. The search button does the same with activityName, which is stripped of whitespace as the
 * user types. Replies from ActiveService arrive in mHandler, which sends them to showActiveType or
 * showActiveList by their what-code. showActiveType caches the server's type list for the type
 * box, and showActiveList replaces the list on page 1 or appends later pages. onResume reloads
 * page 1 and the types each time the screen becomes visible.
 */
package com.zenbelor.view.activity.main.active;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterActive;
import com.zenbelor.api.ActiveService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ActiveListEntity;
import com.zenbelor.bean.ActiveTypeEntity;
import com.zenbelor.bean.FloatingboxEntity;
import com.zenbelor.interfaces.ITabTopMenuListener;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.DeviceState;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.CustomFloatingbox;
import com.zenbelor.view.custom.TabTopMenuView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

public class ActiveActivity extends BaseActivity {
    @Override
    protected int getContentId() {
        return R.layout.activity_active;
    }

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mCustomFloatingbox)
    CustomFloatingbox mCustomFloatingbox;
    @ViewInject(R.id.mTabTopMenuView)
    TabTopMenuView mTabTopMenuView;
    @ViewInject(R.id.et_propaganda_search)
    EditText et_search;
    AdapterActive adapterActive = null;
    /**
     * The list handed to the adapter; showActiveList replaces it on page 1 and appends to it on
     * later pages.
     */
    List<ActiveListEntity.ListBean> underwayAcitve = null;
    List<ActiveListEntity.ListBean> endAcitve = null;
    /**
     * Starts as an empty entity in initDate and is replaced by a successful type reply; once its
     * list is non-empty, the type box entries and typeId values come from it.
     */
    ActiveTypeEntity entity_type;
    /**
     * The what-codes that let mHandler tell list replies from type replies.
     */
    final int TAGACTIVELIST = 1;
    final int TAGACTIVETYPE = 2;
    /**
     * A 1-based page index, reset to 1 on every filter pick, search, refresh and resume, and
     * incremented on load-more.
     */
    int pageNumber = 1;
    /**
     * Records which tab last opened the floating box: 0 type, 1 status, 2 start time. Picks are
     * routed by this value, and it is also passed to the adapter and checked in onResume.
     */
    int state = 1;
    int total = 0;
    /**
     * Each tab's last selected index, passed back to setdata when that tab's box is reopened.
     */
    int position1 = 0;
    int position2 = 0;
    int position3 = 0;
    int position4 = 0;
    /**
     * An empty string in typeId, active_state or startDate means no filter on that field.
     */
    String typeId = "";//活动类别ID
    String activityName = "";//活动名称
    String startDate = "";//活动开始时间
    /**
     * Takes "0", "1" or "2" from status positions 1 to 3, or "" for all.
     */
    String active_state = "";
    @ViewInject(R.id.iv_propaganda_search)
    TextView tv_search;
    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        underwayAcitve = new ArrayList<>();
        endAcitve = new ArrayList<>();
        mYtoolsBar.setTitle("活动");
        mTabTopMenuView.setShowItemNum(3);
        mTabTopMenuView.setHeight(80);
        mTabTopMenuView.setOneNumVisiblity(View.GONE);
        mTabTopMenuView.setTowNumVisiblity(View.GONE);
        mTabTopMenuView.setThreeNumVisiblity(View.GONE);
        mTabTopMenuView.setOneItemTitile("类型");
        mTabTopMenuView.setTowItemTitile("状态");
        mTabTopMenuView.setThreeItemTitile("开始时间");
    }

    @Override
    protected void initDate() {
        entity_type = new ActiveTypeEntity();
        adapterActive = new AdapterActive(this, 0);
        // No refresh is started here; the first list request comes from onResume.
        mCustomRefreshView.setRefreshing(false);
        mCustomRefreshView.setAdapter(adapterActive);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
    }

    @Override
    protected void initListeter() {
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh re-requests page 1 with the current filters; the reply for page
                // 1 replaces the list in any case.
                pageNumber = 1;
                if (active_state.equals("1")) {
                    underwayAcitve.clear();
                } else if (active_state.equals("2")) {
                    endAcitve.clear();
                }
                getActiveList(typeId, active_state, activityName, startDate, pageNumber);
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page with unchanged filters; showActiveList appends the
                // result.
                ++pageNumber;
                getActiveList(typeId, "" + active_state, activityName, startDate, pageNumber);
            }
        });
        mTabTopMenuView.setiTabTopMenuListener(new ITabTopMenuListener() {
            @Override
            public void setITabTopMenuOneListener() {
                state = 0;
                mCustomFloatingbox.clearData();
                // The server's types are used once loaded; otherwise DeviceState supplies the
                // default entries.
                if(entity_type!=null && entity_type.getList()!=null && entity_type.getList().size()!=0){
                    mCustomFloatingbox.setdata(DeviceState.getActiveType(entity_type), position1);
                }else{
                    mCustomFloatingbox.setdata(DeviceState.getActiveType(), position1);
                }
                mCustomFloatingbox.setOnFloatingBoxisShow();

            }

            @Override
            public void setITabTopMenuTowListener() {
                state = 1;
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getActiveState(), position2);
                mCustomFloatingbox.setOnFloatingBoxisShow();
            }

            @Override
            public void setITabTopMenuThreeListener() {
                state = 2;
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getData(), position3);
                mCustomFloatingbox.setOnFloatingBoxisShow();
            }

            @Override
            public void setITabTopMenuFourListener() {

            }
        });
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCustomFloatingbox.setiCustomFloatingbox(new CustomFloatingbox.ICustomFloatingbox() {
            @Override
            public void setFloatingboxShowListener() {
                // No case does anything yet, so opening the box has no side effect here.
                switch (state) {
                    case 0:

                        break;
                    case 1:

                        break;
                    case 2:

                        break;
                    case 3:

                        break;
                }
            }

            @Override
            public void setFloatingboxOnclickListener(int positon, FloatingboxEntity entity) {
                // Every pick restarts paging, so the reply replaces the list rather than appending
                // to it.
                pageNumber = 1;
                switch (state) {
                    case 0:
                        position1 = positon;
                        mTabTopMenuView.setOneItemTitile(entity.getName());
                        // Position 0 is the "all" entry and clears the type filter.
                        if (positon == 0) {
                            typeId = "";
                            getActiveList(typeId, ""+active_state, activityName, startDate, pageNumber);
                        } else {
                            // Position 0 is the "all" entry, so items are offset by one from
                            // entity_type's list: position 3 reads list index 2. Without that list
                            // the box showed the fallback entries, whose code is used instead.
                            typeId = entity_type != null && entity_type.getList() != null && entity_type.getList().size() != 0
                                    ? entity_type.getList().get(positon-1).getId() : entity.getCode();
                            getActiveList(typeId, ""+active_state, activityName, startDate, pageNumber);
                        }


                        break;
                    case 1:
                        position2 = positon;
                        mTabTopMenuView.setTowItemTitile(entity.getName());
                        // Maps positions to state codes: 1 gives "0", 2 gives "1", 3 gives "2",
                        // and anything else (position 0) gives "". For example, picking position 2
                        // sends "1".
                        if (positon == 1) {
                            active_state = "0";
                            getActiveList(typeId, "" + active_state, activityName, startDate, pageNumber);

                        } else if (positon == 2) {
                            active_state = "1";
                            getActiveList(typeId, "" + active_state, activityName, startDate, pageNumber);
                        } else if (positon == 3) {
                            active_state = "2";
                            getActiveList(typeId, "" + active_state, activityName, startDate, pageNumber);
                        } else {
                            active_state = "";
                            getActiveList(typeId, "" + active_state, activityName, startDate, pageNumber);
                        }
                        break;
                    case 2:
                        position3 = positon;
                        mTabTopMenuView.setThreeItemTitile(entity.getName());
                        if(positon==0)
                        {
                            startDate = "";
                        }
                        else
                        {
                            // Appends "-01" to the chosen entry's name to form the start-date
                            // value; position 0 clears it.
                            startDate = entity.getName() + "-01";
                        }
                        getActiveList(typeId, "" + active_state, activityName, startDate, pageNumber);

                        break;
                    // The fourth tab only records the position and title and sends no request.
                    case 3:
                        position4 = positon;
                        mTabTopMenuView.setFourItemTitile(entity.getName());
                        break;
                }
            }

            @Override
            public void setFloatingboxDissmissListner() {

            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke refreshes activityName with its whitespace removed, but a
                // request is only sent when the search button is clicked.
                activityName = et_search.getText().toString();
                activityName = replaceBlank(activityName);
            }

            @Override
            public void afterTextChanged(Editable str) {

            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search restarts at page 1 with all the current filters plus the name.
                pageNumber = 1;
                getActiveList(typeId, "" + active_state, activityName, startDate, pageNumber);
            }
        });
    }

    /**
     * 去除字符串中所有空格、回车、换行符、制表符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* branch matches all whitespace, including the empty string, so replaceAll
            // removes every space, tab, CR and LF; for example "a b\tc" becomes "abc". A null
            // input returns "".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 获取活动列表
     *
     * @param typeId       活动类别Id(取值getActiveType中Id)，空为全部
     * @param active_state 活动状态，空为全部
     * @param activityName 活动名称
     * @param startTime    开始时间，空为全部
     */
    private void getActiveList(String typeId, String active_state, String activityName, String startTime, int pageNum) {
        // The dialog is shown only if it is not already up, so the list and type requests sent
        // together from onResume share one dialog.
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        // Adds the current user id from UserHelper; the reply comes back through mHandler tagged
        // TAGACTIVELIST.
        ActiveService.getActiveList(this, TAGACTIVELIST, active_state, UserHelper.getUserId(), pageNum, typeId, activityName, startTime, mHandler);
    }

    /**
     * 获取活动类型
     */
    private void getActiveType() {
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        ActiveService.getActiveType(this, TAGACTIVETYPE, mHandler);
    }

    private void showActiveType(Message msg) {
        // Only arg1 1 stores the result; 0 and 2 keep the previous entity_type. This path never
        // dismisses the progress dialog, which is left to showActiveList.
        switch (msg.arg1) {
            case 0:
                break;
            case 1:
                entity_type = (ActiveTypeEntity) msg.obj;
                break;
            case 2:
                break;
        }
    }

    private void showActiveList(Message msg) {
        switch (msg.arg1) {
            case 0:
                break;
            case 1:
                // If obj is null, getTotal throws inside the try and is caught, so the null case
                // reaches the else branch below. A non-numeric total also keeps the previous
                // total.
                ActiveListEntity obj = (ActiveListEntity) msg.obj;
                try {
                    total = Integer.parseInt(obj.getTotal());
                } catch (Exception e) {
                    e.getMessage();
                }
                if (obj != null) {//获取到数据


                    // Pages hold 20 items: with total 45, page 3 (60 ≥ 45) reports no more, while
                    // page 2 (40) does not.
                    if ((pageNumber * 20) >= total) {
                        mCustomRefreshView.onNoMore();
                    }
                    // Page 1 replaces the list. Later pages append to the same list.
                    if (pageNumber == 1) {
                        underwayAcitve = obj.getList();
                        // The adapter receives state, the index of the tab that last opened the
                        // floating box, not active_state.
                        adapterActive.updata(this,state, underwayAcitve);
                    } else {
                        underwayAcitve.addAll(obj.getList());
                        adapterActive.updata(this,state, underwayAcitve);
                    }

                } else {//未获取到数据
                    // The empty-view text is set only when no entity came back.
                    mCustomRefreshView.setEmptyView("暂无更数据");
                    mCustomRefreshView.complete();
                }
                // Both branches end by hiding the progress and completing the refresh or
                // load-more.
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                mCustomRefreshView.complete();
                break;
            // arg1 2 is a failed request: hide the progress, mark the refresh view as errored and
            // show a toast.
            case 2:

                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                mCustomRefreshView.onError();
                mCustomRefreshView.isEmptyViewShowing();
                Toast.makeText(getApplicationContext(), "获取活动列表失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Bound to the main thread's looper because it is created during construction, so the show
     * methods can update views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGACTIVETYPE:
                    showActiveType(msg);
                    break;
                case TAGACTIVELIST:
                    showActiveList(msg);
                    break;
            }
        }
    };

    public static void startActiveActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ActiveActivity.class));
        // Plays the page transition with argument 0 on the caller.
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This branch is chosen by the tab index in state, not by active_state; page 1's reply
        // then replaces the list.
        if (state==1){
            underwayAcitve.clear();
        }else if (state==2){
            endAcitve.clear();
        }
        pageNumber=1;
        // Runs on every return to the foreground, so the list is re-fetched from page 1 with
        // whatever filters are set.
        getActiveList(typeId, "" + active_state, activityName, startDate, pageNumber);
        // The type request follows the list request and shares its progress dialog.
        getActiveType();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
}
