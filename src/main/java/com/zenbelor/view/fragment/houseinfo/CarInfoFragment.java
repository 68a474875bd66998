/*
 * Shows the resident's cars in a vertical list and reloads it each time the fragment resumes.
 * initView reads the resident id and code from the host HouseInfoActivity. initData binds an
 * adapter to the shared infos list. onResume asks MemberInfoService for the cars, and the reply
 * comes back through mHandler to carsListResult, which parses the JSON array into CarMessageEntity
 * objects and refreshes the adapter. Tapping a row opens the add/update screen with that car; the
 * add button opens it with only the resident id and code.
 */
package com.zenbelor.view.fragment.houseinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbelor.R;
import com.zenbelor.adapter.AdapterCarInfo;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseFragment;
import com.zenbelor.bean.CarMessageEntity;
import com.zenbelor.view.activity.main.household.AddAndUpDateCarInfoActivity;
import com.zenbelor.view.activity.main.household.HouseInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CarInfoFragment extends BaseFragment {

    /**
     * Sent as the request tag to getCarsMsgList, and matched against msg.what in mHandler to route
     * the reply.
     */
    private static final int TAGCARSMSGLIST=1;
    private RecyclerView mRvCarInfo;
    private Button mBtnAddCar;
    private AdapterCarInfo adapterCarInfo;
    private List<CarMessageEntity> infos;
    /**
     * Empty until initView copies them from the host activity; onResume and the add button send
     * whatever value these hold.
     */
    String residentId="";
    String residentCode="";
    @Override
    protected int setContentView() {
        return R.layout.fragment_car_info;
    }
    @Override
    protected void initView(View rootView) {
        mRvCarInfo = rootView.findViewById(R.id.rv_carinfo);
        mBtnAddCar = rootView.findViewById(R.id.btn_carinfo_add);
        // The cast requires the host to be HouseInfoActivity; index 0 of getResidentId is the id
        // and index 1 is the code.
        residentId=((HouseInfoActivity)mActivity).getResidentId()[0];
        residentCode=((HouseInfoActivity)mActivity).getResidentId()[1];
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        infos = new ArrayList<>();
        // Vertical scrolling is switched off, so the RecyclerView does not handle vertical drags
        // itself.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity){

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvCarInfo.setLayoutManager(linearLayoutManager);
        // The adapter is given the same infos instance that carsListResult clears and refills, so
        // click positions index into the current load.
        adapterCarInfo = new AdapterCarInfo(mActivity,infos, new AdapterCarInfo.OnUpDataCarMsgItemClickLisener() {
            @Override
            public void onUpDataCarMsgItem(View view, int postion) {
                // postion is used directly as an index into infos, so it must be an adapter
                // position in the current list.
                AddAndUpDateCarInfoActivity.startAddAndUpDataCarInfoActivity(getActivity(),infos.get(postion));
            }
        });
        mRvCarInfo.setAdapter(adapterCarInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from the add/update activity, so edits
        // appear without a manual refresh.
        getCarsList(residentId);
    }

    @Override
    protected void initListener() {
        mBtnAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAndUpDateCarInfoActivity.startAddAndUpDataCarInfoActivity(getActivity(),residentId,residentCode);
            }
        });

    }
    /**
     * Built without a Looper argument, so it is bound to the looper of the thread that creates the
     * fragment.
     */
    Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TAGCARSMSGLIST:
                    carsListResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void carsListResult(Message msg) {
        // arg1 1 carries the JSON array text in obj, and arg1 2 carries a message to show; other
        // arg1 values are ignored.
        switch (msg.arg1){
            case 1:
                if(msg.obj!=null){
                    // The list is cleared before refilling so a reload on resume does not duplicate
                    // rows. If parsing throws partway, infos and the adapter keep the previous
                    // load.
                    String jsonStr = (String) msg.obj;
                    try {
                        JSONArray jsonArray = new JSONArray(jsonStr);
                        Gson gson=new Gson();
                        int len =jsonArray.length();
                        List<CarMessageEntity> parsed = new ArrayList<>();
                        for(int i =0;i<len;i++){
                            // Each array element is turned back into JSON text and mapped by Gson
                            // onto CarMessageEntity.
                            parsed.add(gson.fromJson(jsonArray.opt(i).toString(),CarMessageEntity.class));
                        }
                        infos.clear();
                        infos.addAll(parsed);
                        adapterCarInfo.add(infos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // Calls toString on obj, so it expects a non-null message object.
                showShortToast(msg.obj.toString());
                break;
        }
    }
    private void getCarsList(String residentId) {
        // The result arrives later on mHandler with what equal to TAGCARSMSGLIST.
        MemberInfoService.getCarsMsgList(getActivity(),TAGCARSMSGLIST,residentId,mHandler);
    }
}
