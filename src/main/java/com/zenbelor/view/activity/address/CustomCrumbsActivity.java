/*
 * Lets the user pick a residential area in two ways: a cascading region picker (province, city,
 * district, street, community) shown in a floating box, and a text or region-code search whose
 * results fill a list. Region choices advance address_state, and each choice sends a lookup whose
 * reply mHandler routes back to getAeraRegion, which fills the next level's list. Tapping a search
 * result records it as the current area, sends an exchange request and rebuilds the breadcrumb
 * fragment from it. Breadcrumb entries live in the static titles list, which the fragment chain
 * and the submit button share; submit either returns them as a result or passes them to the target
 * activity.
 */
package com.zenbelor.view.activity.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;
import com.zenbelor.api.HouseHoldService;
import com.zenbelor.api.apiService;
import com.zenbelor.base.BaseFragmentActivity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.FloatingboxEntity;
import com.zenbelor.utils.DeviceState;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.CustomFloatingbox;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hosts the picker UI and receives clicks on search results through AdapterAreaList's item
 * callback.
 */
public class CustomCrumbsActivity extends BaseFragmentActivity  implements AdapterAreaList.OnRecycleViewItemClickLisener{

    /**
     * Message "what" codes that mHandler uses to route each network reply; TAGGETAREA and
     * TAGGETAREAlIST both end in getAreaListResult.
     */
    private static final int TAGGETAREA = 1;
    private static final int TAGEXCHANGEAREA = 2;

    private static final int TAGREGION = 3;
    private static final int TAGGETAREAlIST = 4;

    private Button btnSubmit, btnChangeComm;
    private CustomTitleView crumbView;
    private  RecyclerView rvShowAreaData;
    private AdapterAreaList adapter;
    private List<AddressEntity> addressEntities;
    /**
     * Static, so every instance and the breadcrumb fragments read and change the same list;
     * initView replaces it with an empty list each time the activity is created.
     */
    private static ArrayList<AddressEntity> titles;//面包屑标题
    private AddressEntity addressEntity;
    private ImageView imgClose;

    private LinearLayout frag_container;
    private RelativeLayout rl;
    private Class<?> mClass;
    private boolean isShowSumitButton;//显示提交按钮
    private boolean isGetHouseholdData;//是否获取住户数据,否,则获取的是小区数据
    private boolean isGoBack;//提交后是否返回上一页,否,则跳转目标Activity
    String str_search = "";
    String str_AreaCode = "";
    public  Boolean is_Show = false;
    private EditText et_search;
    Button btn_search;

    private TextView tv_search;

    ArrayList<AddressEntity> list_Region_sheng;
    ArrayList<AddressEntity> list_Region_shi;
    ArrayList<AddressEntity> list_Region_qu;
    ArrayList<AddressEntity> list_Region_jiedao;
    ArrayList<AddressEntity> list_Region_shequ;
    /**省级数据**/
    TextView tv_sheng;
    /**市级数据**/
    TextView tv_shi;
    /**区级数据**/
    TextView tv_qu;
    /**社区数据**/
    TextView tv_shequ;
    /**街道数据**/
    TextView tv_jiedao;
    /**悬浮框数据**/
    CustomFloatingbox mCustomFloatingbox;

    int position_sheng = 0;//选中省的位置
    int position_shi = 0;//选中市的位置
    int position_qu = 0;//选中区的位置
    int position_jiedao = 0;//选中街道的位置
    int position_shequ = 0;//选中社区的位置
    /**
     * The level from 0 (province) to 4 (community) that the floating box is picking. It is
     * copied into region_state when a region lookup is sent.
     */
    int address_state = 0;//地址选择的状态，省，市，区，街道，社区
    /** The level whose list_Region_* list getAeraRegion fills when a TAGREGION response arrives. */
    int region_state = 0;

