/*
 * Loads the musical-instrument section of a resident's house information, lets the user edit it,
 * and saves it back. initData requests the data with type 3. MyHandler's case 3 passes the
 * returned list to setMusicalInfo, which fills a multi-select type grid and three spinners. The
 * hosting HouseInfoActivity drives the edit, submit and cancel callbacks: submit sends the current
 * values through updateInfo, and the success message copies them into backup fields that cancel
 * later restores. mSelectedPositions is the working selection and mSelectedPositions1 is its
 * backup; both are keyed by menu position 0..n-1.
 */
package com.zenbelor.view.fragment.houseinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterPetInfo;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseFragment;
import com.zenbelor.bean.HouseInfoEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.main.household.HouseInfoActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 乐器信息
 */
public class MusicInfoFragment extends BaseFragment {

    private AppCompatSpinner mSpAvgTime, mSpUseTime, mSpCompetition;
    private RecyclerView mRvMusicInfo;
    EditText mEtRemarks;
    /**
     * Backing lists for the three spinner adapters; setSpinnerData refills each one with a
     * placeholder first, followed by the menu key names.
     */
    List<String> avgTime = new ArrayList<>();
    List<String> useTime = new ArrayList<>();
    List<String> isCompetition = new ArrayList<>();
    private MyHandler mHandler;
    AdapterPetInfo musicalInfo;
    /**
     * Working type selection, written by the grid's checked-change listener and read by
     * getCheckedItem.
     */
    SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    /**
     * Backup of the type selection, taken at load and after each successful update, and copied
     * back on cancel.
     */
    SparseBooleanArray mSelectedPositions1 = new SparseBooleanArray();

