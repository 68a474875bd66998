// Stand-in for the Baidu map SDK (outside code that no registry serves), written from its callers
// (RYApplication, DeviceMapActivity, SignActivity).
package com.baidu.mapapi;

/**
 * 坐标系：百度经纬度 / 国测局
 */
public enum CoordType {
    BD09LL,
    GCJ02
}
