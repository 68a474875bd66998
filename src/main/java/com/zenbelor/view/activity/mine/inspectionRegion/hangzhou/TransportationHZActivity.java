/*
 * Lets an inspector score each item of one Hangzhou inspection category, attach one photo to an
 * item and submit items one at a time. The category name from the launch intent chooses which item
 * list is requested, and the reply arrives on mHandler, which builds a RecyclerView. Its adapter
 * keeps one entity per row, in step with the item list, holding the row's photo paths and chosen
 * score. Photos are routed through the static num_picture: -1 sends the result to the activity's
 * own picture strip, while a row index sends it into that row. Submitting a row uploads its photos
 * through QiniuUtil, then sends the score record, and a successful reply removes that row.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jph.takephoto.CustomHelper;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;
import com.zenbelor.R;
import com.zenbelor.api.InspectionHZService;
import com.zenbelor.base.BaseTakePhoto;
import com.zenbelor.bean.HZTypeListEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.QiniuUtil;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.PictureView;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.showbigimg.ShowBigImageActivity;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 杭州市检查考核项目
 */


public class TransportationHZActivity extends BaseTakePhoto {
    @ViewInject(R.id.rcv_hz_transportation)
    RecyclerView rcv_ransportation;

    private static final int TAGGETINFO = 1;
    private static final int TAGCOMMIT = 2;
    /**
     * Each category has its own message tag (3 to 6), passed with the request so the reply comes
     * back to mHandler under that tag.
     */
    private static final int TAGTYPEONE = 3;//1分类质量
    private static final int TAGTYPETWO = 4;//2分类设施
    private static final int TAGTYPETHREE = 5;//3分类辅导
    private static final int TAGTYPEFOUR = 6;//4清运评分


    /**
     * These three values come from the launch intent in initView and are later sent with every
     * score record.
     */
    String typeName = "";
    String scoreSynthesizeId = "";
    String areaCode = "";
    /**
     * Holds the position of the row being submitted, so the commit reply handled later on mHandler
     * knows which row to drop.
     */
    int num_type = 0;

