/*
 * Drives the user's "mine" screen: a profile header, a grid of feature entries and a badge showing
 * a count. Every onResume shows a loading dialog and fires two requests, one for user info and one
 * for the badge count. Both reply through mHandler, keyed by TAGUSERINFO or TAGNUM. getUserInfo
 * then fills the name, avatar and gender icon, saves the user and registers push tags, while
 * getNum(Message) shows or hides the badge. Clicks on entries pass an authority check before
 * opening their screens, and scrolling fades the header background over the first 200 pixels.
 */
package com.zenbelor.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenbelor.R;
import com.zenbelor.api.MineService;
import com.zenbelor.api.apiService;
import com.zenbelor.bean.UserEntity;
import com.zenbelor.utils.JPushUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.device.DeviceActivity;
import com.zenbelor.view.activity.login.PrivacyPolicyActivity;
import com.zenbelor.view.activity.login.UserAgreementActivity;
import com.zenbelor.view.activity.main.active.ActiveActivity;
import com.zenbelor.view.activity.main.household.HouseholdActivity;
import com.zenbelor.view.activity.main.project.ProjectActivity;
import com.zenbelor.view.activity.mine.Inspection.InspectionActivity;
import com.zenbelor.view.activity.mine.agency.AgencyActivity;
import com.zenbelor.view.activity.mine.audit.recycleaudit.RecycleAuditActivity;
import com.zenbelor.view.activity.mine.examination.ExaminationActivity;
import com.zenbelor.view.activity.mine.gift.GiftListActivity;
import com.zenbelor.view.activity.mine.person.SettingActivity;
import com.zenbelor.view.activity.mine.propaganda.PropagandaActivity;
import com.zenbelor.view.activity.mine.recovery.RecoveryActivity;
import com.zenbelor.view.activity.mine.sendbag.ChooseAddressSendBagActivity;
import com.zenbelor.view.activity.mine.sign.SignActivity;
import com.zenbelor.view.custom.ObservableScrollView;
import com.zenbelor.view.custom.progress.LoadingProgress;

import java.util.HashSet;
import java.util.Set;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_mine)
public class MineFragment extends Fragment implements ObservableScrollView.ScrollViewListener {
    /**
     * These are the Message.what codes handed to the request services and matched again in
     * mHandler, so the two values must stay distinct.
     */
    private final int TAGUSERINFO = 1;
    public final int TAGNUM = 2;
    /**
     * Created lazily in onResume and set back to null in onPause, so each resume builds a new
     * dialog.
     */
    LoadingProgress loadingProgress = null;
    /**
     * Static cache that newInstance fills on its first call and returns on every later call.
     */
    public static MineFragment mineFragment;

    /**
     * Count badge, hidden when the reply is the string "0".
     */
    @ViewInject(R.id.tv_num_gimBacklog)
    TextView tv_num_gimBacklog;

    @ViewInject(R.id.textView)
    TextView textView;
    @ViewInject(R.id.imageView2)
    ImageView imageView2;
    @ViewInject(R.id.ccivHead)
    ImageView ccivHead;
    @ViewInject(R.id.svMine)
    ObservableScrollView svMine;
    @ViewInject(R.id.ivMineTop)
    ImageView ivMineTop;

    /**
     * Last header alpha computed from the scroll position, in the range 0 to 255; starting at 0
     * keeps the header background transparent on first display.
     */
    private float alpha = 0;