    String str_AreaCode_sheng = "" ;//选中省的code
    String str_AreaCode_shi = "" ;//选中市的code
    String str_AreaCode_qu = "" ;//选中区的code
    String str_AreaCode_jiedao = "" ;//选中街道的code
    String str_AreaCode_shequ = "" ;//选中社区的code
    /**初始化地址item的位置**/
    public void init_address(int address_state){
        switch (address_state){
            case 0:
                position_shi = 0;//选中市的位置
                position_qu = 0;//选中区的位置
                position_jiedao = 0;//选中街道的位置
                position_shequ = 0;//选中社区的位置

                str_AreaCode_shi = "" ;//选中市的code
                str_AreaCode_qu = "" ;//选中区的code
                str_AreaCode_jiedao = "" ;//选中街道的code
                str_AreaCode_shequ = "" ;//选中社区的code
                tv_shi.setText("市");
                tv_qu.setText("区");
                tv_jiedao.setText("街道");
                tv_shequ.setText("社区");
                break;
            case 1:
                position_qu = 0;//选中区的位置
                position_jiedao = 0;//选中街道的位置
                position_shequ = 0;//选中社区的位置
                str_AreaCode_qu = "" ;//选中区的code
                str_AreaCode_jiedao = "" ;//选中街道的code
                str_AreaCode_shequ = "" ;//选中社区的code
                tv_qu.setText("区");
                tv_jiedao.setText("街道");
                tv_shequ.setText("社区");
                break;
            case 2:
                position_jiedao = 0;//选中街道的位置
                position_shequ = 0;//选中社区的位置
                str_AreaCode_jiedao = "" ;//选中街道的code
                str_AreaCode_shequ = "" ;//选中社区的code
                tv_jiedao.setText("街道");
                tv_shequ.setText("社区");
                break;
            case 3:
                position_shequ = 0;//选中社区的位置
                str_AreaCode_shequ = "" ;//选中社区的code
                tv_shequ.setText("社区");
                break;
            case 4:
                break;
        }
    }


