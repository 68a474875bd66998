/*
 * Runs the attendance check-in screen: it shows a live clock, the user's name and position, a
 * Baidu map that follows repeated location fixes, and today's check-in history in a horizontal
 * list. A LocationClient feeds MyLocationListener every few seconds; the listener stores the
 * latest fix in BaiduMap_Location, updates the position text and centres the map once. Tapping
 * llSign sends that fix to SignService, and the history request passes the same mHandler, which
 * routes replies by msg.what to handler_ or handler_signHistry. A successful check-in reloads the
 * history, and onDestroy stops the clock timer, the location client and the map.
 */
package com.zenbelor.view.activity.mine.sign;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zenbelor.R;
import com.zenbelor.adapter.AdapterSignHistry;
import com.zenbelor.api.SignService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.utils.TextUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.utils.appdata.UserHelper;
import com.zenbelor.view.custom.YtoolsBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class SignActivity extends BaseActivity{
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.llSign)
    LinearLayout llSign;
    @ViewInject(R.id.tvTime)//时间
    TextView tvTime;
    @ViewInject(R.id.tvName)//员工姓名
    TextView tvName;
    @ViewInject(R.id.tvUserState)//员工职位
    TextView tvUserState;
    @ViewInject(R.id.tvPosition)//员工当前位置
    TextView tvPosition;
    /**
     * Latitude and longitude of the most recent fix, overwritten by MyLocationListener on every
     * callback.
     */
    private double lat;//当前地址信息
    private double lon;
    @ViewInject(R.id.tvNowTime)//日期
    TextView tvNowTime;
    @ViewInject(R.id.rcv_activity_sign)
    RecyclerView rcv_sign;
    AdapterSignHistry adapter;
    /**
     * Backing list handed to the adapter; handler_signHistry replaces this reference with the list
     * received in the reply message.
     */
    ArrayList<signHistryEntity> list;
    @ViewInject(R.id.btnReLocation)
    Button btnReLocation;
    /**
     * Static launcher so callers open this screen without building the Intent themselves.
     */
    public static void startSignActivity(Activity activity) {
        Intent intent = new Intent(activity,SignActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Latest fix from the location listener; initView seeds it with an empty BDLocation, so a tap
     * on llSign before the first fix reads an object rather than a null field.
     */
    BDLocation BaiduMap_Location;
    @Override
    protected void initView() {
        BaiduMap_Location=new BDLocation();
        mYtoolsBar.setTitle("考勤打卡");
        mYtoolsBar.setRightText("考勤记录");
        list = new ArrayList<>();
        adapter = new AdapterSignHistry(this,list);
        // Horizontal, non-reversed layout, so the day's records sit side by side.
        rcv_sign.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rcv_sign.setAdapter(adapter);
        // Checks GPS before location starts, so isOpenGPS is set by the time the check-in click
        // needs it; if GPS is off the user is sent to the system location settings.
        openGPSSettings();
        //定位初始化
        initMap();
    }

    @ViewInject(R.id.bmapView)
    private MapView mapView;
    private BaiduMap baiduMap;
    private final int BAIDU_READ_PHONE_STATE = 1;//百度权限
    private LocationClient mLocationClient = null;
    /**
     * One listener instance is reused by every LocationClient that initMap creates, so
     * unregistering it from the old client stops the old callbacks.
     */
    private BDAbstractLocationListener myListener = new MyLocationListener();
    /**
     * Set by openGPSSettings; the check-in click reads it to choose which failure message to show.
     */
    private boolean isOpenGPS=false;
    /**
     * Drives the clock text; kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer mClockTimer;
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//返回百度经纬度坐标
        // With a 5000 ms span the client reports repeatedly, so the listener runs about every five
        // seconds while the client is started, not just once.
        option.setScanSpan(5000);//定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置描述信息
        option.setIsNeedLocationPoiList(true);//需要周边poi信息
        option.setIgnoreKillProcess(false);//stop时杀死定位服务进程
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//过滤gps仿真结果
        // initMap calls this between creating the client and starting it, so these options are in
        // place for the first request.
        mLocationClient.setLocOption(option);
    }

    public void initMap() {
        //获取地图控件引用
        baiduMap = mapView.getMap();
//普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
//设置图层为路况图
        baiduMap.setTrafficEnabled(true);
//隐藏缩放按钮
        mapView.showZoomControls(false);
//开启地图定位图层
        baiduMap.setMyLocationEnabled(true);

            // On a repeat call from the re-location button the previous client is detached and
            // stopped first, so only one client delivers fixes to myListener. isFirstLocation is
            // not reset here, so later calls do not re-centre the map.
            if (mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(myListener);
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(this);
//定义位置监听器
            mLocationClient.registerLocationListener(myListener);
//设置定位参数
            initLocation();
//启动位置监听
            mLocationClient.start();

    }

/**
 * Cleared after the first fix so the map is centred and zoomed only once, leaving the user free to
 * pan afterwards.
 */
private boolean isFirstLocation=true;
    @Override
    protected void initDate() {
        // User info lookups are wrapped so a failure only logs the message and the history request
        // below still runs. The second tvUserState call overwrites the first with the
        // TextUtils-filtered position name.
        try {
            tvName.setText( ""+ UserHelper.getUserInfo().getName());
            tvUserState.setText(UserHelper.getUserInfo().getPositionName());
            tvNowTime.setText("日期："+ Utils.getTime(new Date(),"yyyy-MM-dd"));
            tvUserState.setText(TextUtils.getStringText( UserHelper.getUserInfo().getPositionName()));

        }catch (Exception e){

            LogUtil.d(e.getMessage());
        }
        signHistry();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
     super.onSaveInstanceState(outState);
    }
    @Override
    protected void initListeter() {
        //返回键
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The toolbar's right text opens the attendance-record web page.
        mYtoolsBar.getrightContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebViewActivity(SignActivity.this);
            }
        });
          // 24*60*60*1000 = 86,400,000 ms with a 1000 ms tick, so the clock text refreshes once a
          // second for up to a day; onFinish does nothing, so after that the clock stops updating.
          mClockTimer = new CountDownTimer(24*60*60*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                tvTime.setText(Utils.getTime(new Date(),"HH:mm:ss"));
            }
            public void onFinish() {

            }

        }.start();
        llSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
 // 如果定位没有成功，则不能进行签到
                String Laitude=String.valueOf(BaiduMap_Location.getLatitude());
                String Longitude=String.valueOf(BaiduMap_Location.getLongitude());
                if (BaiduMap_Location != null && !Laitude.equals("4.9E-324") && !Laitude.equals("5e-324")) {
                   //正常

                } else {

                    // On a failed fix the message depends on the GPS state recorded by the last
                    // openGPSSettings call; both branches return without sending anything.
                    if (isOpenGPS) {
                        Toast.makeText(SignActivity.this, "定位失败，请退出签到界面，重新进入签到界面",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SignActivity.this,
                                "GPS未打开，请打开手机GPS定位系统，然后重新定位",
                                Toast.LENGTH_SHORT).show();

                        return;
                    }
                     return;
                }
                // The progress dialog shown here is dismissed by handler_ when the reply arrives
                // with arg1 1 or 2.
                if (loadingProgress != null)
                    loadingProgress.show();
                // Sends user id, name, address and the fix's coordinates as strings, tagged
                // TAGSIGN so the reply reaches handler_ through mHandler.
                SignService.signService(SignActivity.this, TAGSIGN, UserHelper.getUserId(), UserHelper.getUserInfo().getName(),BaiduMap_Location.getAddrStr(), BaiduMap_Location.getLongitude()+"", BaiduMap_Location.getLatitude()+"", mHandler);

            }
        });
        btnReLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//重新定位
                // Rebuilds the location client; initMap detaches and stops the old one first.
                initMap();
                openGPSSettings();
                // The toast reads tvPosition at click time, so it shows the description from the
                // last fix already received, not one from the new client.
                showShortToast("重新定位成功：当前位置："+tvPosition.getText().toString());

            }
        });
    }

    /**
     * 获取签到历史记录
     */
    public void signHistry() {
        // Requests today's records, with the date formatted as yyyy-MM-dd, tagged TAGSIGNHISTRY so
        // the reply lands in handler_signHistry.
        SignService.signHistry_today(this, TAGSIGNHISTRY, UserHelper.getUserId(), Utils.getNowData("yyyy-MM-dd"), mHandler);

    }


    /**
     * 动态监测GPS是否打开
     */
    private void openGPSSettings() {
        LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE);
        //检查GPS卫星定位是否可用
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isOpenGPS =true;

        } else {//GPS未打开：提示并跳转到设置界面
            isOpenGPS =false;
            Toast.makeText(this, "定位失败，请打开 GPS 进行定位", Toast.LENGTH_SHORT).show();
            // Opens the system location settings; isOpenGPS is not updated when the user comes
            // back, only on the next call to this method.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }


    }
    //批量添加坐标点！
    private void setMarker() {
        // Adds four fixed markers sharing one icon bitmap to baiduMap, so initMap must have set
        // baiduMap before this runs.
        LatLng point1 = new LatLng(30.243400, 120.214200);
        LatLng point2 = new LatLng(30.243402, 120.214310);
        LatLng point3 = new LatLng(30.243401, 120.214410);
        LatLng point4 = new LatLng(30.243404, 120.214250);
//构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_baidublu_mark);
//构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option1 = new MarkerOptions()
                .position(point1)
                .icon(bitmap);

        MarkerOptions option2 = new MarkerOptions()
                .position(point2)
                .icon(bitmap);

        MarkerOptions option3 = new MarkerOptions()
                .position(point3)
                .icon(bitmap);

        MarkerOptions option4 = new MarkerOptions()
                .position(point4)
                .icon(bitmap);

        baiduMap.addOverlay(option1);
        baiduMap.addOverlay(option2);
        baiduMap.addOverlay(option3);
        baiduMap.addOverlay(option4);

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_sign;
    }

    @Override
    protected int statusColor() {
        return 0;
    }
    @Override
    protected void onStart() {
        super.onStart();
        mapView.refreshDrawableState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the once-a-second clock so its ticks no longer write to this screen's views.
        if (mClockTimer != null) mClockTimer.cancel();
// 退出时销毁定位
        mLocationClient.unRegisterLocationListener(myListener);
        // The listener is unregistered and the client stopped before the map view is destroyed, so
        // no later fix reaches MyLocationListener, which writes to the views and the map.
        mLocationClient.stop();
// 关闭定位图层
        baiduMap.setMyLocationEnabled(false);


        mapView.onDestroy();
        mapView = null;

    }
    //百度检测手机权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 1 is handled: a grant of the single permission triggers a
            // connectivity check through Utils.isConnected, and a denial does nothing.
            case BAIDU_READ_PHONE_STATE:
