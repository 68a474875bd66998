/*
 * Shows a Baidu map centred on the user's position and lists nearby devices both as map markers
 * and in a refreshable list. The location client reports fixes repeatedly. Each fix with a usable
 * latitude stores the coordinates and requests the device list. The handler's reply is filtered by
 * distance from that position against numRange kilometres. The filtered devices replace
 * list_device, which the markers, the adapter and the marker click handler all share, so a click
 * is resolved by matching coordinates back into that list. Choosing a range re-requests the list,
 * and tapping a device or marker opens a dialog offering Baidu Map navigation or the device's shop
 * page.
 */
package com.zenbelor.view.activity.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenbelor.R;
import com.zenbelor.adapter.AdapterDevice;
import com.zenbelor.api.DeviceService;
import com.zenbelor.base.BaseActivity;
import com.zenbelor.bean.DeviceListEntity;
import com.zenbelor.bean.DeviceListEntity.ListBean;
import com.zenbelor.bean.FloatingboxEntity;
import com.zenbelor.utils.AnimationUtils;
import com.zenbelor.utils.DeviceState;
import com.zenbelor.utils.PopwindowAndDialogUtils;
import com.zenbelor.utils.Utils;
import com.zenbelor.view.custom.CustomFloatingbox;
import com.zenbelor.view.custom.YtoolsBar;
import com.zenbelor.view.custom.refreshview.CustomRefreshView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 *
 * 类概述： 设备地图界面
 *
 */
