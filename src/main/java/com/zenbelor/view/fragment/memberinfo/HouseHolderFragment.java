/*
 * Shows one household member's profile fields and tags. The caller hands in a MemberMessageEntity
 * through setMemberMessageEntity before the view is built, and initView binds the text views and
 * fills them once from that entity. Each onResume asks MemberInfoService for the member's labels.
 * The reply comes back through mHandler with code TAGGETMEMBERLABELS; getMemberLabelsR parses the
 * JSON array into the shared tags list, and addTags hands that list to the TagFlowLayout through
 * an anonymous TagAdapter. Click listeners open the edit screen and the two tag screens, passing
 * data from the same entity.
 */
package com.zenbelor.view.fragment.memberinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbelor.R;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseFragment;
import com.zenbelor.bean.MemberMessageEntity;
import com.zenbelor.bean.TagEntity;
import com.zenbelor.utils.TagUtils;
import com.zenbelor.view.activity.main.household.AddAndUpdateMemberActivity;
import com.zenbelor.view.activity.main.household.TagActivity;
import com.zenbelor.view.activity.main.household.TagManageActivity;
import com.zenbelor.view.custom.tagflowlayout.FlowLayout;
import com.zenbelor.view.custom.tagflowlayout.TagAdapter;
import com.zenbelor.view.custom.tagflowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 住户界面
 */

public class HouseHolderFragment extends BaseFragment {

    /**
     * The member being shown. It stays null until setMemberMessageEntity is called, and while it
     * is null addView writes nothing. The label request in onResume and all three click listeners
     * read entity.getId() or pass the entity on.
     */
    MemberMessageEntity entity = null;
    TextView tvMemberNameBig;
    TextView tvMemberTitle;
    TextView tvMemberNum;
    TextView tvMemberRelationTitle;
    TextView tvMemberRelation;
    TextView tvMemberBirthday;
    TextView tvMemberMarriage;
    TextView tvMemberPhone;
    TextView tvIndustry;
    TextView tvCompanyName;
    TextView tvUnitAddress;
    TextView tvMemberInCome;
    TextView tvMemberConsume;
    TextView tvMemberCompile;
    TextView tvAddMemberTag;
    TagFlowLayout tflMemberTag;
    RelativeLayout rlNoTag;

    /**
     * Set to true in initView; the code shown never reads it.
     */
    boolean isCreateView = false;

    /**
     * Labels parsed from the latest successful response. It is created in initView and cleared
     * only when a non-empty array arrives, so an empty response leaves earlier entries in the
     * list.
     */
    List<TagEntity> tags;
    /**
     * Message.what value passed along with the label request and matched in mHandler to route the
     * reply to getMemberLabelsR.
     */
    private static final int TAGGETMEMBERLABELS = 1;

    /**
     * Call this before initView runs, because the text views are filled only once, there, from
     * whatever entity is set at that moment. A later call changes what the listeners and the label
     * request use, but not the text already displayed.
     */
    public void setMemberMessageEntity(MemberMessageEntity entity) {
        this.entity = entity;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_house_holder;
    }

    @Override
    protected void initView(View view) {

        isCreateView = true;

        tags=new ArrayList<>();

        tvMemberNameBig = (TextView) view.findViewById(R.id.tvMemberNameBig);
        tvMemberCompile = (TextView) view.findViewById(R.id.tvMemberCompile);
        tvMemberTitle = (TextView) view.findViewById(R.id.tvMemberTitle);
        tvMemberNum = (TextView) view.findViewById(R.id.tvMemberNum);
        tvMemberRelationTitle = (TextView) view.findViewById(R.id.tvMemberRelationTitle);
        tvMemberRelation = (TextView) view.findViewById(R.id.tvMemberRelation);
        tvMemberBirthday = (TextView) view.findViewById(R.id.tvMemberBirthday);
        tvMemberMarriage = (TextView) view.findViewById(R.id.tvMemberMarriage);
        tvMemberPhone = (TextView) view.findViewById(R.id.tvMemberPhone);
        tvIndustry = (TextView) view.findViewById(R.id.tvIndustry);
        tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
        tvUnitAddress = (TextView) view.findViewById(R.id.tvUnitAddress);
        tvMemberInCome = (TextView) view.findViewById(R.id.tvMemberInCome);
        tvMemberConsume = (TextView) view.findViewById(R.id.tvMemberConsume);

        //标签
        rlNoTag = (RelativeLayout) view.findViewById(R.id.rlNoTag);//没有标签时显示的
        tvAddMemberTag = (TextView) view.findViewById(R.id.tvAddMemberTag);
        tflMemberTag = (TagFlowLayout) view.findViewById(R.id.tflMemberTag);

        // Fills every view right after binding it, so entity must already be set at this point.
        addView(entity);
    }