    /**
     * Returns the cached instance whenever one exists, so repeated calls share a single fragment.
     */
    public static MineFragment newInstance() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inject inflates the view and binds the annotated fields; ivMineTop and svMine are used
        // right after, so it must come first.
        View view = x.view().inject(this, inflater, container);
        // Reapplies the stored alpha when the view is rebuilt, rather than resetting it to 0.
        ivMineTop.getBackground().setAlpha((int) alpha);
        svMine.scrollTo(0, 0);
        return view;
    }

    /**
     * Only views whose ids appear in this list are routed to the handler below.
     */
    @Event({R.id.gimPublicity, R.id.gimWorkolder, R.id.gimMachinemanage, R.id.gimHomemanage, R.id.gimProject,
            R.id.gimSendbag, R.id.gimRecycle, R.id.gimRecycleAudit, R.id.gimAgainSorting, R.id.gimGiftexchange, R.id.gimBacklog,
            R.id.gimSport, R.id.gimSign, R.id.gimPolling, R.id.tv_user_agreement, R.id.tvprivacypolicy, R.id.ccivHead, R.id.tvSetting, R.id.gimExamination})
    private void onClickListener(View view) {
        // tvSetting and ccivHead both open settings, and the two legal links open without a check;
        // every other entry first calls Utils.judgeAuthority with a code and a message.
        switch (view.getId()) {
            case R.id.tvSetting:
                SettingActivity.startSettingActivity(getActivity());
                break;
            case R.id.ccivHead:
                SettingActivity.startSettingActivity(getActivity());
                break;
            case R.id.gimPublicity:
                // A true result from judgeAuthority returns before any navigation, so the entry's
                // screen is never opened.
                if (Utils.judgeAuthority(getActivity(), "G1", "您没有宣传权限，无法使用该功能！")) {
                    return;
                }
                PropagandaActivity.startPropagandaActivity(getActivity());
                break;
            case R.id.gimExamination:
                if (Utils.judgeAuthority(getActivity(), "N1", "您没有考试权限，无法使用该功能！")) {
                    return;
                }
                ExaminationActivity.startExaminationActivity(getActivity());
                break;
            case R.id.gimWorkolder:
                if (Utils.judgeAuthority(getActivity(), "I1", "您没有工单权限，无法使用该功能！")) {
                    return;
                }
                // Once past the check, this entry only shows a toast and opens no screen;
                // gimAgainSorting behaves the same way.
                Toast.makeText(getActivity(), "相关功能开发中！敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.gimMachinemanage:
                if (Utils.judgeAuthority(getActivity(), "D1", "您没有设备管理权限，无法使用该功能！")) {
                    return;
                }
                DeviceActivity.startDeviceActivity(getActivity());
                break;
            case R.id.gimHomemanage:
                if (Utils.judgeAuthority(getActivity(), "J1", "您没有住户管理权限，无法使用该功能！")) {
                    return;
                }
                HouseholdActivity.startHouseholdActivity(getActivity());
                break;
            case R.id.gimProject:
                if (Utils.judgeAuthority(getActivity(), "L1", "您没有项目权限，无法使用该功能！")) {
                    return;
                }
                ProjectActivity.startProjectActivity(getActivity());
                break;
            case R.id.gimSendbag:
                if (Utils.judgeAuthority(getActivity(), "K1", "您没有手工发袋权限，无法使用该功能！")) {
                    return;
                }
                // Unlike the other entries, this one is started with a plain Intent instead of a
                // static start helper.
                startActivity(new Intent(getActivity(), ChooseAddressSendBagActivity.class));
                break;
            case R.id.gimRecycle:
                if (Utils.judgeAuthority(getActivity(), "F1", "您没有回收权限，无法使用该功能！")) {
                    return;
                }
                RecoveryActivity.startRecoveryActivity(getActivity());
                break;
            case R.id.gimRecycleAudit:
                if (Utils.judgeAuthority(getActivity(), "A2", "您没有设备回收审核权限，无法使用该功能！")) {
                    return;
                }
                RecycleAuditActivity.startRecycleAuditActivity(getActivity());
                break;
            case R.id.gimAgainSorting:
                if (Utils.judgeAuthority(getActivity(), "M1", "您没有二次分拣权限，无法使用该功能！")) {
                    return;
                }
                Toast.makeText(getActivity(), "相关功能开发中！敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.gimGiftexchange:
                if (Utils.judgeAuthority(getActivity(), "B3", "您没有礼品兑换权限，无法使用该功能！")) {
                    return;
                }
                GiftListActivity.startGiftListActivity(getActivity());
                break;
            case R.id.gimBacklog:
                if (Utils.judgeAuthority(getActivity(), "P1", "您没有待办事项权限，无法使用该功能！")) {
                    return;
                }
                AgencyActivity.startAgencyActivity(getActivity());
                break;
            case R.id.gimSport:
                if (Utils.judgeAuthority(getActivity(), "H1", "您没有活动权限，无法使用该功能！")) {
                    return;
                }
                ActiveActivity.startActiveActivity(getActivity());
                break;
            case R.id.gimSign:
                if (Utils.judgeAuthority(getActivity(), "O1", "您没有签到权限，无法使用该功能！")) {
                    return;
                }
                SignActivity.startSignActivity(getActivity());
                break;
            case R.id.gimPolling:
                if (Utils.judgeAuthority(getActivity(), "E1", "您没有巡检权限，无法使用该功能！")) {
                    return;
                }
                InspectionActivity.startInspectionActivity(getActivity());
                break;
            // No authority check applies to either legal page.
            case R.id.tvprivacypolicy:
                PrivacyPolicyActivity.startPrivacyPolicyActivity(getActivity());
                break;
            case R.id.tv_user_agreement:
                UserAgreementActivity.startUserAgreementActivity(getActivity());
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is registered here because svMine is only bound after onCreateView has
        // injected the view.
        svMine.setScrollViewListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh dialog is needed on each resume because onPause discards the old one.
        if (loadingProgress == null) {
            loadingProgress = LoadingProgress.createDialog(getActivity());
            loadingProgress.onWindowFocusChanged(true, "加载中");
        }

        // Shows the dialog only when it is not already visible and the host is not finishing; any
        // exception from show is logged and swallowed so the requests below still run.
        if (!loadingProgress.isShowing() && !getActivity().isFinishing()) {
            try {
                loadingProgress.show();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        // Both requests repeat on every resume, so the header and badge are refreshed each time
        // the fragment returns.
        apiService.getUserInfo(getActivity(), TAGUSERINFO, UserHelper.getUserId(), mHandler);
        getNum();
    }

    /**
     * Public so outside callers can refresh the badge; the reply comes back to mHandler with what
     * equal to TAGNUM.
     */
    public void getNum() {
        MineService.mineNumService(getActivity(), TAGNUM, UserHelper.getUserId() + "", mHandler);
    }

    /**
     * arg1 == 1 is treated as success and obj is cast to String; "0" hides the badge and any other
     * value is shown as-is, for example "5" makes the badge visible with the text 5.
     */
    private void getNum(Message message) {
        if (message.arg1 == 1) {
            String num = (String) message.obj;
            if (num.equals("0")) {
                tv_num_gimBacklog.setVisibility(View.GONE);
            } else {
                tv_num_gimBacklog.setVisibility(View.VISIBLE);
                tv_num_gimBacklog.setText(num);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog and drops the reference so the next onResume creates and shows a
        // new one.
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        loadingProgress = null;
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the fragment;
     * replies with any other what value are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGUSERINFO:
                    getUserInfo(msg);
                    break;
                case TAGNUM:
                    getNum(msg);
                    break;
            }
        }
    };

    /**
     * The dialog is dismissed whatever the outcome; the profile is only applied when arg1 == 1 and
     * obj is non-null.
     */
    private void getUserInfo(Message msg) {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        if (msg.arg1 == 1) {
            if (msg.obj == null) {
                return;
            }
            UserEntity userEntity = (UserEntity) msg.obj;


            // Splits the responsible community on commas into a set, so duplicates collapse before
            // tagging: "a,b,a" becomes {a, b}.
            String[] str = userEntity.getResponsibleCommunity().split(",");
            Set<String> set = new HashSet<>();
            for (int i = 0; i < str.length; i++) {
                set.add(str[i]);
            }
            JPushUtils.getInstance().setContext(getContext()).addTags(set);

            //保存用户信息
            UserHelper.setSaveUserInfo(userEntity);

            // The avatar loads only when a head image is present; the image is drawn circular with
            // a fade-in, and R.mipmap.ic_head is used if loading fails.
            if (userEntity.getHeadImg() != null) {
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setCircular(true)
                        .setFadeIn(true)
                        .setFailureDrawableId(R.mipmap.ic_head)
                        .build();
                x.image().bind(ccivHead, userEntity.getHeadImg(), imageOptions);
            }
            textView.setText(TextUtils.getStringText(userEntity.getName()));
            // A gender of 0 shows the man icon, and any nonzero value shows the women icon.
            if (userEntity.getGender() != 0) {
                imageView2.setImageResource(R.mipmap.icon_women);
            } else {
                imageView2.setImageResource(R.mipmap.icon_man);
            }
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // For y between 0 and 200 the alpha rises linearly, for example y = 100 gives 100 / 200 *
        // 255 = 127.5, which the cast cuts to 127. Past 200 the background is fully opaque, but
        // the alpha field keeps its last in-range value. A negative y changes nothing.
        if (y <= 200 && y >= 0) {
            alpha = (float) y / 200 * 255;
            ivMineTop.getBackground().setAlpha((int) alpha);
        } else if (y > 200) {
            ivMineTop.getBackground().setAlpha(255);
        }
    }
}
