// Stand-in for the Baidu location SDK (outside code that no registry serves), written from its
// callers (DeviceMapActivity, SignActivity).
// There is no positioning here: the fix comes from the system property "baidu.location", written
// "lat,lng" or "lat,lng,address" (bd09ll), by default the fallback point the app itself uses
// (latitude 30.168450, longitude 120.215461). A value that does not parse gives a failed fix
// (type 62, coordinates Double.MIN_VALUE), as the SDK reports when it can't locate.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "baidu.location";
    public static final String DEFAULT_LOCATION = "30.168450,120.215461";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    /**
     * 启动定位；一次定位结果在主线程交给监听
     */
    public void start() {
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 请求一次定位
     *
     * @return 0 已发起，1 未启动
     */
    public int requestLocation() {
        if (!started) return 1;
        handler.post(deliver);
        return 0;
    }

    private BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        String[] parts = value == null ? new String[0] : value.split(",", 3);
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                throw new NumberFormatException(value);
            }
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setLocType(option.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            location.setLocationID(UUID.randomUUID().toString());
            String address = parts.length > 2 ? parts[2].trim() : "";
            if (!address.isEmpty()) {
                if (option.isNeedAddress()) location.setAddrStr(address);
                if (option.isNeedLocationDescribe()) location.setLocationDescribe("在" + address + "附近");
            }
        } catch (RuntimeException e) {
            // 定位失败：经纬度保持 Double.MIN_VALUE
            location.setLocType(BDLocation.TypeCriteriaException);
        }
        return location;
    }
}
