/*
 * Records an on-site recycling order for one customer: it loads the recyclable-goods catalog for a
 * community code, lets the user pick items in a ShoppingTypeView, shows the running point total
 * and a basket panel, then submits a new record or edits an existing one. initDate collects the
 * customer and record fields from the launching intent and requests the catalog. Every service
 * reply comes back through mHandler, which routes it by request tag to one of four result methods.
 * Selection changes arrive through the view's list listener, which keeps point and
 * garbageListBeans current for the commit button.
 */
package com.zenbelor.view.activity.mine.recovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbelor.R;
import com.zenbelor.adapter.AdapterRecoveryList;
import com.zenbelor.api.RecoverySerivce;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.HouseHoldEntity;
import com.zenbelor.bean.RecoveryDetailEntity;
import com.zenbelor.bean.RecoveryEntity;
import com.zenbelor.bean.ShoppingEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.shoppingtype.Interface.IShoppingTypeListener;
import com.zenbelor.view.custom.shoppingtype.ShoppingTypeView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class ShoppingRecoveryActivity extends BaseActivity {

    /**
     * Current basket as last reported by the ShoppingTypeView listener; null until the first
     * report, and sent as JSON on submit.
     */
    ArrayList<ShoppingEntity.RecycleGarbageListBean> garbageListBeans;
    /**
     * Goods catalog from a successful TAGGOODS reply, handed to mShoppingTypeView.
     */
    ArrayList<ShoppingEntity> arrayList = null;

    private String commCode;
    private String recycleName;
    private String id;
    private String address;
    private String userId;
    private String mobile;

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mShoppingTypeView)
    ShoppingTypeView mShoppingTypeView;
    @ViewInject(R.id.rlTancen)
    RelativeLayout rlTancen;
    @ViewInject(R.id.rlXiangzi)
    RelativeLayout rlXiangzi;
    @ViewInject(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.tvDelete)
    TextView tvDelete;
    @ViewInject(R.id.rlError)
    RelativeLayout rlError;
    @ViewInject(R.id.tvName)
    TextView tvName;
    @ViewInject(R.id.tvPhone)
    TextView tvPhone;
    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    @ViewInject(R.id.tvYibi)
    TextView tvYibi;
    @ViewInject(R.id.imgState)
    ImageView imgState;

    /**
     * Whether the basket panel rlTancen is open; flipped by setIShowCentent and reset to false by
     * tvDelete.
     */
    boolean isShow = false;

    AdapterRecoveryList adapterRecoveryList;

    /**
     * Request tags, passed with each service call and matched against msg.what in mHandler.
     */
    private final int TAGGOODS =1;
    private final int TAGCOMMIT =2;
    private final int TAGDETAIL =3;
    private final int TAGUPDATA=4;

    /**
     * Point total formatted by the list listener and sent on commit; it stays empty until the
     * first selection, and commit then treats it as "0".
     */
    private String point="";
    /**
     * Empty unless the eventId extra is present; only the new-record call sends it.
     */
    private String eventId = "";

    /**
     * Launches with the record only; isRec is then absent, so getBoolean returns false and commit
     * creates a new record.
     */
    public static void startShoppingRecoveryActivity(Activity activity,RecoveryEntity.ListBean listBean){
        Bundle bundle =  new Bundle();
        bundle.putSerializable("holdInfo",listBean);
        activity.startActivity(new Intent(activity,ShoppingRecoveryActivity.class).putExtras(bundle));
        AnimationUtils.animPage(activity,0);
    }

    /**
     * Same launch, plus an eventId that is forwarded when the new record is created.
     */
    public static void startShoppingRecoveryActivity(Activity activity,RecoveryEntity.ListBean listBean,String eventId){
        Bundle bundle =  new Bundle();
        bundle.putSerializable("holdInfo",listBean);
        bundle.putString("eventId",eventId);
        activity.startActivity(new Intent(activity,ShoppingRecoveryActivity.class).putExtras(bundle));
        AnimationUtils.animPage(activity,0);
    }
    /**
     * With isRec true, the saved detail lines are loaded after the catalog, and commit updates the
     * record instead of creating one.
     */
    public static void startShoppingRecoveryActivity(Activity activity,RecoveryEntity.ListBean listBean,boolean isRec){
        Bundle bundle =  new Bundle();
        bundle.putSerializable("holdInfo",listBean);
        bundle.putBoolean("isRec",isRec);
        activity.startActivity(new Intent(activity,ShoppingRecoveryActivity.class).putExtras(bundle));
        AnimationUtils.animPage(activity,0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_shopping_recovery;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("现场回收");
        // The basket button starts disabled with the off icon; the list listener enables it once
        // the selection is non-empty.
        rlXiangzi.setEnabled(false);
        rlXiangzi.setBackgroundResource(R.mipmap.ic_recoveryxiangzi_off);
        imgState.setVisibility(View.INVISIBLE);
    }

    RecoveryEntity.ListBean listBean;

    @Override
    protected void initDate() {
        // With none of houseEntity, titles and holdInfo (a push), listBean stays null.
        listBean = getIntent().hasExtra("houseEntity") || getIntent().hasExtra("titles") ? new RecoveryEntity.ListBean() : null;
        if(getIntent().hasExtra("houseEntity")) {
            HouseHoldEntity.ListBean houseHoldEntity = (HouseHoldEntity.ListBean) getIntent().getExtras().getSerializable("houseEntity");
            listBean.setMobile(houseHoldEntity.getCustomerMobile() + "");
            listBean.setRecycleName(houseHoldEntity.getCustomerName() + "");
            listBean.setAddress(houseHoldEntity.getFullName() + "");
            listBean.setUserId(TextUtils.isEmpty(houseHoldEntity.getCustomerId())?null:Long.valueOf(houseHoldEntity.getCustomerId()));
        }
        if(getIntent().hasExtra("titles")) {
            ArrayList<AddressEntity> titles = (ArrayList<AddressEntity>) getIntent().getExtras().getSerializable("titles");
            listBean.setCommcode(titles.get(0).getCode() + "");
        }
        // holdInfo replaces the listBean built from houseEntity and titles, so those two extras
        // only matter when holdInfo is absent. When listBean is null, the plain string extras are
        // read below.
        if(getIntent().hasExtra("holdInfo")) {
            listBean = (RecoveryEntity.ListBean) getIntent().getExtras().getSerializable("holdInfo");
        }
        if(getIntent().hasExtra("eventId")){
            eventId =getIntent().getStringExtra("eventId");
        }

        // Each field comes from listBean when one exists, otherwise from the plain string extra
        // for the same role.
        commCode = (listBean == null) ? getIntent().getStringExtra("commcode") : listBean.getCommcode();

        recycleName = (listBean == null) ? getIntent().getStringExtra("recycleName") : listBean.getRecycleName();

        // Record id, used to fetch the saved detail and sent with both the update and the create
        // request.
        id = (listBean == null) ? getIntent().getStringExtra("id") : (listBean.getId() + "");

        // A null user id becomes an empty string, so that is what gets submitted.
        userId = (listBean == null) ? getIntent().getStringExtra("userId") : (listBean.getUserId() == null ? "" : listBean.getUserId()+"");

        mobile = (listBean == null) ? getIntent().getStringExtra("mobile") : listBean.getMobile();

        address = (listBean == null) ? getIntent().getStringExtra("address") : listBean.getAddress();

        tvName.setText(recycleName);
        // String concatenation turns a null mobile into "null" (as with the houseEntity mobile
        // above), so that text is shown as blank.
        tvPhone.setText(TextUtils.isEmpty(mobile) || "null".equals(mobile) ? "" : mobile);
        tvAddress.setText(address);

        // garbageListBeans is still null here; the adapter is refilled later through updata when
        // the basket panel opens.
        adapterRecoveryList = new AdapterRecoveryList(this, garbageListBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapterRecoveryList);
        // The progress dialog is shown only when it is not already up, and ShoppingGoodsInfo
        // dismisses it on both outcomes.
        if (!loadingProgress.isShowing())
            loadingProgress.show();

        RecoverySerivce.getGoodsInfo(this, TAGGOODS, commCode, mHandler);
    }

    // Dispatches service results by request tag
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // In every result method, arg1 1 means success and 2 means failure; other arg1 values
            // and unknown tags do nothing.
            switch (msg.what) {
                case TAGGOODS:
                    ShoppingGoodsInfo(msg);
                    break;
                case TAGCOMMIT:
                    commit(msg);
                    break;
                case TAGDETAIL:
                    getDetail(msg);
                    break;
                case TAGUPDATA:
                    updata(msg);
            }
        }
    };

    /**
     * A success reply with a null payload is shown the same way as a failure: the error layout
     * replaces the goods view.
     */
    private void ShoppingGoodsInfo(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    rlError.setVisibility(View.GONE);
                    mShoppingTypeView.setVisibility(View.VISIBLE);
                    arrayList = (ArrayList<ShoppingEntity>) msg.obj;
                    mShoppingTypeView.setShoppingTypeData(this, arrayList);

                    // The detail request is sent only after the catalog has been given to the
                    // view, so setOldDate in getDetail runs against a populated view.
                    if(getIntent().getExtras().getBoolean("isRec")) {
                        RecoverySerivce.getRecoveryDetail(this, TAGDETAIL, "" + id, mHandler);
                    }
                } else {
                    rlError.setVisibility(View.VISIBLE);
                    mShoppingTypeView.setVisibility(View.GONE);
                }
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                break;
            case 2:
                rlError.setVisibility(View.VISIBLE);
                mShoppingTypeView.setVisibility(View.GONE);
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                break;
        }
    }

    /**
     * On success, opens the success screen with the submitted point and the reply payload as text,
     * then closes this screen.
     */
    private void commit(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                RecoverySuccessActivity.startSuccessActivity(this,point,""+msg.obj);
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                // Falls back to a fixed failure message when the reply carries no text.
                Toast.makeText(this, msg.obj == null ? "提交失败" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void initListeter() {

        // Both item-level callbacks are left empty; totals are handled by the list listener below.
        mShoppingTypeView.setiShoppingTypeListener(new IShoppingTypeListener() {
            @Override
            public void setTypeItemListener(int position) {

            }

            @Override
            public void setTypeDetailResultListener(int boxsub, int resultBox) {

            }
        });

        mShoppingTypeView.setiShoppingTypeListListener(new ShoppingTypeView.IShoppingTypeListListener() {
            @Override
            public void setShoppingTypeListListener(BigDecimal resultAll, ArrayList<ShoppingEntity.RecycleGarbageListBean> garbageListBeans) {
                // The basket button is enabled only for a non-empty selection; a null or empty
                // list disables it and hides the state icon.
                if (garbageListBeans != null && garbageListBeans.size() > 0) {
                    rlXiangzi.setEnabled(true);
                    rlXiangzi.setBackgroundResource(R.mipmap.ic_recoveryxiangzi);
                    imgState.setVisibility(View.VISIBLE);
                } else {
                    rlXiangzi.setEnabled(false);
                    rlXiangzi.setBackgroundResource(R.mipmap.ic_recoveryxiangzi_off);
                    imgState.setVisibility(View.INVISIBLE);
                }
                // The total is formatted by Utils.deleteDecimals, and the same string is both
                // displayed and later parsed by commit.
                point = Utils.deleteDecimals(resultAll.doubleValue());
                tvYibi.setText(point);
                // The list passed in by the view is kept as it is, so commit serializes this exact
                // reference.
                ShoppingRecoveryActivity.this.garbageListBeans = garbageListBeans;
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlTancen.setVisibility(View.GONE);
                isShow = false;
                rlXiangzi.setEnabled(false);
                rlXiangzi.setBackgroundResource(R.mipmap.ic_recoveryxiangzi_off);
                imgState.setVisibility(View.INVISIBLE);
                // Passing null to setHashMap resets the view's selection.
                mShoppingTypeView.setHashMap(null);
                // The displayed total and the point that commit sends are reset here. The selection
                // map and the basket list are cleared alongside them.
                tvYibi.setText("0");
                point = "0";
                garbageListBeans.clear();
                // The adapter gets null, so the closed panel shows nothing when it is reopened
                // before a new selection.
                adapterRecoveryList.updata(ShoppingRecoveryActivity.this, null);
            }
        });

        rlXiangzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the basket and tapping the panel both toggle it, so either one can close
                // it.
                setIShowCentent();
            }
        });

        rlTancen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIShowCentent();
            }
        });

        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingRecoveryActivity.this.finish();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: before any selection point is "", which becomes "0", and the toast asks
                // the user to choose goods.
                if (TextUtils.isEmpty(point)) {
                    point = "0";
                }
                BigDecimal bigDecimal = new BigDecimal(point);
                if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                    Toast.makeText(ShoppingRecoveryActivity.this, "请选择回收商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // compareTo returns 1 only when the total is strictly greater, so 50000 passes and
                // 50001 is rejected with a toast.
                if(bigDecimal.compareTo(new BigDecimal(50000))==1){
                    Toast.makeText(ShoppingRecoveryActivity.this, "回收物品不能高于50000睿积分", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!loadingProgress.isShowing())
                    loadingProgress.show();
                // Edit path: it sends id, point, the basket JSON and userId, and the return stops
                // a new record from also being created.
                if(getIntent().getExtras().getBoolean("isRec")){
                    RecoverySerivce.updatalocalerecycle(ShoppingRecoveryActivity.this,TAGUPDATA,""+id, point, new Gson().toJson(garbageListBeans), userId+"", mHandler);
                    return;
                }
                // New-record path: customer address, mobile, userId, record id, point, name and
                // basket JSON go with the logged-in user's id, commCode and eventId, and the reply
                // goes to commit.
                RecoverySerivce.localerecycle(ShoppingRecoveryActivity.this, TAGCOMMIT,address,"",
                        mobile,
                        userId,
                        id, point, recycleName, new Gson().toJson(garbageListBeans),
                        UserHelper.getUserInfo().getId(), "1", commCode,eventId,mHandler);

            }
        });

    }

    /**
     * The first call opens the panel and reloads the adapter with the current basket; the next
     * call only hides it, with no reload.
     */
    private void setIShowCentent() {
        if (!isShow) {
            rlTancen.setVisibility(View.VISIBLE);
            isShow = !isShow;

            if (garbageListBeans != null) {
                LogUtil.d("Size():" + garbageListBeans.size());
            }

            adapterRecoveryList.updata(this, garbageListBeans);
        } else {
            rlTancen.setVisibility(View.GONE);
            isShow = !isShow;
        }
    }

    /**
     * On success, saved detail lines preload the view's selection; an empty list leaves the view
     * as it is.
     */
    private void getDetail(Message msg){
        switch (msg.arg1){
            case 1:
                RecoveryDetailEntity recoveryDetailEntity = (RecoveryDetailEntity) msg.obj;
                if(recoveryDetailEntity.getRecycleDetailList().size()>0){

                    mShoppingTypeView.setOldDate(recoveryDetailEntity.getRecycleDetailList());
                }

                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                break;
            case 2:
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                // The failure payload is shown through concatenation, so a null payload shows
                // "null".
                Toast.makeText(this, ""+msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * A successful edit shows a toast and closes the screen without opening the success screen
     * that a new record leads to.
     */
    private void updata(Message msg){
        switch (msg.arg1){
            case 1:
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();

                Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                Toast.makeText(this, ""+msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected int statusColor() {
        return 0;
    }
}
