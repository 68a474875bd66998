/*
 * Shows one resident household's monthly record and lets staff act on it. The household summary
 * arrives in the launching bundle, and every server call goes through HouseHoldService or
 * SendBagService with a tag that comes back to mHandler. mHandler routes each result by msg.what
 * to a handler method, which reads msg.arg1 as 1 for success and 2 for failure. onResume fetches
 * the current month's detail and fills the counters, rates, ranking and the selectable comment
 * grid; states 2 and 4 also enable the appeal, bag-issuing and publicity actions. The six
 * plus/minus buttons check permissions, open an amount dialog, submit the change and then refetch
 * the detail, while the commit button sends the codes and combined comment text and closes the
 * screen on success.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.HouseholdDetailCommentAdapter;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.api.SendBagService;
import com.zenbelor.base.BaseAct;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.ClassGradeHouseHoldEntity;
import com.zenbelor.bean.HouseHoldDetailEntity;
import com.zenbelor.bean.SendBagMessageEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.mine.propaganda.PropagandaActivity;
import com.zenbelor.view.activity.mine.sendbag.SendBagActivity;
import com.zenbelor.view.custom.DialogOfferScore;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the scan-result callback from BaseAct, so the scanner opened by the bag-issuing
 * action delivers its code to setIScanResultListener.
 */
public class HouseholdDetailActivity extends BaseActivity implements BaseAct.IScanResultListener,HouseholdDetailCommentAdapter.ViewItemClickLisener_HouseHold{

    /**
     * Grid of comment phrases; tapping an item toggles its checkbox, and the checked state is
     * stored in adapter_gv's selection map.
     */
    @ViewInject(R.id.gd)
    GridView gv_comment;

    /**
     * Replaced by a new adapter whenever the detail carries evaluation text, so the item-click and
     * commit code must read this field rather than keep an earlier reference.
     */
    HouseholdDetailCommentAdapter adapter_gv;

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;

    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    @ViewInject(R.id.tvUserName)
    TextView tvUserName;
    @ViewInject(R.id.tvPhone)
    TextView tvPhone;

    @ViewInject(R.id.tvScore)
    TextView tvScore;
    @ViewInject(R.id.tvYibi)
    TextView tvYibi;
    @ViewInject(R.id.tvFudai)
    TextView tvFudai;

    /**
     * Plus and minus buttons for the three balances; each of the six gets its own
     * OfferSocreListener with a type and a direction in initListeter.
     */
    @ViewInject(R.id.iv_get_score)
    TextView ivGetScore;
    @ViewInject(R.id.iv_get_yibi)
    TextView ivGetYibi;
    @ViewInject(R.id.iv_get_fudai)
    TextView ivGetFudai;
    @ViewInject(R.id.iv_get_score_reduce)
    TextView ivGetScoreReduce;
    @ViewInject(R.id.iv_get_yibi_reduce)
    TextView ivGetYibiReduce;
    @ViewInject(R.id.iv_get_fudai_reduce)
    TextView ivGetFudaiReduce;
    /**
     * Status icon chosen from the household state in initDate.
     */
    @ViewInject(R.id.ivState)
    ImageView ivState;
    /**
     * Both code fields are pre-filled from the detail response and sent back, edited or not, when
     * committing.
     */
    @ViewInject(R.id.et_detail_code)
    EditText etDetailCode;
    @ViewInject(R.id.et_house_iccode)
    EditText etICCode;
    @ViewInject(R.id.tvFenLeiZhunQue)
    TextView tvFenLeiZhunQue; //分类准确率
    @ViewInject(R.id.tvZipinfen)
    TextView tvZipinfen; //自评分
    @ViewInject(R.id.tvHuishou)
    TextView tvHuishou;
    @ViewInject(R.id.tvDati)
    TextView tvDati;
    @ViewInject(R.id.tvXunjianDafen)
    TextView tvXunjianDafen;
    /**
     * Free-text supplement; its text is appended to the selected comments and is also sent on its
     * own as a separate argument.
     */
    @ViewInject(R.id.etBuchong)
    EditText etBuchong;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    /**
     * Visible only when the household is in state 2 or 4 and the detail reports an appeal status.
     */
    @ViewInject(R.id.vwShow)
    View vwShow;
    @ViewInject(R.id.tvShensu)
    TextView tvShensu;
    @ViewInject(R.id.tvFadai)
    TextView tvFadai;
    @ViewInject(R.id.tvZhuhuRule)
    TextView tvZhuhuRule;