    /**
     * Builds the launch intent from the caller's flags and target class and starts this screen for
     * a result with request code 1. FLAG_ACTIVITY_NO_HISTORY keeps this screen out of the history
     * stack once the user leaves it.
     */
    public static void startCustomCrumbsActivity(Activity activity,//上下文
                                                 boolean isShowSumitButton,//显示提交按钮
                                                 boolean isGetHouseholdData,//是否获取住户数据,否,则获取的是小区数据
                                                 boolean isGoBack,//提交后是否返回上一页
                                                 Class<?> cls){//跳转目标Activity
        Intent intent = new Intent(activity,CustomCrumbsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("isShowSumitButton", isShowSumitButton);
        intent.putExtra("isGetHouseholdData",isGetHouseholdData);
        intent.putExtra("isGoBack",isGoBack);
        intent.putExtra("class",cls);
        activity.startActivityForResult(intent,1);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_custom_crumbs;
    }

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected void initView() {

        // All five level lists start empty, so opening a level before its reply arrives shows an
        // empty box instead of failing on null.
        list_Region_sheng = new ArrayList<AddressEntity>();
        list_Region_shi = new ArrayList<AddressEntity>();
        list_Region_qu = new ArrayList<AddressEntity>();
        list_Region_jiedao = new ArrayList<AddressEntity>();
        list_Region_shequ = new ArrayList<AddressEntity>();

        addressEntities = new ArrayList<>();
        titles = new ArrayList<>();
        addressEntity = new AddressEntity();
        addressEntity.setName(UserHelper.getUserInfo().getLastAreaName());
        addressEntity.setCode(UserHelper.getUserInfo().getLastLoginArea());
        Intent intent = getIntent();
        isShowSumitButton = intent.getBooleanExtra("isShowSumitButton",false);
        isGetHouseholdData = intent.getBooleanExtra("isGetHouseholdData",false);
        isGoBack = intent.getBooleanExtra("isGoBack",false);
        mClass = (Class<?>) intent.getSerializableExtra("class");

        imgClose = findViewById(R.id.imgClose);
        crumbView = (CustomTitleView) findViewById(R.id.crumb_view);
        rl = (RelativeLayout) findViewById(R.id.rl);
        btnChangeComm = (Button) findViewById(R.id.btnChangeComm);
        rvShowAreaData = (RecyclerView) findViewById(R.id.rvShowAreaData);
        frag_container = (LinearLayout) findViewById(R.id.frag_container);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        et_search = (EditText)findViewById(R.id.et_propaganda_search);
        tv_search = (TextView) findViewById(R.id.iv_propaganda_search);
        tv_sheng =  (TextView) findViewById(R.id.tv_activity_custom_crumbs_province);
        tv_shi =  (TextView) findViewById(R.id.tv_activity_custom_crumbs_city);
        tv_qu =  (TextView) findViewById(R.id.tv_activity_custom_crumbs_district);
        tv_shequ =  (TextView) findViewById(R.id.tv_activity_custom_crumbs_community);
        tv_jiedao =  (TextView) findViewById(R.id.tv_activity_custom_crumbs_street);
        btn_search = (Button)findViewById(R.id.btn_activity_custom_crumbs_search);
        mCustomFloatingbox = (CustomFloatingbox) findViewById(R.id.mCustomFloatingbox);

        // The adapter starts with the empty addressEntities list; search results reach it later
        // through adapter.add.
        adapter = new AdapterAreaList(this,addressEntities, this);
        rvShowAreaData.setLayoutManager(new LinearLayoutManager(this));
        rvShowAreaData.setAdapter(adapter);
        hideKeyBoard(et_search);

        // Without the submit button the whole rl row is hidden, not only the button.
        if (!isShowSumitButton){
            rl.setVisibility(View.GONE);
        }
        crumbView.setActivity(this);
        createFragment(addressEntity);
    }

    @Override
    protected void initDate() {

        getAreaList();
        getAreaList_chooseTwo();
    }

    @Override
    protected void initListeter() {

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnChangeComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               //调接口获取用户可切换的小区
                getAreaList();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whitespace-free text is stored on every keystroke; the request itself waits
                // until tv_search, btnChangeComm or btn_search is pressed.
                str_search = et_search.getText().toString();
                str_search = replaceBlank(str_search);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isGoBack){
                    Intent intent = new Intent();
                    //Bundle实例化
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("titles", CustomCrumbsActivity.getTitles());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    Intent intent = new Intent(CustomCrumbsActivity.this,mClass);
                    //Bundle实例化
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("titles", CustomCrumbsActivity.getTitles());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }

            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAreaList();
            }
        });

        mCustomFloatingbox.setiCustomFloatingbox(new CustomFloatingbox.ICustomFloatingbox() {
            @Override
            public void setFloatingboxOnclickListener(int position, FloatingboxEntity mFloatingboxEntity) {
                switch (address_state){
                    case 0:
                        address_state = 1;
                        position_sheng = position;
                        str_AreaCode_sheng = list_Region_sheng.get(position).getCode();
                        str_AreaCode = str_AreaCode_sheng;
                        tv_sheng.setText(list_Region_sheng.get(position).getName());
                        break;
                    case 1:
                        address_state = 2;
                        position_shi = position;
                        str_AreaCode_shi = list_Region_shi.get(position).getCode();
                        str_AreaCode = str_AreaCode_shi;
                        tv_shi.setText(list_Region_shi.get(position).getName());
                        break;
                    case 2:
                        address_state = 3;
                        position_qu = position;
                        str_AreaCode_qu = list_Region_qu.get(position).getCode();
                        str_AreaCode = str_AreaCode_qu;
                        tv_qu.setText(list_Region_qu.get(position).getName());
                        break;
                    case 3:
                        address_state = 4;
                        position_jiedao = position;
                        str_AreaCode_jiedao = list_Region_jiedao.get(position).getCode();
                        str_AreaCode = str_AreaCode_jiedao;
                        tv_jiedao.setText(list_Region_jiedao.get(position).getName());
                        break;
                    case 4:
                        position_shequ = position;
                        str_AreaCode_shequ = list_Region_shequ.get(position).getCode();
                        str_AreaCode = str_AreaCode_shequ;
                        tv_shequ.setText(list_Region_shequ.get(position).getName());
                        return;
                }
                // getAreaList_chooseTwo copies the advanced address_state into region_state, so
                // the reply fills the list of the level just opened.
                if (address_state<=4){
                    getAreaList_chooseTwo();
                }
            }
            @Override
            public void setFloatingboxDissmissListner() {
            }
            @Override
            public void setFloatingboxShowListener() {
            }
        });
        // Each level label follows the same steps: set the level, hide the list, breadcrumb and
        // fragment views, load that level's list into the floating box with the last chosen
        // position marked, show the box, and clear the lower levels. The community label skips the
        // clearing step because it has no lower level.
        tv_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address_state = 0;
                showAreaView();
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getArea_Region(list_Region_sheng),position_sheng);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                init_address(address_state);

            }
        });
        tv_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address_state = 1;
                showAreaView();
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getArea_Region(list_Region_shi),position_shi);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                init_address(address_state);

            }
        });
        tv_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaView();
                address_state = 2;
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getArea_Region(list_Region_qu),position_qu);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                init_address(address_state);

            }
        });
        tv_jiedao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaView();
                address_state = 3;
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getArea_Region(list_Region_jiedao),position_jiedao);
                mCustomFloatingbox.setOnFloatingBoxisShow();
                init_address(address_state);

            }
        });
        tv_shequ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address_state = 4;
                showAreaView();
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getArea_Region(list_Region_shequ),position_shequ);
                mCustomFloatingbox.setOnFloatingBoxisShow();

            }
        });

        // With no region chosen yet (str_AreaCode empty), the button searches by the typed text;
        // otherwise it searches by the most recently chosen region code, whatever its level.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (str_AreaCode == null||str_AreaCode.equals("")){
                    getAreaList();
                }else {
                    getAreaList_choose();
                }

            }
        });
    }

    /**
     *搜索
     */

    private void getAreaList() {
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        HouseHoldService.getQuearters_search(this,TAGGETAREA, UserHelper.getUserId(),str_search,mHandler);
    }
    /**
     *选择后搜索
     */

    private void getAreaList_choose() {
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        HouseHoldService.getQuearters_chooseOne(this,TAGGETAREAlIST, UserHelper.getUserId(),str_AreaCode,mHandler);
    }

    /**
     *根据code搜索
     */

    private void getAreaList_chooseTwo() {
        if (!loadingProgress.isShowing())
            loadingProgress.show();
        region_state = address_state;
        HouseHoldService.getQuearters_chooseTwo(this,TAGREGION,str_AreaCode,mHandler);
    }

    /**
     * 切换小区
     * @param data
     */
    private void exchangeArea(AddressEntity data) {
        UserHelper.setSaveAreaInfo(data.getName(),data.getCode());
        apiService.exchangeAreaMsg(this,TAGEXCHANGEAREA, UserHelper.getUserInfo().getId(),data.getName(), data.getCode(),mHandler);
    }


    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the activity
     * and dispatches each reply by its "what" code.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGGETAREA:
                    getAreaListResult(msg);
                    break;
                case TAGEXCHANGEAREA:
                    exchangeAreaResult(msg);
                    break;
                case TAGREGION:
                    getAeraRegion(msg);
                    break;
                case TAGGETAREAlIST:
                    getAreaListResult(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only arg1 1 is handled, by storing msg.obj as the list for region_state; other arg1 values
     * leave all five lists as they were. The whole list is replaced, and the floating box reads it
     * again the next time that level's label is tapped.
     */
    public void getAeraRegion(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }


        switch (msg.arg1){
            case 1:
                switch (region_state){
                    case 0:
                        list_Region_sheng = (ArrayList<AddressEntity>)msg.obj;
                        break;
                    case 1:
                        list_Region_shi = (ArrayList<AddressEntity>)msg.obj;
                        break;
                    case 2:
                        list_Region_qu = (ArrayList<AddressEntity>)msg.obj;
                        break;
                    case 3:
                        list_Region_jiedao = (ArrayList<AddressEntity>)msg.obj;
                        break;
                    case 4:
                        list_Region_shequ = (ArrayList<AddressEntity>)msg.obj;
                        break;
                }
                break;
        }


    }

    /**
     * 获取小区列表
     *
     * @param msg
     */
    private void getAreaListResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        switch (msg.arg1) {
            case 1:
                try {
                    if(msg.obj==null){
                        return;
                    }
                    List<AddressEntity> list = (ArrayList<AddressEntity>) msg.obj;
                    if (list.size() > 0) {
                        showAreaView(true);
                        addressEntities =  list;
                        adapter.add(addressEntities);
                    } else {
                        showAreaView(false);
                        Toast.makeText(this, "该地区未查到小区",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    showAreaView(false);
                    Toast.makeText(this, "数据错误",Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                Toast.makeText(this, msg.obj!=null?msg.obj.toString():"数据错误",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 切换小区结果
     *
     * @param msg
     */
    private void exchangeAreaResult(Message msg) {
        if (loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
    }


    /**
     * Hides the result list, fragment area and breadcrumb so only the region row and floating box
     * stay visible.
     */
    private void showAreaView() {
        rvShowAreaData.setVisibility(View.GONE);
        frag_container.setVisibility(View.GONE);
        crumbView.setVisibility(View.GONE);
    }


    /**
     * true shows the search results alone; false hides them and brings back the fragment area and
     * breadcrumb.
     */
    private void showAreaView(boolean isShow) {
        if (isShow) {
            rvShowAreaData.setVisibility(View.VISIBLE);
            frag_container.setVisibility(View.GONE);
            crumbView.setVisibility(View.GONE);
        } else {
            rvShowAreaData.setVisibility(View.GONE);
            frag_container.setVisibility(View.VISIBLE);
            crumbView.setVisibility(View.VISIBLE);
        }

    }
    /**
     * 设置title
     *
     * @param entity 面包屑标题信息
     */
    public static void setTitles(AddressEntity entity) {
        if (entity != null) {
            if (titles != null) {
                titles.add(entity);
            } else {
                titles = new ArrayList<>();
            }
        }
    }


    /**
     * Returns the live shared list itself, so callers that change it change the breadcrumb.
     */
    public static ArrayList<AddressEntity> getTitles() {
        if (titles != null) {
            return titles;
        }
        return null;
    }

    /**
     * 更新titles
     *
     * @param size
     */
    public static void upDateTitles(int size, int position) {
        // Removes entries from the end down to index position, which leaves the first position
        // entries. For example, size 4 and position 1 remove indices 3, 2 and 1, leaving one
        // entry; position 0 clears the list.
        for (int i = size; i > position; i--) {
            if (titles != null && titles.size() > 0) {
                titles.remove(i - 1);
            }
        }
    }

    /**
     * 去除字符串中的空白字符
     *
     * @return
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* branch matches spaces, tabs and line breaks, so "a b\tc" becomes "abc"; the
            // empty matches it also finds are replaced with nothing and leave the text unchanged.
            // A null input gives "".
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Adds the entity to titles before showing its fragment, so the breadcrumb and the fragment
     * stack stay the same length. Adding the transaction to the back stack lets Back return to the
     * previous level. commitAllowingStateLoss lets the commit go through even after the activity
     * state has been saved.
     */
    private void createFragment(AddressEntity entity) {
        setTitles(entity);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setBreadCrumbTitle(entity.getName());
        fragmentTransaction.replace(R.id.frag_container, MyCrumbsListFragment.getInstance(entity,isGetHouseholdData,isGoBack,mClass,1));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏输入软键盘
     */
    public static void hideKeyBoard(View v) {
        // Nothing happens when the input method service is not available.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    @Override
    public void onRecycleViewItemClick(View itemView, int position, AddressEntity data) {
        upDateTitles(getTitles().size(), 0);
        exchangeArea(data);
        showAreaView(false);
        crumbView.initTitle();
        createFragment(data);
    }
}
