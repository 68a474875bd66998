/*
 * Lets the user drill down through a hierarchy of residential areas, then either returns the
 * chosen address to the caller or lists the households of the area reached, depending on the
 * "state" intent extra. Each selection or breadcrumb tap sends a request through HouseHoldService,
 * and its reply comes back to mHandler, which routes it by tag to a method that updates
 * ChoiceAddressView. The breadcrumb list, the root addressEntity and the last picked
 * address_Entity are shared between the view callbacks and those reply methods. onClickstate
 * carries what the user last tapped over to the next item selection. An empty child list means no
 * lower level exists, and the state then decides whether to finish with a result or page through
 * households.
 */
package com.zenbelor.view.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterHouseInfo;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.bean.RecoveryEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.mine.Inspection.ClassificationScoreActivity;
import com.zenbelor.view.activity.mine.recovery.ShoppingRecoveryActivity;
import com.zenbelor.view.custom.ChoiceAddressView;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述: 小区选择
 */

public class CommunityChooseActivity extends BaseActivity {
    @ViewInject(R.id.imgClose)//X
            ImageView imgClose;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    @ViewInject(R.id.mChoiceAddressView)
    ChoiceAddressView mChoiceAddressView;
    /**
     * Name and code of a starting area, read from the intent extras in initDate; an empty code
     * means the user's quarters are loaded instead.
     */
    String areaName = "";
    String areaCode = "";
    /**
     * Message "what" tags given to each request and matched in mHandler to pick the reply method;
     * each request type needs its own value.
     */
    private final int TAGQUEARTER = 1;
    private final int TAGAREA = 2;//区域
    private final int TAGHOUSE = 3;
    private final int TAGEXCHANGEAREAMSG = 4;
    /**
     * Breadcrumb of chosen areas, outermost first; ChoiceAddressView redraws its title row from it
     * after every change, and it is returned to the caller by the commit button and by the SendBag
     * and House leaf cases.
     */
    ArrayList<AddressEntity> list = null;//title List
    /**
     * Index of the breadcrumb entry last tapped; entries after it are dropped by setTitleDate.
     */
    int position = 0;
    int listpos = 0;

    private int onClickstate = 0; // Address:2  ,TitleClick:1  ,default 0;

    /**
     * Starts the picker with request code 1, so the caller receives what is passed to setResult
     * here; the state string selects which fields are hidden and what happens at the last level
     * and on a household tap.
     */
    public static void startCommunityChooseActivity(Activity activity, String state) {
        activity.startActivityForResult(new Intent(activity,
                CommunityChooseActivity.class).putExtra("state", state), 1);
        AnimationUtils.animPage(activity, 0);
    }

