// Stand-in for the Baidu map SDK (outside code that no registry serves), written from its callers
// (RYApplication, DeviceMapActivity, SignActivity).
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