//只申请了一个权限，所以此处直接判断第0个结果
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
//权限被允许，检查网络连接
                    Utils.isConnected(this);
                }
                break;
            default:
                break;
        }
    }
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stored first so a check-in tap sends the most recent fix.
            BaiduMap_Location = location;

//获取定位时间
            String time = location.getTime();
//获取定位ID
            String locationID = location.getLocationID();
//获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            int errorCode = location.getLocType();
//获取纬度信息
            double latitude = location.getLatitude();
//获取经度信息
            double longitude = location.getLongitude();
//获取定位精度
            float radius = location.getRadius();
            //获取地址描述信息
            String address = location.getAddrStr();
//获取国家信息
            String country = location.getCountry();
//获取国家码
            String countryCode = location.getCountryCode();
//获取城市信息
            String city = location.getCity();
//获取城市码
            String cityCode = location.getCityCode();
//获取区县信息
            String district = location.getDistrict();
//获取街道信息
            String street = location.getStreet();
//获取街道码
            String streetNumber = location.getStreetNumber();
//获取地址详细描述信息
            String locationDescribe = location.getLocationDescribe();
//获取POI信息
            List<Poi> poiList = location.getPoiList();
//获取楼ID
            String BuildingID = location.getBuildingID();
//获取楼name
            String BuildingName = location.getBuildingName();
