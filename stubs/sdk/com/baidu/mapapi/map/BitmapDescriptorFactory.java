// Stand-in for the Baidu map SDK (outside code that no registry serves), written from its callers
// (RYApplication, DeviceMapActivity, SignActivity).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
