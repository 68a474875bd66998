/*
 * Static helpers used across the app: date formatting and parsing, BigDecimal arithmetic on
 * strings that treats empty input as zero, dp-to-pixel conversion, a network check, AMap location
 * display, a dotted version comparison and permission checks against the stored user. Each date
 * method builds its own SimpleDateFormat, so no formatter is kept between calls. judgeAuthority
 * wraps isHasAuthority, which reads the user through UserHelper.
 */
package com.zenbelor.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.zenbelor.R;
import com.zenbelor.bean.UserEntity;
import com.zenbelor.utils.appdata.UserHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {


    /**
     * A String is parsed with the Date(String) constructor and a Date is used as is; any other
     * type leaves date null before formatting.
     */
    public static String getTime(Object time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        if (time instanceof String) {
            date = new Date(time.toString());
        }else if (time instanceof Date) {
            date = (Date) time;
        }

        return sdf.format(date);
    }

    public static String getNowData(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(System
                .currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * Calendar.MONTH counts from 0, so one is added: January gives 1, December 12.
     */
    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }


    /**
     * A blank argument gives "", and so does a time that does not match oldFormat, because
     * parseToDate returns null and formatToString maps null to "". Example: "13:05" from "HH:mm"
     * to "HHmm" gives "1305".
     */
    public static String formatToOther(String time, String oldFormat, String newFormat) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(oldFormat) || TextUtils.isEmpty(newFormat)) {
            return "";
        }

        Date date = parseToDate(time, oldFormat);

        return formatToString(date, newFormat);
    }

    /**
     * Parse errors are printed and swallowed, so blank and unparseable input both come back as
     * null.
     */
    public static Date parseToDate(String time, String format) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(format)) {
            return null;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String formatToString(Date date, String newFormat) {
        if (date == null || TextUtils.isEmpty(newFormat)) {
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(newFormat);
        return formatter.format(date);
    }


    /**
     * String.split takes regex as a regular expression and drops trailing empty pieces:
     * "a.jpg,b.jpg," with "," gives two entries. Empty input gives an empty list, not null.
     */
    public static List<String> getImgsList(String url, String regex) {
        List<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            imgList.addAll(Arrays.asList(url.split(regex)));
        }
        return imgList;
    }



    /**
     * dp 转换成 px
     *
     * @param dpVal
     * @return
     */
    public static int dp2px(Context context, final float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 3dp at density 1.5 is
        // 4.5 + 0.5 = 5px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 检查网络是否可用
     *
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when a manager exists and the active network is both connected and in the
        // CONNECTED state.
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取数字a×b
     *
     * @param numA
     * @param numB
     * @return
     */
    public static BigDecimal getNumA_X_NumB(String numA, String numB) {
        // Empty or null operands count as zero; other non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException. "2.5" times "4" gives 10.0, whose scale is the
        // sum of the operand scales.
        numA = TextUtils.isEmpty(numA) ? "0" : numA;
        numB = TextUtils.isEmpty(numB) ? "0" : numB;
        return new BigDecimal(numA).multiply(new BigDecimal(numB));
    }

    public static BigDecimal getNumA_J_NumB(String numA, String numB) {
        // Same empty-as-zero rule: "1.5" plus "" gives 1.5.
        numA = TextUtils.isEmpty(numA) ? "0" : numA;
        numB = TextUtils.isEmpty(numB) ? "0" : numB;
        return new BigDecimal(numA).add(new BigDecimal(numB));
    }

    public static BigDecimal getNumA(String numA) {
        numA = TextUtils.isEmpty(numA) ? "0" : numA;
        return new BigDecimal(numA);
    }

    /**
     * 保留scale位小数
     *
     * @param decimal
     * @param scale
     * @return
     */
    public static BigDecimal round(BigDecimal decimal, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Dividing by one at the given scale with HALF_UP does the rounding: 2.345 at scale 2
        // becomes 2.35, 2.344 becomes 2.34.
        return decimal.divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP);
    }

    // 显示自身位置
    public static void setMyLocationStyle(AMap aMap, AMapLocation amapLocation) {
        // Both circle colours have alpha 0, so the accuracy circle is hidden and only the custom
        // icon marks the fix; the style is set before the layer is enabled, then the camera
        // centres on the fix at zoom 15.
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_positionarray));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 显示定位层
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation
                .getLatitude(), amapLocation.getLongitude()), 15));
    }


    /**
     * Returns false only when curVersion is lower than newVsion, and true for blank input or an
     * equal or higher version. Non-digit, non-dot characters are stripped, the shorter segment
     * list is padded with "0", and the joined segments are compared as integers: "v1.2" against
     * "1.2.1" becomes 120 against 121, so false.
     */
    public static Boolean versionCompare(String curVersion, String newVsion) {
        Boolean bol = true;
        if (TextUtils.isEmpty(curVersion) || TextUtils.isEmpty(newVsion)) {
            return bol;
        }
        String version1 = curVersion.replaceAll("[^0-9\\.]", "");
        String version2 = newVsion.replaceAll("[^0-9\\.]", "");
        String[] array1 = version1.split("\\.");
        String[] array2 = version2.split("\\.");
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < array1.length; i++) {
            list1.add(array1[i]);
        }
        for (int i = 0; i < array2.length; i++) {
            list2.add(array2[i]);
        }

        if (list1.size() == 0 && list2.size() == 0) {
            if (Double.valueOf(version1) < Double.valueOf(version2)) {
                bol = false;
            }
            return bol;
        }
        int len = Math.max(list1.size(), list2.size());
        for(int i=1;i<len+1;i++){
            if(list1.size()<i){
                list1.add("0");
            }
            if(list2.size()<i){
                list2.add("0");
            }
        }
        String newString1 = "";
        String newString2 = "";
        for(int i=0;i<len;i++){
            newString1 += list1.get(i);
            newString2 += list2.get(i);
        }
        if (Integer.parseInt(newString1) < Integer.parseInt(newString2)) {
            bol = false;
        }
        return bol;
    }
    /**
     * 判断用户是否有权限
     *
     * @param employeeType
     * @return
     */
    public static boolean isHasAuthority(String employeeType) {
        // A substring match on the stored employee type: a stored "1,3" grants "3". No stored user
        // or an empty type denies.
        UserEntity userEntity = UserHelper.getUserInfo();
        String type = userEntity == null ? null : userEntity.getEmployeeType();
        if (userEntity == null || TextUtils.isEmpty(type)) {
            return false;
        }
        return type.contains(employeeType);
    }

    /**
     * True means denied, after showing noAuthTip, so callers can return early on true.
     */
    public static boolean judgeAuthority(Context context, String employeeType, String noAuthTip) {
        if (!isHasAuthority(employeeType)) {
            Toast.makeText(context, noAuthTip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * The "#" pattern keeps no fraction digits and rounds with DecimalFormat's default HALF_EVEN:
     * 2.5 gives "2", 3.5 gives "4".
     */
    public static String deleteDecimals( double s) {
        DecimalFormat df = new DecimalFormat("#");
        String format = df.format(s);
        return format;
    }
}
