/*
 * Loads the pet section of a resident's house information, lets the user edit it, and saves it
 * back. initData builds MyHandler and requests the data with type 2. Case 2 passes the list to
 * setPetInfo, which builds a pet-count grid and a multi-select pet-type grid. HouseInfoActivity's
 * edit, submit and cancel callbacks toggle editing, send updatePetInfo, or restore the backups.
 * The backups are mSelectedPositions1 for the types, count for the pet count, and remarks. The
 * handler refreshes these backups when message 4 arrives.
 */
package com.zenbelor.view.fragment.houseinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.adapter.AdapterPetInfo;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseFragment;
import com.zenbelor.bean.HouseInfoEntity;
import com.zenbelor.utils.SpacesItemDecoration;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.activity.main.household.HouseInfoActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 宠物信息
 */
public class PetInfoFragment extends BaseFragment {

    RecyclerView mRvPetInfo, mRvPetCount;
    EditText mEtRemarks;
    AdapterPetInfo petInfo, petCount;
    private MyHandler mHandler;
    SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    SparseBooleanArray mSelectedPositions1 = new SparseBooleanArray();

    @Override
    protected void initView(View view) {
        mRvPetInfo = (RecyclerView) view.findViewById(R.id.rv_petinfo);
        mRvPetCount = (RecyclerView) view.findViewById(R.id.rvPetCount);
        mEtRemarks = (EditText) view.findViewById(R.id.etPetRemarks);
        // Both adapters are still null here, so only the remarks field is disabled.
        setBtnEnable(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler is created right before the request it receives replies for.
        mHandler = new MyHandler(this, mActivity);
        MemberInfoService.getHouseInfo(mActivity, 2, ((HouseInfoActivity) getActivity()).getResidentId()[0], mHandler);
    }

    @Override
    protected void initListener() {
        ((HouseInfoActivity) mActivity).setISubmit02(new HouseInfoActivity.ISubmit02() {
            @Override
            public void edit() {
                setBtnEnable(true);
            }

            @Override
            public void submit() {
                // Shown before the petInfo check, so it also appears when no request is sent.
                if (!loadingProgress.isShowing()) {
                    loadingProgress.show();
                }
                mEtRemarks.clearFocus();
                // An update is sent only once the type grid has been loaded.
                if (petInfo != null) {
                    petInfo.updateData(mSelectedPositions);
                    updatePetInfo();
                    setBtnEnable(false);
                }
            }

            @Override
            public void cancel() {
                try {
                    // If the data has not loaded, petCount is null. The exception is logged, and
                    // the remaining restore steps are skipped.
                    petCount.setCheckedItem(count);
                    petInfo.updateData(mSelectedPositions1);
                    mEtRemarks.setText(remarks);
                    setBtnEnable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setBtnEnable(boolean enabled) {
        // Neither grid is toggled until both exist.
        if (petCount != null && petInfo != null) {
            petCount.setClickEnable(enabled);
            petInfo.setClickEnable(enabled);
        }
        mEtRemarks.setEnabled(enabled);
    }


    /**
     * id and remarks are taken only from the first load of the "宠物数量" entry.
     */
    private String id, remarks;
    /**
     * Index of the chosen pet-count item. It starts at 0, is set at load, and is replaced after a
     * successful update.
     */
    int count;

    public void setPetInfo(Message msg) {
        try {
            ArrayList<HouseInfoEntity> list = (ArrayList<HouseInfoEntity>) msg.obj;
            for (int i = 0; i < list.size(); i++) {
                HouseInfoEntity houseInfoEntity = list.get(i);
                String name = houseInfoEntity.getName();
                if ("宠物数量".equals(name)) {
                    if (id == null) {
                        id = houseInfoEntity.getId();
                    }
                    if (remarks == null) {
                        remarks = houseInfoEntity.getRemarks();
                        mEtRemarks.setText(remarks);
                    }
                    // The last item with display "1" wins. For example, with index 2 marked, count
                    // becomes 2; with none marked, count keeps its previous value.
                    for (int j = 0; j < houseInfoEntity.getMenuList().size(); j++) {
                        if ("1".equals(houseInfoEntity.getMenuList().get(j).getDisplay())) {
                            count = j;
                        }
                    }
                    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
                    // No selection array is passed. This grid's choice is read back with
                    // getChecked.
                    petCount = new AdapterPetInfo(mActivity, 5, houseInfoEntity, null);
                    // Spacing comes from the x42 and x75 dimension resources across 3 columns.
                    mRvPetCount.addItemDecoration(new SpacesItemDecoration((int) mActivity.getResources().getDimension(R.dimen.x42),
                            (int) mActivity.getResources().getDimension(R.dimen.x75), 3, false));
                    mRvPetCount.setLayoutManager(layoutManager);
                    mRvPetCount.setAdapter(petCount);

                } else if ("宠物类型".equals(name)) {
                    for (int j = 0; j < houseInfoEntity.getMenuList().size(); j++) {
                        // The working array and the backup start out identical, keyed 0..n-1.
                        mSelectedPositions.put(j, "1".equals(houseInfoEntity.getMenuList().get(j).getDisplay()));
                        mSelectedPositions1.put(j, "1".equals(houseInfoEntity.getMenuList().get(j).getDisplay()));
                    }
                    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
                    petInfo = new AdapterPetInfo(mActivity, 6, houseInfoEntity, mSelectedPositions);
                    mRvPetInfo.setLayoutManager(layoutManager);
                    mRvPetInfo.setAdapter(petInfo);
                    petInfo.setOnItemCheckedChangeListener(new AdapterPetInfo.IOnCheckedChangeListener() {
                        @Override
                        public void onItemCheckedChangeListener(int position, boolean isChecked) {
                            // Updates the working array that getCheckedItem reads.
                            mSelectedPositions.put(position, isChecked);

                        }
                    });
                }
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, "网络加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void updatePetInfo() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("createBy", UserHelper.getUserInfo().getId());
        values.put("residentCode", ((HouseInfoActivity) mActivity).getResidentId()[1]);
        values.put("residentId", ((HouseInfoActivity) mActivity).getResidentId()[0]);
        values.put("type", getCheckedItem());
        // Sends an empty string when the count grid has not been built.
        values.put("numbers", petCount == null ? "" : petCount.getChecked());
        values.put("remarks", mEtRemarks.getText().toString());
        values.put("id", id);
        MemberInfoService.updateInfo(mActivity, 2, values, mHandler);
    }

    /**
     * 获取选中项的字符串--项的序号（从1开始，以逗号分隔）
     */
    public String getCheckedItem() {
        // Example: {0:false, 1:true} gives "2,". No checked items give an empty string. The index
        // i stands in for the key, so keys must be 0..n-1.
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
        return R.layout.fragment_pet_info;
    }

    class MyHandler extends Handler {
        private Activity activity;
        private WeakReference<BaseFragment> mFragment;

        public MyHandler(BaseFragment mFragment, Activity activity) {
            this.activity = activity;
            this.mFragment = new WeakReference<>(mFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PetInfoFragment mFragment = (PetInfoFragment) this.mFragment.get();
            super.handleMessage(msg);
            // Every reply closes the dialog that submit opened.
            if (loadingProgress.isShowing()) {
                loadingProgress.dismiss();
            }
            switch (msg.what) {
                case 4:
                    //这一步将选中项传递给备份，便于还原
                    for (int k = 0; k < mSelectedPositions.size(); k++) {
                        mSelectedPositions1.put(k, mSelectedPositions.valueAt(k));
                    }
                    if (petCount != null) {
                        // The saved count follows the adapter's current choice, so cancel returns
                        // to it.
                        count = Integer.parseInt(petCount.getChecked());
                    }
                    remarks = mEtRemarks.getText().toString();
                    Toast.makeText(activity, "信息更新成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Only the load case goes through the weak reference. The other cases use the
                    // outer fragment's fields directly.
                    mFragment.setPetInfo(msg);
                    break;
                case 5:
                    Toast.makeText(activity, "信息更新失败,请检查网络", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