    @ViewInject(R.id.tvFenleiGrade)
    TextView tvFenleiGrade;
    @ViewInject(R.id.tvFenleiScore)
    TextView tvFenleiScore;
    @ViewInject(R.id.tvZiPingNum)
    TextView tvZiPingNum;
    @ViewInject(R.id.tvPaiming)
    TextView tvPaiming;

    @ViewInject(R.id.tvTime)
    TextView tvTime;

    @ViewInject(R.id.ll_collect_house)
    LinearLayout mLlCollectHouse;
    @ViewInject(R.id.ll_collect_member)
    LinearLayout mLlCollectMember;


    /**
     * The bundle must carry the household summary under "houseInfo", because initDate reads it and
     * dereferences it without a null check.
     */
    public static void startHouseholdDetailActivity(Activity act, Bundle bundle) {
        act.startActivity(new Intent(act, HouseholdDetailActivity.class).putExtras(bundle));
        AnimationUtils.animPage(act, 0);
    }

    /**
     * selectID collects the texts of checked grid items at commit time; list_Comment and
     * list_Commit end up referring to the same list, built from the evaluation string.
     */
    ArrayList<String> selectID = new ArrayList<>();
    ArrayList<String> list_Comment = new ArrayList<>();
    ArrayList<String> list_Commit = new ArrayList<>();

    /**
     * Null until the first successful detail response; the two collect rows return early while it
     * is null.
     */
    private HouseHoldDetailEntity houseHoldDetailEntity;//接收数据,详情
    ClassGradeHouseHoldEntity.ListBean listBean;

    /**
     * Request tags passed with each service call and echoed back as msg.what, which is how
     * mHandler routes each result.
     */
    private final int TAGHOUSEHOLDDETAIL = 1;
    private final int TAGTIJIOA = 2;
    private final int TAGSENDBAGCODE = 3;
    private final int TAGGETSCORE = 4;

    @Override
    protected int getContentId() {
        return R.layout.activity_household_detail;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        // Registers this activity so the scanner started through Camera reports its result to
        // setIScanResultListener.
        setiScanResultListener(HouseholdDetailActivity.this);
        mYtoolsBar.setTitle("住户管理详情");
    }

    int JuZhu = 0;
    String evaluation = "";
    int MONTH = 1;

    @Override
    protected void initDate() {
        list_Comment = new ArrayList<>();
        initData();
        Calendar ca = Calendar.getInstance();
        // Calendar months are zero-based, so January gives 0 and is stored as 1; this month number
        // is sent with every detail request and shown in tvTime.
        MONTH = ca.get(Calendar.MONTH) + 1;
        tvTime.setText(MONTH + "月份");
        // Cast without a null check; every later request reads customer, resident and area fields
        // from this object.
        listBean = (ClassGradeHouseHoldEntity.ListBean) getIntent().getSerializableExtra("houseInfo");
        tvUserName.setText("户主:" + TextUtils.getStringText(listBean.getUserName()));
        tvPhone.setText("" + TextUtils.getStringText(listBean.getUserPhone()));
        tvAddress.setText(TextUtils.getStringText(listBean.getFullName()));
        ivState.setVisibility(View.VISIBLE);
        // States 1 to 4 each pick a different icon; any other value leaves the view visible with
        // its existing image.
        switch (listBean.getResidentQuartersState()) {
            case 1:
                ivState.setImageResource(R.mipmap.ic_dongjied);
                break;
            case 2:
                ivState.setImageResource(R.mipmap.ic_normaled);
                break;
            case 3:
                ivState.setImageResource(R.mipmap.ic_waitexamine);
                break;
            case 4:
                ivState.setImageResource(R.mipmap.ic_examineing);
                break;
            default:
                break;
        }
    }


    private void initData() {
        // Starts with an empty list so the grid has an adapter before the detail arrives.
        adapter_gv = new HouseholdDetailCommentAdapter(HouseholdDetailActivity.this, new ArrayList<String>());
        gv_comment.setAdapter(adapter_gv);
    }

    private void dataChanged() {
        adapter_gv.notifyDataSetChanged();
        Log.e("TAG", "已选中" + checkNum + "项");
    }

