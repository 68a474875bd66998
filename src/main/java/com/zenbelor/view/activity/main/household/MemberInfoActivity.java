/*
 * Shows the members of one household as horizontal tabs over a pager that cannot be swiped, with
 * one HouseHolderFragment per member. The household comes from the "residentId" intent extra. Each
 * onResume drops the current pages and fetches the member list again, so the screen is current
 * after returning from the add-member screen. The JSON array reply is parsed into list, which the
 * tab adapter and addFragment both use; a tab tap stores mPosition, and addFragment returns to it
 * after each rebuild.
 */
package com.zenbelor.view.activity.main.household;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbelor.R;
import com.zenbelor.adapter.AdapterMemberInfoTab;
import com.zenbelor.adapter.AdatperViewPager;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.MemberMessageEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.NoScrollViewPager;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.fragment.memberinfo.HouseHolderFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;

/**
 * 成员信息采集
 */
public class MemberInfoActivity extends BaseActivity {
    @ViewInject(R.id.rc_memberinfo_tab)
    RecyclerView mTab;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.iv_memberinfo_add)
    ImageView mIvAdd;
    @ViewInject(R.id.vp_memberinfo)
    NoScrollViewPager mViewPager;
    AdatperViewPager pagerAdapter;
    LinearLayoutManager layoutManager;
    AdapterMemberInfoTab tabAdapter;
    /**
     * Members in reply order; the tab index and the pager index both refer to this order.
     */
    List<MemberMessageEntity> list = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null if the intent has no "residentId"; it is sent as is to the service and to the add
     * screen.
     */
    private String residentId;
    private final static int TAGGETMEMBERMSG = 1;
    /**
     * Selected tab index; it is kept across reloads so the rebuilt pager opens on the same page.
     */
    int mPosition = 0;

    @Override
    protected int getContentId() {
        return R.layout.activity_member_info;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("成员信息采集");
        Intent intent = getIntent();
        if (intent.hasExtra("residentId")) {
            residentId = intent.getStringExtra("residentId");
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTab.setLayoutManager(layoutManager);
        tabAdapter = new AdapterMemberInfoTab(this, list);
        mTab.setAdapter(tabAdapter);
    }
    /**
     * Makes one fragment per member in list order so pager pages line up with tabs, then puts in a
     * new adapter and turns swiping off, so only tab taps change pages.
     */
    private void addFragment() {
        fragments.clear();
        for (int i = 0; i < list.size(); i++) {
            HouseHolderFragment houseHolderFragment = new HouseHolderFragment();
            houseHolderFragment.setMemberMessageEntity(list.get(i));
            fragments.add(houseHolderFragment);
        }
        pagerAdapter = new AdatperViewPager(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setNoScroll(true);
        mViewPager.setCurrentItem(mPosition);
    }
    @Override
    protected void initDate() {
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Drops the old pages before the reload so addFragment can fill the pager again from the
        // new reply.
        fragments.clear();
        if(pagerAdapter!=null)
            pagerAdapter.clear();
        mViewPager.removeAllViews();
        getMemberMessageList();
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-member screen for this household; onResume reloads the list when
                // the user comes back.
                AddAndUpdateMemberActivity.startAddAndUpdateMemberActivity(MemberInfoActivity.this, residentId, 0);
            }
        });
        tabAdapter.setOnItemClickListener(new AdapterMemberInfoTab.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, MemberMessageEntity memberMessageEntity) {
                mPosition = position;
                mViewPager.setCurrentItem(position);
            }
        });
    }
    /**
     * 根据上一个Activity传入的住户标识获取成员数据
     */
    private void getMemberMessageList() {
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        // Sends the household id and the logged-in user's id; the reply comes to mHandler under
        // TAGGETMEMBERMSG.
        MemberInfoService.getMemberMessageList(this, TAGGETMEMBERMSG, residentId, UserHelper.getUserInfo().getId(), mHandler);
    }
    /**
     * @param msg 接口返回
     */
    private void getMemberMessageListR(Message msg) {
        if (loadingProgress.isShowing())
            loadingProgress.dismiss();
        switch (msg.arg1) {
            //请求成功
            case 1:
                if (msg.obj != null) {
                    String jsonData = msg.obj.toString();
                    try {
                        Gson gson = new Gson();
                        JSONArray arr = new JSONArray(jsonData);
                        int length = arr.length();
                        // An empty array empties list and the tabs, whose pages onResume dropped.
                        if (length > 0) {
                            list.clear();
                            for (int i = 0; i < length; i++) {
                                // Each array element is turned back into text and parsed by Gson
                                // into a MemberMessageEntity.
                                MemberMessageEntity messageEntity = gson.fromJson(arr.opt(i).toString(), MemberMessageEntity.class);
                                list.add(messageEntity);
                            }
                            tabAdapter.add(list);
                            addFragment();
                        } else {
                            list.clear();
                            tabAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // The "" + concatenation shows "null" if obj is null.
                showShortToast("" + msg.obj);
                break;
        }
    }

    /**
     * Sends request replies to getMemberMessageListR by tag on the thread that built the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETMEMBERMSG:
                    getMemberMessageListR(msg);
                    break;
            }
        }
    };
}
