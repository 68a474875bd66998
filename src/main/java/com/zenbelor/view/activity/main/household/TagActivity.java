/*
 * Lets the user pick up to tagNum tags for a household or for a single member, and submit them to
 * MemberInfoService. Which target applies is set by the "tag" extra: TAG_HOUSE uses residentId and
 * residentCode, and TAG_MEMBER uses id. initView reads the extras and sets the selection cap.
 * initDate installs the flow-layout adapter and requests the common tags. The user can also type
 * custom tags, which are appended to the same list. mHandler routes each service reply by its
 * request code. The fetch replies fill tagList, and the add replies close the page on success.
 */
package com.zenbelor.view.activity.main.household;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbelor.R;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.TagEntity;
import com.zenbelor.utils.KeyboardUtils;
import com.zenbelor.utils.TagUtils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.tagflowlayout.FlowLayout;
import com.zenbelor.view.custom.tagflowlayout.TagAdapter;
import com.zenbelor.view.custom.tagflowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.view.annotation.ViewInject;

/**
 * 标签页面
 */
public class TagActivity extends BaseActivity {
    /**
     * Values of the "tag" extra that choose between the household and member request paths; any
     * other value leaves tag at its default of 0, so no fetch or submit is made.
     */
    public static final int TAG_HOUSE = 1;//户标签
    public static final int TAG_MEMBER = 2;//成员标签
    /**
     * Request codes handed to MemberInfoService and returned as msg.what, so mHandler can dispatch
     * each reply to its callback.
     */
    public static final int TAGHOUSENOHASR = 0x01;//获取户常用标签
    public static final int TAGHOUSEADDTAGS = 0x02;//户增加标签
    public static final int TAGMEMBERNOHASR = 0x03;//获取成员常用标签
    public static final int TAGMEMBERADDTAGS = 0x04;//成员增加标签
    private int tag;//标志，来源于户或者成员
    private String residentId;
    private String residentCode;
    private String id;//成员Id
    /**
     * Upper bound on selected tags; it is passed to the flow layout and also used to work out the
     * remaining count shown in mTvNotification.
     */
    private int tagNum = 10;//设置添加标签的数量


    @ViewInject(R.id.tfl_tag)
    TagFlowLayout mTflTag;
    @ViewInject(R.id.iv_tag_submit)
    ImageView mIvSubmit;
    @ViewInject(R.id.et_tag)
    EditText mEtTag;
    @ViewInject(R.id.tv_tag_add)
    TextView mTvAdd;
    @ViewInject(R.id.tv_tag_notification)
    TextView mTvNotification;
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolBar;
    /**
     * The toolbar's right-hand text view. Tapping it submits the selection, and initView takes it
     * from the toolbar to resize its text.
     */
    TextView mTvCompelete;

