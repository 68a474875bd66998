/*
 * Hosts a two-page ViewPager of recycle-audit lists, pending and finished, and keeps the selected
 * area in step between them. initView builds both fragments with one shared argument Bundle that
 * holds the user's last login area code. initListeter links the RadioGroup and the ViewPager so
 * that selecting either one moves the other. Tapping the title bar's right text opens
 * CustomCrumbsActivity, and onActivityResult reads the chosen address chain, updates the label and
 * the bundle, and pushes the new area code to the fragments through static callbacks registered
 * with the two setters. initDate separately fetches the user's community list through mHandler.
 */
package com.zenbelor.view.activity.mine.audit.recycleaudit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbelor.R;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.base.BaseLazyloadFragment;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.activity.mine.audit.recycleaudit.fragment.RecycleAuditFinishFragment;
import com.zenbelor.view.activity.mine.audit.recycleaudit.fragment.RecycleNoAuditFragment;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class RecycleAuditActivity extends BaseActivity {

    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.rb1)
    RadioButton rb1;
    @ViewInject(R.id.rb2)
    RadioButton rb2;
    @ViewInject(R.id.rgUserAuditState)
    RadioGroup rgUserAuditState;
    @ViewInject(R.id.vpAudit)
    ViewPager vpAudit;

    private List<BaseLazyloadFragment> fragments;
    /**
     * Static listener slots that hold whatever a fragment last registered through the setters
     * below, independent of which activity instance is alive.
     */
    private static onNoAuditExchangeCommunity monNoAuditExchangeCommunity;
    private static onAuditFinishExchangeCommunity monAuditFinishExchangeCommunity;
    /**
     * Kept as a field so that tab switches can hand it fresh arguments.
     */
    private  RecycleAuditFinishFragment fragmentAuditFinish;//审核完成的fragment
    /**
     * One Bundle instance is given to both fragments and is updated later with the newly chosen
     * areaCode.
     */
    private Bundle bundle;//传递地址字段
    private AddressEntity addressEntity;
     @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_recycle_audit;
    }

    /**
     * Plain launcher with no extras, because the area comes from the stored user info.
     */
    public static void startRecycleAuditActivity(Activity activity){
        Intent intent=new Intent(activity,RecycleAuditActivity.class);
        activity.startActivity(intent);
    }

    private TextView changeArea;
    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        commutityNames = new ArrayList<>();
        commutitys = new ArrayList<>();
        String lastAreaName= UserHelper.getUserInfo().getLastAreaName();
        String areaCode=UserHelper.getUserInfo().getLastLoginArea();
        ytbar.setTitle("设备回收");
        changeArea = ytbar.getrightContent();
        // Falls back to a placeholder prompt when the user has no saved area name.
        changeArea.setText(TextUtils.isEmpty(lastAreaName)?"选择区域":lastAreaName);
        changeArea.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_duobian), null);
        changeArea.setCompoundDrawablePadding(10);
        // With only two pages, a limit of 2 keeps both fragments alive while tabs switch, so both
        // can still receive area-change callbacks.
        vpAudit.setOffscreenPageLimit(2);
        final RecycleNoAuditFragment fragment = new RecycleNoAuditFragment();//待审核
        fragmentAuditFinish = new RecycleAuditFinishFragment();//审核完成
        bundle=new Bundle();
        bundle.putString("areaCode",areaCode);
        fragment.setArguments(bundle);
        fragmentAuditFinish.setArguments(bundle);
        fragments.add(fragment);
        fragments.add(fragmentAuditFinish);

        // List order fixes the page indices, 0 for pending and 1 for finished, which the radio and
        // page handlers below depend on.
        vpAudit.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments,this));
    }

    @Override
    protected void initDate() {
        getCommunityList();
    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommunityDialog();
            }
        });

        rgUserAuditState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("--RadioBotton",checkedId+"");
                // rb1 maps to page 0 and rb2 to page 1; the selected tab's text turns opaque white
                // and the other becomes white with alpha 99 of 255, roughly 39% opacity.
                switch (checkedId){
                    case R.id.rb1:
                        vpAudit.setCurrentItem(0);
                        rb1.setTextColor(Color.WHITE);
                        rb2.setTextColor(Color.argb(99,255, 255, 255));
                        break;
                    case R.id.rb2:
                        // When an address entity is set, the finished fragment's area code is
                        // refreshed before its page is shown.
                        if (null!=addressEntity){//修改字段
                            bundle.putString("areaCode",addressEntity.getCode());
                            fragmentAuditFinish.setArguments(bundle);
                        }
                        rb2.setTextColor(Color.WHITE);
                        rb1.setTextColor(Color.argb(99,255, 255, 255));
                        vpAudit.setCurrentItem(1);
                        break;
                }
            }
        });
        vpAudit.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe checks the matching radio button, which fires the radio listener above,
                // so the text colours follow swipes as well as taps.
                switch (position){
                    case 0:
                        rb1.setChecked(true);
                        break;
                    case 1:
                        if (null!=addressEntity){//修改字段
                            bundle.putString("areaCode",addressEntity.getCode());
                            fragmentAuditFinish.setArguments(bundle);
                        }
                        rb2.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 is handled; other results are ignored.
        if (resultCode==RESULT_OK && requestCode==1){
             Bundle extras = data.getExtras();
             if (null!=extras && null!=extras.getSerializable("titles")) {
                 // The first entry of the returned list gives the label and the community code and
                 // name, and the last entry gives areaCode. For example, the list [A, B, C] shows
                 // A's name, sets commCode to A's code and sets areaCode to C's code.
                 List<AddressEntity> entitys = (List<AddressEntity>) extras.getSerializable("titles");
                 String name="请选择小区";
                 if (null != entitys && entitys.size() > 0) {
                     changeArea.setText(!TextUtils.isEmpty(entitys.get(0).getName()) ? entitys.get(0).getName() : name);
                     areaCode = entitys.get(entitys.size() - 1).getCode();
                     commCode = entitys.get(0).getCode();
                     commName = entitys.get(0).getName();
                 } else {
                     changeArea.setText(!TextUtils.isEmpty(UserHelper.getUserInfo().getLastAreaName()) ? UserHelper.getUserInfo().getLastAreaName() : name);
                     areaCode = UserHelper.getUserInfo().getLastLoginArea();
                 }
                 // Both tabs' listeners are told about the new area here.
                 monNoAuditExchangeCommunity.onExchange(areaCode);
                 // Stored in the shared bundle so a fragment that reads its arguments again picks
                 // up the new area.
                 bundle.putString("areaCode",areaCode);
                 // Null-checked because the finished tab may not have registered a listener yet.
                 if (null!=monAuditFinishExchangeCommunity){
                     monAuditFinishExchangeCommunity.onExchange(areaCode);
                 }
             }
        }
    }

    /**
     * Receives service replies on the thread that created the activity and routes them by
     * message.what.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case TAGGETCOMMUNITYLIST:
                    getCommunityListResult(message);
                    break;
            }
        }
    };

    private void getCommunityList() {
        // Asynchronous; the result comes back through mHandler tagged TAGGETCOMMUNITYLIST.
        HouseHoldService.getQuearters(this,TAGGETCOMMUNITYLIST, UserHelper.getUserId(), mHandler);
    }

    /**
     * The only message type this activity's handler acts on.
     */
    private static final int TAGGETCOMMUNITYLIST = 1;
    ArrayList<String> commutityNames;
    ArrayList<AddressEntity> commutitys;
    private PopupWindow popupWindow;
    String commName="";
    String areaCode = "";//小区areacode
    String commCode="";//小区code
    /**
     * An arg1 value of 1 is treated as success. The community list is replaced and its names are
     * rebuilt in the same order, while an empty list leaves the previous names unchanged.
     */
    private void getCommunityListResult(Message message) {
        if (message.arg1 == 1) {
            if (null == message.obj) {
                return;
            }
            ArrayList<AddressEntity> entitys = (ArrayList<AddressEntity>) message.obj;
            commutitys = entitys;
            if (entitys.size() > 0) {
                if (null != commutityNames) {
                    commutityNames.clear();
                }
                for (int i = 0; i < entitys.size(); i++) {
                    commutityNames.add(entitys.get(i).getName());
                }
            }
        }
    }

    /**
     * 获取小区和地址的Dialog
     */
    private void getCommunityDialog() {
         // Opens the address picker, whose result is handled in onActivityResult.
         CustomCrumbsActivity.startCustomCrumbsActivity(this, true, false, true,null);
    }

    /**
     * Called by the pending-list side to receive the new area code after each area pick.
     */
    public static void setonNoAuditExchangeCommunity(onNoAuditExchangeCommunity _monExchange){
           monNoAuditExchangeCommunity = _monExchange;
    }

    public  interface onNoAuditExchangeCommunity{
         void onExchange(String areaId);
    }

    public static void setonAuditFinishExchangeCommunity(onAuditFinishExchangeCommunity _monAuditFinishExchangeCommunity ){
        monAuditFinishExchangeCommunity = _monAuditFinishExchangeCommunity ;
    }

    public  interface onAuditFinishExchangeCommunity{
        void onExchange(String areaId);
    }

    /**
     * Returns the prebuilt fragments by position instead of creating new ones, and its count
     * follows the list size.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        List<BaseLazyloadFragment> data;
        Context mContext;

        public MyViewPagerAdapter(FragmentManager fm, List<BaseLazyloadFragment> data, Context context) {
            super(fm);
            this.data = data;
            this.mContext = context;
        }

        @Override
        public BaseLazyloadFragment getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

    }

}
