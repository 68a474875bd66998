/*
 * Shows the resident's house tags in a flow layout, or a placeholder when there are none, and
 * reloads them each time the fragment resumes. initView reads the resident id and code from the
 * host HouseInfoActivity. onResume sends the request, and mHandler routes the reply to
 * getHouseHouldTagsR, which parses the JSON array into TagEntity objects and hands them to
 * addTags. Tapping a tag opens TagManageActivity, and tapping the placeholder opens TagActivity;
 * both receive the tag kind and the resident ids as extras.
 */
package com.zenbelor.view.fragment.houseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbelor.R;
import com.zenbelor.api.MemberInfoService;
import com.zenbelor.base.BaseFragment;
import com.zenbelor.bean.TagEntity;
import com.zenbelor.utils.TagUtils;
import com.zenbelor.view.activity.main.household.HouseInfoActivity;
import com.zenbelor.view.activity.main.household.TagActivity;
import com.zenbelor.view.activity.main.household.TagManageActivity;
import com.zenbelor.view.custom.tagflowlayout.FlowLayout;
import com.zenbelor.view.custom.tagflowlayout.TagAdapter;
import com.zenbelor.view.custom.tagflowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HouseTagFragment extends BaseFragment {
    /**
     * One value serves three uses: the reply's msg.what, the main argument of the request, and the
     * "tag" extra for the tag screens.
     */
    private static final int TAGHOUSEHASTAGS = 1;
    private RelativeLayout rlNoTag;
    private TagFlowLayout mFlHouseTag;

    List<TagEntity> tags;
    String residentId = "";
    String residentCode = "";
    @Override
    protected int setContentView() {
        return R.layout.fragment_house_tag;
    }

    @Override
    protected void initView(View rootView) {
        // Created once per view, so later reloads clear and refill the same list.
        tags = new ArrayList<>();
        rlNoTag = rootView.findViewById(R.id.rlNoTag);
        mFlHouseTag = rootView.findViewById(R.id.fl_housetag);
        residentId = ((HouseInfoActivity) mActivity).getResidentId()[0];
        residentCode = ((HouseInfoActivity) mActivity).getResidentId()[1];
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so tags changed in the tag activities show up on return.
        getHouseHouldTags(residentId, TAGHOUSEHASTAGS);
    }

    @Override
    protected void initListener() {
        mFlHouseTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(mActivity, TagManageActivity.class);
                intent.putExtra("tag", TAGHOUSEHASTAGS);
                intent.putExtra("residentId", residentId);
                intent.putExtra("residentCode", residentCode);
                startActivity(intent);
                // Returning true marks the tag click as handled.
                return true;
            }
        });
        rlNoTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TagActivity.class);
                intent.putExtra("tag", TAGHOUSEHASTAGS);
                intent.putExtra("residentId", residentId);
                intent.putExtra("residentCode", residentCode);
                startActivity(intent);
            }
        });
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGHOUSEHASTAGS:
                    getHouseHouldTagsR(msg);
                    break;

                default:
                    break;
            }
        }
    };

    private void getHouseHouldTags(String residentId, int main) {
        // The reply arrives on mHandler with what equal to TAGHOUSEHASTAGS.
        MemberInfoService.getHouseHouldTags(getActivity(), TAGHOUSEHASTAGS, residentId, main, mHandler);
    }

    private void getHouseHouldTagsR(Message msg) {
        // Only arg1 1 is handled; other replies leave the views unchanged.
        switch (msg.arg1) {
            case 1:
                // The placeholder is shown first and is swapped out only for a non-empty array. A
                // null obj, an empty array or a parse error leaves the placeholder visible and the
                // flow layout hidden.
                rlNoTag.setVisibility(View.VISIBLE);
                mFlHouseTag.setVisibility(View.GONE);
                if (msg.obj != null) {
                    Gson gson = new Gson();
                    String jsonStr = (String) msg.obj;
                    try {
                        JSONArray jsonArray = new JSONArray(jsonStr);
                        int len = jsonArray.length();
                        if (len > 0) {
                            tags.clear();
                            rlNoTag.setVisibility(View.GONE);
                            mFlHouseTag.setVisibility(View.VISIBLE);
                            for (int i = 0; i < len; i++) {
                                tags.add(gson.fromJson(jsonArray.opt(i).toString(), TagEntity.class));
                            }
                            // A new adapter is created for each non-empty load.
                            addTags(tags);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void addTags(List<TagEntity> tags) {
        if (tags != null && tags.size() > 0) {
            TagAdapter<TagEntity> mAdapter = new TagAdapter<TagEntity>(tags) {
                @Override
                public boolean setSelected(int position, TagEntity tag) {
                    // Reports every position as selected.
                    return true;
                }

                @Override
                public View getView(FlowLayout parent, int position, TagEntity s) {
                    // Inflated with attachToRoot false, so the flow layout adds the view itself.
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tag, mFlHouseTag, false);
                    // Reads the label from the tags list passed to addTags rather than from the s
                    // parameter.
                    tv.setText(tags.get(position).getLabel());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // Colours the selected tag's background with that tag's own color value.
                    TagUtils.changeBgColor(view, true, tags.get(position).getColor());
                }

            };

            mFlHouseTag.setAdapter(mAdapter);
        }
    }
}
