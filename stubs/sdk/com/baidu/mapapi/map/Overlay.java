// Stand-in for the Baidu map SDK (outside code that no registry serves), written from its callers
// (RYApplication, DeviceMapActivity, SignActivity).
package com.baidu.mapapi.map;

/**
 * 地图上的覆盖物
 */
public abstract class Overlay {
    BaiduMap map;

    /**
     * 从所在地图移除
     */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
