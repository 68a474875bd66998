/*
 * Shows the other members linked to one resident in a list that is filled once. A caller starts it
 * through startOtherPersonActivity with a resident id. initView builds an empty adapter and reads
 * that id back from the intent. initDate shows the progress dialog and asks HouseHoldService for
 * the members. mHandler receives the reply, hands the member list to the adapter or toasts the
 * error text, and dismisses the dialog.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterOtherPerson;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.OtherEntity;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class OtherPersonActivity extends BaseActivity {
    AdapterOtherPerson adapterOtherPerson = null;
    ArrayList<OtherEntity.ListBean> listBeans;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshViewj;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    /**
     * Request code passed to HouseHoldService; it comes back as msg.what so mHandler can tell this
     * reply apart.
     */
    private final int TAGOTHERPERSON = 1;
    private String residentId = "";

    /**
     * Stores the id under the extra key "residentId", which initView reads back, so both key
     * strings must stay identical.
     */
    public static void startOtherPersonActivity(Activity activity,String residentId){
        activity.startActivity(new Intent(activity,OtherPersonActivity.class).putExtra("residentId",residentId));
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("其他成员");
        listBeans = new ArrayList<>();
        adapterOtherPerson = new AdapterOtherPerson(this,listBeans);
        // Pull-to-refresh and load-more are both turned off, so the only data the list ever gets
        // comes from the single request made in initDate.
        mCustomRefreshViewj.setRefreshEnable(false);
        mCustomRefreshViewj.setLoadMoreEnable(false);
        mCustomRefreshViewj.setAdapter(adapterOtherPerson);

        // initDate sends this value to the service, so it must be read before the request is made;
        // a missing extra yields null rather than the empty default.
        residentId = getIntent().getStringExtra("residentId");

    }

    @Override
    protected void initDate() {
        // Shows the dialog only if it is not already up; both reply branches in mHandler dismiss
        // it.
        if (!loadingProgress.isShowing()){
            loadingProgress.show();
        }
        HouseHoldService.otherPerson(this, TAGOTHERPERSON,residentId, mHandler);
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

    @Override
    protected int getContentId() {
        return R.layout.activity_other_person;
    }

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGOTHERPERSON:
                    switch (msg.arg1) {
                        case 1:
                            // An arg1 of 1 carries an OtherEntity, and its list is handed to the
                            // adapter through updata.
                            OtherEntity otherEntity = (OtherEntity) msg.obj;
                            adapterOtherPerson.updata(OtherPersonActivity.this,otherEntity.getList());
                            if (loadingProgress.isShowing()){
                                loadingProgress.dismiss();
                            }

                            break;
                        case 2:

                            // An arg1 of 2 carries an error object that is shown as toast text;
                            // concatenating it with an empty string turns a null into the text
                            // null instead of throwing.
                            Toast.makeText(OtherPersonActivity.this, "" + msg.obj, Toast.LENGTH_SHORT).show();
                            if (loadingProgress.isShowing()){
                                loadingProgress.dismiss();
                            }
                            break;
                    }
                    break;
            }
        }


    };

}