//获取楼层
            String floor = location.getFloor();

            lat=location.getLatitude();
            lon=location.getLongitude();
            // The label is rewritten only when the description text changes, so repeated fixes at
            // the same spot do not reset it every five seconds.
            if(!tvPosition.getText().toString().equals(location.getLocationDescribe()))//  地图定位
                tvPosition.setText(location.getLocationDescribe());

            // Centring happens only on the first callback; later fixes update the stored location
            // and label but neither move the camera nor refresh the location dot set by
            // setMyLocationData.
            if (isFirstLocation) {
                isFirstLocation = false;
//位置定位到中心点方法
                setPosition2Center(baiduMap, location, true);
            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    //位置定位到中心点方法
    public void setPosition2Center(BaiduMap mBaiduMap, BDLocation location, Boolean isShowLoc) {
        // Feeds the fix into the location layer enabled in initMap, with the fix radius as
        // accuracy and its direction rotating the icon. With isShowLoc true the map also animates
        // to the fix at zoom 18.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())//半径
                .direction(location.getDirection())//方向，这里设置方向会转动
                // 设置定位数据, 只有先允许定位图层后设置数据才会生效，参见 setMyLocationEnabled(boolean)
                .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
//设置定位数据
        mBaiduMap.setMyLocationData(locData);
        if (isShowLoc) {
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

            MapStatus.Builder builder = new MapStatus.Builder();
//参数设置
            builder.target(ll).zoom(18.0f);
//改变地图状态
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        }
    }

    /**
     * 签到记录
     */
    public class signHistryEntity {

        /**
         * Non-static inner class holding one check-in record; handler_signHistry casts msg.obj to
         * a list of these.
         */
        private String employeeId;
        private String employeeName;
        private String id;
        private double latitude;
        private double longitude;
        private int month;
        private String createDate;

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getSignSite() {
            return signSite;
        }

        public void setSignSite(String signSite) {
            this.signSite = signSite;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        private String signDate;
        private String signSite;
        private int status;
        private int year;

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
    public class signHistryP {
        /**
         * Both fields start as empty strings rather than null.
         */
        public String creacteata="";
        public String addressname="";

        public String getAddressname() {
            return addressname;
        }

        public void setAddressname(String addressname) {
            this.addressname = addressname;
        }

        public String getCreacteata() {
            return creacteata;
        }

        public void setCreacteata(String creacteata) {
            this.creacteata = creacteata;
        }
    }
    // 签到
    private final int TAGSIGN = 1;
    //签到记录的标识
    private final int TAGSIGNHISTRY = 2;
    /**
     * Routes replies by msg.what: TAGSIGN (1) to handler_, TAGSIGNHISTRY (2) to
     * handler_signHistry, and other codes are dropped. Built without a Looper argument, so it
     * binds to the looper of the thread that constructs the activity.
     */
    Handler mHandler = new  Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGSIGN:
                    handler_(msg);
                    break;
                case TAGSIGNHISTRY:
                    handler_signHistry(msg);
                    break;
                default:
                    break;
            }
        }

    };

    public void handler_(Message msg){
        // arg1 1 means success and 2 failure; any other value matches no case and leaves the
        // progress dialog showing.
        int result = msg.arg1;
        switch (result) {
            case 1://签到成功
                if(loadingProgress!=null) loadingProgress.dismiss();
            // On success the dialog shows the current time as HH:mm; both buttons only dismiss it,
            // the negative one after a toast.
            final DialogSignActivity.Builder builder=new DialogSignActivity.Builder(this);
            builder.setMessage(Utils.getNowData("HH:mm"));
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(SignActivity.this, "queding", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        }
                    });
            builder.create().show();
            // Reloads today's history so the new record appears in the list.
            signHistry();//刷新数据

            break;

            case 2:
                //签到失败
                if(loadingProgress!=null) loadingProgress.dismiss();
                Toast.makeText(SignActivity.this, "签到失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    public void handler_signHistry(Message msg){
        switch (msg.arg1) {
            case 1://记录获取成功！
                // Replaces the list reference and passes it to the adapter; an arg1 other than 1
                // leaves the list unchanged. The cast expects msg.obj to be an ArrayList of
                // signHistryEntity.
                list = (ArrayList<signHistryEntity>) msg.obj;
                adapter.upData(this,list);

                break;
        }
    }
}
