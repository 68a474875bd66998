/*
 * Home screen fragment that shows feature tiles with count badges, gates most tiles behind a login
 * check and a permission code before opening their activity, and fades its top image as the page
 * scrolls. Each onResume sends two service requests whose replies come back on mHandler, where
 * msg.what picks the routine that updates badges or stores user info and push tags. onResume also
 * rebinds two badge test buttons, shows the default launcher package and restarts a 30 second
 * timer. That timer posts to a second handler, which asks for the recovery order count, and the
 * reply lands on mHandler as well.
 */
package com.zenbelor.view.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenbelor.R;
import com.zenbelor.api.MainService;
import com.zenbelor.api.RecoverySerivce;
import com.zenbelor.api.apiService;
import com.zenbelor.bean.MainNumEntity;
import com.zenbelor.bean.RecoveryEntity;
import com.zenbelor.bean.UserEntity;
import com.zenbelor.utils.BadgeUtils;
import com.zenbelor.utils.JPushUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.address.CustomCrumbsActivity;
import com.zenbelor.view.activity.device.DeviceActivity;
import com.zenbelor.view.activity.main.household.HouseholdActivity;
import com.zenbelor.view.activity.mine.Inspection.InspectionActivity;
import com.zenbelor.view.activity.mine.gift.GiftListActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaActivity;
import com.zenbelor.view.activity.mine.recovery.RecoveryActivity;
import com.zenbelor.view.activity.mine.sendbag.ChooseAddressSendBagActivity;
import com.zenbelor.view.activity.mine.workorder.WorkOrderActivity;
import com.zenbelor.view.custom.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_main)
public class MainFragment extends Fragment implements ObservableScrollView.ScrollViewListener {

    /**
     * Shared instance handed out by newInstance, so every caller gets the same fragment object,
     * with its timer and fade alpha.
     */
    public static MainFragment mainFragment;
    @ViewInject(R.id.svMine)
    ObservableScrollView svMine;
    @ViewInject(R.id.ivMineTop)
    ImageView ivMineTop;

    @ViewInject(R.id.tvRecyclerNews)
    TextView tvRecyclerNews;
    @ViewInject(R.id.tvRecyclerNews_two)
    TextView tvRecyclerNews_two;
    @ViewInject(R.id.tvPropagandaNews)
    TextView tvPropagandaNews;
    @ViewInject(R.id.tvInspectionNews)
    TextView tvInspectionNews;
    @ViewInject(R.id.tvHouseHoldNews)
    TextView tvHouseHoldNews;

    //用于展示默认桌面的包名
    @ViewInject(R.id.textViewHomePackage)
    TextView textViewHomePackage;

    @ViewInject(R.id.numInput)
    EditText numInput;

    @ViewInject(R.id.btnSetBadgeByNotification)
    Button launchNotification;

    @ViewInject(R.id.btnRemoveBadge)
    Button removeBadgeBtn;
    @ViewInject(R.id.ll_mainfragment_one)
    LinearLayout ll_one;
    @ViewInject(R.id.rl_mainfragment_one)
    RelativeLayout rl_one;
    @ViewInject(R.id.ll_mainfragment_two)
    LinearLayout ll_two;
    @ViewInject(R.id.ll_mainfragment_three)
    LinearLayout ll_three;


    /**
     * Creates the fragment on the first call only; later calls return the cached object rather
     * than a new one.
     */
    public static MainFragment newInstance() {
        if (mainFragment == null) {
            mainFragment = new MainFragment();
        }
        return mainFragment;
    }


    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView and fills every @ViewInject field here,
        // so no view field may be used before this line.
        View view = x.view().inject(this, inflater, container);
        // Reapplies the last fade level so a recreated view starts with the same top image
        // transparency the user last scrolled to.
        ivMineTop.getBackground().setAlpha((int) alpha);
        svMine.scrollTo(0, 0);
        return view;
    }

    /**
     * Passing 3 as the message code routes the reply through mHandler to getRecoveryList.
     */
    public void getListRecovery() {
        RecoverySerivce.getRecoveryList(getActivity(), 3, 5, UserHelper.getUserId(), 1, mHandler);
    }
