// Stand-in for the Baidu map SDK (outside code that no registry serves), written from its callers
// (RYApplication, DeviceMapActivity, SignActivity).
package com.baidu.mapapi.map;

/**
 * 地图状态的变化，应用到 BaiduMap 上
 */
public final class MapStatusUpdate {
    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus getStatus() {
        return status;
    }
}
