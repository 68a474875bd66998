/*
 * Shows one bag pickup record: the terminal number, bag count and time, with the bag entries
 * listed below. Everything comes from the two intent extras set in
 * startGetBagRecordDetailActivity, so initDate has nothing to load. initView reads "record" for
 * the header and "bags" for the list. Either part is skipped when its extra is missing.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterGetBagRecordDetailList;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.GetBagRecordEntity;
import com.zenbelor.utils.Utils;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class GetBagRecordDetailActivity extends BaseActivity {
    GetBagRecordEntity.ListBean bean;
    @Override
    protected int getContentId() {
        return R.layout.activity_get_bag_record_detail;
    }

    @ViewInject(R.id.ytbar)
    YtoolsBar ytbar;
    @ViewInject(R.id.crfv)
    RecyclerView crfv;
    @ViewInject(R.id.tvTerminalNo)
    TextView tvTerminalNo;
    @ViewInject(R.id.tvBagNum)
    TextView tvBagNum;
    @ViewInject(R.id.tvDate)
    TextView tvDate;

    @Override
    protected void initView() {
        ytbar.setTitle("详情");
        if (getIntent().hasExtra("record")) {
            // The record travels as a Serializable extra, so ListBean must be serializable for
            // this cast to get the object back.
            bean= (GetBagRecordEntity.ListBean) getIntent().getSerializableExtra("record");
            tvTerminalNo.setText("设备编号："+(TextUtils.isEmpty(bean.getTerminalNo())?"--":bean.getTerminalNo()));
            tvBagNum.setText("数量："+bean.getRealCountNum());
            // An empty time shows "--"; otherwise the server pattern "yyyy-MM-dd HH:mm:ss" is
            // rewritten as "yyyy.MM.dd HH:mm", dropping the seconds.
            tvDate.setText(TextUtils.isEmpty(bean.getOpeTime())?"--":Utils.formatToOther(bean.getOpeTime(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd HH:mm"));
        }
        if (getIntent().hasExtra("bags")) {
            // Each string in "bags" becomes one row in a vertical list.
            ArrayList<String> strings = getIntent().getStringArrayListExtra("bags");
            AdapterGetBagRecordDetailList adapterGetBagRecordDetailList = new AdapterGetBagRecordDetailList(strings, this);
            crfv.setLayoutManager(new LinearLayoutManager(this));
            crfv.setAdapter(adapterGetBagRecordDetailList);
        }
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListeter() {
        ytbar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The extra keys "bags" and "record" must match the keys initView reads.
     */
    public static void startGetBagRecordDetailActivity(Activity activity, ArrayList<String> strings, GetBagRecordEntity.ListBean listBean) {
        Intent intent = new Intent(activity, GetBagRecordDetailActivity.class);
        intent.putExtra("bags", strings);
        intent.putExtra("record", listBean);
        activity.startActivity(intent);
    }
}