    private TagAdapter<TagEntity> tagAdapter;
    private List<TagEntity> tagList = new ArrayList<>();//获取的常用标签
    private List<TagEntity> pitchOnTagList = new ArrayList<>();//选择的常用标签
    private List<TagEntity> customTagList = new ArrayList<>();//自定义标签
    private List<TagEntity> pitchOnCustomTagList = new ArrayList<>();//选择的自定义标签

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("tag")) {
            tag = intent.getIntExtra("tag", TAG_HOUSE);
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

        // A zero or negative "tagNum" extra is clamped to 0; when the extra is absent, the default
        // of 10 stays.
        if (intent.hasExtra("tagNum")) {
            if (intent.getIntExtra("tagNum", 0) <= 0) {
                tagNum = 0;
            } else {
                tagNum = intent.getIntExtra("tagNum", 0);
            }
        }
        mTflTag.setMaxSelectCount(tagNum);
        // The prompt shows the full quota at first; onTagClick later rewrites it with the quota
        // minus the number already selected.
        if (tag == TAG_HOUSE) {
            mTvNotification.setText("添加符合该户的" + tagNum + "个标签");
        } else {
            mTvNotification.setText("添加符合TA的" + tagNum + "个标签");
        }
        mYtoolBar.setTitle("标签页");
        mYtoolBar.setRightText("添加");
        mTvCompelete = mYtoolBar.getrightContent();
        mTvCompelete.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.y36));

    }

    @Override
    protected void initDate() {

        // The adapter is backed directly by tagList, which holds both fetched and custom tags, so
        // every later add to tagList needs a notifyDataChanged call to redraw.
        tagAdapter = new TagAdapter<TagEntity>(tagList) {
            LinearLayout mLlTagDash;
            TextView mTvTag;

            @Override
            public View getView(FlowLayout parent, int position, TagEntity t) {
                mTvTag = (TextView) getLayoutInflater().inflate(R.layout.item_tag, mTflTag, false);
                mTvTag.setText(tagList.get(position).getLabel());
                // Custom tags have no server color and are drawn in the fixed custom color;
                // fetched tags use their own color string.
                if (customTagList.contains(t)) {
                    mTvTag.setTextColor(Color.parseColor("#9a9cf8"));//  自定义标签颜色
                } else {
                    mTvTag.setTextColor(Color.parseColor(tagList.get(position).getColor()));
                }

                // Reapplies the selected background when a view is rebuilt, for example after
                // notifyDataChanged; the selection lists are the source of truth, not the view.
                if (pitchOnTagList.contains(t)) {
                    TagUtils.changeBgColor(mTvTag, true, tagList.get(position).getColor());
                }
                if (pitchOnCustomTagList.contains(t)) {
                    TagUtils.changeBgColor(mTvTag, true, "#9a9cf8");
                }
                return mTvTag;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // A tag is sorted by membership in customTagList. Custom tags go to
                // pitchOnCustomTagList and fetched ones to pitchOnTagList, and the contains checks
                // stop a tag from being added twice.
                if (customTagList.contains(tagList.get(position))) {
                    if (!pitchOnCustomTagList.contains(tagList.get(position))) {
                        pitchOnCustomTagList.add(tagList.get(position));
                        TagUtils.changeBgColor(view, true, "#9a9cf8");
                    }
                } else if (!pitchOnTagList.contains(tagList.get(position))) {
                    pitchOnTagList.add(tagList.get(position));
                    TagUtils.changeBgColor(view, true, tagList.get(position).getColor());
                }

            }

            @Override
            public void unSelected(int position, View view) {
                // Mirrors onSelected: the tag leaves whichever selection list holds it and its
                // background is reset with the matching color.
                super.unSelected(position, view);
                if (customTagList.contains(tagList.get(position))
                        && pitchOnCustomTagList.contains(tagList.get(position))) {
                    pitchOnCustomTagList.remove(tagList.get(position));
                    TagUtils.changeBgColor(view, false, "#9a9cf8");

                } else if (pitchOnTagList.contains(tagList.get(position))) {
                    pitchOnTagList.remove(tagList.get(position));
                    TagUtils.changeBgColor(view, false, tagList.get(position).getColor());
                }
            }

            @Override
            public boolean setSelected(int position, TagEntity tagEntity) {
                // Returning false means no tag starts out preselected when the adapter loads.
                return false;
            }
        };
        mTflTag.setAdapter(tagAdapter);

        // The second argument 2 is forwarded unchanged to the service together with the chosen id.
        if (tag == TAG_HOUSE) {
            getHouseHouldTags(residentId, 2);
        } else if (tag == TAG_MEMBER) {
            getMemberTags(id, 2);
        }

    }

    /**
     * Returns true when any entry in the list has the same id as the candidate; a null list or
     * null candidate gives false.
     */
    private boolean judgeRepetition(List<TagEntity> entityList, TagEntity entity) {
        if (entityList != null && entity != null) {
            int entityLength = entityList.size();
            for (int i = 0; i < entityLength; i++) {
                if (entityList.get(i).getId().equals(entity.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void initListeter() {
        mYtoolBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagActivity.this.finish();
            }
        });
        mTflTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Remaining count is tagNum minus the flow layout's selected list size; for
                // example, with tagNum 10 and 3 selected the prompt asks for 7 more.
                if (tag == TAG_HOUSE) {
                    mTvNotification.setText("添加符合该户的" + (tagNum - mTflTag.getSelectedList().size()) + "个标签");
                } else {
                    mTvNotification.setText("添加符合TA的" + (tagNum - mTflTag.getSelectedList().size()) + "个标签");
                }
                // Returning true reports the click as handled.
                return true;
            }
        });
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtTag.setVisibility(View.VISIBLE);
                mIvSubmit.setVisibility(View.VISIBLE);
            }
        });
        mEtTag.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Submits only on the key-down of key code 66 and consumes it; every other key and
                // action returns false, so normal typing still reaches the EditText.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitTag();
                } else {
                    return false;
                }
                return true;
            }
        });
        mIvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTag();
            }
        });
        mYtoolBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects submission when both selection lists are empty; a single fetched or
                // custom tag is enough to go on.
                if (pitchOnTagList.size() <= 0 && pitchOnCustomTagList.size() <= 0) {
                    showShortToast("请选择标签！");
                    return;
                }
                // Fetched tags are sent as an id string and custom tags as a label string, because
                // submitTag only ever sets a label on custom entities.
                if (tag == TAG_HOUSE) {
                    addTags(objectToString(0, pitchOnTagList),
                            objectToString(1, pitchOnCustomTagList),
                            residentId, residentCode);
                } else if (tag == TAG_MEMBER) {
                    addMemberTags(objectToString(0, pitchOnTagList),
                            objectToString(1, pitchOnCustomTagList),
                            id);
                }
            }
        });
    }

    /**
     * Empty input is refused with a toast. Otherwise a label-only entity is added to both tagList
     * and customTagList, so getView paints it in the custom color. The entity is not selected
     * automatically, and the input row is then cleared and hidden again.
     */
    private void submitTag() {
        if (TextUtils.isEmpty(mEtTag.getText().toString())) {
            showShortToast("请输入标签内容！");
            return;
        }
        TagEntity entity = new TagEntity();
        entity.setLabel(mEtTag.getText().toString());
        tagList.add(entity);
        customTagList.add(entity);
        tagAdapter.notifyDataChanged();
        mEtTag.getText().clear();
        KeyboardUtils.hideSoftKeyboard(TagActivity.this);
        mEtTag.setVisibility(View.GONE);
        mIvSubmit.setVisibility(View.GONE);
    }


    private void getHouseHouldTags(String hoseCode, int tag) {
        MemberInfoService.getHouseHouldTags(this, TAGHOUSENOHASR, hoseCode, tag, mHandler);
    }

    /**
     * The current user's id from UserHelper is sent with the household's residentId and
     * residentCode and the two tag strings; the reply returns as TAGHOUSEADDTAGS.
     */
    private void addTags(String memberTagId, String customTag, String residentId, String residentCode) {
        MemberInfoService.addHouseHouldTags(this, TAGHOUSEADDTAGS,
                UserHelper.getUserInfo().getId(), residentId, residentCode, memberTagId, customTag, mHandler);
    }


    private void getMemberTags(String rysid, int tag) {
        MemberInfoService.getMemberLabels(this, TAGMEMBERNOHASR, rysid, tag, mHandler);
    }

    /**
     * Same as addTags but for a member, keyed by the member id instead of the resident fields; the
     * reply returns as TAGMEMBERADDTAGS.
     */
    private void addMemberTags(String memberTagId, String customTag, String rysid) {
        MemberInfoService.addMemberLabel(this, TAGMEMBERADDTAGS, UserHelper.getUserInfo().getId(),
                rysid, memberTagId, customTag, mHandler);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_tag;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGHOUSENOHASR:
                    getHouseHouldTagsR(msg);
                    break;
                case TAGHOUSEADDTAGS:
                    addTagsR(msg);
                    break;
                case TAGMEMBERNOHASR:
                    getMemberTagsR(msg);
                    break;
                case TAGMEMBERADDTAGS:
                    addMemberTagsR(msg);
                    break;
            }
        }
    };

    //获取标签的回调
    private void getHouseHouldTagsR(Message msg) {
        // Only an arg1 of 1 with a non-null payload is handled; any other reply leaves the list as
        // it is.
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    Gson gson = new Gson();
                    String json = (String) msg.obj;
                    try {
                        // The payload is a JSON array string, and each element is re-serialized
                        // and mapped to a TagEntity by Gson. The tags are appended after any
                        // custom tags already in tagList, and the view is refreshed once after the
                        // loop.
                        JSONArray array = new JSONArray(json);
                        int arrays = array.length();
                        if (arrays > 0) {
                            for (int i = 0; i < arrays; i++) {
                                TagEntity entity = gson.fromJson(array.opt(i).toString(), TagEntity.class);
                                tagList.add(entity);
                            }
                            tagAdapter.notifyDataChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    //添加标签的回调方法
    private void addTagsR(Message msg) {
        // An arg1 of 1 closes the page after the toast; an arg1 of 2 keeps it open so the user can
        // retry; both first dismiss the progress dialog if it is showing.
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                showShortToast("添加标签成功！");
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                showShortToast("添加标签失败！");
                break;
        }

    }

    /**
     * Same parsing as getHouseHouldTagsR, but for the member fetch reply.
     */
    private void getMemberTagsR(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (msg.obj != null) {
                    Gson gson = new Gson();
                    String json = (String) msg.obj;
                    try {
                        JSONArray array = new JSONArray(json);
                        int arrays = array.length();
                        if (arrays > 0) {
                            for (int i = 0; i < arrays; i++) {
                                TagEntity entity = gson.fromJson(array.opt(i).toString(), TagEntity.class);
                                tagList.add(entity);
                            }
                            tagAdapter.notifyDataChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    /**
     * Same handling as addTagsR, but for the member add reply.
     */
    private void addMemberTagsR(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                showShortToast("添加标签成功！");
                finish();
                break;
            case 2:
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                showShortToast("添加标签失败！");

                break;
        }
    }

    /**
     * @param type 0:获取id列表  1： 获取自定义的标签列表
     */
    private String objectToString(int type, List<TagEntity> list) {
        StringBuffer buffer = new StringBuffer();
        if (list != null && list.size() > 0) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                // A type of 0 joins ids and a type of 1 joins labels, each followed by a comma;
                // for example, ids a and b give "a,b,", and any other type or an empty or null
                // list gives an empty string.
                if (type == 0) {
                    buffer.append(list.get(i).getId() + ",");
                } else if (type == 1) {
                    buffer.append(list.get(i).getLabel() + ",");
                }
            }
        }
        return buffer.toString();
    }
}