    /**
     * Holds the same list object the adapter is built with, so removing a row in the adapter also
     * removes it here, and lists.get(num_type) stays in line with adapter positions.
     */
    ArrayList<HZTypeListEntity> lists;
    AdapterRecyclerViewTransportationNews adapter;// 适配器

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.hzPictureView)
    PictureView mPictureView;

    //拍照图片路径集合
    private ArrayList<String> stringArrayList;
    /**
     * Holds the photo paths of stringArrayList followed by a trailing "camera" entry, and only
     * that entry when there are no photos.
     */
    private ArrayList<String> stringArrayListPic;  //展示的集合

    /**
     * The extra keys used here must match the ones read back in initView.
     */
    public static void startTransportationHZActivity(Activity activity, String typeNames, String areaCode, String scoreSynthesizeId) {
        activity.startActivity(new Intent(activity, TransportationHZActivity.class)
                .putExtra("typeNames", typeNames)
                .putExtra("areaCode", areaCode)
                .putExtra("scoreSynthesizeId", scoreSynthesizeId));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_hz_transportation;
    }

    @Override
    protected void initView() {
        typeName = getIntent().getStringExtra("typeNames");
        scoreSynthesizeId = getIntent().getStringExtra("scoreSynthesizeId");
        areaCode = getIntent().getStringExtra("areaCode");
        mYtoolsBar.setTitle(typeName);

        stringArrayList = new ArrayList<>();
        stringArrayListPic = new ArrayList<>();
        // The strip starts with the "camera" entry alone, before any photo is taken.
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);
    }

    @Override
    protected void initDate() {
        int i = -1;
        // Switching on a String throws NullPointerException if the "typeNames" extra was absent. A
        // name matching no case leaves i at -1, so no request is sent and no list is built.
        switch (typeName) {
            case "分类质量":
                i = 0;
                break;
            case "分类设施":
                i = 1;
                break;
            case "分类辅导":
                i = 2;
                break;
            case "清运评分":
                i = 3;
                break;
        }
        switch (i) {
            case 0:
                // For example, "分类设施" gives i = 1, which requests category "2" with tag TAGTYPETWO
                // (4), and the reply is handled in mHandler under 4.
                InspectionHZService.Typelist_HZ(this, TAGTYPEONE, "1", mHandler);
                break;
            case 1:
                InspectionHZService.Typelist_HZ(this, TAGTYPETWO, "2", mHandler);
                break;
            case 2:
                InspectionHZService.Typelist_HZ(this, TAGTYPETHREE, "3", mHandler);
                break;
            case 3:
                InspectionHZService.Typelist_HZ(this, TAGTYPEFOUR, "4", mHandler);
                break;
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

        mPictureView.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                // Setting -1 makes takeSuccess add the photo to this activity-level strip instead
                // of to a row.
                num_picture = -1;
                CustomHelper.setTakePhoto(getTakePhoto());
            }

            @Override
            public void setPictureDeteleListener(int position) {
                // The display list is rebuilt from the remaining paths and the "camera" entry is
                // put back at the end, so both lists stay in step after a removal.
                stringArrayListPic.clear();
                stringArrayList.remove(position);
                for (int i = 0; i < stringArrayList.size(); i++) {
                    stringArrayListPic.add(stringArrayList.get(i));
                }
                stringArrayListPic.add("camera");
                mPictureView.updataListData(stringArrayListPic);
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(TransportationHZActivity.this, stringArrayList, position);
            }
        });
    }

    /**
     * 事件
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // All four category tags share one handler path, because their replies have the same
            // shape.
            switch (msg.what) {
                case TAGTYPEFOUR://4清运评分
                case TAGTYPETWO: //2分类设施
                case TAGTYPETHREE://3分类辅导
                case TAGTYPEONE://1分类质量
                    Type_getInfo(msg);
                    break;
                case TAGCOMMIT:
                    Handle_commitInfo(msg);
                    break;
            }
        }
    };

    private void Type_getInfo(Message msg) {
        // An arg1 of 1 is taken as success. Any other value is ignored, so the RecyclerView stays
        // without an adapter.
        if (msg.arg1 == 1) {
            lists = (ArrayList<HZTypeListEntity>) msg.obj;
            initRecyclerView(lists);
        }
    }

    /**
     * On success, pending photo paths are cleared and the submitted row (num_type) is removed from
     * the adapter, whose list is the item list itself.
     */
    private void Handle_commitInfo(Message msg) {
        if (msg.arg1 == 1) {
            clearpicdata();
            adapter.clearPosition(num_type);
            clearpicdata();
        }
    }

    /**
     * 列表
     */
    private void initRecyclerView(ArrayList<HZTypeListEntity> lists) {
        // A new adapter is made on each reply. It holds the reply list object itself, not a copy.
        adapter = new AdapterRecyclerViewTransportationNews(this, lists);
        rcv_ransportation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcv_ransportation.setAdapter(adapter);
    }

    /**
     * 调用相机拍照回调
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // A negative num_picture means the camera was opened from the activity's strip, so the
        // photo is added there and the row adapter is left alone.
        if (num_picture < 0) {
            stringArrayList.add(result.getImage().getCompressPath());
            stringArrayListPic.clear();
            stringArrayListPic.addAll(stringArrayList);
            stringArrayListPic.add("camera");
            mPictureView.updataListData(stringArrayListPic);
            return;
        }
        // Otherwise the photo belongs to row num_picture. That row's photo list is replaced by a
        // list holding only this path, and its display list gets the same path plus "camera".
        clearpicdata();
        ArrayList<String> str = new ArrayList<>();
        ArrayList<String> str2 = new ArrayList<>();
        str.add(result.getImage().getCompressPath());
        LogUtil.e("str:" + str.size());
        for (int i = 0; i < str.size(); i++) {
            str2.add(str.get(i));
        }
        str2.add("camera");
        adapter.updata(this, lists, str, str2, num_picture);
    }


    /**
     * Resets the activity strip to the lone "camera" entry and drops all of its paths.
     */
    public void clearpicdata() { //每次拍照后清除数据
        stringArrayList.clear();
        stringArrayListPic.clear();
        stringArrayListPic.add("camera");
        mPictureView.updataListData(stringArrayListPic);
    }


    /**
     * 适配器
     */
    public class AdapterRecyclerViewTransportationNews extends RecyclerView.Adapter<AdapterRecyclerViewTransportationNews.ViewHolder> {
        ArrayList<HZTypeListEntity> list;
        ArrayList<StringListEntity> pic_List;//每个item的图片集合
        Activity context;
        int num_picture = 0;
        /**
         * Set when a row's camera tile is tapped and cleared at the end of every bind, so only the
         * first bind after the tap keeps that row's display list.
         */
        private boolean booleanpicture = false;//判断哪个解雇是拍照的结果，如果要刷新其他item不会清空

        public AdapterRecyclerViewTransportationNews(Activity context, ArrayList<HZTypeListEntity> list) {
            this.list = list;
            this.context = context;
            initPicData(list);
        }

        //有多少item就添加多少空的图片
        private void initPicData(ArrayList<HZTypeListEntity> list) {
            // Creates one empty entity for each item, with no photos and a score of 0, so
            // pic_List.get(position) works for every row.
            pic_List = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StringListEntity s = new StringListEntity();
                pic_List.add(s);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_hztransportation,
                    parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_name.setText(list.get(position).getItemName());
            // An item whose score is 0 or below gets a seek bar range of 0 to 10.
            if (list.get(position).getScore() > 0) {
                holder.seekBar.setMax(list.get(position).getScore());
            } else {
                holder.seekBar.setMax(10);
            }
            // Progress and its label come from the row's own score (0 until set) on every bind, so
            // a recycled view doesn't show or send another row's score.
            holder.seekBar.setProgress(pic_List.get(position).score);
            holder.tv_point.setText(pic_List.get(position).score + "分");
            // A space is shown in the explanation until the user moves the seek bar in this bind.
            holder.tv_ScoreExplain.setText(" ");
            holder.rl_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setVisible(holder);
                }
            });
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Storing the score in the row entity first lets later binds restore it
                    // through setProgress.
                    pic_List.get(position).score = seekBar.getProgress();
                    setScore(holder, position, seekBar.getProgress(), list.get(position).getScore());
                }
            });

            // Every row except the one whose camera was just tapped has its display list reset to
            // the lone "camera" entry.
            if (position != num_picture || !booleanpicture) {
                ArrayList<String> s = new ArrayList<>();
                s.add("camera");
                pic_List.get(position).setStringArrayListPic(s);
            }
            ArrayList<String> stringArrayList;
            // A row with a photo shows its photo list, which has no "camera" entry. A row without
            // one shows its display list.
            if (pic_List.get(position).getStringArrayList().size() >= 1) {
                stringArrayList = pic_List.get(position).getStringArrayList();
            } else {
                stringArrayList = pic_List.get(position).getStringArrayListPic();
            }
            holder.pictureView.updataListData(stringArrayList);
            holder.pictureView.setiPictureListener(new PictureView.IPictureListener() {
                @Override
                public void setCameraListener() {
                    // This sets the adapter's own field. The camera() call below sets the
                    // activity's static num_picture, which takeSuccess reads.
                    num_picture = position;  //得到当前的item
                    booleanpicture = true;
                    // Only one photo is allowed per row, so a second tap on the camera only shows
                    // a toast.
                    if (pic_List.get(position).getStringArrayList().size() >= 1) {
                        Toast.makeText(getApplicationContext(), "只能拍一张照片。", Toast.LENGTH_SHORT).show();
                    } else {
                        camera(getTakePhoto(), position);
                    }

                }

                @Override
                public void setPictureDeteleListener(int index) {
                    pic_List.get(position).getStringArrayListPic().clear();
                    pic_List.get(position).getStringArrayList().remove(index);
                    for (int i = 0; i < pic_List.get(position).getStringArrayList().size(); i++) {
                        pic_List.get(position).getStringArrayListPic().add(pic_List.get(position).getStringArrayList().get(i));
                    }
                    pic_List.get(position).getStringArrayListPic().add("camera");
                    holder.pictureView.updataListData(pic_List.get(position).getStringArrayListPic());
                }

                @Override
                public void setPictureListener(int index) {
                    ShowBigImageActivity.ImgShow(TransportationHZActivity.this, pic_List.get(position).getStringArrayList(), index);
                }
            });
            holder.commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The score is read back from the label text. For example, "7分" becomes "7",
                    // which matches the stored score after setScore or a bind.
                    String s = holder.tv_point.getText().toString();
                    s = s.replace("分", "");
                    Commit_Transportation(position, s, pic_List.get(position).getStringArrayList());
                }
            });
            // Clearing the flag here means later binds reset this row's display list again.
            booleanpicture = false;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        public void clearPosition(int position) {
            // When position equals the list size, every element except the last is copied into a
            // new list and list points to it. Otherwise the element is removed in place from the
            // shared list.
            if (position == list.size()) {
                ArrayList<HZTypeListEntity> lists = new ArrayList<>();
                for (int i = 0; i < list.size() - 1; i++) {
                    lists.add(list.get(i));
                }
                list = lists;
            } else {
                list.remove(position);
            }
            // The row entity is removed at the same index so pic_List stays in line with list.
            pic_List.remove(position);
            notifyDataSetChanged();
        }

        public void updata(Activity context, ArrayList<HZTypeListEntity> list) {
            this.context = context;
            // clear() empties the list object the adapter holds, and then the new items are added
            // to that same object.
            clear();
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void updata(Activity context, ArrayList<HZTypeListEntity> list, ArrayList<String> s, ArrayList<String> s2, int position) {
            this.context = context;
            // Replaces the row's photo and display lists with the ones built in takeSuccess, then
            // rebinds all rows.
            pic_List.get(position).setStringArrayList(s);
            pic_List.get(position).setStringArrayListPic(s2);
            num_picture = position;
            notifyDataSetChanged();
        }

        /**
         * seekbar触发事件，每次都得判断mark在合理阈值内显示固定语句
         *
         * @param holder
         * @param position
         * @param score
         * @param max
         */
        public void setScore(ViewHolder holder, int position, int score, int max) {
            holder.tv_point.setText(score + "分");
            holder.tv_ScoreExplain.setVisibility(View.VISIBLE);
            // Integer halving is used: with max 10, half is 5, so scores 1 to 5 get the first
            // phrase, 6 to 9 the second, 10 the item's description and 0 the last phrase. With max
            // 0, half is 0, so a score of 0 matches the max branch, and a positive score matches
            // no branch and leaves the text as it was.
            int half = max / 2;
            if (score > 0 && score <= half) {
                holder.tv_ScoreExplain.setText("不尽人意，有待改进");
            } else if (score > half && score < max) {
                holder.tv_ScoreExplain.setText("做的不错，继续努力");
            } else if (score == max) {
                holder.tv_ScoreExplain.setText(list.get(position).getItemDescription());
            } else if (score == 0) {
                holder.tv_ScoreExplain.setText("太差劲了");
            }
        }

        /**
         * 展开或收起条目详情
         *
         * @param holder
         */
        public void setVisible(ViewHolder holder) {
            // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE.
            int num_visible = holder.ll_item.getVisibility();
            Log.e("TAG", "显示num_visible===" + num_visible);
            if (num_visible == View.VISIBLE) {
                holder.ll_item.setVisibility(View.GONE);
            } else {
                holder.ll_item.setVisibility(View.VISIBLE);
            }
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_name;
            TextView tv_name;
            TextView tv_point;
            ImageView iv_one;
            SeekBar seekBar;
            LinearLayout ll_item;
            Button commit;
            TextView tv_ScoreExplain;
            PictureView pictureView;

            /**
             * Looks up each row view once, when the holder is created, so binds reuse the
             * references.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                rl_name = (RelativeLayout) itemView.findViewById(R.id.rl_adapter_hztranpotation_name);
                tv_name = (TextView) itemView.findViewById(R.id.tv_adapter_hztranpotation_name);
                tv_point = (TextView) itemView.findViewById(R.id.tv_adapter_hztranpotation_point);
                iv_one = (ImageView) itemView.findViewById(R.id.img_adapter_hztranpotation_one);
                seekBar = (SeekBar) itemView.findViewById(R.id.seekBar_adapter_hztranpotation);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_adapter_hztransportation_item);
                commit = (Button) itemView.findViewById(R.id.btnCommit);
                tv_ScoreExplain = (TextView) itemView.findViewById(R.id.tv_adapter_hztranpotation_ScoreExplain);
                pictureView = (PictureView) itemView.findViewById(R.id.mPictureView);
            }
        }

        //每个item的图片集合
        public class StringListEntity {
            ArrayList<String> stringArrayListPic = new ArrayList<>();
            ArrayList<String> stringArrayList = new ArrayList<>();
            int score;//该item的评分

            public ArrayList<String> getStringArrayList() {
                return stringArrayList;
            }

            public void setStringArrayList(ArrayList<String> stringArrayList) {
                this.stringArrayList = stringArrayList;
            }

            public ArrayList<String> getStringArrayListPic() {
                return stringArrayListPic;
            }

            public void setStringArrayListPic(ArrayList<String> stringArrayListPic) {
                this.stringArrayListPic = stringArrayListPic;
            }
        }
    }

    /**
     * Static, so every instance shares it. camera() sets it, and takeSuccess reads it to find the
     * row a photo belongs to. Inside the adapter, its own
     * num_picture field hides this one.
     */
    public static int num_picture;

    /**
     * The static index set here tells takeSuccess which row the coming photo belongs to, and then
     * the photo flow is started through CustomHelper.
     */
    public static void camera(TakePhoto takePhoto, int position) {
        num_picture = position;
        CustomHelper.setTakePhoto(takePhoto);
    }

    /**
     * 调用七牛云
     *
     * @param num_type
     * @param score
     * @param list
     */
    public void Commit_Transportation(final int num_type, final String score, ArrayList<String> list) {   //照片上传七牛云
        // The row index is stored so Handle_commitInfo can remove that row once the record reply
        // arrives.
        this.num_type = num_type;
        new QiniuUtil(this, list, new QiniuUtil.OnQiniuUploadListener() {
            @Override
            public void failure(String s) {
                // loadingProgress is dismissed only if it is showing, and the QiniuUtil failure
                // message is shown as a toast.
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(String s) {
                // Runs only after the upload succeeds. The upload result s is sent with the item
                // id of row num_type, and the reply comes back on mHandler as TAGCOMMIT.
                InspectionHZService.inspectionscorerecord_HZ(TransportationHZActivity.this, TAGCOMMIT,
                        scoreSynthesizeId, lists.get(num_type).getId(), s,
                        UserHelper.getUserId(), areaCode, "", score + "", "", mHandler);
            }
        }).upload();
    }


    @Override
    protected int statusColor() {
        return 0;
    }
}