    @Override
    protected void initListeter() {
        //头部
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //自评评语
        gv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row view's tag is the adapter's holder. Toggling its checkbox and writing
                // the new state into the adapter's map at the clicked position keeps the view and
                // the map in step, and checkNum tracks the net number checked.
                HouseholdDetailCommentAdapter.ViewHolder holder = (HouseholdDetailCommentAdapter.ViewHolder) view.getTag();
                // 改变CheckBox的状态
                holder.cb.toggle();
                // 将CheckBox的选中状况记录下来
                adapter_gv.getIsSelected().put(position, holder.cb.isChecked());
                // 调整选定条目
                if (holder.cb.isChecked() == true) {
                    checkNum++;
                } else {
                    checkNum--;
                }
                Log.e("TAG", "已选中" + checkNum + "项");
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog stays up until CommitInfo handles the response.
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                selectID.clear();
                selectID.clear();
                // Walks positions 0 to size-1 of the adapter's selection map and copies the text
                // of each checked position into selectID.
                for (int i = 0; i < adapter_gv.getIsSelected().size(); i++) {
                    if (adapter_gv.getIsSelected().get(i)) {
                        selectID.add(adapter_gv.getlist().get(i).toString());
                    }

                }
                String str_comment;
                if (adapter_gv == null) {
                    str_comment = "";
                } else {
                    str_comment = adapter_gv.getString();
                }
                String result = "";
                result = etBuchong.getText().toString();
                Log.e("TAG", "selectID==" + selectID.toString() + "--str_comment--" + str_comment);
                // Combines the texts as follows: comment string "A" with supplement "B" gives
                // "A,B", a supplement alone gives "B", and an empty supplement gives just the
                // comment string. replaceBlank runs before the emptiness check, so a supplement
                // that comes out empty counts as absent.
                result = replaceBlank(result);
                // 选中的评语与补充内容用逗号拼接
                if (result != null && result.length() > 0) {
                    if (str_comment.length() > 0) {
                        str_comment = str_comment + "," + result;
                        result = str_comment;
                    }
                } else {
                    result = str_comment;
                }

                // Sends the resident id, both codes, the combined text and the raw supplement
                // text; the reply comes back tagged TAGTIJIOA.
                HouseHoldService.CommitHouseHoldInfo(HouseholdDetailActivity.this, TAGTIJIOA,
                        "" + listBean.getResidentId(), etDetailCode.getText().toString(),
                        etICCode.getText().toString(), result, etBuchong.getText().toString(),
                        mHandler);
            }
        });
        // Types follow OfferSocreListener, 1, 2 and 3, with true for add and false for reduce.
        ivGetYibi.setOnClickListener(new OfferSocreListener(1, true));
        ivGetScore.setOnClickListener(new OfferSocreListener(2, true));
        ivGetFudai.setOnClickListener(new OfferSocreListener(3, true));
        ivGetYibiReduce.setOnClickListener(new OfferSocreListener(1, false));
        ivGetScoreReduce.setOnClickListener(new OfferSocreListener(2, false));
        ivGetFudaiReduce.setOnClickListener(new OfferSocreListener(3, false));

        // Both collect rows do nothing until the detail has loaded, and after that they only show
        // a toast.
        mLlCollectHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (houseHoldDetailEntity == null) {
                    return;
                }
                Toast.makeText(HouseholdDetailActivity.this, "相关功能开发中！", Toast.LENGTH_SHORT).show();
            }
        });
        mLlCollectMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (houseHoldDetailEntity == null) {
                    return;
                }
                Toast.makeText(HouseholdDetailActivity.this, "相关功能开发中！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Runs on first display and again on every return, for example from the appeal, publicity or
     * bag-issuing screens, so the detail is refetched each time; it relies on listBean already
     * being set by initDate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        HouseHoldService.getHouseHoldDETAIL(this, TAGHOUSEHOLDDETAIL,
                "" + listBean.getCustomerId(), MONTH, "" + listBean.getResidentId(),
                mHandler);
    }

    /****************************************业务方法****************************************/
    int checkNum;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity
     * and runs each result there. msg.what selects the result method, and msg.arg1 inside each one
     * selects success or failure.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGHOUSEHOLDDETAIL://获取住户管理(小区用户)详情
                    houseHoldeDetail(msg);
                    break;
                case TAGTIJIOA://提交
                    CommitInfo(msg);

                    break;
                case TAGSENDBAGCODE://区间码获取袋子信息值
                    disposeResult(msg);
                    break;
                case TAGGETSCORE:
                    exchangeScoreAndYicoinResult(msg);
                    break;
                default:
            }
        }
    };

    //提交请求结果
    private void CommitInfo(Message msg) {
        // Success closes the screen, and failure shows msg.obj as the message; both dismiss the
        // progress dialog first.
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(HouseholdDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(HouseholdDetailActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * Fills the screen from the detail response. It also serves as the refresh after a balance
     * change, because exchangeScoreAndYicoinResult reissues the same request.
     */
    private void houseHoldeDetail(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        switch (msg.arg1) {
            case 1:
                houseHoldDetailEntity = (HouseHoldDetailEntity) msg.obj;
                tvScore.setText(houseHoldDetailEntity.getPoints());
                tvYibi.setText(houseHoldDetailEntity.getAmounts());
                tvFudai.setText(houseHoldDetailEntity.getFreefedNums());
                etDetailCode.setText(houseHoldDetailEntity.getDetailCode());
                etICCode.setText(houseHoldDetailEntity.getIcCode());
                // Each rate falls back to "0.00%" when the response omits it.
                if (houseHoldDetailEntity.getGarbageAccuracyRate() != null) {
                    tvFenLeiZhunQue.setText(houseHoldDetailEntity.getGarbageAccuracyRate());
                } else {
                    tvFenLeiZhunQue.setText("0.00%");
                }
                if (houseHoldDetailEntity.getSelfParticipationRate() != null) {
                    tvZipinfen.setText(houseHoldDetailEntity.getSelfParticipationRate());
                } else {
                    tvZipinfen.setText("0.00%");
                }
                if (houseHoldDetailEntity.getRecycleParticipationRate() != null) {
                    tvHuishou.setText(houseHoldDetailEntity.getRecycleParticipationRate());
                } else {
                    tvHuishou.setText("0.00%");
                }
                if (houseHoldDetailEntity.getAnswerParticipationRate() != null) {
                    tvDati.setText(houseHoldDetailEntity.getAnswerParticipationRate());
                } else {
                    tvDati.setText("0.00%");
                }
                if (houseHoldDetailEntity.getInspectParticipationRate() != null) {
                    tvXunjianDafen.setText(houseHoldDetailEntity.getInspectParticipationRate());
                } else {
                    tvXunjianDafen.setText("0.00%");
                }
                // Only states 2 and 4 enable the actions; any other state greys out appeal, bag
                // issuing and publicity and marks them non-clickable.
                if (listBean.getResidentQuartersState() == 2 || listBean.getResidentQuartersState() == 4) {
                    // The appeal action opens AppealActivity for this resident only when the
                    // detail reports an appeal status.
                    if (houseHoldDetailEntity.isAppealStatus()) {
                        vwShow.setVisibility(View.VISIBLE);
                        tvShensu.setTextColor(getResources().getColor(R.color.color306ba9));
                        tvShensu.setBackgroundResource(R.mipmap.ic_chuliblue);
                        tvShensu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppealActivity.startAppealActivity(HouseholdDetailActivity.this,
                                        houseHoldDetailEntity.getResidentId());
                            }
                        });
                    } else {
                        vwShow.setVisibility(View.GONE);
                        tvShensu.setTextColor(getResources().getColor(R.color.colorline));
                        tvShensu.setBackgroundResource(R.mipmap.ic_chuligray);
                        tvShensu.setClickable(false);
                    }
                    tvFadai.setClickable(true);
                    tvFadai.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A true result from the permission check ends the click, so scanning
                            // starts only when the check returns false.
                            if(Utils.judgeAuthority(HouseholdDetailActivity.this, "K1","您没有手工发袋权限，无法使用该功能！")){
                                return;
                            }
                            // The scanned code comes back through setIScanResultListener and then
                            // sendBagCode.
                            Camera("扫描袋子区间码");//跳转到扫一扫界面
                        }
                    });
                    tvZhuhuRule.setClickable(true);
                    tvZhuhuRule.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(Utils.judgeAuthority(HouseholdDetailActivity.this, "G1","您没有宣传权限，无法使用该功能！")){
                                return;
                            }
                            Bundle bundle = new Bundle();
                            // PropagandaActivity receives the resident id under "residentId".
                            bundle.putLong("residentId",listBean.getResidentId());
                            PropagandaActivity.startPropagandaActivity(HouseholdDetailActivity.this,bundle);
                        }
                    });
                } else {
                    vwShow.setVisibility(View.GONE);
                    tvShensu.setTextColor(getResources().getColor(R.color.colorline));
                    tvShensu.setBackgroundResource(R.mipmap.ic_chuligray);
                    tvShensu.setClickable(false);
                    tvFadai.setClickable(false);
                    tvFadai.setBackgroundResource(R.mipmap.ic_chuligray);
                    tvFadai.setTextColor(getResources().getColor(R.color.colorline));
                    tvZhuhuRule.setClickable(false);
                    tvZhuhuRule.setBackgroundResource(R.mipmap.ic_chuligray);
                    tvZhuhuRule.setTextColor(getResources().getColor(R.color.colorline));
                }
                // Splits the stored evaluation on commas and drops empty pieces, so "a,,b" gives
                // [a, b]; the grid then gets a fresh adapter over that list.
                if (!android.text.TextUtils.isEmpty(houseHoldDetailEntity.getEvaluation())) {
                    String[] string_Evaluation = houseHoldDetailEntity.getEvaluation().split(",");
                    Log.e("TAG", "string_Evaluation" + string_Evaluation.length);
                    list_Comment = new ArrayList<>();
                    for (int i = 0; i < string_Evaluation.length; i++) {
                        if (string_Evaluation[i] != null && !string_Evaluation[i].equals("")
                                && !string_Evaluation.equals(",")) {
                            list_Comment.add(string_Evaluation[i]);
                        }
                    }
                    list_Commit = list_Comment;
                    adapter_gv = new HouseholdDetailCommentAdapter(HouseholdDetailActivity.this, list_Comment);
                    gv_comment.setAdapter(adapter_gv);
                }
                // Rank, score and self-evaluation count are concatenated with an empty string so
                // they are shown as text whatever their type.
                tvFenleiGrade.setText(TextUtils.getStringText(houseHoldDetailEntity.getClassificationLevel()));
                tvPaiming.setText("" + houseHoldDetailEntity.getClassificationRank());
                tvFenleiScore.setText("" + houseHoldDetailEntity.getClassificationScore());
                tvZiPingNum.setText("" + houseHoldDetailEntity.getSelfCount());
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                // A failure with no message dismisses the progress dialog and shows nothing.
                if (msg.obj == null) {
                    return;
                }
                Toast.makeText(HouseholdDetailActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 下发意币/爱心积分等
     */
    class OfferSocreListener implements View.OnClickListener {
        /**
         * type and isAdd are fixed per button; they choose the permission checks and are passed to
         * the dialog.
         */
        private int type;//1=意币，2=爱心积分,3=福袋
        private boolean isAdd;//true=增加数量，false=减少数量

        public OfferSocreListener(int type, boolean isAdd) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onClick(View view) {
            //判断权限，case 依次向下贯穿
            if(isAdd){
                // The cases have no break, so the checks add up. Adding for type 1 must pass B4,
                // B1 and C1, type 2 must pass B1 and C1, and type 3 only C1; reducing follows the
                // same pattern with B5, B2 and C2.
                switch (type){
                    case 1:
                        //判断：赠送意币
                        if(Utils.judgeAuthority(HouseholdDetailActivity.this, "B4","您没有睿积分赠送权限，无法使用该功能！")){
                            return;
                        }
                    case 2://判断：赠送积分
                        if(Utils.judgeAuthority(HouseholdDetailActivity.this, "B1","您没有积分赠送权限，无法使用该功能！")){
                            return;
                        }
                    case 3://判断： 环保袋赠送
                        if(Utils.judgeAuthority(HouseholdDetailActivity.this, "C1","您没有环保袋赠送权限，无法使用该功能！")){
                            return;
                        }
                    default:
                        break;
                }
            }else {
                switch (type){
                    case 1:
                        //意币扣除
                        if(Utils.judgeAuthority(HouseholdDetailActivity.this, "B5","您没有睿积分扣除权限，无法使用该功能！")){
                            return;
                        }
                    case 2:
                        //积分
                        if(Utils.judgeAuthority(HouseholdDetailActivity.this, "B2","您没有积分扣除权限，无法使用该功能！")){
                            return;
                        }
                    case 3:
                        //环保袋扣除
                        if(Utils.judgeAuthority(HouseholdDetailActivity.this, "C2","您没有环保袋扣除权限，无法使用该功能！")){
                            return;
                        }
                    default:
                        break;
                }
            }

            // Reached only when every applicable check returned false. The dialog's callback
            // submits the amount, and the screen updates only after the server replies.
            DialogOfferScore dialog = new DialogOfferScore(HouseholdDetailActivity.this, type, isAdd);
            dialog.setCallBackListener(new DialogOfferScore.IRefresh() {
                @Override
                public void refreshUI(View view, String unitPrice, String number, int checkedID) {
                    //先调接口，调成功再刷新界面
                    exchangeScoreAndYicoin(unitPrice, number, checkedID);
                }
            });
            dialog.showDialog();
        }
    }


    /**
     * xUtils binds these four record rows to this method through the annotation; each row shows
     * the same toast.
     */
    @Event({R.id.llGetBagRecord, R.id.llFuBagRecord, R.id.llYcoinRecord, R.id.llPointRecord})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.llGetBagRecord:
                Toast.makeText(HouseholdDetailActivity.this, "相关功能开发中！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.llFuBagRecord:
                Toast.makeText(HouseholdDetailActivity.this, "相关功能开发中！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.llYcoinRecord:
                Toast.makeText(HouseholdDetailActivity.this, "相关功能开发中！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.llPointRecord:
                Toast.makeText(HouseholdDetailActivity.this, "相关功能开发中！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Empty scan results are ignored; any other text is treated as a bag code.
     */
    @Override
    public void setIScanResultListener(String str) {
        if (!android.text.TextUtils.isEmpty(str)) {
            sendBagCode(str);
        }
    }

    //手工发袋扫区间码
    private void sendBagCode(String bagCode) {
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        // The lookup is scoped by the household's area code and name, and the reply comes back as
        // TAGSENDBAGCODE.
        SendBagService.scanBagCodeGetMessage(this, TAGSENDBAGCODE,
                listBean.getAreaCode(), listBean.getAreaName(), bagCode, mHandler);
    }

    /**
     * On success with data, opens SendBagActivity with the bag data, the household summary and a
     * flag marking the issue as being for this specific user; success without data only closes the
     * progress dialog.
     */
    private void disposeResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (msg.obj != null) {
                    SendBagMessageEntity entity = (SendBagMessageEntity) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SendBagMessage", entity);
                    bundle.putSerializable("HouseMessage", listBean);
                    bundle.putBoolean("isSpecifiedUserSendBag", true);
                    SendBagActivity.startSendBagActivity(HouseholdDetailActivity.this, bundle);
                }
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                // Failure expects a message object in msg.obj, since toString is called on it
                // directly.
                Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 下发数量数量意币,积分,环保袋
     */
    private void exchangeScoreAndYicoin(String unitPrice, String number, int checkedID) {
        // Sends the household phone, the dialog's unit price, number and selected option, the
        // logged-in user's id from UserHelper, and the customer and resident ids; the reply is
        // tagged TAGGETSCORE.
        HouseHoldService.getScoreOrYicoin(this, TAGGETSCORE, listBean.getUserPhone(),
                unitPrice, number, UserHelper.getUserInfo().getId().toString(),
                checkedID, listBean.getCustomerId(), listBean.getResidentId(), mHandler);
    }

    /**
     * Success reloads the detail so the balances shown match the server, and the progress dialog
     * shown here is dismissed by houseHoldeDetail. Failure shows the server message, or a generic
     * one when msg.obj is null.
     */
    private void exchangeScoreAndYicoinResult(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                HouseHoldService.getHouseHoldDETAIL(
                        HouseholdDetailActivity.this,
                        TAGHOUSEHOLDDETAIL,
                        "" + listBean.getCustomerId(), MONTH,
                        "" + listBean.getResidentId(),
                        mHandler);
                break;
            case 2:
                Toast.makeText(HouseholdDetailActivity.this,
                        msg.obj == null ? "修改失败！" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRecycleViewItemClick(int data) {

    }
}
