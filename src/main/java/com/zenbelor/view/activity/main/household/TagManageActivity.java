/*
 * Lists the tags of either a household or a member, chosen by the int "tag" extra. The user can
 * check tags and delete them, or open TagActivity to add more. Each request goes through
 * MemberInfoService with a request code and mHandler, and the handler routes the reply by msg.what
 * to the matching result method. Checked tags are collected in residueList, with deleteNum as
 * their count, and both are reset whenever a fresh list arrives. The list is fetched again after a
 * successful delete and whenever the activity restarts.
 */
package com.zenbelor.view.activity.main.household;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenbelor.R;
import com.zenbelor.adapter.AdapterTag;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.TagEntity;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;

public class TagManageActivity extends BaseActivity {
    private Dialog dialog;
    @ViewInject(R.id.btn_tag_add)
    Button mBtnAddTag;
    @ViewInject(R.id.rv_managetag)
    RecyclerView mRvManage;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    TextView mTvTitle;//"确定删除 " + num + " 个标签？"
    TextView mTvCancel;
    TextView mTvDelete;
    /**
     * Tags currently shown. The list is cleared and refilled from each fetch reply, and its size
     * sets how many more tags may be added.
     */
    List<TagEntity> list = new ArrayList<TagEntity>();
    private AdapterTag adapter;
    private String residentId;
    private String residentCode;
    private String id;
    /**
     * Mode from the "tag" extra. TAG_HOUSE uses residentId (plus residentCode on delete), and
     * TAG_MEMBER uses id. Any other value, including 0 when the extra is missing, makes fetching
     * and deleting do nothing.
     */
    private int tag;
    public final static int TAG_HOUSE = 1;
    public final static int TAG_MEMBER = 2;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("tag")) {
            tag = intent.getIntExtra("tag", 0);
        }
        if (intent.hasExtra("residentId")) {
            residentId = getIntent().getStringExtra("residentId");
        }
        if (intent.hasExtra("residentCode")) {
            residentCode = getIntent().getStringExtra("residentCode");
        }
        if (intent.hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        mYtoolsBar.setTitle("标签管理");
        mYtoolsBar.setRightText("删除");
        adapter = new AdapterTag(TagManageActivity.this, list, new AdapterTag.OnCheckedClickLisener() {
            @Override
            public void OnChecked(CompoundButton buttonView, int positon, TagEntity tag, boolean isChecked) {
                // The contains guards keep deleteNum equal to residueList's size, even if the
                // adapter reports the same check state twice for a tag.
                if (isChecked) {
                    if (!residueList.contains(tag)) {
                        deleteNum++;
                        residueList.add(tag);
                    }
                } else {
                    if (residueList.contains(tag)) {
                        deleteNum--;
                        residueList.remove(tag);
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(TagManageActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvManage.setLayoutManager(manager);
        mRvManage.setAdapter(adapter);
    }

    @Override
    protected void initDate() {
        if (tag == TAG_HOUSE) {
            getHouseHouldTags(residentId, 1);
        } else if (tag == TAG_MEMBER) {
            getMemberTags(id, 1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches when the screen comes back into view, for example after TagActivity, so tags
        // added there appear. The reply also clears any pending selection.
        if (tag == TAG_HOUSE) {
            getHouseHouldTags(residentId, 1);
        } else if (tag == TAG_MEMBER) {
            getMemberTags(id, 1);
        }
    }

    @Override
    protected void initListeter() {
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no tags checked, only a toast shows and no dialog is built.
                if (deleteNum <= 0) {
                    showLongToast("请选择要删除的标签！");
                } else {
                    showDialog();
                }
            }
        });
        mBtnAddTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TagManageActivity.this,TagActivity.class);
                // Passes the number of tags left before reaching ten: with 3 tags loaded, tagNum
                // is 7.
                intent.putExtra("tagNum",10-list.size());
                if(tag == TAG_HOUSE) {
                    intent.putExtra("tag", TAG_HOUSE);
                    intent.putExtra("residentId", residentId);
                }else if (tag == TAG_MEMBER){
                    intent.putExtra("tag", TAG_MEMBER);
                    intent.putExtra("id",id);
                }
                startActivity(intent);
            }
        });
    }

    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tag_manage, null);
        // A new Dialog is built on each delete request and kept in the field, because the delete
        // result handlers dismiss it on success.
        dialog = new Dialog(this);
        dialog.setContentView(view);
        mTvTitle = view.findViewById(R.id.tv_tagdialog_title);
        mTvCancel = view.findViewById(R.id.tv_tagdialog_cancel);
        mTvDelete = view.findViewById(R.id.tv_tagdialog_delete);
        mTvTitle.setText("确定删除 " + deleteNum + " 个标签？");
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the checked tags' ids as a comma-joined string from objectToString(0,
                // ...). The dialog stays open until the result arrives.
                if (tag == TAG_HOUSE) {
                    updateTags(objectToString(0, residueList), residentId, residentCode);
                }else if (tag == TAG_MEMBER){deleteMemberTags(id,objectToString(0, residueList));}
            }
        });
        dialog.show();
    }

    private static final int TAGHOUSEHASTAGS = 1;
    private static final int TAGHOUSEUPDATETAGS = 2;
    private static final int TAGMEMBERHASTAGS = 3;
    private static final int TAGMEMBERUPDATETAGS = 4;
    /**
     * Count of checked tags, kept in step with residueList by the adapter's check callback.
     */
    private int deleteNum = 0;
    /**
     * Tags checked for deletion. Every fetch reply empties this list.
     */
    List<TagEntity> residueList = new ArrayList<TagEntity>();
    /**
     * Dispatches each service reply on msg.what to the result method for its request code; arg1
     * carries the outcome.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGHOUSEHASTAGS:
                    getHouseHouldTagsR(msg);
                    break;
                case TAGHOUSEUPDATETAGS:
                    addTagsR(msg);
                    break;
                case TAGMEMBERHASTAGS:getMemberTagsR(msg);break;
                case TAGMEMBERUPDATETAGS:deleteMemberTagsR(msg);break;
            }
        }
    };

    //获取户主标签
    private void getHouseHouldTags(String residentHouseholdId, int isTagUser) {
        MemberInfoService.getHouseHouldTags(this, TAGHOUSEHASTAGS, residentHouseholdId, isTagUser, mHandler);
    }

    //删除户主标签
    private void updateTags(String tags, String residentId, String residentCode) {
        MemberInfoService.delHouseHouldTags(this, TAGHOUSEUPDATETAGS, UserHelper.getUserInfo().getId(), residentId, residentCode, tags, mHandler);
    }

    //获取成员标签
    private void getMemberTags(String memberId,int isTagUser){
        MemberInfoService.getMemberLabels(this,TAGMEMBERHASTAGS,memberId,isTagUser,mHandler);
    }
    //删除成员标签
    private void deleteMemberTags(String memberId,String ids){
        MemberInfoService.delMemberLabel(this,TAGMEMBERUPDATETAGS,UserHelper.getUserInfo().getId(),memberId,ids,mHandler);
    }

    private void getHouseHouldTagsR(Message msg) {
        // Acts only when arg1 is 1 and the body is non-null; the body is read as a JSON array
        // string. Otherwise the current list and selection stay unchanged.
        if (msg.arg1 == 1 && msg.obj != null) {
            Gson gson = new Gson();
            String result = (String) msg.obj;
            try {
                // A body that is not a JSON array throws here, before anything is cleared, so the
                // old list stays on screen.
                JSONArray jsonArray = new JSONArray(result);
                int length = jsonArray.length();
                // Clears the list and the selection before filling, so checks from the previous
                // list cannot refer to tags no longer shown.
                list.clear();
                deleteNum = 0;
                residueList.clear();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        TagEntity tagEntity = gson.fromJson(jsonArray.opt(i).toString(), TagEntity.class);
                        list.add(tagEntity);
                    }
                    // The adapter gets the list only when it has entries, but notifyDataSetChanged
                    // runs either way, so an empty reply shows an empty list.
                    adapter.add(list);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //删除户主标签结果
    private void addTagsR(Message msg) {
        // arg1 1 means success: the progress and the dialog close, and the household list reloads,
        // which also resets the selection. arg1 2 closes only the progress and shows a toast,
        // leaving the dialog open to try again.
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showShortToast("删除标签成功！");
                getHouseHouldTags(residentId, 1);
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                showShortToast("删除标签失败！");
                break;
        }
    }
    /**
     * Same parse-and-reset steps as getHouseHouldTagsR, applied to the member's tags.
     */
    private void getMemberTagsR(Message msg){  if (msg.arg1 == 1 && msg.obj != null) {
        Gson gson = new Gson();
        String result = (String) msg.obj;
        try {
            JSONArray jsonArray = new JSONArray(result);
            int length = jsonArray.length();
            list.clear();
            deleteNum = 0;
            residueList.clear();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    TagEntity tagEntity = gson.fromJson(jsonArray.opt(i).toString(), TagEntity.class);
                    list.add(tagEntity);
                }
                adapter.add(list);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    }

    /**
     * Member counterpart of addTagsR: on success it reloads by id, and on failure it keeps the
     * dialog open.
     */
    private void deleteMemberTagsR(Message msg){
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showShortToast("删除标签成功！");
                getMemberTags(id, 1);
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                showShortToast("删除标签失败！");
                break;
        }
    }


    /**
     * Appends each tag's id (s == 0) or label (s == 1) followed by a comma, so ids 5 and 8 give
     * "5,8,". Any other s, a null list or an empty list returns an empty string.
     */
    private String objectToString(int s, List<TagEntity> listTag) {
        StringBuffer sb = new StringBuffer();
        if (listTag != null && listTag.size() > 0) {
            int num = listTag.size();
            for (int i = 0; i < num; i++) {
                if (s == 0) {
                    sb.append(listTag.get(i).getId() + ",");
                } else if (s == 1) {
                    sb.append(listTag.get(i).getLabel() + ",");
                }
            }
        }
        return sb.toString();
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_tag_manage;
    }

    @Override
    protected int statusColor() {
        return 0;
    }
}