//点击任务栏的数字和显示
    public void onclicklistener_mian() {
        // The task runs on the Timer thread, so it only posts a message; handler then makes the
        // request on the thread that created it.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        launchNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Non-numeric or empty input throws NumberFormatException, which is caught and
                    // printed, leaving the badge unchanged.
                    BadgeUtils.setCount(Integer.parseInt(numInput.getText().toString()), getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        removeBadgeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Despite the field name, this sets a notification badge to the entered
                    // number; a parse failure also lands in the failure toast.
                    if (BadgeUtils.setNotificationBadge(Integer.parseInt(numInput.getText().toString()), getContext())) {
                        Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "设置失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "设置失败", Toast.LENGTH_SHORT).show();
                }
            }
        });


        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolves the home intent to the default launcher; when nothing matches, resolveActivity
        // gives null and the label reads "none".
        ResolveInfo resolveinfo = getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String launcherName = resolveinfo != null ? resolveinfo.activityInfo.packageName : "none";
        textViewHomePackage.setText("launcher:" + launcherName);
        // This method runs on every resume, so the old timer is stopped first; a cancelled Timer
        // cannot schedule again, hence the new one.
        timer.cancel();
        timer = new Timer();
        //首次延迟30秒执行，之后每30秒执行一次
        timer.schedule(task, 30000, 30000);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment so onScrollChanged receives scroll offsets and drives the header
        // fade.
        svMine.setScrollViewListener(this);
    }

    @Event(value = {R.id.gimGiftexchange, R.id.ll_mainfragment_shangjia, R.id.ll_mainfragment_household, R.id.ll_mainfragment_hairbag, R.id.llworkorder,
            R.id.ll_mainfragment_propaganda, R.id.ll_mainfragment_rlorder, R.id.ll_mainfragment_hangzhouInspection, R.id.ll_mainfragment_Inspection, R.id.ll_mainfragment_rlequipment})
    private void onClickListener(View view) {
        switch (view.getId()) {
            //礼品兑换
            case R.id.gimGiftexchange:
                if (Utils.judgeAuthority(getActivity(), "B3", "您没有礼品兑换权限，无法使用该功能！"))
                    return;
                GiftListActivity.startGiftListActivity(getActivity());
                break;
            //上架
            case R.id.ll_mainfragment_shangjia:
                // The toast shows before any check; the login and permission checks that follow
                // launch nothing afterward.
                Toast.makeText(getActivity(), "相关功能开发中！敬请期待", Toast.LENGTH_SHORT).show();
                if (!UserHelper.isLogin(getActivity())) {
                    return;
                }
                if (Utils.judgeAuthority(getActivity(), "Q1", "您没有上架权限，无法使用该功能！"))
                    return;

                break;
            //住户信息
            case R.id.ll_mainfragment_household:
                if (!UserHelper.isLogin(getActivity())) {
                    return;
                }
                if (Utils.judgeAuthority(getActivity(), "J1", "您没有住户管理权限，无法使用该功能！"))
                    return;
                CustomCrumbsActivity.startCustomCrumbsActivity(getActivity(), true, false, false, HouseholdActivity.class);
                break;
            //手工发袋
            case R.id.ll_mainfragment_hairbag:
                if (!UserHelper.isLogin(getActivity())) {
                    return;
                }
                if (Utils.judgeAuthority(getActivity(), "K1", "您没有手工发袋权限，无法使用该功能！"))
                    return;
                Intent intent = new Intent(getActivity(), ChooseAddressSendBagActivity.class);
                startActivity(intent);

                break;
            //工单
            case R.id.llworkorder:
                if (!UserHelper.isLogin(getActivity())) {
                    return;
                }
                if (Utils.judgeAuthority(getActivity(), "I1", "您没有工单权限，无法使用该功能！"))
                    return;
                WorkOrderActivity.startWorkOrderActivity(getActivity());

                break;
            //巡检
            case R.id.ll_mainfragment_Inspection:
                if (!UserHelper.isLogin(getActivity())) {
                    return;
                }
                if (Utils.judgeAuthority(getActivity(), "E1", "您没有评分考核权限，无法使用该功能！"))
                    return;
                InspectionActivity.startInspectionActivity(getActivity());

                break;
            //巡检杭州
            case R.id.ll_mainfragment_hangzhouInspection:
                if (!UserHelper.isLogin(getActivity())) {
                    return;
                }
                if (Utils.judgeAuthority(getActivity(), "Q1", "您没有巡检_杭州权限，无法使用该功能！"))
                    return;
                // Reached only after both checks pass, and it opens no screen.
                Toast.makeText(getActivity(), "相关功能开发中！敬请期待", Toast.LENGTH_SHORT).show();
                break;
            //回收订单
            case R.id.ll_mainfragment_rlorder:
                if (!UserHelper.isLogin(getActivity())) {
                    return;
                }
                if (Utils.judgeAuthority(getActivity(), "F1", "您没有回收权限，无法使用该功能！"))
                    return;
                RecoveryActivity.startRecoveryActivity(getActivity());
                break;
            //设备管理
            case R.id.ll_mainfragment_rlequipment:
                if (!UserHelper.isLogin(getActivity())) {
                    return;
                }
                if (Utils.judgeAuthority(getActivity(), "D1", "您没有设备管理权限，无法使用该功能！"))
                    return;
                DeviceActivity.startDeviceActivity(getActivity());
                break;
            //宣传
            case R.id.ll_mainfragment_propaganda:
                if (!UserHelper.isLogin(getActivity())) {
                    return;
                }
                if (Utils.judgeAuthority(getActivity(), "G1", "您没有宣传权限，无法使用该功能！"))
                    return;
                PropagandaActivity.startPropagandaActivity(getActivity());
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Codes 1 and 2 make mHandler pass the replies to getNum and getUserInfo respectively.
        MainService.mainNumService(getActivity(), 1, "" + UserHelper.getUserId(), mHandler);
        apiService.getUserInfo(getActivity(), 2, UserHelper.getUserId(), mHandler);

        // Rebinds the button listeners and restarts the 30 second refresh each time the fragment
        // resumes.
        onclicklistener_mian();
    }

    /**
     * Replaced on each resume and cancelled in onDestroy, which stops the periodic recovery count
     * request.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores msg.what; any message posted here, including the timer's code 1, triggers
            // the recovery count request.
            getnumRecoveryList();
            super.handleMessage(msg);
        }
    };

    public void getnumRecoveryList() {
        // Code 3 routes the reply to getRecoveryList, which shows the count on the second recovery
        // badge.
        RecoverySerivce.getNumberRecoveryList(getActivity(), 3, 1, UserHelper.getUserId(), mHandler);
    }


    /**
     * An arg1 of 1 is treated as success. A payload whose string form is 20 characters or fewer
     * hides the badge. A list of 0 entries hides it, 7 entries shows "7", and 150 entries shows
     * "99+".
     */
    private void getRecoveryList(Message msg) {
        if (msg.arg1 == 1) {
            if (msg != null && msg.obj != null && (msg.obj.toString().length() > 20)) {
                RecoveryEntity recycleEntity = (RecoveryEntity) msg.obj;
                if (recycleEntity != null && recycleEntity.getList() != null) {
                    int list = recycleEntity.getList().size();
                    if (list == 0) {
                        tvRecyclerNews_two.setVisibility(View.GONE);
                    } else {
                        if (list > 99) {
                            tvRecyclerNews_two.setVisibility(View.VISIBLE);
                            tvRecyclerNews_two.setText("99+");

                        } else {
                            tvRecyclerNews_two.setVisibility(View.VISIBLE);
                            tvRecyclerNews_two.setText(list + "");
                        }
                    }

                }

            } else {
                tvRecyclerNews_two.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches service replies by msg.what to the matching update routine; codes other than the
     * three TAG values are dropped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGNUM:
                    getNum(msg);
                    break;
                case TAGUSERINFO:
                    getUserInfo(msg);
                    break;
                case TAGRECOVERYLIST:
                    getRecoveryList(msg);
                    break;
            }
        }
    };

    /**
     * When arg1 is 1 and a payload exists, the responsible community string is split on commas
     * into a set, so "a,b,a" becomes the tags {a, b}. The tags are added to JPush before the user
     * entity is saved.
     */
    private void getUserInfo(Message msg) {
        if (msg.arg1 == 1) {
            //成功
            if (msg.obj == null) {
                return;
            }
            UserEntity userEntity = (UserEntity) msg.obj;

            String strResponsibleCommunity=  userEntity.getResponsibleCommunity();

            String[] list=strResponsibleCommunity.split(",");
            Set<String> tags = new HashSet<>();
            for (int i = 0; i < list.length; i++) {
                tags .add(list[i]);
            }

            JPushUtils.getInstance().setContext(getContext()).addTags(tags);
            UserHelper.setSaveUserInfo(userEntity);
        }
    }

    private void getNum(Message msg) {
        if (msg.arg1 == 1) {
            // The payload is cast to a list of MainNumEntity; each entry's type picks which badge
            // it updates.
            ArrayList<MainNumEntity> list = (ArrayList<MainNumEntity>) msg.obj;
            for (MainNumEntity numEntity : list) {
                switch (numEntity.getType()) {
                    // Types 1 and 4 have no badge on this screen and are skipped.
                    case 1:
                        break;
                    case 0:

                        // A count of zero hides the badge; any other count is shown as the raw
                        // number, with no 99+ cap as in getRecoveryList.
                        if (numEntity.getNum() == 0) {
                            tvPropagandaNews.setVisibility(View.GONE);

                        } else {
                            tvPropagandaNews.setVisibility(View.VISIBLE);
                            tvPropagandaNews.setText("" + numEntity.getNum());
                        }
                        break;
                    case 2:

                        if (numEntity.getNum() == 0) {
                            tvInspectionNews.setVisibility(View.GONE);
                        } else {
                            tvInspectionNews.setVisibility(View.VISIBLE);
                            tvInspectionNews.setText("" + numEntity.getNum());
                        }
                        break;
                    case 3://回收订单
                        if (numEntity.getNum() == 0) {
                            tvRecyclerNews.setVisibility(View.GONE);

                        } else {
                            tvRecyclerNews.setVisibility(View.VISIBLE);
                            tvRecyclerNews.setText("" + numEntity.getNum());

                        }
                        break;
                    case 5://居民
                        if (numEntity.getNum() == 0) {
                            tvHouseHoldNews.setVisibility(View.GONE);
                        } else {
                            tvHouseHoldNews.setVisibility(View.VISIBLE);
                            tvHouseHoldNews.setText("" + numEntity.getNum());
                        }
                        break;
                    case 4:
                        break;
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * These values must match the codes passed to the service calls, because mHandler switches on
     * msg.what to route each reply.
     */
    public final int TAGNUM = 0x0001;
    public final int TAGUSERINFO = 0x0002;
    public final int TAGRECOVERYLIST = 0x0003;

    /**
     * Last applied header alpha, kept so onCreateView can restore it when the view is rebuilt.
     */
    private float alpha = 0;

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // Offsets from 0 to 200 map linearly onto alpha 0 to 255, so y = 100 gives 127.5 and is
        // cast to 127. Offsets above 200 clamp to 255, and negative offsets leave the alpha
        // unchanged.
        if (y <= 200 && y >= 0) {
            alpha = (float) y / 200 * 255;
            ivMineTop.getBackground().setAlpha((int) alpha);

        } else if (y > 200) {
            alpha = 255;
            ivMineTop.getBackground().setAlpha(255);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its task no longer posts refresh messages once the fragment is
        // destroyed.
        timer.cancel();


    }


}
