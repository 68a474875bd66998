// Stand-in for the Baidu map SDK (outside code that no registry serves), written from its callers
// (RYApplication, DeviceMapActivity, SignActivity).
package com.baidu.mapapi.map;

/**
 * 覆盖物选项，由 BaiduMap.addOverlay 生成覆盖物
 */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
