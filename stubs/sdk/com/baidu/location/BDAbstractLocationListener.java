// Stand-in for the Baidu location SDK (outside code that no registry serves), written from its
// callers (DeviceMapActivity, SignActivity).
package com.baidu.location;

/**
 * 定位结果监听，注册到 LocationClient
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /**
     * WIFI 热点信息回调；没有热点信息时不会调用
     */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