public class DeviceMapActivity extends BaseActivity implements AdapterDevice
        .OnItemClickLisener {
    /**
     * Opens the map with no extras; both starters run the same page animation right after
     * startActivity.
     */
    public static void startDeviceMapActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceMapActivity.class));
        AnimationUtils.animPage(activity, 0);
    }

    /**
     * Puts the id into the intent as a long extra under the key "id".
     */
    public static void startDeviceMapActivity(Activity activity, long id) {
        activity.startActivity(new Intent(activity, DeviceMapActivity.class).putExtra("id", id));
        AnimationUtils.animPage(activity, 0);
    }

    /**
     * The same value is both the request code passed to DeviceService and the msg.what that
     * mHandler matches, so changing it here keeps the two in step.
     */
    private final int TAGDEVICE = 1;// 新增  设备--请求码
    @ViewInject(R.id.mYtoolsBar)
    YtoolsBar mYtoolsBar;
    @ViewInject(R.id.mCustomRefreshView)
    CustomRefreshView mCustomRefreshView;
    @ViewInject(R.id.mCustomFloatingbox)
    CustomFloatingbox mCustomFloatingbox;
    AdapterDevice adapterDevice;
    @ViewInject(R.id.bmapView)
    MapView mapView;//百度地图view
    @ViewInject(R.id.btn_activity_devicemap_range)
    Button btn_range;// 设备范围
    /**
     * Radius in kilometres; the filter multiplies it by 1000. 30000 km gives 30,000,000 m, which
     * is more than any distance the spherical formula can return on a 6371000 m radius (at most
     * about 20,015 km), so every device with non-zero coordinates passes until a range is picked.
     */
    private int numRange = 30000;// 初始化百度地图显示范围
    @ViewInject(R.id.btn_activity_devicemap_refresh)
    Button btn_refresh;// 刷新地图定位
    @ViewInject(R.id.tv_activity_device_map_addressname_now)
    TextView tv_address_now;// 当前位置； 地址
    private Dialog dialog02;//提示弹框
    private BaiduMap baiduMap;// 百度地图对象
    /**
     * Never reset, so only the very first fix recentres the camera; fixes after the refresh button
     * rebuilds the client do not move the view.
     */
    private boolean isFirstLocation = true;// 初始化是否为第一次定位
    private LocationClient mLocationClient = null;     //声明LocationClient类
    private BDAbstractLocationListener myListener = new MyLocationListener();// 声明百度sdk 监听器
    /**
     * Both stay 0.0 until a fix arrives, and the range filter measures from whatever values they
     * hold when a reply is processed.
     */
    private double lat, lon;//  纬度、经度

    /**
     * Replaced as a whole by each filtered reply; marker clicks and the adapter both read from it.
     */
    ArrayList<ListBean> list_device = null;
    BDLocation BaiduMap_Location;// 百度位置信息集合对象

    int pageNum = 1;

    @Override
    protected int statusColor() {
        return 0;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_device_map;
    }

    @Override
    protected void initView() {
        mYtoolsBar.setTitle("设备地图");
        // This only checks the GPS provider. When GPS is off, it opens the location settings
        // screen, and initMap still runs right after.
        openGPSSettings();// 检查GPS是否开启，未开启则跳转到设置页面
        // initListeter registers the marker listener on baiduMap, and initMap is where baiduMap is
        // assigned.
        initMap();
        // 初始化设备省市区Adapter
        adapterDevice = new AdapterDevice(this, list_device, 1);
        adapterDevice.setOnItemClickLisener(this);
        mCustomRefreshView.setAdapter(adapterDevice);
        mCustomRefreshView.setBackgroundColor(getResources().getColor(R.color.colorbackground));
    }

    @Override
    protected void initDate() {
        list_device = new ArrayList<>();
    }

    @Override
    protected void initListeter() {
        // 返回
        mYtoolsBar.getLeftArray().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

            @Override
            public void onRefresh() {
                // getDeviceList answers later through mHandler, so the refresh indicators are
                // ended here straight away rather than when the data arrives.
                pageNum = 1;
                getDeviceList();
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                mCustomRefreshView.stopLoadingMore();
            }

            @Override
            public void onLoadMore() {
                // Load more fetches nothing, because getDeviceList always requests page 1; it only
                // ends the loading state and marks the list as having no more items.
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
                mCustomRefreshView.complete();
                mCustomRefreshView.stopLoadingMore();
                mCustomRefreshView.onNoMore();
            }
        });
        //获取Marker点

        baiduMap.setOnMarkerClickListener(onMarkerClickListener);
        btn_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // initMap unregisters and stops the old location client before it starts a new
                // one, so listeners are not stacked. The toast reads the address label as it
                // stands at click time.
                initMap();// 初始化百度地图
                openGPSSettings();// 打开GPS
                showShortToast("重新定位成功：当前位置：" + tv_address_now.getText().toString());
            }
        });
        // 点击选择地图显示范围
        mCustomFloatingbox.setiCustomFloatingbox(new CustomFloatingbox.ICustomFloatingbox() {
            @Override
            public void setFloatingboxOnclickListener(int position, FloatingboxEntity data) {
                btn_range.setText("地图范围：" + " " + data.getName());
                // Maps the chosen label to kilometres. For example, "3km" sets 3, so the filter
                // keeps devices closer than 3000 m. "全部" sets 100000, which in practice admits
                // every device, and any unknown label falls back to 10.
                switch (data.getName()) {
                    case "全部":
                        numRange = 100000;
                        break;
                    case "1km":
                        numRange = 1;
                        break;
                    case "3km":
                        numRange = 3;
                        break;
                    case "10km":
                        numRange = 10;
                        break;
                    default:
                        numRange = 10;
                        break;
                }
                // Asks for a fresh list so the new radius is applied when the reply is filtered;
                // the markers are redrawn only when that reply arrives.
                getDeviceList();

            }

            @Override
            public void setFloatingboxDissmissListner() {

            }

            @Override
            public void setFloatingboxShowListener() {

            }
        });
        // 设备范围 选择
        btn_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is cleared and then refilled with DeviceState's range options each time
                // it is opened.
                mCustomFloatingbox.clearData();
                mCustomFloatingbox.setdata(DeviceState.getDeiviceRange(), 0);
                mCustomFloatingbox.setOnFloatingBoxisShow();
            }
        });
    }


    // 获取设备list
    public void getDeviceList() {
        // The request passes three empty strings and page 1. The reply comes back through mHandler
        // with what equal to TAGDEVICE.
        DeviceService.getDeviceList_Map(DeviceMapActivity.this, TAGDEVICE, "", "",
                "", 1, mHandler);
    }

    /**
     * 访问服务器后回调处理
     */
    Handler mHandler = new Handler() {
        // Only messages whose what equals TAGDEVICE are processed; any other code is ignored.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == TAGDEVICE) {// 新增 设备
                processingDeviceList(msg);
            }
        }
    };
    int total = 0;

    /**
     * 处理设备列表返回结果，筛选出范围内的设备
     *
     * @param msg 消息
     */
    public void processingDeviceList(android.os.Message msg) {
        // arg1 == 1 marks a successful reply. Any other value leaves the list, the markers and the
        // progress dialog as they were.
        if (msg.arg1 == 1) {
            if (loadingProgress.isShowing()) {
                loadingProgress.dismiss();
            }
            mCustomRefreshView.complete();
            mCustomRefreshView.stopLoadingMore();
            DeviceListEntity mDeviceListEntity = (DeviceListEntity) msg.obj;
            // Integer.parseInt throws NumberFormatException if the total is null or not an integer
            // string.
            total = Integer.parseInt(mDeviceListEntity.getTotal());
            if (mDeviceListEntity.getList() != null) {
                ArrayList<DeviceListEntity.ListBean> list_handler = new ArrayList<>();
                for (int i = 0; i < mDeviceListEntity.getList().size(); i++) {
                    // Devices with a null or empty latitude or longitude are dropped before any
                    // parsing.
                    if (mDeviceListEntity.getList().get(i).getLatitude() != null && !mDeviceListEntity.getList().get(i).getLatitude().equals("") && mDeviceListEntity.getList().get(i).getLongitude() != null && !mDeviceListEntity.getList().get(i).getLongitude().equals("")) {
                        Double latitude = convertToDouble(mDeviceListEntity.getList().
                                get(i).getLatitude(), 30.16845);
                        Double longitude = convertToDouble(mDeviceListEntity.getList().
                                get(i).getLongitude(), 30.16845);
                        LatLng latLng1 = new LatLng(lat, lon);
                        LatLng latLng2 = new LatLng(latitude, longitude);
                        // Great-circle distance in metres from the current lat/lon to this device,
                        // computed by getDistance below.
                        Double dis2 =
                                getDistance(lat, lon, latitude, longitude);
                        double distance = DistanceUtil.getDistance(latLng1, latLng2);

                        // Compares in metres. With numRange 3, a device 2500 m away is kept and
                        // one 3200 m away is not. A coordinate that parses to exactly 0 on either
                        // axis also excludes the device. A NaN distance makes the < comparison
                        // false, so that device is left out as well.
                        if (dis2 < numRange * 1000 && latitude != 0 && longitude != 0) {
                            list_handler.add(mDeviceListEntity.getList().get(i));
                        }
                    }

                }
                Log.e("TAG", "list_handler---" + list_handler.size());
                // Swapped in before the markers are drawn and the adapter is updated, so marker
                // clicks, which search list_device, resolve against exactly the devices now on the
                // map.
                list_device = list_handler;
                setMarkers(list_device);
                adapterDevice.update(this, list_device);
            }
            if (loadingProgress.isShowing()) {
                loadingProgress.dismiss();
            }

        }
    }

    //marker点击事件的回调接口
    BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(final Marker marker) {
            // Matches by exact double equality between the marker's position and each device's
            // coordinates. This works because setMarkers parsed the same strings with the same
            // arguments. Every matching device rebuilds the dialog, so when two devices share
            // coordinates, the dialog left showing belongs to the last match.
            for (int i = 0; i < list_device.size(); i++) {
                double MarkerLon = convertToDouble(list_device.get(i).getLongitude(), 120.214200);
                double MarkerLat = convertToDouble(list_device.get(i).getLatitude(), 30.243400);
                if (MarkerLon == marker.getPosition().longitude && MarkerLat == marker.getPosition().latitude) {
                    // A device with a null or empty terminal number gets a toast instead of the
                    // dialog.
                    if ((list_device.get(i).getTerminalNo() != null) && (list_device.get(i).getTerminalNo().length() > 0)) {
                        popwindowShow(list_device.get(i));
                        // popwindowShow has just assigned dialog02, so it is not null at this
                        // point.
                        if (!dialog02.isShowing()) {
                            dialog02.show();
                        }
                    } else {
                        showShortToast("未查询到该设备的设备编号");
                    }
                    Log.e("TAG", "点击Maker成功-设备编号-" + list_device.get(i).getTerminalNo());
                }
            }

            return false;
        }
    };

    /**
     * 初始化地图
     */
    public void initMap() {
        // 获取地图控件引用
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 普通视图
        baiduMap.setTrafficEnabled(true);// 开启实时路况
        // 隐藏地图缩放键
        mapView.showZoomControls(false);// 隐藏缩放控件
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //声明LocationClient类
        if (mLocationClient != null) {
            // Stops the previous client before replacing it, so two clients do not both deliver
            // fixes to myListener.
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(this);
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // 初始化定位
        initLocation();
        // Starts only after initLocation has set the options, so the first request already uses
        // them.
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // Every fix that is delivered triggers a device-list request in onReceiveLocation. This
        // interval, together with the GPS notify option below, therefore controls how often the
        // list is fetched again.
        int span = 5000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    /**
     * 跳转到百度地图查询指定地址信息
     *
     * @param address 地址
     */
    public void goBaiduMap(String address) {
        // If starting the activity fails, for example because no app handles the baidumap scheme,
        // the exception is caught and only printed.
        try {
            Intent intent = new Intent();
            intent.setData(Uri
                    .parse("baidumap://map/geocoder?src=openApiDemo&address="
                            + address));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择跳转到 百度地图 还是去设备期间
     *
     * @param view
     * @param position
     */
    @Override
    public void onitemClick(View view, int position, final ListBean deviceEntity) {// 选择跳转
        try {
            // A new dialog is built for each tap, so its buttons act on the entity that was
            // tapped.
            popwindowShow(deviceEntity);
            if (!dialog02.isShowing()) {
                dialog02.show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void popwindowShow(final ListBean deviceEntity) {
        // Replaces dialog02 with a new dialog bound to deviceEntity. The dialog is not shown here;
        // callers show it right after.
        dialog02 = PopwindowAndDialogUtils
                .notarizeDialog(this,
                        "您是想去百度地图进行导航还是去查看该设施的商城", "百度地图", "商城",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    // Dismisses before navigating. The coordinate strings go into
                                    // the URI as stored, and only the address is URI-encoded,
                                    // because characters such as "|" or "&" inside it would
                                    // otherwise split the query.
                                    case R.id.yes:
                                        // 百度地图
                                        if (dialog02.isShowing()) {
                                            dialog02.dismiss();
                                        }
                                        Intent intent = new Intent(
                                                "android.intent.action.VIEW",
                                                Uri.parse("baidumap://map/direction?" +
                                                        "destination=latlng:" + deviceEntity.getLatitude() + "," + deviceEntity.getLongitude() + "|name:" + Uri.encode(deviceEntity.getAddress()) + "&mode=driving"));

                                        // Navigation starts only when checkApkExist returns true
                                        // for this intent; otherwise a long toast explains that
                                        // Baidu Map is not installed.
                                        if (checkApkExist(DeviceMapActivity.this,
                                                intent)) {
                                            startActivity(new Intent(
                                                    "android.intent.action.VIEW",
                                                    Uri.parse("baidumap://map/"
                                                            + "direction?" +
                                                            "destination=latlng:" + deviceEntity.getLatitude() + "," + deviceEntity.getLongitude() + "|name:" + Uri.encode(deviceEntity.getAddress()) + "&mode=driving")));

                                        } else {
                                            showLongToast("对不起，您没有安装百度地图，无法跳转到百度地图");
                                        }
                                        break;
                                    case R.id.no:
                                        // 查看商城
                                        if (dialog02.isShowing()) {
                                            dialog02.dismiss();
                                        }
                                        // The shop page receives the whole device entity, not just
                                        // its id.
                                        ShoppingDeviceActivty.startShoppingDeviceActivty(DeviceMapActivity.this, deviceEntity);
                                        break;
                                }
                            }
                        });
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Keeps the latest fix in a field.
            BaiduMap_Location = location;
            //以下只列举部分获取经纬度相关（常用）的结果信息
            //更多结果信息获取说明，请参照类参考中BDLocation类中的说明
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            int errorCode = location.getLocType();
            //获取经纬度
            //获取纬度信息
            double Latitude = location.getLatitude();
            //获取经度信息
            double Longitude = location.getLongitude();
            //获取定位精度，默认值为0.0f
            float radius = location.getRadius();
            //获取地址信息
            String addr = location.getAddrStr();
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
            //获取位置描述信息
            String Describe = location.getLocationDescribe();
            //获取周边POI信息
            List<Poi> list = location.getPoiList();
            //获取定位时间
            String time = location.getTime();
            //获取位置标识码
            String LcationID = location.getLocationID();
            //获取楼宇号
            String BuildingID = location.getBuildingID();
            String BuildingName = location.getBuildingName();
            //获取楼层
            String Floor = location.getFloor();
            // Double.MIN_VALUE is treated as no usable coordinate. Only a usable latitude updates
            // lat and requests the list, so a fix without one triggers no fetch.
            if (BaiduMap_Location != null && location.getLatitude() != Double.MIN_VALUE) {
                if (location.getLatitude() != Double.MIN_VALUE) {
                    lat = location.getLatitude();
                    getDeviceList();
                }

            }
            // Longitude is assigned after the list request above has been issued within the same
            // callback.
            if (BaiduMap_Location != null && location.getLongitude() != Double.MIN_VALUE) {
                if (location.getLongitude() != Double.MIN_VALUE) {
                    lon = location.getLongitude();
                }
            }
            // The label is set only when the description text changes. A null description makes
            // equals return false, so setText(null) is called.
            if (!tv_address_now.getText().toString().equals(location.getLocationDescribe())) {
                tv_address_now.setText(location.getLocationDescribe());
            }
            // The flag is cleared before centring, so later fixes only feed location data through
            // the listener and never move the camera.
            if (isFirstLocation) {
                isFirstLocation = false;
                setPosition2Center(baiduMap, location, true);
            }
        }

        /**
         * 回调WIFI热点信息
         */
        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is paused and resumed together with the activity.
        mapView.onPause();// 暂停地图
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();// 开启地图
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client and the location layer are shut down before mapView.onDestroy.
        // mapView is then set to null, so any later use of it here would throw.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        baiduMap.setMyLocationEnabled(false);// 关闭定位图层
        // 在activity执行ondestroy时执行mMapView.ondestroy()，实现地图生命周期管理
        mapView.onDestroy();
        mapView = null;
    }

    /**
     * 根据经过纬度地址 定位大概位置
     *
     * @param map
     * @param location 定位结果
     * @param isAnimated
     */
    public void setPosition2Center(BaiduMap map, BDLocation location,
                                   Boolean isAnimated) {
        //定位数据
        MyLocationData locData = new MyLocationData.Builder().
                        accuracy(location.getRadius()).
                        direction(location.getDirection()).latitude(location.getLatitude()).
                        longitude(location.getLongitude()).build();
        //设置定位数据
        map.setMyLocationData(locData);
        // Location data is applied every time; the camera moves only when isAnimated is true,
        // animating to the fix at zoom 18.
        if (isAnimated) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            //描述地图移动的状态
            MapStatus.Builder builder = new MapStatus.Builder();
            //地图的缩放比例
            builder.target(latLng).zoom(18.0f);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    //百度测试地图标记点
    private void setMarker() {
        //经纬度不能相同
        double latitude_Mark1 = 30.243400;
        // Builds a fixed set of sample markers that share one icon bitmap and adds them to
        // baiduMap. Unlike setMarkers, it does not clear existing overlays first.
        double longitude_Mark1 = 120.214200;

        double latitude_Mark5 = 30.243402;
        double longitude_Mark5 = 120.214310;
        double latitude_Mark6 = 30.243401;
        double longitude_Mark6 = 120.214410;
        double latitude_Mark7 = 30.243404;
        double longitude_Mark7 = 120.214250;

        //余杭镇设备经纬度
        double latitude_Mark10 = 30.049768;
        double longitude_Mark10 = 119.170152;

        //余杭镇设备经纬度
        double latitude_Mark11 = 30.047775;
        double longitude_Mark11 = 119.088516;

        double latitude_Mark12 = 30.000000;
        double longitude_Mark12 = 120.000000;

        double latitude_Mark13 = 30.024507;
        double longitude_Mark13 = 119.084798;
        double latitude_Mark14 = 30.033484;
        double longitude_Mark14 = 119.236621;


        LatLng latLng_Mark1 = new LatLng(latitude_Mark1, longitude_Mark1);
        LatLng latLng_Mark5 = new LatLng(latitude_Mark5, longitude_Mark5);
        LatLng latLng_Mark6 = new LatLng(latitude_Mark6, longitude_Mark6);
        LatLng latLng_Mark7 = new LatLng(latitude_Mark7, longitude_Mark7);

        LatLng latLng_Mark10 = new LatLng(latitude_Mark10, longitude_Mark10);
        LatLng latLng_Mark11 = new LatLng(latitude_Mark11, longitude_Mark11);
        LatLng latLng_Mark12 = new LatLng(latitude_Mark12, longitude_Mark12);
        LatLng latLng_Mark13 = new LatLng(latitude_Mark13, longitude_Mark13);

        LatLng latLng_Mark14 = new LatLng(latitude_Mark14, longitude_Mark14);
        //test 定义Maker坐标点
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_baidublu_mark);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option1 = new MarkerOptions()
                .position(latLng_Mark1)
                .icon(bitmap);

        OverlayOptions option5 = new MarkerOptions()
                .position(latLng_Mark5)
                .icon(bitmap);
        OverlayOptions option6 = new MarkerOptions()
                .position(latLng_Mark6)
                .icon(bitmap);
        OverlayOptions option7 = new MarkerOptions()
                .position(latLng_Mark7)
                .icon(bitmap);


        OverlayOptions option10 = new MarkerOptions()
                .position(latLng_Mark10)
                .icon(bitmap);
        OverlayOptions option11 = new MarkerOptions()
                .position(latLng_Mark11)
                .icon(bitmap);
        OverlayOptions option12 = new MarkerOptions()
                .position(latLng_Mark12)
                .icon(bitmap);
        OverlayOptions option13 = new MarkerOptions()
                .position(latLng_Mark13)
                .icon(bitmap);

        OverlayOptions option14 = new MarkerOptions()
                .position(latLng_Mark14)
                .icon(bitmap);

        //在地图上添加MarkerOption，用于显示

        baiduMap.addOverlay(option1);
        baiduMap.addOverlay(option5);
        baiduMap.addOverlay(option6);
        baiduMap.addOverlay(option7);

        baiduMap.addOverlay(option10);
        baiduMap.addOverlay(option11);
        baiduMap.addOverlay(option12);
        baiduMap.addOverlay(option13);
    }

    /**
     * 添加多个Marker显示到地图上
     */
    private void setMarkers(ArrayList<ListBean> list_device) {
        //移除Marker点击监听，避免重复注册
        baiduMap.removeMarkerClickListener(onMarkerClickListener);
        //清除所有overlay
        baiduMap.clear();
        //重新注册Marker点击监听
        baiduMap.setOnMarkerClickListener(onMarkerClickListener);
        // A null or empty list leaves the map cleared and showing no markers.
        if (list_device != null) {
            if (list_device.size() > 0) {
                for (int i = 0; i < list_device.size(); i++) {
                    //定义Maker坐标点
                    double latitude_Mark = convertToDouble(list_device.get(i).getLatitude(), 30.243400);
                    double longitude_Mark = convertToDouble(list_device.get(i).getLongitude(), 120.214200);

                    // Uses the same parsing arguments as onMarkerClick, so a marker's position
                    // equals the device's coordinates exactly when they are compared.
                    LatLng latLng_Mark = new LatLng(latitude_Mark, longitude_Mark);
                    //构建Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_baidublu_mark);
                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions()
                            .position(latLng_Mark)
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    baiduMap.addOverlay(option);
                }
            }
        }

    }

    /**
     * GPS是否已开启
     */
    Boolean isOpenGPS = false;

    // 检查GPS是否开启，未开启则提示并跳转到设置页面
    private void openGPSSettings() {
        // Only the GPS provider is checked, so network-only location still counts as off and opens
        // the settings screen; isOpenGPS records the result.
        LocationManager alm = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isOpenGPS = true;
        } else {
            isOpenGPS = false;
            Toast.makeText(this, "定位失败，请打开 GPS 进行定位", Toast.LENGTH_SHORT).show();
            //转入设置页面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * The request code that onRequestPermissionsResult matches.
     */
    private final int BAIDU_READ_PHONE_STATE = 6;

    /*
    ** android 6.0以上的权限处理
    */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                //如果请求被取消，结果数组可能为空
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //有权限
                    Utils.isConnected(DeviceMapActivity.this);
                }
                break;
        }
    }

    /**
     * 根据经纬度 算出距离
     *
     * @param lat1 维度1
     * @param lng1 经度1
     * @param lat2 维度2
     * @param lng2 经度2
     */
    public static double getDistance(double lat1, double lng1, double lat2,
                                     double lng2) {
        // Each degree value is divided by the same constant before the trigonometry. The three
        // summed terms form the dot product of two unit vectors, and acos of that product times
        // 6371000 gives metres. For identical points the sum is cos²lat·(cos²lng+sin²lng)+sin²lat
        // = 1, acos gives 0, and the result is 0 m. If rounding pushes the sum above 1, acos
        // returns NaN.
        double radLat1 = lat1 / 57.2940041824623;
        double radLng1 = lng1 / 57.2940041824623;
        double radLat2 = lat2 / 57.2940041824623;
        double radLng2 = lng2 / 57.2940041824623;
        // 球面余弦公式，地球半径取6371000米
        return Math.acos(Math.cos(radLat1) * Math.cos(radLng1) * Math.cos(radLat2) * Math.cos(radLng2)
                + Math.cos(radLat1) * Math.sin(radLng1) * Math.cos(radLat2) * Math.sin(radLng2)
                + Math.sin(radLat1) * Math.sin(radLat2)) * 6371000.0;
    }

    /**
     * 根据经纬度 算出距离
     *
     * @param la1 维度1
     * @param lo1 经度1
     * @param la2 维度2
     * @param lo2 经度2
     */
    public Double Distance(double la1, double lo1, double la2, double lo2) {
        // A flat-plane approximation. x is the east-west offset, scaled by the cosine of the mean
        // latitude, and y is the north-south offset; hypot combines them. For example, two points
        // 0.01° of latitude apart on one meridian give y = 0.01·π·6370996.81/180 ≈ 1111.95 m.
        Double radius = 6370996.81;// 地球半径，单位米
        Double x = (lo2 - lo1) * Math.PI * radius * Math.cos((la1 + la2) / 2.0 * Math.PI / 180.0) / 180.0;
        Double y = (la2 - la1) * Math.PI * radius / 180.0;
        Double d = Math.hypot(x, y);
        // The result is rounded half-up to two decimal places, that is, to the centimetre.
        return new BigDecimal(d.doubleValue()).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