    @Override
    protected void initView(View view) {
        mSpUseTime = (AppCompatSpinner) view.findViewById(R.id.spinner_usetime);
        mSpAvgTime = (AppCompatSpinner) view.findViewById(R.id.spinner_avgtime);
        mSpCompetition = (AppCompatSpinner) view.findViewById(R.id.spinner_competition);
        mRvMusicInfo = (RecyclerView) view.findViewById(R.id.rv_musicinfo);
        mEtRemarks = (EditText) view.findViewById(R.id.etMusicRemarks);
        // The handler is created here because initData, which runs next, passes it to the request.
        mHandler = new MyHandler(this, mActivity);
        // At this point musicalInfo is still null, so only the remarks field and the spinners are
        // disabled.
        setBtnEnable(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Element 0 of getResidentId is the resident id. Element 1 is sent as residentCode in
        // updateMusicalInfo.
        MemberInfoService.getHouseInfo(mActivity, 3, ((HouseInfoActivity) getActivity()).getResidentId()[0], mHandler);
    }

    @Override
    protected void initListener() {
        ((HouseInfoActivity) mActivity).setISubmit03(new HouseInfoActivity.ISubmit03() {
            @Override
            public void edit() {
                setBtnEnable(true);
            }

            @Override
            public void submit() {
                // The progress dialog is shown only when a request will actually be sent. The
                // handler dismisses it on any message.
                if (musicalInfo != null && !loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                // Focus leaves the remarks field before updateMusicalInfo reads its text.
                mEtRemarks.clearFocus();
                if (musicalInfo != null) {
                    musicalInfo.updateData(mSelectedPositions);
                    updateMusicalInfo();
                    // The controls lock as soon as the request is sent, but the backups change
                    // only when message 4 arrives.
                    setBtnEnable(false);
                }
            }

            @Override
            public void cancel() {
                // Before the data has loaded, musicalInfo is null and the type selections are left
                // as they are.
                try {
                    if (musicalInfo != null) {
                        // Copies index by index using valueAt(k) as the value for key k. This
                        // matches only because setMusicalInfo puts keys 0..n-1 in order; for
                        // example, backup {0:true, 1:false} restores the working array to the same
                        // values.
                        for (int k = 0; k < mSelectedPositions1.size(); k++) {
                            mSelectedPositions.put(k, mSelectedPositions1.valueAt(k));
                        }
                        musicalInfo.updateData(mSelectedPositions);
                    }
                    // Any exception is only logged, and the steps after it, including locking the
                    // controls, are then skipped.
                    mEtRemarks.setText(remarks);
                    // The positions come from the load or from the last successful update.
                    // Position 0 is the "请选择" placeholder.
                    mSpAvgTime.setSelection(frequency);
                    mSpCompetition.setSelection(competition);
                    mSpUseTime.setSelection(serviceLife);
                    setBtnEnable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void setBtnEnable(boolean enabled) {
        // This is null-checked because initView calls it before any data has arrived.
        if (musicalInfo != null) {
            musicalInfo.setClickEnable(enabled);
        }
        mEtRemarks.setEnabled(enabled);
        mSpAvgTime.setEnabled(enabled);
        mSpCompetition.setEnabled(enabled);
        mSpUseTime.setEnabled(enabled);
    }

    /**
     * id and remarks are taken from the first load only. frequency, serviceLife and competition
     * start at 0, take the loaded positions and are set again after a successful update.
     */
    private String id, remarks;
    int frequency, serviceLife, competition;

    /**
     * Each entity is matched by its name. A bad cast or a null list lands in the catch block and
     * shows the load-failure toast.
     */
    public void setMusicalInfo(Message msg) {
        try {
            ArrayList<HouseInfoEntity> list = (ArrayList<HouseInfoEntity>) msg.obj;
            for (int i = 0; i < list.size(); i++) {
                HouseInfoEntity houseInfoEntity = list.get(i);
                String name = houseInfoEntity.getName();
                if ("乐器类型".equals(name)) {
                    if (id == null) {
                        id = houseInfoEntity.getId();
                    }
                    if (remarks == null) {
                        remarks = houseInfoEntity.getRemarks();
                        // The field is filled from the server only on this first load.
                        mEtRemarks.setText(remarks);
                    }
                    for (int j = 0; j < houseInfoEntity.getMenuList().size(); j++) {
                        // A display value of "1" marks an item as chosen. The working array and
                        // the backup start out identical.
                        mSelectedPositions.put(j, "1".equals(houseInfoEntity.getMenuList().get(j).getDisplay()));
                        mSelectedPositions1.put(j, "1".equals(houseInfoEntity.getMenuList().get(j).getDisplay()));
                    }

                    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
                    // A new adapter and listener are built each time the "乐器类型" entry is
                    // processed.
                    musicalInfo = new AdapterPetInfo(mActivity, 6, houseInfoEntity, mSelectedPositions);
                    mRvMusicInfo.setLayoutManager(layoutManager);
                    mRvMusicInfo.setAdapter(musicalInfo);
                    musicalInfo.setOnItemCheckedChangeListener(new AdapterPetInfo.IOnCheckedChangeListener() {
                        @Override
                        public void onItemCheckedChangeListener(int position, boolean isChecked) {
                            // Keyed by adapter position, which is the same index as the menu
                            // position used at load.
                            mSelectedPositions.put(position, isChecked);

                        }
                    });

                } else if ("乐器使用年限".equals(name)) {
                    setSpinnerData(houseInfoEntity, useTime, mSpUseTime);
                }
                if ("乐器使用平均时长".equals(name)) {
                    setSpinnerData(houseInfoEntity, avgTime, mSpAvgTime);
                }
                if ("是否参加过比赛".equals(name)) {
                    setSpinnerData(houseInfoEntity, isCompetition, mSpCompetition);
                }
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Example: the menu [A, B, C] with B marked "1" gives times = [请选择, A, B, C] and
     * selectPosition 2. If several items are marked, the last one wins. If none is marked, the
     * selection stays on the placeholder at 0.
     */
    public void setSpinnerData(HouseInfoEntity houseInfoEntity, List<String> times, AppCompatSpinner appCompatSpinner) {
        List<HouseInfoEntity.MenuList> menuList = houseInfoEntity.getMenuList();
        // Earlier contents of the list that was passed in are replaced.
        times.clear();
        times.add("请选择");
        int selectPosition = 0;
        for (int i = 0; i < menuList.size(); i++) {
            times.add(menuList.get(i).getKeyName());
            if ("1".equals(houseInfoEntity.getMenuList().get(i).getDisplay())) {
                selectPosition = i + 1;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, times);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        appCompatSpinner.setVisibility(View.VISIBLE);
        appCompatSpinner.setAdapter(adapter);
        appCompatSpinner.setSelection(selectPosition, true);
        // Reference comparison decides which saved position field cancel will later restore for
        // this spinner.
        if (appCompatSpinner == mSpAvgTime) {
            frequency = selectPosition;
        } else if (appCompatSpinner == mSpUseTime) {
            serviceLife = selectPosition;
        } else if (appCompatSpinner == mSpCompetition) {
            competition = selectPosition;
        }
    }

    public void updateMusicalInfo() {

        HashMap<String, Object> values = new HashMap<>();
        values.put("createBy", UserHelper.getUserInfo().getId());
        values.put("residentCode", ((HouseInfoActivity) mActivity).getResidentId()[1]);
        values.put("residentId", ((HouseInfoActivity) mActivity).getResidentId()[0]);
        values.put("remarks", mEtRemarks.getText().toString());
        // Spinner positions are sent as raw ints. 0 is the placeholder, and position p is menu
        // item p-1.
        values.put("frequency", mSpAvgTime.getSelectedItemPosition());
        values.put("type", getCheckedItem());
        values.put("game", mSpCompetition.getSelectedItemPosition());
        values.put("serviceLife", mSpUseTime.getSelectedItemPosition());
        // This is the id from the first load. It is null if no load has succeeded.
        values.put("id", id);
        MemberInfoService.updateInfo(mActivity, 3, values, mHandler);
    }

    /**
     * 获取选中项的字符串--项的序号（从1开始，以逗号分隔）
     */
    public String getCheckedItem() {
        // Example: {0:true, 1:false, 2:true} gives "1,3,", with a trailing comma. No checked items
        // give an empty string. The index i stands in for the key, so keys must be 0..n-1.
        StringBuffer checkedStr = new StringBuffer();
        for (int i = 0; i < mSelectedPositions.size(); i++) {
            if (mSelectedPositions.valueAt(i)) {
                checkedStr.append((i + 1) + ",");
            }
        }
        return checkedStr.toString();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_music_info;
    }

    /**
     * Holds the fragment weakly and the activity strongly, and dispatches on msg.what. As an inner
     * class, it also reads the outer fragment's fields directly in cases 4 and 5.
     */
    class MyHandler extends Handler {
        private WeakReference<BaseFragment> mFragment;
        private Activity activity;

        public MyHandler(BaseFragment mFragment, Activity activity) {
            this.mFragment = new WeakReference<>(mFragment);
            this.activity = activity;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            MusicInfoFragment mFragment = (MusicInfoFragment) this.mFragment.get();
            super.handleMessage(msg);
            // Dismissed for every message, whether it is a load, a success or a failure.
            if (loadingProgress.isShowing()) {
                loadingProgress.dismiss();
            }
            switch (msg.what) {
                case 4:
                    //这一步将选中项传递给备份，便于还原
                    for (int k = 0; k < mSelectedPositions.size(); k++) {
                        mSelectedPositions1.put(k, mSelectedPositions.valueAt(k));
                    }
                    // The remarks and spinner positions now saved become the values that a later
                    // cancel returns to.
                    remarks = mEtRemarks.getText().toString();
                    serviceLife = mSpUseTime.getSelectedItemPosition();
                    competition = mSpCompetition.getSelectedItemPosition();
                    frequency = mSpAvgTime.getSelectedItemPosition();
                    Toast.makeText(activity, "信息更新成功", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Only this case goes through the weak reference.
                    mFragment.setMusicalInfo(msg);
                    break;
                case 5:
                    Toast.makeText(activity, "信息更新失败,请检查网络", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
