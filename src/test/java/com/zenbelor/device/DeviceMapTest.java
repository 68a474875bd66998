/*
 * Exercises the device map: locating the user, narrowing markers and list by range, the
 * navigate-or-shop dialog opened from a marker, and a device's goods page. GPS is enabled on the
 * location manager before any screen starts, and the MapView's BaiduMap is read for its markers
 * and camera target. Navigation is tried twice. First no app resolves the baidumap intent. Then a
 * ResolveInfo for that exact intent is registered with the package manager shadow. So the same
 * dialog choice first gives a toast and then a started intent.
 */
package com.zenbelor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zenbelor.JobTest;
import com.zenbelor.R;
import com.zenbelor.bean.DeviceListEntity;
import com.zenbelor.view.activity.device.DeviceActivity;
import com.zenbelor.view.activity.device.DeviceMapActivity;
import com.zenbelor.view.activity.device.ShoppingDeviceActivty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DeviceMapTest extends JobTest {

    /**
     * Lists the terminal numbers shown in the map's list, trimmed because the read text ends in a
     * line break.
     */
    private static List<String> devicesListed(DeviceMapActivity map) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(map).getAdapter().getItemCount(); i++) {
            out.add(texts(Screens.row(map, list(map), i).findViewById(R.id.tvDeviceNum)).trim());
        }
        return out;
    }

    /**
     * Matches by exact double equality, so callers must pass the same literals the marker was
     * placed at; a miss fails the test with the position that was asked for.
     */
    private static Marker markerAt(BaiduMap map, double lat, double lng) {
        for (Marker m : map.getMarkers()) {
            if (m.getPosition().latitude == lat && m.getPosition().longitude == lng) {
                return m;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    @Test
    public void deviceMapAndNavigation() {
        signIn("13800000001");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Set before launching, so the GPS provider is already enabled when the map screen starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DeviceActivity devices = launch(DeviceActivity.class);
        click(devices, R.id.rl_activity_device_map);
        DeviceMapActivity map = launch(DeviceMapActivity.class, awaitStarted(devices));
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();

        // 定位到替身给出的位置，地图上是全部设备
        waitFor(() -> !baiduMap.getMarkers().isEmpty());
        // The camera target must equal the reported location to within 1e-9 degrees.
        assertEquals(30.168450, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(120.215461, baiduMap.getMapStatus().target.longitude, 1e-9);
        assertTrue(devicesListed(map).contains("ORYA0002"));
        // The total is kept so the range filter can be checked as a drop in marker count.
        int all = baiduMap.getMarkers().size();

        // 选 1km：约 5 公里外的江南小区兑换机不再显示
        click(map, R.id.btn_activity_devicemap_range);
        RecyclerView box = map.findViewById(R.id.mCustomFloatingbox).findViewById(R.id.mRecyclerView);
        // Index 1 of the range box is the 1 km option.
        click(Screens.row(map, box, 1).findViewById(R.id.btnInfo));
        waitFor(() -> baiduMap.getMarkers().size() < all);
        List<String> near = devicesListed(map);
        assertFalse(near.toString(), near.contains("ORYA0002"));
        assertTrue(near.toString(), near.contains("ORYA0001") && near.contains("FED0001"));
        // List and map stay in step: one marker for each listed device.
        assertEquals(near.size(), baiduMap.getMarkers().size());

        // 点兑换机的标记：没装百度地图时提示
        Marker orya = markerAt(baiduMap, 30.1680, 120.2150);
        baiduMap.performMarkerClick(orya);
        assertTrue(texts(Screens.dialog().getWindow().getDecorView()).contains("您是想去百度地图进行导航还是去查看该设施的商城"));
        click(Screens.dialog().findViewById(R.id.yes));
        // With nothing able to resolve the map app's URI, choosing navigation only toasts.
        assertEquals("对不起，您没有安装百度地图，无法跳转到百度地图", ShadowToast.getTextOfLatestToast());

        // 装了百度地图：打开导航
        Intent baidu = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:30.1680,120.2150|name:" + Uri.encode("星民小区物业楼前") + "&mode=driving"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.baidu.BaiduMap";
        info.activityInfo.name = "com.baidu.BaiduMap.Navi";
        // Only an intent equal to this one, including the encoded place name and mode, resolves.
        // So the screen must build exactly this URI for the lookup to find the app.
        shadowOf(map.getPackageManager()).addResolveInfoForIntent(baidu, info);
        baiduMap.performMarkerClick(orya);
        click(Screens.dialog().findViewById(R.id.yes));
        // Comparing the data URI checks the destination, name and mode together.
        assertEquals(baidu.getData(), awaitStarted(map).getData());

        // 商城：设备的商品页
        baiduMap.performMarkerClick(orya);
        // The no button of the same dialog leads to the shop instead.
        click(Screens.dialog().findViewById(R.id.no));
        Intent shop = awaitStarted(map);
        assertEquals(ShoppingDeviceActivty.class.getName(), shop.getComponent().getClassName());
        // The shop screen receives the marker's whole device bean as a Serializable extra.
        assertEquals("ORYA0001", ((DeviceListEntity.ListBean) shop.getSerializableExtra("entity")).getTerminalNo());
    }

    /**
     * Builds a bean carrying only terminal number and type, and passes it under the same "entity"
     * key the marker dialog uses.
     */
    private ShoppingDeviceActivty goodsOf(String terminalNo, int type) {
        DeviceListEntity.ListBean bean = new DeviceListEntity.ListBean();
        bean.setTerminalNo(terminalNo);
        bean.setTerminalType(type);
        return launch(ShoppingDeviceActivty.class, new Intent().putExtra("entity", bean)
                .setClassName("com.zenbelor", ShoppingDeviceActivty.class.getName()));
    }

    @Test
    public void aDevicesGoods() {
        signIn("13800000001");
        // Types 16 and 19 are both tried: this device lists three goods, and the 19-type device
        // below lists two bag goods.
        ShoppingDeviceActivty gifts = goodsOf("ORYA0001", 16);
        waitFor(() -> list(gifts).getAdapter().getItemCount() == 3);
        String first = texts(Screens.row(gifts, list(gifts), 0));
        assertTrue(first, first.contains("洗洁精") && first.contains("200"));

        ShoppingDeviceActivty bags = goodsOf("FED0003", 19);
        waitFor(() -> list(bags).getAdapter().getItemCount() == 2);
        assertTrue(texts(Screens.row(bags, list(bags), 0)).contains("餐后垃圾袋"));
        assertTrue(texts(Screens.row(bags, list(bags), 1)).contains("其他垃圾袋"));

        // The screen itself is not needed; only the toast for a device without goods is checked.
        goodsOf("ORYA0002", 16);
        assertEquals("该设备下没有商品", awaitToast());
    }
}