    /**
     * Starts the picker without a state extra and without waiting for a result, so nothing set by
     * setResult reaches the caller.
     */
    public static void startCommunityChooseActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CommunityChooseActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_community_choose;
    }


    @Override
    protected void initView() {
        // Created here because initDate passes it to updataTitle and setAddTitle appends to it, so
        // it must exist before either runs.
        list = new ArrayList<>();
    }

    @Override
    protected void initDate() {
        // A missing extra falls back to an empty string, which sends initDate to the quarters
        // request below.
        if (getIntent().hasExtra("areaName")) {
            areaName = getIntent().getStringExtra("areaName");
        } else {
            areaName = "";
        }
        if (getIntent().hasExtra("areaCode")) {
            areaCode = getIntent().getStringExtra("areaCode");
        } else {
            areaCode = "";
        }
        // The three conditions are guarded by hasExtra, so equals is only called when a state is
        // present.
        if (getIntent().hasExtra("state") && (getIntent().getStringExtra("state").equals("SendBag")
                || getIntent().getStringExtra("state").equals("House") || getIntent().getStringExtra("state").equals("tran")))
            mChoiceAddressView.setVisiblitySearch(View.GONE);//搜索栏隐藏

        if (getIntent().hasExtra("state") && (getIntent().getStringExtra("state").equals("scanRecovery") || getIntent().getStringExtra("state").equals("typeInspection")
                || getIntent().getStringExtra("state").equals("SendBagUserMessage")))
            btnCommit.setVisibility(View.GONE);
        // Household rows accumulated across pages by getHouseHoldeList.
        listBeans = new ArrayList<>();

        addressEntity = new AddressEntity();
        mChoiceAddressView.updataTitle(list);
        mChoiceAddressView.setState(getIntent().getStringExtra("state"));
        // The progress dialog stays up until one of the reply methods dismisses it.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // With a given area, that area becomes the first breadcrumb entry, is marked as a village,
        // and its child areas are requested; the SendBagUserMessage branch differs only by also
        // hiding the address header.
        if (getIntent().hasExtra("state") && getIntent().getStringExtra("state").equals("SendBagUserMessage")) {

            mChoiceAddressView.getTvAddress().setVisibility(View.GONE);
            addressEntity.setName(areaName);
            addressEntity.setCode(areaCode);
            addressEntity.setIsVillage(1);
            setAddTitle(addressEntity);
            HouseHoldService.areacode(this, TAGAREA, areaCode, mHandler);
        } else if (!TextUtils.isEmpty(areaCode)) {
            addressEntity.setName(areaName);
            addressEntity.setCode(areaCode);
            addressEntity.setIsVillage(1);
            setAddTitle(addressEntity);
            HouseHoldService.areacode(this, TAGAREA, areaCode, mHandler);
        } else {
            // With no starting area, the user's quarters are requested; getquearters then
            // auto-selects the first one because isFirst is still true.
            HouseHoldService.getQuearters(this, TAGQUEARTER, UserHelper.getUserId(), mHandler);
        }
    }


    @Override
    protected void initListeter() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Hands back the root area, the last picked area and the whole breadcrumb as serializable
        // extras with RESULT_OK.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressEntity", addressEntity);
                bundle.putSerializable("address_Entity", address_Entity);
                bundle.putSerializable("list", list);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        // A tap on a household row; the outcome depends on the state, and other states leave the
        // tap without effect.
        mChoiceAddressView.getAdapterHouseInfo().setiHouseInfo(new AdapterHouseInfo.IHouseInfo() {
            @Override
            public void setIHouseInfo(int pos, HouseHoldEntity.ListBean entity) {
                switch (getIntent().getStringExtra("state")) {
                    case "typeInspection":
                        LogUtil.d(entity.getResidentId() + "---residenId");
                        ClassificationScoreActivity.startClassificationScoreActivity(CommunityChooseActivity.this, entity.getResidentId() + "", "ins", entity.getFullName() + "");
                        finish();
                        break;
                    case "SendBagUserMessage":
                        Intent intent = new Intent();
                        intent.putExtra("houseEntity", entity);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case "scanRecovery":
                        // Builds the recovery record from the household's customer fields, with
                        // the community code taken from the root addressEntity; string
                        // concatenation turns null values into the text "null" rather than a null
                        // field.
                        RecoveryEntity.ListBean bean = new RecoveryEntity.ListBean();
                        bean.setMobile("" + entity.getCustomerMobile());
                        bean.setRecycleName("" + entity.getCustomerName());
                        bean.setAddress("" + entity.getFullName());
                        bean.setCommcode("" + addressEntity.getCode());
                        // An empty customer id leaves the user id null instead of parsing it.
                        bean.setUserId(!TextUtils.isEmpty(entity.getCustomerId()) ? Long.valueOf(entity.getCustomerId()) : null);
                        ShoppingRecoveryActivity.startShoppingRecoveryActivity(CommunityChooseActivity.this, bean);
                        finish();
                        break;
                }
            }
        });
        mChoiceAddressView.setiChoiceAddressListener(new ChoiceAddressView.IChoiceAddressListener() {
            //item
            @Override
            public void setChoiceAddressListener(int pos, String state, AddressEntity entity) {
                // Picking a village saves it as the user's area and reports the switch to the
                // server; the reply is routed to exchangeAreaMsg, which does nothing with it.
                if (entity.getIsVillage() == 1) {
                    UserHelper.setSaveAreaInfo(entity.getName(), entity.getCode());
                    apiService.exchangeAreaMsg(CommunityChooseActivity.this, TAGEXCHANGEAREAMSG, UserHelper.getUserInfo().getId(), entity.getName(), entity.getCode(), mHandler);
                }
                mChoiceAddressView.showArea();
                btnCommit.setVisibility(View.VISIBLE);
                address_Entity = entity;
                // onClickstate 0 (normal drill-down) and 1 (after a breadcrumb tap already
                // truncated the list) both append the pick; 2 means the address header reloaded
                // the quarters list, so the breadcrumb restarts from this pick.
                if (onClickstate == 0) {
                    setAddTitle(address_Entity);
                } else if (onClickstate == 2) {
                    setClearTitle();
                    setAddTitle(entity);
                    address_Entity = entity;
                } else {
                    setAddTitle(address_Entity);
                }
                listpos = pos;
                // Reset so that the next pick appends unless another header or breadcrumb tap
                // changes it first.
                onClickstate = 0;
                mChoiceAddressView.setClickable(true);
                LogUtil.d("onclickstate:2_+" + entity.getName());
                // Every case requests the child areas of the pick; the states that end in a
                // household list also bind pull-to-refresh and load-more, which always page
                // through address_Entity as it stands at the time of the callback.
                switch (state) {
                    case "typeInspection":
                        btnCommit.setVisibility(View.GONE);
                        if (!loadingProgress.isShowing()) {
                            loadingProgress.show();
                        }
                        HouseHoldService.areacode(CommunityChooseActivity.this, TAGAREA, entity.getCode(), mHandler);
                        mChoiceAddressView.getmCustomRefreshView().setOnLoadListener(new CustomRefreshView.OnLoadListener() {
                            @Override
                            public void onRefresh() {
                                // Refresh restarts at page 1 so getHouseHoldeList clears the old
                                // rows before adding the new ones.
                                pageNum = 1;
                                HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, address_Entity.getCode(), 0, "", pageNum, mHandler);
                            }

                            @Override
                            public void onLoadMore() {
                                // pageNum already points to the next page after each reply, so the
                                // check stops requests once every page has been loaded; for
                                // example with pages 3, pageNum becomes 4 after the third page and
                                // 4 <= 3 fails.
                                if (pageNum <= pages) {
                                    HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, address_Entity.getCode(), 0, "", pageNum, mHandler);
                                }
                            }
                        });
                        break;
                    case "House":
                        if (!loadingProgress.isShowing()) {
                            loadingProgress.show();
                        }
                        mChoiceAddressView.setVisiblitySearch(View.GONE);
                        HouseHoldService.areacode(CommunityChooseActivity.this, TAGAREA, entity.getCode(), mHandler);
                        break;
                    case "SendBag":
                        if (!loadingProgress.isShowing()) {
                            loadingProgress.show();
                        }
                        mChoiceAddressView.setVisiblitySearch(View.GONE);
                        HouseHoldService.areacode(CommunityChooseActivity.this, TAGAREA, entity.getCode(), mHandler);
                        break;
                    case "tran":
                        if (!loadingProgress.isShowing()) {
                            loadingProgress.show();
                        }
                        btnCommit.setVisibility(View.GONE);
                        mChoiceAddressView.setVisiblitySearch(View.GONE);
                        HouseHoldService.areacode(CommunityChooseActivity.this, TAGAREA, entity.getCode(), mHandler);
                        break;
                    case "scanRecovery":
                        btnCommit.setVisibility(View.GONE);
                        if (!loadingProgress.isShowing()) {
                            loadingProgress.show();
                        }
                        HouseHoldService.areacode(CommunityChooseActivity.this, TAGAREA, entity.getCode(), mHandler);
                        mChoiceAddressView.getmCustomRefreshView().setOnLoadListener(new CustomRefreshView.OnLoadListener() {
                            @Override
                            public void onRefresh() {
                                pageNum = 1;
                                HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, address_Entity.getCode(), 0, "", pageNum, mHandler);
                            }

                            @Override
                            public void onLoadMore() {
                                if (pageNum <= pages) {
                                    HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, address_Entity.getCode(), 0, "", pageNum, mHandler);
                                }
                            }
                        });
                        break;
                    case "SendBagUserMessage":
                        btnCommit.setVisibility(View.GONE);
                        if (!loadingProgress.isShowing()) {
                            loadingProgress.show();
                        }
                        HouseHoldService.areacode(CommunityChooseActivity.this, TAGAREA, entity.getCode(), mHandler);
                        mChoiceAddressView.getmCustomRefreshView().setOnLoadListener(new CustomRefreshView.OnLoadListener() {
                            @Override
                            public void onRefresh() {
                                pageNum = 1;
                                HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, address_Entity.getCode(), 0, "", pageNum, mHandler);
                            }

                            @Override
                            public void onLoadMore() {
                                if (pageNum <= pages) {
                                    HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, address_Entity.getCode(), 0, "", pageNum, mHandler);
                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public void setChoiceTitleListener(int pos, String Code, String title) {
                // A breadcrumb tap returns to that level: the list is cut back to the tapped entry
                // and that entry's child areas are requested again.
                mChoiceAddressView.showArea();
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                position = pos;
                LogUtil.d("Code:" + Code);
                onClickstate = 1;
                if (onClickstate == 1) {
                    setTitleDate(position);
                }
                HouseHoldService.areacode(CommunityChooseActivity.this, TAGAREA, Code, mHandler);
            }

            @Override
            public void setAddressListener() {
                mChoiceAddressView.showArea();
                btnCommit.setVisibility(View.GONE);
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                // Tapping the address header clears the breadcrumb and asks for the quarters
                // again; isFirst set to false makes getquearters list them for the user instead of
                // auto-picking the first.
                onClickstate = 2;
                setClearTitle();
                HouseHoldService.getQuearters(CommunityChooseActivity.this, TAGQUEARTER, UserHelper.getUserId(), mHandler);
                isFirst = false;
            }

            @Override
            public void setSearchListener() {
                // A search with empty text is ignored; a search starts at page 1 and is scoped to
                // the root addressEntity code, not to the last picked area.
                if (!TextUtils.isEmpty(mChoiceAddressView.getSearchStr())) {
                    pageNum = 1;
                    mChoiceAddressView.showHouse();
                    HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, addressEntity.getCode(), 0, mChoiceAddressView.getSearchStr(), pageNum, mHandler);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created during construction of the activity, so replies are handled on the main thread's
     * looper; in each reply method arg1 1 is success with data in obj and 2 is failure with a
     * message in obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGQUEARTER:
                    getquearters(msg);
                    break;
                case TAGAREA:
                    getAreaInfo(msg);
                    break;
                case TAGHOUSE:
                    getHouseHoldeList(msg);
                    break;
                case TAGEXCHANGEAREAMSG:
                    exchangeAreaMsg(msg);
                    break;
            }
        }
    };

    /**
     * Handles the quarters reply: on the first load the first quarter becomes the root and its
     * child areas are requested; afterwards the quarters are only shown. An empty list or a failed
     * cast of obj shows the error state.
     */
    private void getquearters(Message msg) {
        LogUtil.d("SSSSSSSSSSS");
        switch (msg.arg1) {
            case 1:
                try {
                    ArrayList<AddressEntity> addressEntities = (ArrayList<AddressEntity>) msg.obj;
                    if (addressEntities.size() > 0) {
                        mChoiceAddressView.setIsError(false);
                        if (isFirst) {
                            isFirst = false;
                            addressEntity = addressEntities.get(0);
                            setAddTitle(addressEntities.get(0));
                            HouseHoldService.areacode(this, TAGAREA, addressEntities.get(0).getCode(), mHandler);
                        } else {
                            mChoiceAddressView.updataContent(addressEntities);
                        }
                    } else {
                        mChoiceAddressView.setIsError(true);
                    }
                } catch (Exception e) {
                    mChoiceAddressView.setIsError(true);
                }

                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                mChoiceAddressView.setIsError(true);
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
        }
    }

    /**
     * Counts successful area replies; the SendBag, House and tran leaf cases only return a result
     * when it exceeds 1, which keeps them from returning on the first reply.
     */
    int page = 0;

    /**
     * Handles a child-area reply: a non-empty list is shown for the next pick, while an empty list
     * means the last picked area is a leaf and the state decides what follows. Any exception in
     * that step, including a cast failure, only shows the error state.
     */
    private void getAreaInfo(Message msg) {
        if (msg.arg1 == 1) {
            if (loadingProgress.isShowing())
                loadingProgress.dismiss();
            page++;
            try {
                ArrayList<AddressEntity> addressEntities = (ArrayList<AddressEntity>) msg.obj;
                if (addressEntities.size() > 0) {
                    mChoiceAddressView.setIsError(false);
                    mChoiceAddressView.updataContent(addressEntities);
                } else {// No lower-level areas left
                    Intent intent = new Intent();
                    switch (getIntent().getStringExtra("state")) {
                        case "SendBagUserMessage":
                            mChoiceAddressView.showHouse();
                            pageNum = 1;
                            HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, address_Entity.getCode(), 0, "", 1, mHandler);
                            break;
                        case "SendBag":
                            // If the root is a village but no area under it has been picked, the
                            // leaf result is treated as an error and the view returns to area
                            // selection with onClickstate 2, so the next pick restarts the
                            // breadcrumb.
                            if (addressEntity.getIsVillage() == 1 && TextUtils.isEmpty(address_Entity.getCode())) {
                                mChoiceAddressView.showArea();
                                onClickstate = 2;
                                mChoiceAddressView.setIsError(true);
                                return;
                            } else {
                                if (page > 1) {
                                    intent.putExtra("list", list);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                            break;
                        case "scanRecovery":
                            mChoiceAddressView.showHouse();
                            pageNum = 1;
                            HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, address_Entity.getCode(), 0, "", 1, mHandler);
                            break;
                        case "House":
                            if (addressEntity.getIsVillage() == 1 && TextUtils.isEmpty(address_Entity.getCode())) {
                                mChoiceAddressView.showArea();
                                onClickstate = 2;
                                mChoiceAddressView.setIsError(true);
                                return;
                            } else {
                                if (page > 1) {
                                    intent.putExtra("list", list);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                            break;
                        case "typeInspection":
                            mChoiceAddressView.showHouse();
                            pageNum = 1;
                            HouseHoldService.getHouseHoldList(CommunityChooseActivity.this, TAGHOUSE, address_Entity.getCode(), 0, "", 1, mHandler);
                            break;
                        case "tran":
                            if (addressEntity.getIsVillage() == 1 && TextUtils.isEmpty(address_Entity.getCode())) {
                                mChoiceAddressView.showArea();
                                onClickstate = 2;
                                mChoiceAddressView.setIsError(true);
                                return;
                            } else {
                                // Unlike SendBag and House, tran sets the result with the picked
                                // area but does not finish, so the user leaves the screen by
                                // another route.
                                if (page > 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("address_Entity", address_Entity);
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                }
                            }
                            break;
                        // States without a leaf action, including the one used when no state extra
                        // was passed, show the error state when the hierarchy ends.
                        default:
                            mChoiceAddressView.setIsError(true);
                            break;
                    }
                }
            } catch (Exception e) {
                mChoiceAddressView.setIsError(true);
            }
        } else if (msg.arg1 == 2) {
            mChoiceAddressView.setIsError(true);
            Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
            if (loadingProgress.isShowing())
                loadingProgress.dismiss();
        }
    }

    /**
     * Keeps breadcrumb entries 0 to position and drops the rest; for example, with entries [A, B,
     * C, D] and position 1 the list becomes [A, B]. A copy is made first because list itself is
     * cleared before refilling.
     */
    private void setTitleDate(int position) {
        ArrayList<AddressEntity> arrayList = new ArrayList<>();
        arrayList.clear();
        for (int i = 0, size = list.size(); i < size; i++) {
            if (i <= position) {
                arrayList.add(list.get(i));
            }
        }
        list.clear();
        for (int i = 0, size = arrayList.size(); i < size; i++) {
            list.add(arrayList.get(i));
        }
        mChoiceAddressView.updataTitle(list);
    }

    /**
     * Total page count from the last household reply; pageNum is the next page to request and
     * starts at 1.
     */
    private int pages;
    private int pageNum = 1;
    ArrayList<HouseHoldEntity.ListBean> listBeans = null;

    /**
     * Appends one page of households: page 1 clears earlier rows first, a null obj or zero pages
     * shows an empty view, and otherwise the adapter is refreshed and pageNum advanced. With pages
     * 2, the reply to page 2 makes pageNum >= pages true and switches load-more off.
     */
    private void getHouseHoldeList(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (pageNum == 1) {
                    listBeans.clear();
                }
                if (msg.obj == null) {
                    mChoiceAddressView.getmCustomRefreshView().setEmptyView("查询不到相关数据哦");
                    loadingProgress.dismiss();
                    mChoiceAddressView.getmCustomRefreshView().complete();
                    return;
                }
                HouseHoldEntity houseHoldEntity = (HouseHoldEntity) msg.obj;
                pages = houseHoldEntity.getPages();
                if (pages != 0) {
                    for (int i = 0; i < houseHoldEntity.getList().size(); i++) {
                        listBeans.add(houseHoldEntity.getList().get(i));
                    }
                    if (pageNum >= pages) {
                        mChoiceAddressView.getmCustomRefreshView().onNoMore();
                    }
                    mChoiceAddressView.getAdapterHouseInfo().updata(CommunityChooseActivity.this, listBeans);
                    if (loadingProgress.isShowing()) {
                        loadingProgress.dismiss();
                    }
                    mChoiceAddressView.getmCustomRefreshView().complete();
                    pageNum++;
                } else {
                    mChoiceAddressView.getmCustomRefreshView().setEmptyView("暂无数据");
                    loadingProgress.dismiss();
                    mChoiceAddressView.getmCustomRefreshView().complete();
                }
                break;
            // A failed page only closes the progress dialog; the rows and pageNum stay as they
            // were.
            case 2:
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                break;
        }
    }

    /**
     * addressEntity is the root of the breadcrumb (the starting area or the first quarter), used
     * for searches and recovery codes; address_Entity is the area picked most recently, used for
     * household lists and leaf checks.
     */
    AddressEntity addressEntity = null;
    AddressEntity address_Entity = null;

    /**
     * True until the first quarters reply or the first address header tap, and decides whether
     * getquearters auto-selects or only lists.
     */
    boolean isFirst = true;

    private void exchangeAreaMsg(Message msg) {
        switch (msg.arg1) {
            case 1:
                //交互地址信息
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    private void setClearTitle() {
        list.clear();
        mChoiceAddressView.updataTitle(list);
    }

    private void setAddTitle(AddressEntity addressEntity) {
        list.add(addressEntity);
        mChoiceAddressView.updataTitle(list);
    }

    /**
     * Bound by the xUtils Event annotation to the left image of the layout; closes the screen
     * without setting a result.
     */
    @Event(R.id.img_left)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }
}
