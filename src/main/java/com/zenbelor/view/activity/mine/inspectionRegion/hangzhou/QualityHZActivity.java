/*
 * Lets an inspector score how well one area sorts its waste, one category at a time. Each spot
 * check has ten rows, and each row takes photos, a two-way status from a radio group and a submit
 * button. Four category buttons and up to three spot-check buttons choose which entry of the
 * nested infoQualityEntity is being filled, and that entry's true/false flags decide whether a
 * category or spot check may still be opened. A row's commit uploads its photo paths through
 * QiniuUtil, then sends one score record whose category id comes from the type list fetched when
 * the screen opens. Replies to both server calls arrive on mHandler, which stores the type list or
 * marks the committed row's button as done.
 */
package com.zenbelor.view.activity.mine.inspectionRegion.hangzhou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.CustomHelper;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class QualityHZActivity extends BaseTakePhoto {

    /**
     * Ten row entries, indexed 0..9 for rows one to ten. Each keeps the real photo paths and a
     * display list made of those paths followed by "camera". init_view_data refills it, and the
     * picture listeners, takeSuccess and commit all index it directly, so it must hold ten entries
     * before any of them run.
     */
    ArrayList<StringListEntity> Pic_one = new ArrayList<StringListEntity>();
    /**
     * Range 0..2, used with num_Type_waste to pick the checkEntity that setinfo, judgeBoolean and
     * setNotNull touch. The spot-check buttons set it, and opening a category resets it to 0.
     */
    int num_Spotcheck = 0;//抽检点序号
    /**
     * Status sent with a commit, as a string. The radio listeners write it, but commit recomputes
     * it from the row's own group and accepts only 0 or 1.
     */
    int num_Isright = 0;//几项分数状态
    /**
     * Selected category: 0 Perishable, 1 other, 2 Recyclable, 3 Harmful, one less than the numbers
     * setBg uses. It also indexes lists to find the category id sent with a score. Example: the
     * Recyclable button calls setBg(3) and sets this to 2.
     */
    int num_Type_waste = 0;//垃圾类型序号
    /**
     * Values of msg.what that mHandler switches on: TAGCOMMIT for the score-record reply and
     * TAGTYPEONE for the type-list reply.
     */
    private static final int TAGCOMMIT = 1;
    private static final int TAGTYPEONE = 3;
    /**
     * Taken from the starting intent in initView and passed unchanged in every score request.
     */
    String scoreSynthesizeId = "";//记录编号
    /**
     * Taken from the starting intent in initView and sent with every score record.
     */
    String areaCode = "";//小区
    /**
     * One radio group per row. commit takes the position of the checked button inside the row's
     * group as that row's status.
     */
    @ViewInject(R.id.rg_activity_hz_quality_one)
    RadioGroup rg_one;
    @ViewInject(R.id.rg_activity_hz_quality_two)
    RadioGroup rg_two;
    @ViewInject(R.id.rg_activity_hz_quality_three)
    RadioGroup rg_three;
    @ViewInject(R.id.rg_activity_hz_quality_four)
    RadioGroup rg_four;
    @ViewInject(R.id.rg_activity_hz_quality_five)
    RadioGroup rg_five;
    @ViewInject(R.id.rg_activity_hz_quality_six)
    RadioGroup rg_six;
    @ViewInject(R.id.rg_activity_hz_quality_seven)
    RadioGroup rg_seven;
    @ViewInject(R.id.rg_activity_hz_quality_eight)
    RadioGroup rg_eight;
    @ViewInject(R.id.rg_activity_hz_quality_nine)
    RadioGroup rg_nine;
    @ViewInject(R.id.rg_activity_hz_quality_ten)
    RadioGroup rg_ten;

    /**
     * One picture strip per row, each fed by the display list of the matching Pic_one entry. Each
     * strip's listener records the row for the camera and edits the same row's photo list on
     * delete.
     */
    @ViewInject(R.id.mPictureView_one)
    PictureView mPictureView_one;
    @ViewInject(R.id.mPictureView_two)
    PictureView mPictureView_two;
    @ViewInject(R.id.mPictureView_three)
    PictureView mPictureView_three;
    @ViewInject(R.id.mPictureView_four)
    PictureView mPictureView_four;
    @ViewInject(R.id.mPictureView_five)
    PictureView mPictureView_five;
    @ViewInject(R.id.mPictureView_six)
    PictureView mPictureView_six;
    @ViewInject(R.id.mPictureView_seven)
    PictureView mPictureView_seven;
    @ViewInject(R.id.mPictureView_eight)
    PictureView mPictureView_eight;
    @ViewInject(R.id.mPictureView_nine)
    PictureView mPictureView_nine;
    @ViewInject(R.id.mPictureView_ten)
    PictureView mPictureView_ten;

    /**
     * One seek bar per row; initListeter sets a maximum, of 10, on seekbarView_one alone.
     */
    @ViewInject(R.id.seekbar_activity_hz_quality_one)
    SeekBar seekbarView_one;
    @ViewInject(R.id.seekbar_activity_hz_quality_two)
    SeekBar seekbarView_two;
    @ViewInject(R.id.seekbar_activity_hz_quality_three)
    SeekBar seekbarView_three;
    @ViewInject(R.id.seekbar_activity_hz_quality_four)
    SeekBar seekbarView_four;
    @ViewInject(R.id.seekbar_activity_hz_quality_five)
    SeekBar seekbarView_five;
    @ViewInject(R.id.seekbar_activity_hz_quality_six)
    SeekBar seekbarView_six;
    @ViewInject(R.id.seekbar_activity_hz_quality_seven)
    SeekBar seekbarView_seven;
    @ViewInject(R.id.seekbar_activity_hz_quality_eight)
    SeekBar seekbarView_eight;
    @ViewInject(R.id.seekbar_activity_hz_quality_nine)
    SeekBar seekbarView_nine;
    @ViewInject(R.id.seekbar_activity_hz_quality_ten)
    SeekBar seekbarView_ten;

    @ViewInject(R.id.tv__activity_hz_quality_score_one)
    TextView tvView_score_one;
    @ViewInject(R.id.tv__activity_hz_quality_score_two)
    TextView tvView_score_two;
    @ViewInject(R.id.tv__activity_hz_quality_score_three)
    TextView tvView_score_three;
    @ViewInject(R.id.tv__activity_hz_quality_score_four)
    TextView tvView_score_four;
    @ViewInject(R.id.tv__activity_hz_quality_score_five)
    TextView tvView_score_five;
    @ViewInject(R.id.tv__activity_hz_quality_score_six)
    TextView tvView_score_six;
    @ViewInject(R.id.tv__activity_hz_quality_score_seven)
    TextView tvView_score_seven;
    @ViewInject(R.id.tv__activity_hz_quality_score_eight)
    TextView tvView_score_eight;
    @ViewInject(R.id.tv__activity_hz_quality_score_nine)
    TextView tvView_score_nine;
    @ViewInject(R.id.tv__activity_hz_quality_score_ten)
    TextView tvView_score_ten;


    /**
     * Category buttons. setBg paints the selected one green and the one selected before it gray.
     */
    @ViewInject(R.id.btn_activity_hz_quality_waste_Perishable)
    Button btn_waste_Perishable;
    @ViewInject(R.id.btn_activity_hz_quality_waste_other)
    Button btn_waste_other;
    @ViewInject(R.id.btn_activity_hz_quality_waste_Recyclable)
    Button btn_waste_Recyclable;
    @ViewInject(R.id.btn_activity_hz_quality_waste_Harmful)
    Button btn_waste_Harmful;

    /**
     * Spot-check buttons. setBg_Spotcheck paints them, and setvisible hides the second and third
     * for categories that hold a single checkEntity.
     */
    @ViewInject(R.id.btn_activity_hz_quality_check_one)
    Button btn_checkone;
    @ViewInject(R.id.btn_activity_hz_quality_check_two)
    Button btn_checktwo;
    @ViewInject(R.id.btn_activity_hz_quality_check_three)
    Button btn_checkthree;

    /**
     * Commit buttons, whose text doubles as row state. onClick commits a row only while its text
     * is "提交", and handler_commit changes it to "已提交" after a successful reply.
     */
    @ViewInject(R.id.btn_activity_hz_quality_commitone)
    Button btnView_one;
    @ViewInject(R.id.btn_activity_hz_quality_committwo)
    Button btnView_two;
    @ViewInject(R.id.btn_activity_hz_quality_committhree)
    Button btnView_three;
    @ViewInject(R.id.btn_activity_hz_quality_commitfour)
    Button btnView_four;
    @ViewInject(R.id.btn_activity_hz_quality_commitfive)
    Button btnView_five;
    @ViewInject(R.id.btn_activity_hz_quality_commitsix)
    Button btnView_six;
    @ViewInject(R.id.btn_activity_hz_quality_commitseven)
    Button btnView_seven;
    @ViewInject(R.id.btn_activity_hz_quality_commiteight)
    Button btnView_eight;
    @ViewInject(R.id.btn_activity_hz_quality_commitnine)
    Button btnView_nine;
    @ViewInject(R.id.btn_activity_hz_quality_committen)
    Button btnView_ten;

    @ViewInject(R.id.ll_activity_hz_quality_one)
    LinearLayout llView_one;
    @ViewInject(R.id.ll_activity_hz_quality_two)
    LinearLayout llView_two;
    @ViewInject(R.id.ll_activity_hz_quality_three)
    LinearLayout llView_three;
    @ViewInject(R.id.ll_activity_hz_quality_four)
    LinearLayout llView_four;
    @ViewInject(R.id.ll_activity_hz_quality_five)
    PictureView llView_five;
    @ViewInject(R.id.ll_activity_hz_quality_six)
    PictureView llView_six;
    @ViewInject(R.id.ll_activity_hz_quality_seven)
    PictureView llView_seven;
    @ViewInject(R.id.ll_activity_hz_quality_eight)
    LinearLayout llView_eight;
    @ViewInject(R.id.ll_activity_hz_quality_nine)
    PictureView llView_nine;
    @ViewInject(R.id.ll_activity_hz_quality_ten)
    PictureView llView_ten;

    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;


    /**
     * Row number 1..10 of the last camera tap, set by each picture listener and read by
     * takeSuccess to pick the row that gets the new photo. It is 0 until the first tap, and 0
     * matches no case there.
     */
    int numClickPicture = 0;//编号
    /**
     * Category number 1..4 that setBg last painted green. It starts at 0, so the first call only
     * paints the new button.
     */
    int num_waste_ld = 0;
    /**
     * Spot-check number 1..3 that setBg_Spotcheck last painted green, starting at 0 in the same
     * way.
     */
    int num_Spotcheck_old = 0;

    /**
     * Opens this screen and passes the record id and area code that every score request carries.
     */
    public static void startQualityHZActivity(Activity activity, String typeNames, String scoreSynthesizeId, String areaCode) {
        // initView reads them back under the same keys.
        activity.startActivity(new Intent(activity, QualityHZActivity.class).putExtra("typeNames", typeNames)
                .putExtra("scoreSynthesizeId", scoreSynthesizeId).putExtra("areaCode", areaCode));
        AnimationUtils.animPage(activity, 0);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_hz_quality;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {
        // Paints the first category and first spot check as selected, matching the starting
        // num_Type_waste 0 and num_Spotcheck 0.
        setBg(1);
        setBg_Spotcheck(1);
        final Intent intent = getIntent();
        areaCode = intent.getStringExtra("areaCode");
        // Requests the category type list. The reply reaches Type_getInfo through mHandler under
        // TAGTYPEONE and fills lists, and commit refuses to send anything until that has happened.
        InspectionHZService.Typelist_HZ(this, TAGTYPEONE, "1", mHandler);
        scoreSynthesizeId = getIntent().getStringExtra("scoreSynthesizeId");
        // Builds the ten empty rows that the picture listeners and takeSuccess index.
        init_view_data();
        mYtoolsBar.setTitle("分类质量");
    }

    @Override
    protected void initDate() {
        // initdata replaces this object at once with a new one and fills it with the category and
        // spot-check entries.
        infoQualityEntity = new infoQualityEntity();
        initdata();
    }

    @Override
    protected void initListeter() {
        // Sets a maximum only on the first row's seek bar.
        seekbarView_one.setMax(10);
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inint_listeners();
    }

    /**
     * Resets all ten rows. Afterwards no row has photos, each strip shows only "camera", each
     * commit button reads "提交" and so accepts a commit again, and no radio button is checked.
     */
    private void init_view_data() {
        //初始化信息
        Pic_one.clear();
        clearPic_one();
        mPictureView_one.updataListData(Pic_one.get(0).getStringArrayListPic());
        mPictureView_two.updataListData(Pic_one.get(1).getStringArrayListPic());
        mPictureView_three.updataListData(Pic_one.get(2).getStringArrayListPic());
        mPictureView_four.updataListData(Pic_one.get(3).getStringArrayListPic());
        mPictureView_five.updataListData(Pic_one.get(4).getStringArrayListPic());
        mPictureView_six.updataListData(Pic_one.get(5).getStringArrayListPic());
        mPictureView_seven.updataListData(Pic_one.get(6).getStringArrayListPic());
        mPictureView_eight.updataListData(Pic_one.get(7).getStringArrayListPic());
        mPictureView_nine.updataListData(Pic_one.get(8).getStringArrayListPic());
        mPictureView_ten.updataListData(Pic_one.get(9).getStringArrayListPic());

        // Restoring this text re-enables commit for the row, because onClick compares the button
        // text against this exact string.
        btnView_one.setText("提交");
        btnView_two.setText("提交");
        btnView_three.setText("提交");
        btnView_four.setText("提交");
        btnView_five.setText("提交");
        btnView_six.setText("提交");
        btnView_seven.setText("提交");
        btnView_eight.setText("提交");
        btnView_nine.setText("提交");
        btnView_ten.setText("提交");

        // clearCheck fires each group's listener with checkedId -1. For rg_one that gives
        // num_Isright -2, and for the others (-2) % 2, which is 0 in Java. commit recomputes the
        // status anyway, and with nothing checked it gets -1 and refuses the row.
        rg_one.clearCheck();
        rg_two.clearCheck();
        rg_three.clearCheck();
        rg_four.clearCheck();
        rg_five.clearCheck();
        rg_six.clearCheck();
        rg_seven.clearCheck();
        rg_eight.clearCheck();
        rg_nine.clearCheck();
        rg_ten.clearCheck();
    }

    /**
     * Appends ten rows, each with an empty real-path list and a display list holding only
     * "camera". The two are separate lists, so the display list can be rebuilt without touching
     * the paths.
     */
    private void clearPic_one() {
        for (int i = 0; i < 10; i++) {
            ArrayList<String> pictures = new ArrayList<>();
            pictures.add("camera");
            StringListEntity stringListEntity = new StringListEntity();
            stringListEntity.setStringArrayList(new ArrayList<String>());
            stringListEntity.setStringArrayListPic(pictures);
            Pic_one.add(stringListEntity);
        }
    }

    /**
     * Wires the ten radio groups and the ten picture strips. Apart from the first radio listener's
     * formula, the blocks differ only in their row: group k and strip k use Pic_one index k-1, and
     * strip k sets numClickPicture to k.
     */
    private void inint_listeners() {
        rg_one.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TAG", "----id===" + rg_one.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
                // This group keeps the raw id minus one, so checkedId 3 gives 2. commit replaces
                // it with the checked button's position before checking the 0..1 range.
                num_Isright = checkedId - 1;
            }
        });

        rg_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The parity of checkedId - 1 gives 0 or 1; for example, checkedId 5 gives 0 and 6
                // gives 1. Before sending, commit replaces this value with the place of the
                // checked button in its own row's group.
                num_Isright = (checkedId - 1) % 2;
                Log.e("TAG", "----id===" + rg_two.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
            }
        });

        // Same parity rule as the second group. The value lasts only until the next check change
        // in any group, because all ten groups write the one shared field.
        rg_three.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TAG", "----id===" + rg_three.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
                num_Isright = (checkedId - 1) % 2;
            }
        });

        rg_four.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TAG", "----id===" + rg_four.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
                num_Isright = (checkedId - 1) % 2;
            }
        });

        rg_five.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TAG", "----id===" + rg_five.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
                num_Isright = (checkedId - 1) % 2;
            }
        });

        rg_six.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TAG", "----id===" + rg_six.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
                num_Isright = (checkedId - 1) % 2;
            }
        });

        rg_seven.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TAG", "----id===" + rg_seven.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
                num_Isright = (checkedId - 1) % 2;
            }
        });

        rg_eight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TAG", "----id===" + rg_eight.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
                num_Isright = (checkedId - 1) % 2;
            }
        });

        rg_nine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TAG", "----id===" + rg_nine.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
                num_Isright = (checkedId - 1) % 2;
            }
        });
        rg_ten.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TAG", "----id===" + rg_ten.getCheckedRadioButtonId() + "      checkedId====" + checkedId);
                num_Isright = (checkedId - 1) % 2;
            }
        });



        // A camera tap passes getTakePhoto() to CustomHelper.setTakePhoto and records row 1, which
        // takeSuccess reads when the photo comes back.
        mPictureView_one.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 1;
            }

            // position is an index into the real path list. It lines up with the strip because the
            // display list puts the same paths first, in the same order. Example: paths [a,b,c]
            // and position 1 leave paths [a,c] and display [a,c,camera].
            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(0).getStringArrayListPic().clear();
                Pic_one.get(0).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(0).getStringArrayList().size(); i++) {
                    Pic_one.get(0).getStringArrayListPic().add(Pic_one.get(0).getStringArrayList().get(i));
                }
                Pic_one.get(0).getStringArrayListPic().add("camera");
                mPictureView_one.updataListData(Pic_one.get(0).getStringArrayListPic());
            }

            // Shows the row's real paths, without the "camera" entry, full size starting at the
            // tapped position.
            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(0).getStringArrayList(), position);
            }
        });
        // Row two: same scheme with Pic_one index 1 and numClickPicture 2.
        mPictureView_two.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 2;
            }

            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(1).getStringArrayListPic().clear();
                Pic_one.get(1).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(1).getStringArrayList().size(); i++) {
                    Pic_one.get(1).getStringArrayListPic().add(Pic_one.get(1).getStringArrayList().get(i));
                }
                Pic_one.get(1).getStringArrayListPic().add("camera");
                mPictureView_two.updataListData(Pic_one.get(1).getStringArrayListPic());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(1).getStringArrayList(), position);
            }
        });
        // Row three: Pic_one index 2, numClickPicture 3.
        mPictureView_three.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 3;
            }

            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(2).getStringArrayListPic().clear();
                Pic_one.get(2).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(2).getStringArrayList().size(); i++) {
                    Pic_one.get(2).getStringArrayListPic().add(Pic_one.get(2).getStringArrayList().get(i));
                }
                Pic_one.get(2).getStringArrayListPic().add("camera");
                mPictureView_three.updataListData(Pic_one.get(2).getStringArrayListPic());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(2).getStringArrayList(), position);
            }
        });

        // Row four: Pic_one index 3, numClickPicture 4.
        mPictureView_four.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 4;
            }

            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(3).getStringArrayListPic().clear();
                Pic_one.get(3).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(3).getStringArrayList().size(); i++) {
                    Pic_one.get(3).getStringArrayListPic().add(Pic_one.get(3).getStringArrayList().get(i));
                }
                Pic_one.get(3).getStringArrayListPic().add("camera");
                mPictureView_four.updataListData(Pic_one.get(3).getStringArrayListPic());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(3).getStringArrayList(), position);
            }
        });

        // Row five: Pic_one index 4, numClickPicture 5.
        mPictureView_five.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 5;
            }

            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(4).getStringArrayListPic().clear();
                Pic_one.get(4).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(4).getStringArrayList().size(); i++) {
                    Pic_one.get(4).getStringArrayListPic().add(Pic_one.get(4).getStringArrayList().get(i));
                }
                Pic_one.get(4).getStringArrayListPic().add("camera");
                mPictureView_five.updataListData(Pic_one.get(4).getStringArrayListPic());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(4).getStringArrayList(), position);
            }
        });

        // Row six: Pic_one index 5, numClickPicture 6.
        mPictureView_six.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 6;
            }

            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(5).getStringArrayListPic().clear();
                Pic_one.get(5).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(5).getStringArrayList().size(); i++) {
                    Pic_one.get(5).getStringArrayListPic().add(Pic_one.get(5).getStringArrayList().get(i));
                }
                Pic_one.get(5).getStringArrayListPic().add("camera");
                mPictureView_six.updataListData(Pic_one.get(5).getStringArrayListPic());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(5).getStringArrayList(), position);
            }
        });

        // Row seven: Pic_one index 6, numClickPicture 7.
        mPictureView_seven.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 7;
            }

            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(6).getStringArrayListPic().clear();
                Pic_one.get(6).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(6).getStringArrayList().size(); i++) {
                    Pic_one.get(6).getStringArrayListPic().add(Pic_one.get(6).getStringArrayList().get(i));
                }
                Pic_one.get(6).getStringArrayListPic().add("camera");
                mPictureView_seven.updataListData(Pic_one.get(6).getStringArrayListPic());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(6).getStringArrayList(), position);
            }
        });

        // Row eight: Pic_one index 7, numClickPicture 8.
        mPictureView_eight.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 8;
            }

            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(7).getStringArrayListPic().clear();
                Pic_one.get(7).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(7).getStringArrayList().size(); i++) {
                    Pic_one.get(7).getStringArrayListPic().add(Pic_one.get(7).getStringArrayList().get(i));
                }
                Pic_one.get(7).getStringArrayListPic().add("camera");
                mPictureView_eight.updataListData(Pic_one.get(7).getStringArrayListPic());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(7).getStringArrayList(), position);
            }
        });

        // Row nine: Pic_one index 8, numClickPicture 9.
        mPictureView_nine.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 9;
            }

            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(8).getStringArrayListPic().clear();
                Pic_one.get(8).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(8).getStringArrayList().size(); i++) {
                    Pic_one.get(8).getStringArrayListPic().add(Pic_one.get(8).getStringArrayList().get(i));
                }
                Pic_one.get(8).getStringArrayListPic().add("camera");
                mPictureView_nine.updataListData(Pic_one.get(8).getStringArrayListPic());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(8).getStringArrayList(), position);
            }
        });
        // Row ten: Pic_one index 9, numClickPicture 10.
        mPictureView_ten.setiPictureListener(new PictureView.IPictureListener() {
            @Override
            public void setCameraListener() {
                CustomHelper.setTakePhoto(getTakePhoto());
                numClickPicture = 10;
            }

            @Override
            public void setPictureDeteleListener(int position) {
                Pic_one.get(9).getStringArrayListPic().clear();
                Pic_one.get(9).getStringArrayList().remove(position);
                for (int i = 0; i < Pic_one.get(9).getStringArrayList().size(); i++) {
                    Pic_one.get(9).getStringArrayListPic().add(Pic_one.get(9).getStringArrayList().get(i));
                }
                Pic_one.get(9).getStringArrayListPic().add("camera");
                mPictureView_ten.updataListData(Pic_one.get(9).getStringArrayListPic());
            }

            @Override
            public void setPictureListener(int position) {
                ShowBigImageActivity.ImgShow(QualityHZActivity.this, Pic_one.get(9).getStringArrayList(), position);
            }
        });
    }

    //选择图片回调
    @Override
    public void takeSuccess(TResult result) {
        // Receives the picker result. The row it belongs to is the one the last camera tap
        // recorded in numClickPicture.
        super.takeSuccess(result);
        LogUtil.d(result.getImage().getCompressPath());
        // Each case appends the compressed path to the row's real list and rebuilds the display
        // list with "camera" last. Example: row three holds [a], and a new photo b leaves paths
        // [a,b] and display [a,b,camera]. A numClickPicture of 0 matches no case, so that photo is
        // not stored.
        switch (numClickPicture) {
            case 1:
                Pic_one.get(0).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(0).getStringArrayList().size());
                Pic_one.get(0).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(0).getStringArrayList().size(); i++) {
                    Pic_one.get(0).getStringArrayListPic().add(Pic_one.get(0).getStringArrayList().get(i));
                }
                Pic_one.get(0).getStringArrayListPic().add("camera");
                mPictureView_one.updataListData(Pic_one.get(0).getStringArrayListPic());
                break;
            // Row two, with the same steps on Pic_one index 1 and mPictureView_two. The remaining
            // cases follow the same pattern through index 9.
            case 2:
                Pic_one.get(1).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(1).getStringArrayList().size());
                Pic_one.get(1).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(1).getStringArrayList().size(); i++) {
                    Pic_one.get(1).getStringArrayListPic().add(Pic_one.get(1).getStringArrayList().get(i));
                }
                Pic_one.get(1).getStringArrayListPic().add("camera");
                mPictureView_two.updataListData(Pic_one.get(1).getStringArrayListPic());
                break;
            case 3:
                Pic_one.get(2).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(2).getStringArrayList().size());
                Pic_one.get(2).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(2).getStringArrayList().size(); i++) {
                    Pic_one.get(2).getStringArrayListPic().add(Pic_one.get(2).getStringArrayList().get(i));
                }
                Pic_one.get(2).getStringArrayListPic().add("camera");
                mPictureView_three.updataListData(Pic_one.get(2).getStringArrayListPic());
                break;
            case 4:
                Pic_one.get(3).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(3).getStringArrayList().size());
                Pic_one.get(3).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(3).getStringArrayList().size(); i++) {
                    Pic_one.get(3).getStringArrayListPic().add(Pic_one.get(3).getStringArrayList().get(i));
                }
                Pic_one.get(3).getStringArrayListPic().add("camera");
                mPictureView_four.updataListData(Pic_one.get(3).getStringArrayListPic());
                break;
            case 5:
                Pic_one.get(4).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(4).getStringArrayList().size());
                Pic_one.get(4).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(4).getStringArrayList().size(); i++) {
                    Pic_one.get(4).getStringArrayListPic().add(Pic_one.get(4).getStringArrayList().get(i));
                }
                Pic_one.get(4).getStringArrayListPic().add("camera");
                mPictureView_five.updataListData(Pic_one.get(4).getStringArrayListPic());
                break;
            case 6:
                Pic_one.get(5).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(5).getStringArrayList().size());
                Pic_one.get(5).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(5).getStringArrayList().size(); i++) {
                    Pic_one.get(5).getStringArrayListPic().add(Pic_one.get(5).getStringArrayList().get(i));
                }
                Pic_one.get(5).getStringArrayListPic().add("camera");
                mPictureView_six.updataListData(Pic_one.get(5).getStringArrayListPic());
                break;
            case 7:
                Pic_one.get(6).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(6).getStringArrayList().size());
                Pic_one.get(6).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(6).getStringArrayList().size(); i++) {
                    Pic_one.get(6).getStringArrayListPic().add(Pic_one.get(6).getStringArrayList().get(i));
                }
                Pic_one.get(6).getStringArrayListPic().add("camera");
                mPictureView_seven.updataListData(Pic_one.get(6).getStringArrayListPic());
                break;
            case 8:
                Pic_one.get(7).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(7).getStringArrayList().size());
                Pic_one.get(7).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(7).getStringArrayList().size(); i++) {
                    Pic_one.get(7).getStringArrayListPic().add(Pic_one.get(7).getStringArrayList().get(i));
                }
                Pic_one.get(7).getStringArrayListPic().add("camera");
                mPictureView_eight.updataListData(Pic_one.get(7).getStringArrayListPic());
                break;
            case 9:
                Pic_one.get(8).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(8).getStringArrayList().size());
                Pic_one.get(8).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(8).getStringArrayList().size(); i++) {
                    Pic_one.get(8).getStringArrayListPic().add(Pic_one.get(8).getStringArrayList().get(i));
                }
                Pic_one.get(8).getStringArrayListPic().add("camera");
                mPictureView_nine.updataListData(Pic_one.get(8).getStringArrayListPic());
                break;
            case 10:
                Pic_one.get(9).getStringArrayList().add(result.getImage().getCompressPath());
                LogUtil.e("str:" + Pic_one.get(9).getStringArrayList().size());
                Pic_one.get(9).getStringArrayListPic().clear();
                for (int i = 0; i < Pic_one.get(9).getStringArrayList().size(); i++) {
                    Pic_one.get(9).getStringArrayListPic().add(Pic_one.get(9).getStringArrayList().get(i));
                }
                Pic_one.get(9).getStringArrayListPic().add("camera");
                mPictureView_ten.updataListData(Pic_one.get(9).getStringArrayListPic());
                break;
        }
    }

    /**
     * 0 hides the second and third spot-check buttons; it is used for Recyclable and Harmful,
     * which hold one checkEntity each. 1 shows them for Perishable and other, which hold three.
     * Other values change nothing.
     */
    private void setvisible(int num) {
        switch (num) {
            default:
                break;
            case 0:
                btn_checktwo.setVisibility(View.GONE);
                btn_checkthree.setVisibility(View.GONE);
                break;
            case 1:
                btn_checktwo.setVisibility(View.VISIBLE);
                btn_checkthree.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 易腐垃圾：1
     * 其他垃圾：2
     * 可回收物：3
     * 有害垃圾：4
     */
    public void setBg(int selection) {
        // Paints the new category green and the old one gray, then records the new one. Passing
        // the current selection changes nothing. Example: with 1 selected, setBg(3) paints
        // Recyclable green and Perishable gray and sets num_waste_ld to 3. A value outside 1..4
        // paints no new button but still grays the old one and is stored.
        if (selection != num_waste_ld) {
            switch (selection) {
                default:
                    break;
                case 1:
                    btn_waste_Perishable.setBackgroundColor(Color.GREEN);
                    break;
                case 2:
                    btn_waste_other.setBackgroundColor(Color.GREEN);
                    break;
                case 3:
                    btn_waste_Recyclable.setBackgroundColor(Color.GREEN);
                    break;
                case 4:
                    btn_waste_Harmful.setBackgroundColor(Color.GREEN);
                    break;
            }
            switch (num_waste_ld) {
                default:
                    break;
                case 1:
                    btn_waste_Perishable.setBackgroundColor(Color.GRAY);
                    break;
                case 2:
                    btn_waste_other.setBackgroundColor(Color.GRAY);
                    break;
                case 3:
                    btn_waste_Recyclable.setBackgroundColor(Color.GRAY);
                    break;
                case 4:
                    btn_waste_Harmful.setBackgroundColor(Color.GRAY);
                    break;
            }
            num_waste_ld = selection;
        }
    }

    public void setBg_Spotcheck(int selection) {
        // Same scheme for the three spot-check buttons, tracked in num_Spotcheck_old.
        // setBg_Spotcheck(1) with 2 selected paints check one green and check two gray.
        if (selection != num_Spotcheck_old) {
            switch (selection) {
                default:
                    break;
                case 1:
                    btn_checkone.setBackgroundColor(Color.GREEN);
                    break;
                case 2:
                    btn_checktwo.setBackgroundColor(Color.GREEN);
                    break;
                case 3:
                    btn_checkthree.setBackgroundColor(Color.GREEN);
                    break;
            }
            switch (num_Spotcheck_old) {
                default:
                    break;
                case 1:
                    btn_checkone.setBackgroundColor(Color.GRAY);
                    break;
                case 2:
                    btn_checktwo.setBackgroundColor(Color.GRAY);
                    break;
                case 3:
                    btn_checkthree.setBackgroundColor(Color.GRAY);
                    break;
            }
            num_Spotcheck_old = selection;
        }
    }

    /**
     * xUtils registers the method below as the click handler for every listed view id, and the
     * switch decides by the clicked view's id.
     */
    @Event({R.id.btn_activity_hz_quality_commitone, R.id.btn_activity_hz_quality_committwo, R.id.btn_activity_hz_quality_commitfive, R.id.btn_activity_hz_quality_commitfour,
            R.id.btn_activity_hz_quality_waste_Perishable, R.id.btn_activity_hz_quality_waste_other, R.id.btn_activity_hz_quality_waste_Recyclable,
            R.id.btn_activity_hz_quality_committhree, R.id.btn_activity_hz_quality_commitsix, R.id.btn_activity_hz_quality_commitseven,
            R.id.btn_activity_hz_quality_committen, R.id.btn_activity_hz_quality_commiteight, R.id.btn_activity_hz_quality_commitnine,
            R.id.btn_activity_hz_quality_waste_Harmful, R.id.btn_activity_hz_quality_check_one, R.id.btn_activity_hz_quality_check_two, R.id.btn_activity_hz_quality_check_three,
            2131230807})
    private void onClick(View view) {
        // Commit buttons pass their row index 0..9 to commit. Category buttons reopen the row area
        // for a category whose flag is still true, and spot-check buttons do the same for a spot
        // check of the current category. Each refusal shows a toast and changes no state.
        switch (view.getId()) {
            case R.id.btn_activity_hz_quality_commitone:
                // The button text is the only record that a row was sent, so this comparison
                // blocks a second commit of the same row.
                if (btnView_one.getText().toString().equals("提交")) {
                    commit(0);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            case R.id.btn_activity_hz_quality_committwo:
                if (btnView_two.getText().toString().equals("提交")) {
                    commit(1);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            case R.id.btn_activity_hz_quality_committhree:
                if (btnView_three.getText().toString().equals("提交")) {
                    commit(2);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            case R.id.btn_activity_hz_quality_commitfour:
                if (btnView_four.getText().toString().equals("提交")) {
                    commit(3);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            case R.id.btn_activity_hz_quality_commitfive:
                if (btnView_five.getText().toString().equals("提交")) {
                    commit(4);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            case R.id.btn_activity_hz_quality_commitsix:
                if (btnView_six.getText().toString().equals("提交")) {
                    commit(5);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            case R.id.btn_activity_hz_quality_commitseven:
                if (btnView_seven.getText().toString().equals("提交")) {
                    commit(6);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            case R.id.btn_activity_hz_quality_commiteight:
                if (btnView_eight.getText().toString().equals("提交")) {
                    commit(7);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            case R.id.btn_activity_hz_quality_commitnine:
                if (btnView_nine.getText().toString().equals("提交")) {
                    commit(8);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            case R.id.btn_activity_hz_quality_committen:
                if (btnView_ten.getText().toString().equals("提交")) {
                    commit(9);
                } else {
                    showShortToast("该条数据已经提交完毕，无法再次提交。");
                }
                break;
            // setinfo runs first, while num_Type_waste and num_Spotcheck still name the previous
            // selection, so the fresh item list goes into that previous entry. Only then are the
            // new category and spot check 0 set and the rows reset.
            case R.id.btn_activity_hz_quality_waste_Perishable:
                if (infoQualityEntity.getWaste_Perishable_Isnull()) {
                    setBg(1);
                    setBg_Spotcheck(1);
                    setinfo();
                    setvisible(1);
                    num_Type_waste = 0;
                    num_Spotcheck = 0;
                    init_view_data();
                } else {
                    showShortToast("“易腐垃圾”已经评分完毕，无法再次评分。");
                }

                break;
            // "other" keeps all three spot checks visible, like Perishable, because both hold
            // three entries.
            case R.id.btn_activity_hz_quality_waste_other:
                if (infoQualityEntity.getWaste_other_Isnull()) {
                    setBg(2);
                    setBg_Spotcheck(1);
                    setinfo();
                    setvisible(1);
                    num_Type_waste = 1;
                    num_Spotcheck = 0;
                    init_view_data();
                } else {
                    showShortToast("“其他垃圾”已经评分完毕，无法再次评分。");
                }
                break;
            // Harmful and Recyclable hide spot checks two and three because each holds a single
            // checkEntity, and setinfo, judgeBoolean and setNotNull ignore num_Spotcheck for them.
            case R.id.btn_activity_hz_quality_waste_Harmful:
                if (infoQualityEntity.getWaste_Harmful_Isnull()) {
                    setBg(4);
                    setBg_Spotcheck(1);
                    setinfo();
                    setvisible(0);
                    num_Type_waste = 3;
                    num_Spotcheck = 0;
                    init_view_data();
                } else {
                    showShortToast("“有害垃圾”已经评分完毕，无法再次评分。");
                }
                break;
            case R.id.btn_activity_hz_quality_waste_Recyclable:
                if (infoQualityEntity.getRecyclable_Isnull()) {
                    setBg(3);
                    setBg_Spotcheck(1);
                    setinfo();
                    setvisible(0);
                    num_Type_waste = 2;
                    num_Spotcheck = 0;
                    init_view_data();
                } else {
                    showShortToast("“可回收物”已经评分完毕，无法再次评分。");
                }
                break;
            // Spot-check buttons test the requested spot check of the current category with
            // judgeBoolean. They then follow the same order as the category buttons: setinfo
            // writes to the old spot check before num_Spotcheck changes.
            case R.id.btn_activity_hz_quality_check_one:
                if (judgeBoolean(0)) {
                    setBg_Spotcheck(1);
                    setinfo();
                    num_Spotcheck = 0;
                    init_view_data();
                } else {
                    showShortToast("“抽检点1”已经评分完毕，无法再次评分。");
                }
                break;
            case R.id.btn_activity_hz_quality_check_two:
                if (judgeBoolean(1)) {
                    setBg_Spotcheck(2);
                    setinfo();
                    num_Spotcheck = 1;
                    init_view_data();
                } else {
                    showShortToast("“抽检点2”已经评分完毕，无法再次评分。");
                }
                break;
            case R.id.btn_activity_hz_quality_check_three:
                if (judgeBoolean(2)) {
                    setBg_Spotcheck(3);
                    setinfo();
                    num_Spotcheck = 2;
                    init_view_data();
                } else {
                    showShortToast("“抽检点3”已经评分完毕，无法再次评分。");
                }
                break;
        }
    }

    //将数据添加到某个质控点里
    public void setinfo() {
        // Replaces the item list of the checkEntity chosen by num_Type_waste and num_Spotcheck
        // with ten fresh unchecked items. A spot check above 2 for Perishable or other, or a
        // category outside 0..3, changes nothing.
        switch (num_Type_waste) {
            case 0:
                switch (num_Spotcheck) {
                    case 0:
                        infoQualityEntity.getWaste_Perishable().get(0).setSpotCheckList(getinfo_sport_check());
                        break;
                    case 1:
                        infoQualityEntity.getWaste_Perishable().get(1).setSpotCheckList(getinfo_sport_check());
                        break;
                    case 2:
                        infoQualityEntity.getWaste_Perishable().get(2).setSpotCheckList(getinfo_sport_check());
                        break;
                }
                break;
            case 1:
                switch (num_Spotcheck) {
                    case 0:
                        infoQualityEntity.getWaste_other().get(0).setSpotCheckList(getinfo_sport_check());
                        break;
                    case 1:
                        infoQualityEntity.getWaste_other().get(1).setSpotCheckList(getinfo_sport_check());
                        break;
                    case 2:
                        infoQualityEntity.getWaste_other().get(2).setSpotCheckList(getinfo_sport_check());
                        break;
                }
                break;
            case 2:
                // Recyclable and Harmful have one entry each, so num_Spotcheck is not consulted.
                infoQualityEntity.getRecyclable().setSpotCheckList(getinfo_sport_check());
                break;
            case 3:
                infoQualityEntity.getWaste_Harmful().setSpotCheckList(getinfo_sport_check());
                break;
        }
    }

    //判断是否提交数据
    public boolean judgeBoolean(int num_Spotcheck) {
        // Returns the flag of the current category's entry at the given spot check, where true
        // means it may still be scored. For Recyclable and Harmful the argument is unused, and any
        // unmatched case keeps the starting true. The parameter hides the field num_Spotcheck
        // inside this method.
        Boolean isnull = true;
        switch (num_Type_waste) {
            case 0:
                switch (num_Spotcheck) {
                    case 0:
                        isnull = infoQualityEntity.getWaste_Perishable().get(0).getSpotCheck_Isnull();
                        break;
                    case 1:
                        isnull = infoQualityEntity.getWaste_Perishable().get(1).getSpotCheck_Isnull();
                        break;
                    case 2:
                        isnull = infoQualityEntity.getWaste_Perishable().get(2).getSpotCheck_Isnull();
                        break;
                }
                break;
            case 1:
                switch (num_Spotcheck) {
                    case 0:
                        isnull = infoQualityEntity.getWaste_other().get(0).getSpotCheck_Isnull();
                        break;
                    case 1:
                        isnull = infoQualityEntity.getWaste_other().get(1).getSpotCheck_Isnull();
                        break;
                    case 2:
                        isnull = infoQualityEntity.getWaste_other().get(2).getSpotCheck_Isnull();
                        break;
                }
                break;
            case 2:
                isnull = infoQualityEntity.getRecyclable().getSpotCheck_Isnull();
                break;
            case 3:
                isnull = infoQualityEntity.getWaste_Harmful().getSpotCheck_Isnull();
                break;
        }
        // Unboxed to boolean on return. Every flag it can read starts as true in the entity
        // classes.
        return isnull;
    }

    //通过提交的分类编号与输入点序号来将全局参数变为false
    public void setNotNull() {
        // Clears the whole current category's flag first, so after any one row is sent its
        // category button refuses to reopen it. commit calls this right after sending the score
        // request, before the reply arrives.
        switch (num_Type_waste) {
            case 0:
                infoQualityEntity.setWaste_Perishable_Isnull(false);
                break;
            case 1:
                infoQualityEntity.setWaste_other_Isnull(false);
                break;
            case 2:
                infoQualityEntity.setRecyclable_Isnull(false);
                break;
            case 3:
                infoQualityEntity.setWaste_Harmful_Isnull(false);
                break;
        }

        // Then clears the current spot check's flag, so its button refuses too. For Recyclable and
        // Harmful this is their single entry.
        switch (num_Type_waste) {
            case 0:
                switch (num_Spotcheck) {
                    case 0:
                        infoQualityEntity.getWaste_Perishable().get(0).setSpotCheck_Isnull(false);
                        break;
                    case 1:
                        infoQualityEntity.getWaste_Perishable().get(1).setSpotCheck_Isnull(false);
                        break;
                    case 2:
                        infoQualityEntity.getWaste_Perishable().get(2).setSpotCheck_Isnull(false);
                        break;
                }
                break;
            case 1:
                switch (num_Spotcheck) {
                    case 0:
                        infoQualityEntity.getWaste_other().get(0).setSpotCheck_Isnull(false);
                        break;
                    case 1:
                        infoQualityEntity.getWaste_other().get(1).setSpotCheck_Isnull(false);
                        break;
                    case 2:
                        infoQualityEntity.getWaste_other().get(2).setSpotCheck_Isnull(false);
                        break;
                }
                break;
            case 2:
                infoQualityEntity.getRecyclable().setSpotCheck_Isnull(false);
                break;
            case 3:
                infoQualityEntity.getWaste_Harmful().setSpotCheck_Isnull(false);
                break;
        }

    }


    /**
     * Builds ten items, one per row. Every branch sets false, so the result equals what list_item
     * returns.
     */
    private ArrayList<infoQualityEntity.checkEntity.spotCheckItemEntity> getinfo_sport_check() {
        ArrayList<infoQualityEntity.checkEntity.spotCheckItemEntity> spotCheckItemEntities = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            infoQualityEntity.checkEntity.spotCheckItemEntity infoEntity = new infoQualityEntity.checkEntity.spotCheckItemEntity();
            Boolean isChecked = false;
            switch (i) {
                case 0:
                    infoEntity.setItemIschecked(isChecked);
                    break;
                case 1:
                    infoEntity.setItemIschecked(isChecked);
                    break;
                case 2:
                    infoEntity.setItemIschecked(isChecked);
                    break;
                case 3:
                    infoEntity.setItemIschecked(isChecked);
                    break;
                case 4:
                    infoEntity.setItemIschecked(isChecked);
                    break;
                case 5:
                    infoEntity.setItemIschecked(isChecked);
                    break;
                case 6:
                    infoEntity.setItemIschecked(isChecked);
                    break;
                case 7:
                    infoEntity.setItemIschecked(isChecked);
                    break;
                case 8:
                    infoEntity.setItemIschecked(isChecked);
                    break;
                case 9:
                    infoEntity.setItemIschecked(isChecked);
                    break;
            }
            spotCheckItemEntities.add(infoEntity);
        }
        return spotCheckItemEntities;
    }

    /**
     * Builds the entry tree: one checkEntity each for Recyclable and Harmful, and three each for
     * Perishable and other to match spot-check indices 0..2. Every entry starts with ten unchecked
     * items and its flag true.
     */
    public void initdata() {
        //初始化实体类数据
        infoQualityEntity = new infoQualityEntity();
        infoQualityEntity.checkEntity waste_Perishable = new infoQualityEntity.checkEntity();
        infoQualityEntity.checkEntity waste_Harmful = new infoQualityEntity.checkEntity();

        waste_Harmful.setSpotCheckList(list_item());
        waste_Perishable.setSpotCheckList(list_item());

        // The local named waste_Perishable becomes the Recyclable entry, and waste_Harmful the
        // Harmful entry.
        infoQualityEntity.setRecyclable(waste_Perishable);
        infoQualityEntity.setWaste_Harmful(waste_Harmful);

        ArrayList<infoQualityEntity.checkEntity> waste_other = new ArrayList<>();
        ArrayList<infoQualityEntity.checkEntity> checkPpoints = new ArrayList<>();
        // Three entries per list, one per spot check. setinfo, judgeBoolean and setNotNull index
        // them 0..2.
        for (int i = 0; i < 3; i++) {
            infoQualityEntity.checkEntity organize_Condition = new infoQualityEntity.checkEntity();
            organize_Condition.setSpotCheckList(list_item());

            waste_other.add(organize_Condition);
        }

        for (int i = 0; i < 3; i++) {
            infoQualityEntity.checkEntity checkPpoint = new infoQualityEntity.checkEntity();
            checkPpoint.setSpotCheckList(list_item());
            checkPpoints.add(checkPpoint);
        }

        // The second list goes to waste_other and the first to waste_Perishable. Both are built
        // the same way.
        infoQualityEntity.setWaste_other(checkPpoints);
        infoQualityEntity.setWaste_Perishable(waste_other);
    }

    /**
     * Ten unchecked items, one per row, used by initdata for every checkEntity.
     */
    public ArrayList<infoQualityEntity.checkEntity.spotCheckItemEntity> list_item() {
        ArrayList<infoQualityEntity.checkEntity.spotCheckItemEntity> spotCheckItemEntities = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            infoQualityEntity.checkEntity.spotCheckItemEntity infoEntity = new infoQualityEntity.checkEntity.spotCheckItemEntity();
            infoEntity.setItemIschecked(false);
            spotCheckItemEntities.add(infoEntity);
        }
        return spotCheckItemEntities;
    }

    /**
     * In expressions this field hides the nested class of the same name, so calls like
     * infoQualityEntity.getWaste_other() reach the field. In type positions such as new
     * infoQualityEntity.checkEntity(), the name still means the class.
     */
    infoQualityEntity infoQualityEntity = new infoQualityEntity();
    /**
     * Row index of the last upload that succeeded. handler_commit reads it when the score reply
     * arrives, so with two commits in flight the button marked is the one whose upload finished
     * last.
     */
    int num_commit=0;
    //提交数据
    private void commit(int num) {
        // Refuses a row with no photo. A num_Isright outside 0..1 is refused and reset to 0.
        // num_Isright is taken from row num's own radio group: the place of its checked button.
        RadioGroup group = new RadioGroup[]{rg_one, rg_two, rg_three, rg_four, rg_five, rg_six, rg_seven, rg_eight, rg_nine, rg_ten}[num];
        // With no button checked, getCheckedRadioButtonId returns -1, findViewById(-1) returns
        // null and indexOfChild(null) returns -1, so the row is refused. indexOfChild counts every
        // child, so only the first two children of a group pass the range check. Example: the
        // second button checked gives 1.
        num_Isright = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        ArrayList<String> list = Pic_one.get(num).getStringArrayList();
        // Checks run in this order: photo, type list, status. The first failure shows its toast
        // and nothing is uploaded.
        if (list.size() == 0) {
            Toast.makeText(getApplicationContext(), "图片未拍，请拍照后再提交数据", Toast.LENGTH_SHORT).show();
        } else if (lists.size() <= num_Type_waste) {
            Toast.makeText(getApplicationContext(), "分类数据未加载，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (num_Isright > 1 || num_Isright < 0) {
            Toast.makeText(getApplicationContext(), "状态码出错", Toast.LENGTH_SHORT).show();
            num_Isright = 0;
        } else {
            // Uploads the row's real photo paths. On success, the callback receives a url string
            // that is sent as it is.
            new QiniuUtil(this, list, new QiniuUtil.OnQiniuUploadListener() {
                @Override
                public void success(String urls) {
                    // Recorded only once the upload succeeds, so handler_commit marks the row
                    // whose photos are already stored.
                    num_commit = num;
                    showShortToast("状态：" + num_Isright);
                    // lists must already hold the TAGTYPEONE reply with an entry at num_Type_waste
                    // (0..3), since that entry's id is what gets sent.
                    InspectionHZService.inspectionscorerecord_HZ(QualityHZActivity.this, TAGCOMMIT, scoreSynthesizeId, lists.get(num_Type_waste).getId(), urls, UserHelper.getUserId(), areaCode, num_Isright + "", "", "", mHandler);
                    // The category and spot-check flags are cleared as soon as the request is
                    // sent, not when its reply confirms it.
                    setNotNull();
                }

                @Override
                public void failure(String errorMsgStr) {
                    // loadingProgress belongs to the base class. It is closed if open, and then
                    // the upload error is shown.
                    if (loadingProgress.isShowing()) {
                        loadingProgress.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), errorMsgStr, Toast.LENGTH_SHORT).show();
                }
            }).upload();
        }
    }

    private void handler_commit(Message msg) {
        // Only a reply with arg1 1 turns row num_commit's button to "已提交". That blocks further
        // commits for the row until init_view_data resets it; any other reply leaves the button
        // unchanged.
        if (msg.arg1 == 1) {
            switch (num_commit) {
                case 0:
                    btnView_one.setText("已提交");
                    break;
                case 1:
                    btnView_two.setText("已提交");
                    break;
                case 2:
                    btnView_three.setText("已提交");
                    break;
                case 3:
                    btnView_four.setText("已提交");
                    break;
                case 4:
                    btnView_five.setText("已提交");
                    break;
                case 5:
                    btnView_six.setText("已提交");
                    break;
                case 6:
                    btnView_seven.setText("已提交");
                    break;
                case 7:
                    btnView_eight.setText("已提交");
                    break;
                case 8:
                    btnView_nine.setText("已提交");
                    break;
                case 9:
                    btnView_ten.setText("已提交");
                    break;
            }

        }
    }

    /**
     * Created with the thread that builds the activity, so both service replies are handled on
     * that thread's looper. msg.what chooses the method, and each method treats arg1 equal to 1 as
     * acceptance.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGCOMMIT:
                    handler_commit(msg);
                    break;
                case TAGTYPEONE:
                    Type_getInfo(msg);
                    break;
            }
        }
    };
    /**
     * Category types from the TAGTYPEONE reply. commit reads the entry at num_Type_waste for its
     * id, so it needs at least num_Type_waste + 1 entries.
     */
    ArrayList<HZTypeListEntity> lists = new ArrayList<>();

    /**
     * On arg1 1, replaces lists with the reply object. Any other reply keeps the previous list,
     * which starts empty.
     */
    private void Type_getInfo(Message msg) {
        if (msg.arg1 == 1) {
            lists = (ArrayList<HZTypeListEntity>) msg.obj;


        }
    }

    /**
     * One row's photos. stringArrayList holds the real paths that are uploaded and shown full
     * size, and stringArrayListPic is what the strip displays: the same paths with "camera" last,
     * rebuilt after every add or delete. As an inner class, each instance refers to the activity.
     */
    public class StringListEntity {
        ArrayList<String> stringArrayListPic = new ArrayList<>();
        ArrayList<String> stringArrayList = new ArrayList<>();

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

    /**
     * Short toast on this activity, used for refusals in onClick and for the status shown after an
     * upload.
     */
    public void showShortToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
    /**
     * Progress of the four categories. Each *_Isnull flag starts true, which lets its category be
     * opened, and setNotNull sets it false. Recyclable and waste_Harmful hold one checkEntity
     * each, while waste_other and waste_Perishable are lists that initdata fills with three.
     */
    public static class infoQualityEntity {
        checkEntity Recyclable = new checkEntity();
        Boolean Recyclable_Isnull = true;
        checkEntity waste_Harmful = new checkEntity();
        Boolean waste_Harmful_Isnull = true;
        ArrayList<checkEntity> waste_other = new ArrayList<>();
        Boolean waste_other_Isnull = true;
        ArrayList<checkEntity> waste_Perishable = new ArrayList<>();
        Boolean waste_Perishable_Isnull = true;

        public Boolean getWaste_Harmful_Isnull() {
            return waste_Harmful_Isnull;
        }

        public void setWaste_Harmful_Isnull(Boolean waste_Harmful_Isnull) {
            this.waste_Harmful_Isnull = waste_Harmful_Isnull;
        }

        public Boolean getRecyclable_Isnull() {
            return Recyclable_Isnull;
        }

        public void setRecyclable_Isnull(Boolean recyclable_Isnull) {
            Recyclable_Isnull = recyclable_Isnull;
        }

        public Boolean getWaste_other_Isnull() {
            return waste_other_Isnull;
        }

        public void setWaste_other_Isnull(Boolean waste_other_Isnull) {
            this.waste_other_Isnull = waste_other_Isnull;
        }

        public Boolean getWaste_Perishable_Isnull() {
            return waste_Perishable_Isnull;
        }

        public void setWaste_Perishable_Isnull(Boolean waste_Perishable_Isnull) {
            this.waste_Perishable_Isnull = waste_Perishable_Isnull;
        }

        public checkEntity getWaste_Harmful() {
            return waste_Harmful;
        }

        public void setWaste_Harmful(checkEntity waste_Harmful) {
            this.waste_Harmful = waste_Harmful;
        }

        public checkEntity getRecyclable() {
            return Recyclable;
        }

        public void setRecyclable(checkEntity recyclable) {
            Recyclable = recyclable;
        }

        public ArrayList<checkEntity> getWaste_other() {
            return waste_other;
        }

        public void setWaste_other(ArrayList<checkEntity> waste_other) {
            this.waste_other = waste_other;
        }

        public ArrayList<checkEntity> getWaste_Perishable() {
            return waste_Perishable;
        }

        public void setWaste_Perishable(ArrayList<checkEntity> waste_Perishable) {
            this.waste_Perishable = waste_Perishable;
        }

        /**
         * One spot check: a list of ten items, one per row, plus a flag that starts true and is
         * set false by setNotNull once a row of this spot check is sent.
         */
        public static class checkEntity {
            ArrayList<spotCheckItemEntity> spotCheckList = new ArrayList<>();

            Boolean spotCheck_Isnull=true;

            public Boolean getSpotCheck_Isnull() {
                return spotCheck_Isnull;
            }

            public void setSpotCheck_Isnull(Boolean spotCheck_Isnull) {
                this.spotCheck_Isnull = spotCheck_Isnull;
            }

            /**
             * Checked state of one row. It is null until set, and list_item and
             * getinfo_sport_check set it to false.
             */
            public static class spotCheckItemEntity {
                public Boolean ItemIschecked;

                public Boolean getItemIschecked() {
                    return ItemIschecked;
                }

                public void setItemIschecked(Boolean itemIschecked) {
                    ItemIschecked = itemIschecked;
                }
            }

            public ArrayList<spotCheckItemEntity> getSpotCheckList() {
                return spotCheckList;
            }

            public void setSpotCheckList(ArrayList<spotCheckItemEntity> spotCheckList) {
                this.spotCheckList = spotCheckList;
            }
        }
    }
}
