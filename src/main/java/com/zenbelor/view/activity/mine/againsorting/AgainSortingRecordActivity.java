/*
 * Lists the current user's sorting records for a chosen month and bag type, together with monthly
 * weight totals for kitchen and recyclable waste. The filter state lives in fields: date,
 * areaCode, bagType and pageNum. The first load, a pull-to-refresh and a month change reset
 * pageNum to 1 and request both the totals and the first page of 20 records, while a type change
 * requests only the records. Both requests answer through one Handler. msg.what tells totals (1)
 * from records (2), and msg.arg1 tells success (1) from failure (2). Each successful page is added
 * to recordList and advances pageNum, so load-more asks for the next page, and tapping a row opens
 * AgainSortingDetailActivity with that record.
 */
package com.zenbelor.view.activity.mine.againsorting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.api.InspectionService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.AgainSortingRecordEntity;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.mine.againsorting.adapter.AdapterAgainSortingRecord;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：复检记录
 */
public class AgainSortingRecordActivity extends BaseActivity {
    /**
     * These tags travel in msg.what and route each reply in handleMessage, so the two values must
     * stay distinct.
     */
    private static final int TAGGETAGAINSORTINGTOTALWEIGHT = 1;//获取分拣重量汇总数据
    private static final int TAGGETAGAINSORTINGRECORD = 2;//获取记录
    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.llType)
    LinearLayout llType;
    @ViewInject(R.id.tvType)
    TextView tvType;
    @ViewInject(R.id.tvDate)
    TextView tvDate;
    @ViewInject(R.id.tvCYTotalWeight)
    TextView tvCYTotalWeight;
    @ViewInject(R.id.tvKHSTotalWeight)
    TextView tvKHSTotalWeight;
    @ViewInject(R.id.crfv)
    CustomRefreshView crfv;
    private AdapterAgainSortingRecord adapter;
    private ArrayList<String> typeTypes;
    private PopupWindow window;
    /**
     * A month string in "yyyy-MM" form. initView sets it to the current month, and the date picker
     * replaces it. Both requests send it.
     */
    String date = "";//选择的日期
    /**
     * Taken once from the user's last login area and sent only with record requests. The totals
     * request reads the area from UserHelper again on every call.
     */
    String areaCode = "";//小区编码
    String bagType = "";//空：全部，1：厨余垃圾，4：可回收垃圾
    /**
     * The page to request next. It is reset to 1 on every refresh or filter change and incremented
     * after each successful record page.
     */
    int pageNum = 1;//当前页码
    /**
     * The same list instance is handed to the adapter. It is cleared when page 1 arrives and
     * appended to for later pages.
     */
    List<AgainSortingRecordEntity.ListBean> recordList;
    ArrayList<AgainSortingRecordEntity.ListBean> totalList;

    @Override
    protected int getContentId() {
        return R.layout.activity_again_sorting_record;
    }

    /**
     * @param activity 起始activity
     * @describe 页面跳转
     */
    public static void startAgainSortingRecordActivity(Activity activity) {
        Intent intent = new Intent(activity, AgainSortingRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        typeTypes = new ArrayList<>();
        typeTypes.add("全部类型");
        typeTypes.add("厨余垃圾");
        typeTypes.add("可回收垃圾");

        totalList = new ArrayList<>();
        recordList = new ArrayList<>();

        ytbar.setTitle("分拣记录");
        // Formats the current time as year and month, so the first load shows this month's
        // records.
        date = Utils.getTime(new Date(System.currentTimeMillis()), "yyyy-MM");//默认日期
        tvDate.setText(date);
        areaCode = UserHelper.getUserInfo().getLastLoginArea();//获取选中的自己的社区编码
        adapter = new AdapterAgainSortingRecord(this, recordList);
        crfv.setAdapter(adapter);
        crfv.setEmptyView("暂无分拣记录");
        // Placeholder totals shown until the totals reply arrives, or kept if it fails.
        tvCYTotalWeight.setText("您本月已分拣厨余垃圾：0kg");
        tvKHSTotalWeight.setText("您本月已分拣可回收垃圾：0kg");
    }

    @Override
    protected void initDate() {
        // Only shows the loading indicator if it is not already visible. Both result methods
        // dismiss it, so the first reply to arrive hides it.
        if (!loadingProgress.isShowing()) {
            loadingProgress.show();
        }
        getAgainSortingTotalWeight();
        getAgainSortingRecord(pageNum);
    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectPopuwindow(typeTypes, llType, "left");
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopwindowAndDialogUtils.getDatePicker(AgainSortingRecordActivity.this, tvDate, "yyyy-MM", new PopwindowAndDialogUtils.OnComitDateClickLisener() {
                    @Override
                    public void onComitDateClick(String date02) {
                        // A new month restarts at page 1 and requests both totals and records
                        // again. The chosen bagType is kept.
                        pageNum = 1;
                        date = date02;
                        getAgainSortingTotalWeight();
                        getAgainSortingRecord(pageNum);
                    }
                });
            }
        });

        adapter.setOnAgainSortingRecordClickLisener(new AdapterAgainSortingRecord.OnAgainSortingRecordClickLisener() {
            @Override
            public void onAgainSortingRecordClick(View view, int position, AgainSortingRecordEntity.ListBean bean) {
                //跳转到分拣详情页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("AgainSortingRecordEntity-ListBean", bean);
                AgainSortingDetailActivity.startAgainSortingDetailActivity(AgainSortingRecordActivity.this, bundle);
            }
        });

        crfv.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getAgainSortingTotalWeight();
                getAgainSortingRecord(pageNum);
            }

            @Override
            public void onLoadMore() {
                // Uses pageNum as already advanced by the last successful page. After page 1
                // loads, this asks for page 2.
                getAgainSortingRecord(pageNum);
            }
        });
    }

    /**
     * @param strings PopuWindow选择内容
     * @param view    显示位置
     * @param side    箭头显示位置
     */
    private void getSelectPopuwindow(ArrayList<String> strings, View view, String side) {
        // The popup takes the anchor's width and a height argument of 100. Item positions 0, 1 and
        // 2 follow the order of the typeTypes entries.
        window = PopwindowAndDialogUtils.getPopuwindow02(this, view.getWidth(), 100, side, strings, view, new PopwindowAndDialogUtils.onPopuWindow01ItemClick() {
            @Override
            public void onItemClick(View view, int position, long id) {
                window.dismiss();
                window = null;
                switch (position) {
                    case 0:
                        // An empty bagType asks for all types. "1" and "4" are the kitchen and
                        // recyclable codes, as listed at the bagType field.
                        bagType = "";
                        tvType.setText("全部类型");
                        break;
                    case 1:
                        bagType = "1";
                        tvType.setText("厨余垃圾");
                        break;
                    case 2:
                        bagType = "4";
                        tvType.setText("可回收垃圾");
                        break;
                    default:
                        break;
                }
                // Only the record list is requested again from page 1. The totals text is left as
                // it was.
                pageNum = 1;
                getAgainSortingRecord(pageNum);
            }
        });
    }

    /**
     * @describe 获取分拣重量汇总数据
     */
    private void getAgainSortingTotalWeight() {
        InspectionService.againSortingTotalWeight(AgainSortingRecordActivity.this, TAGGETAGAINSORTINGTOTALWEIGHT, date, UserHelper.getUserInfo().getId(), UserHelper.getUserInfo().getLastLoginArea(), handler);
    }

    /**
     * @describe 获取分拣记录
     */
    private void getAgainSortingRecord(int pageNum) {
        // Requests pages of 20 records for the user's id, areaCode, date and bagType. The reply
        // comes back on the handler tagged TAGGETAGAINSORTINGRECORD.
        InspectionService.getAgainSortingRecordList(AgainSortingRecordActivity.this, TAGGETAGAINSORTINGRECORD, pageNum, 20, UserHelper.getUserInfo().getId(), areaCode, date, bagType, handler);
    }

    /**
     * Created while the activity is constructed, so the no-argument Handler uses that thread's
     * Looper, and the result methods run there and can update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETAGAINSORTINGTOTALWEIGHT:
                    getAgainSortingTotalWeightResult(msg);
                    break;
                case TAGGETAGAINSORTINGRECORD:
                    getAgainSortingRecordResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param msg 消息
     * @describe 获取分拣重量汇总数据
     */
    private void getAgainSortingTotalWeightResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        switch (msg.arg1) {
            case 1:
                // Both totals are reset to 0 first, so a bag type missing from the reply shows 0
                // instead of the previous month's value.
                tvCYTotalWeight.setText("您本月已分拣厨余垃圾：0kg");
                tvKHSTotalWeight.setText("您本月已分拣可回收垃圾：0kg");
                totalList = (ArrayList<AgainSortingRecordEntity.ListBean>) msg.obj;
                for (AgainSortingRecordEntity.ListBean listBean : totalList) {
                    // Any bag type other than 1 writes the recyclable total. If two entries share
                    // a type, the later one overwrites the earlier.
                    if (1 == listBean.getBagType()) {
                        tvCYTotalWeight.setText("您本月已分拣厨余垃圾：" + listBean.getAllweight() + "kg");
                    } else {
                        tvKHSTotalWeight.setText("您本月已分拣可回收垃圾：" + listBean.getAllweight() + "kg");
                    }
                }
                break;
            case 2:
                // On failure, shows the message carried in msg.obj, or a generic retry text when
                // it is null.
                Toast.makeText(AgainSortingRecordActivity.this, msg.obj == null ? "请求失败，请稍后再试" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * @param msg 消息
     * @describe 获取分拣记录结果
     */
    private void getAgainSortingRecordResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        crfv.complete();
        switch (msg.arg1) {
            case 1:
                // A success without a body returns here. The refresh view was already completed
                // above, and pageNum stays unchanged.
                if (msg.obj == null) {
                    return;
                }
                // Page 1 replaces the list and later pages append to it. For example, page 1
                // clears the list, adds 20 rows, and then pageNum becomes 2.
                if (pageNum == 1) {
                    recordList.clear();
                }
                AgainSortingRecordEntity entity = (AgainSortingRecordEntity) msg.obj;
                recordList.addAll(entity.getList());
                // Hands the whole accumulated list to the adapter, not just the rows from this
                // page.
                adapter.add(recordList);
                // For example, a reply with pageNum 3 and pages 3 marks the list as having no more
                // pages, so load-more stops.
                if (entity.getPageNum() >= entity.getPages()) {
                    crfv.onNoMore();
                }
                // Advanced even after the last page, so the next request after a refresh starts
                // again from 1 only because the refresh resets it.
                pageNum++;
                break;
            case 2:
                // On failure, shows the error text as the empty view. The loaded rows and pageNum
                // are left unchanged.
                crfv.setEmptyView("请求失败，请稍后再试");
                break;
            default:
                break;
        }
    }
}