    private void addView(MemberMessageEntity entity) {
        if (entity!=null){
            // Customer type 1 shows the member-count row and hides the relation row, and type 2
            // does the opposite. Any other value leaves both rows as the layout declares them,
            // while the common fields below are still filled.
            if (1==entity.getCustomerType()){
                tvMemberTitle.setVisibility(View.VISIBLE);
                tvMemberNum.setVisibility(View.VISIBLE);

                tvMemberRelationTitle.setVisibility(View.GONE);
                tvMemberRelation.setVisibility(View.GONE);

                // An empty member count falls back to a zero-count label instead of a blank row.
                tvMemberNum.setText(TextUtils.isEmpty(entity.getMemberNum())?"0人":entity.getMemberNum());
            } else if (2==entity.getCustomerType()){
                tvMemberTitle.setVisibility(View.GONE);
                tvMemberNum.setVisibility(View.GONE);

                tvMemberRelationTitle.setVisibility(View.VISIBLE);
                tvMemberRelation.setVisibility(View.VISIBLE);

                tvMemberRelation.setText(TextUtils.isEmpty(entity.getRelation())?"未设置":entity.getRelation());
            }

            // Each empty field falls back to the same placeholder string, so no row is shown
            // blank.
            tvMemberNameBig.setText(TextUtils.isEmpty(entity.getUserName())?"未设置":entity.getUserName());
            tvMemberBirthday.setText(TextUtils.isEmpty(entity.getBirthday())?"未设置":entity.getBirthday());
            tvMemberMarriage.setText(TextUtils.isEmpty(entity.getMaritalStatus())?"未设置":entity.getMaritalStatus());
            tvMemberPhone.setText(TextUtils.isEmpty(entity.getUserPhone())?"未设置":entity.getUserPhone());
            tvIndustry.setText(TextUtils.isEmpty(entity.getIndustry())?"未设置":entity.getIndustry());
            tvCompanyName.setText(TextUtils.isEmpty(entity.getCompany())?"未设置":entity.getCompany());
            tvUnitAddress.setText(TextUtils.isEmpty(entity.getCompanyAddress())?"未设置":entity.getCompanyAddress());
            tvMemberInCome.setText(TextUtils.isEmpty(entity.getAnnualIncome())?"未设置":entity.getAnnualIncome());
            tvMemberConsume.setText(TextUtils.isEmpty(entity.getConsumption())?"未设置":entity.getConsumption());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();

        //获取会员标签
        getMemberLabels();

    }

    @Override
    protected void initListener() {

        tvMemberCompile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑住户资料
                AddAndUpdateMemberActivity.startAddAndUpdateMemberActivity(getActivity(),entity,1);
            }
        });

        tvAddMemberTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//添加标签
                Intent intent = new Intent(getActivity(), TagActivity.class);
                // The same extras, "tag" set to 2 and the member id, are sent to both tag screens.
                intent.putExtra("tag",2);
                intent.putExtra("id",entity.getId());
                startActivity(intent);
            }
        });

        // A click on any tag opens the manage screen; the clicked position is not used.
        tflMemberTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(getActivity(), TagManageActivity.class);
                intent.putExtra("tag",2);
                intent.putExtra("id",entity.getId());
                startActivity(intent);
                return true;
            }
        });


    }


    /**
     *获取会员标签
     */
    private void getMemberLabels(){
        // The arguments are the activity, 1, the member id, the what code, and mHandler, which
        // receives the result.
        MemberInfoService.getMemberLabels(getActivity(),1,entity.getId(), TAGGETMEMBERLABELS,mHandler);
    }


    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so
     * replies are handled on that thread and can update the views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETMEMBERLABELS:
                    getMemberLabelsR(msg);
                    break;

            }
        }
    };

    /**
     * 获取会员标签
     */
    private void getMemberLabelsR(Message msg){
        // An arg1 of 1 marks success. Any other value is ignored and leaves the tag area
        // unchanged.
        int successType = msg.arg1;
        if (successType== 1){
            // The empty-tag panel is shown first and swapped for the flow layout only when the
            // array has at least one element. For example, a response of "[]" gives len 0, so the
            // panel stays visible and tags is not cleared.
            rlNoTag.setVisibility(View.VISIBLE);
            tflMemberTag.setVisibility(View.GONE);
            if (msg.obj != null) {
                Gson gson = new Gson();
                String json = (String) msg.obj;
                try {
                    JSONArray jsonArray=new JSONArray(json);
                    int len=jsonArray.length();
                    if (len>0){
                        tags.clear();
                        rlNoTag.setVisibility(View.GONE);
                        tflMemberTag.setVisibility(View.VISIBLE);
                        for (int i=0;i<len;i++){
                            // Each array element is turned back into a JSON string, and Gson maps
                            // it onto TagEntity.
                            TagEntity tag=gson.fromJson(jsonArray.opt(i).toString(),TagEntity.class);
                            tags.add(tag);
                        }
                    }
                    // Errors from the adapter are caught here on their own, so they are logged
                    // instead of leaving the handler.
                    try {
                        addTags(tags);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 添加标签
     * @param labels
     */
    private void addTags(final List<TagEntity> labels){
        // A null or empty list returns early and leaves the flow layout's current adapter in
        // place.
        if(null==labels||labels.size()<=0){
            return;
        }

        // A new adapter is built over the given list on every call.
        TagAdapter tagAdapter=new TagAdapter<TagEntity>(labels)   //标签适配器，TagAdapter是一个抽象类
        {
            @Override
            public View getView(FlowLayout parent, int position, TagEntity entity) {

                // Inflates item_tag with tflMemberTag as the parent but does not attach it, so the
                // flow layout supplies its layout params.
                TextView tv = (TextView) getLayoutInflater().from(mActivity).inflate(R.layout.item_tag,
                        tflMemberTag, false);
                // The text comes from labels.get(position), which is the same element passed in as
                // entity.
                tv.setText(labels.get(position).getLabel());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Colors the selected tag's background with that tag's own color through TagUtils.
                TagUtils.changeBgColor(view,true,labels.get(position).getColor());
            }

            @Override
            public boolean setSelected(int position, TagEntity label) {
                // Reports every position as selected.
                return true;
            }
        };
        tflMemberTag.setAdapter(tagAdapter);

    }

}
