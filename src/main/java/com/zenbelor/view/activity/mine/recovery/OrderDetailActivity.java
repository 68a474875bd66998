/*
 * Shows one recycling order, fetched by the id passed in the launch intent, and lets the user take
 * an order that is still waiting. initDate shows the progress dialog and asks RecoverySerivce for
 * the detail, tagged TAGORDERDETAIL. Each reply arrives on mHandler, where msg.what picks the
 * handler method and msg.arg1 is 1 for success or 2 for failure, with msg.obj carrying the entity
 * or a message. getorderDetail fills the texts, up to three picture previews and the
 * status-specific sections; for status "1" it wires btnCommit to snatchorder, whose reply comes
 * back tagged TAGCOMMIT.
 */
package com.zenbelor.view.activity.mine.recovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterMingxi;
import com.zenbelor.api.RecoverySerivce;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.RecoveryDetailEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YListView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单详情页面
 */

public class OrderDetailActivity extends BaseActivity {

    /**
     * Views are filled in by xUtils from the layout returned by getContentId, so each id must
     * exist in activity_order_detail.
     */
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.tvPhone)
    TextView tvPhone;
    @ViewInject(R.id.tvAddress)
    TextView tvAddress;
    @ViewInject(R.id.tvYuyueTime)
    TextView tvYuyueTime;
    @ViewInject(R.id.llYuyueTime)
    LinearLayout llYuyueTime;
    @ViewInject(R.id.tvTime)
    TextView tvTime;
    @ViewInject(R.id.llTime)
    LinearLayout llTime;
    @ViewInject(R.id.tvTimeReq)
    TextView tvTimeReq;
    @ViewInject(R.id.llTimeReq)
    LinearLayout llTimeReq;
    @ViewInject(R.id.tvGoodsInfo)
    TextView tvGoodsInfo;
    @ViewInject(R.id.llGoodsInfo)
    LinearLayout llGoodsInfo;
    @ViewInject(R.id.img1)
    ImageView img1;
    @ViewInject(R.id.img2)
    ImageView img2;
    @ViewInject(R.id.img3)
    ImageView img3;
    @ViewInject(R.id.rlContent)
    RelativeLayout rlContent;
    @ViewInject(R.id.rlImageView)
    LinearLayout rlImageView;
    @ViewInject(R.id.btnCommit)
    Button btnCommit;
    @ViewInject(R.id.tvOrderState)
    TextView tvOrderState;
    @ViewInject(R.id.llMingxi)
    LinearLayout llMingxi;
    @ViewInject(R.id.tvInfo)
    TextView tvInfo;
    @ViewInject(R.id.mYListView)
    YListView mYListView;
    @ViewInject(R.id.tvName)
    TextView tvName;
    @ViewInject(R.id.tvYibi)
    TextView tvYibi;

    /**
     * Kept after a successful load so the commit button's listener can later read the order id and
     * publisher user id from it.
     */
    RecoveryDetailEntity recoveryDetailEntity;

    ArrayList<RecoveryDetailEntity.RecycleDetailListBean> listBean;
    AdapterMingxi adapterMingxi = null;

    /**
     * Picture URLs split from the order's pic field; onclick passes the whole array to the
     * enlarged viewer, so it must be set before any image is tapped.
     */
    private String[] strings;

    /**
     * These values are sent with each request and come back as msg.what, so they must stay
     * distinct for mHandler to route replies.
     */
    private final int TAGORDERDETAIL = 1;
    private final int TAGCOMMIT = 2;

    /**
     * The id is stored under the extra key "id", the same key initDate reads back.
     */
    public static void startOrderDetailActivity(Activity activity, String id) {
        activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("id", id));
        AnimationUtils.animPage(activity, 0);
    }


    @Override
    protected void initView() {
        mYtoolsBar.setTitle("订单详情");
    }

    @Override
    protected void initDate() {
        // The dialog shown here is dismissed by getorderDetail on both the success and the failure
        // branch.
        loadingProgress.show();
        RecoverySerivce.getRecoveryDetail(this, TAGORDERDETAIL, getIntent().getStringExtra("id"), mHandler);
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so it binds to that thread's
     * looper and its handlers may touch views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Detail replies go to getorderDetail and take-order replies to commitOrder; any
                // other what value is ignored.
                case TAGORDERDETAIL // 获取订单详情
                        :
                    getorderDetail(msg);
                    break;
                case TAGCOMMIT:
                    commitOrder(msg);
                    break;
            }
        }
    };

    /**
     * arg1 1 means msg.obj is the RecoveryDetailEntity; arg1 2 means msg.obj is an error message
     * to show.
     */
    private void getorderDetail(Message msg) {
        switch (msg.arg1) {
            case 1: {
                recoveryDetailEntity = (RecoveryDetailEntity) msg.obj;
                tvName.setText(TextUtils.getStringText(recoveryDetailEntity.getPublisher()));
                tvPhone.setText(TextUtils.getStringText(recoveryDetailEntity.getMobile()));
                tvAddress.setText(TextUtils.getStringText(recoveryDetailEntity.getAddress()));
                // Date and time are joined with one space, so a date "D" and time "T" give "D T";
                // the same text goes to both the appointment field and the requested-time field.
                tvYuyueTime.setText(TextUtils.getStringText(recoveryDetailEntity.getRangeDate() + " " + recoveryDetailEntity.getRangeTime()));
                tvTimeReq.setText(TextUtils.getStringText(recoveryDetailEntity.getRangeDate() + " " + recoveryDetailEntity.getRangeTime()));
                tvTime.setText(TextUtils.getStringText(recoveryDetailEntity.getRecycleTime()));
                //有的可能没有备注
                tvGoodsInfo.setText(android.text.TextUtils.isEmpty(recoveryDetailEntity.getMemo()) ? "" : recoveryDetailEntity.getMemo());
                //有的可能没有图片，图片以逗号分隔
                if (!android.text.TextUtils.isEmpty(recoveryDetailEntity.getPic())) {
                    // Pictures are comma-separated, so "a.jpg,b.jpg" gives two entries and shows
                    // img1 and img2. With 3 or more entries the first three are shown in the image
                    // views. The array is kept in a field so onclick
                    // can pass it to the enlarged view.
                    strings = recoveryDetailEntity.getPic().split(",");
                    if (strings.length == 1) {
                        x.image().bind(img1, strings[0]);
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.GONE);
                        img3.setVisibility(View.GONE);
                    } else if (strings.length == 2) {
                        x.image().bind(img1, strings[0]);
                        x.image().bind(img2, strings[1]);
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.GONE);
                    } else if (strings.length >= 3) {
                        x.image().bind(img1, strings[0]);
                        x.image().bind(img2, strings[1]);
                        x.image().bind(img3, strings[2]);
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.VISIBLE);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                }
                // Statuses other than "1", "5", "6" and "7" fall through this switch and leave
                // every section as the layout inflated it.
                switch (recoveryDetailEntity.getPublishStatue()) {
                    case "1": {
                        tvOrderState.setTextColor(getResources().getColor(R.color.colorTitleColor));
                        tvOrderState.setText("待接单");
                        tvInfo.setText("等待接单中，请尽快处理");
                        llTime.setVisibility(View.GONE);
                        llTimeReq.setVisibility(View.GONE);
                        llMingxi.setVisibility(View.GONE);
                        llYuyueTime.setVisibility(View.VISIBLE);
                        // The button gets a listener only for a pending order; in other statuses
                        // tapping it does nothing from this code.
                        btnCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping again while a request is running must not show the
                                // dialog a second time.
                                if (!loadingProgress.isShowing())
                                    loadingProgress.show();
                                // Numeric ids are turned into strings with + "", and the current
                                // user from UserHelper is sent as the taker.
                                RecoverySerivce.snatchorder(OrderDetailActivity.this, TAGCOMMIT, recoveryDetailEntity.getId() + "", UserHelper.getUserId(), recoveryDetailEntity.getUserId() + "", mHandler);
                            }
                        });
                        break;
                    }
                    case "5":
                    case "6":
                    case "7":
                        // One case group covers the three closed statuses, and the branch is then
                        // picked by comparing the status string again.
                        if (recoveryDetailEntity.getPublishStatue().equals("6")) {
                            tvOrderState.setText("已完成");
                            tvOrderState.setTextColor(getResources().getColor(R.color.color15c47f));
                            tvInfo.setText("回收订单已完成，谢谢您的支持！");
                            llYuyueTime.setVisibility(View.GONE);
                            llMingxi.setVisibility(View.VISIBLE);
                            rlContent.setVisibility(View.GONE);
                            rlImageView.setVisibility(View.GONE);
                            llGoodsInfo.setVisibility(View.GONE);
                            // Point totals are summed into the total field; for example, two lines
                            // of 12.5 and 7.5 points add 20.0 to total.
                            if (recoveryDetailEntity.getRecycleDetailList().size() > 0) {
                                adapterMingxi = new AdapterMingxi(this, recoveryDetailEntity.getRecycleDetailList());
                                mYListView.setAdapter(adapterMingxi);
                                for (int i = 0; i < recoveryDetailEntity.getRecycleDetailList().size(); i++) {
                                    total += recoveryDetailEntity.getRecycleDetailList().get(i).getTotalPoint();
                                }
                            }
                            // Set even when the list is empty, in which case it shows total
                            // unchanged by this load.
                            tvYibi.setText(Utils.deleteDecimals(total));
                        } else if (recoveryDetailEntity.getPublishStatue().equals("5")) {
                            tvOrderState.setText("已取消");
                            tvOrderState.setTextColor(getResources().getColor(R.color.colorbackgroundred));
                            tvInfo.setText("回收订单已取消，谢谢您的支持！");
                            llYuyueTime.setVisibility(View.GONE);
                            llMingxi.setVisibility(View.GONE);
                            rlContent.setVisibility(View.GONE);
                            rlImageView.setVisibility(View.GONE);
                            llGoodsInfo.setVisibility(View.GONE);
                        } else if (recoveryDetailEntity.getPublishStatue().equals("7")) {
                            tvOrderState.setText("已过期");
                            tvOrderState.setTextColor(getResources().getColor(R.color.colorbackgroundred));
                            tvInfo.setText("回收订单已过期，谢谢您的支持！");
                            llYuyueTime.setVisibility(View.GONE);
                            llMingxi.setVisibility(View.GONE);
                            rlContent.setVisibility(View.GONE);
                            rlImageView.setVisibility(View.GONE);
                            llGoodsInfo.setVisibility(View.GONE);
                        }
                        break;
                }

                // Reached after every success path, so the dialog never stays open once a detail
                // has been shown.
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                break;
            }
            case 2: {
                // msg.obj + "" goes through String.valueOf, so a null message shows the text
                // "null".
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                if (loadingProgress.isShowing())
                    loadingProgress.dismiss();
                break;
            }
        }
    }

    /**
     * A success reply shows the server text and closes the page, returning the user to the screen
     * that opened it; a failure reply only shows the text so the user can retry.
     */
    private void commitOrder(Message msg) {
        switch (msg.arg1) {
            case 1: {
                loadingProgress.dismiss();
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
            case 2: {
                loadingProgress.dismiss();
                Toast.makeText(this, msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * Running sum of TotalPoint values shown in tvYibi; it starts at zero and is only added to for
     * completed orders.
     */
    double total = 0.00;

    @Override
    protected int getContentId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    /**
     * xUtils binds these three image views to this method; each passes its own index so the viewer
     * opens on the tapped picture, and only images made visible by getorderDetail can be tapped.
     */
    @Event({R.id.img1, R.id.img2, R.id.img3})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.img1:
                ShowBigImageActivity.ImgShow(this, strings, 0);
                break;
            case R.id.img2:
                ShowBigImageActivity.ImgShow(this, strings, 1);
                break;
            case R.id.img3:
                ShowBigImageActivity.ImgShow(this, strings, 2);
                break;
        }
    }
}
