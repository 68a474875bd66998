/*
 * Builds the option lists behind filter pickers and turns numeric or string codes back into
 * Chinese display labels, all through stateless static methods. Each list method returns a new
 * ArrayList of FloatingboxEntity items that pair a label with a code string. Most lists begin with
 * an "all" entry whose code is the empty string, so a caller can treat an empty code as "no
 * filter". Fixed lists carry hardcoded codes, while the variants fed by entities derive codes from
 * list positions. The reverse lookups (getProType(String), getDaizi, getDeviceState,
 * getDeviceType) repeat some of those codes and return a default label for anything unmatched.
 */
package com.zenbelor.utils;

import com.zenbelor.bean.ActiveTypeEntity;
import com.zenbelor.bean.AddressEntity;
import com.zenbelor.bean.DeviceTypeEntity;
import com.zenbelor.bean.FloatingboxEntity;
import com.zenbelor.bean.PropagandaCreateDataEntity;

import java.util.ArrayList;

public class DeviceState {

    /**
     * 设备类型
     */
    public static ArrayList<FloatingboxEntity> getDeviceTypeInfo() {
        // Fixed device-type list; the first entry's empty code stands for all types, and the rest
        // use the same numeric codes that getDeviceType switches on.
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部类型", ""));
        infoList.add(new FloatingboxEntity("智能电子秤", "1"));
        infoList.add(new FloatingboxEntity("礼品兑换机", "2"));
        infoList.add(new FloatingboxEntity("可回收物投放箱", "3"));
        infoList.add(new FloatingboxEntity("四分类投放箱", "4"));
        infoList.add(new FloatingboxEntity("二分类投放箱", "5"));
        infoList.add(new FloatingboxEntity("垃圾袋发放机", "6"));
        // Code 7 is skipped here, so this entry jumps from "6" to "8", matching case 8 of
        // getDeviceType; getDeviceType returns the unknown label for 7.
        infoList.add(new FloatingboxEntity("五门垃圾投放箱", "8"));
        return infoList;
    }

    /**
     * 设备类型
     */
    public static ArrayList<FloatingboxEntity> setDeviceTypeInfo(DeviceTypeEntity entity) {
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        // A null entity, a null inner list or an empty list all produce a one-item result holding
        // only the "all types" entry.
        if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
            infoList.add(new FloatingboxEntity("全部类型", ""));
            for (int i = 0; i < entity.getList().size(); i++) {
                // Codes come from the item's position plus one, not from any field of the entity,
                // so three names yield codes "1", "2" and "3" after the empty "all" code;
                // reordering the source list changes which code each name gets.
                infoList.add(new FloatingboxEntity(entity.getList().get(i).getName(), "" + (i + 1)));
            }
        } else {
            infoList.add(new FloatingboxEntity("全部类型", ""));
        }

        return infoList;
    }


    /**
     * 设备状态
     */
    public static ArrayList<FloatingboxEntity> getDeiviceStateInfo() {
        // Labels and codes "0" through "24" are the same as cases 0 to 24 in getDeviceState, so a
        // code chosen here reads back as the same label there.
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部状态", ""));
        infoList.add(new FloatingboxEntity("正常", "0"));
        infoList.add(new FloatingboxEntity("缺物料", "1"));
        infoList.add(new FloatingboxEntity("故障", "2"));
        infoList.add(new FloatingboxEntity("先缺料后故障", "3"));
        infoList.add(new FloatingboxEntity("先故障后缺料", "4"));
        infoList.add(new FloatingboxEntity("故障(连续按键不出袋)", "5"));
        infoList.add(new FloatingboxEntity("关机(特殊原因)", "6"));
        infoList.add(new FloatingboxEntity("关机(未启用)", "7"));
        infoList.add(new FloatingboxEntity("关机(无机芯)", "8"));
        infoList.add(new FloatingboxEntity("关机(无通讯)", "9"));
        infoList.add(new FloatingboxEntity("缺袋(连续出袋为0)", "10"));
        infoList.add(new FloatingboxEntity("按键故障(连续扫码未按键)", "11"));
        infoList.add(new FloatingboxEntity("读码故障", "12"));
        infoList.add(new FloatingboxEntity("袋子二维码重复", "13"));
        infoList.add(new FloatingboxEntity("垃圾桶满", "14"));
        infoList.add(new FloatingboxEntity("上架状态", "15"));
        infoList.add(new FloatingboxEntity("设备多出袋故障", "16"));
        infoList.add(new FloatingboxEntity("五门垃圾投放箱部分故障", "17"));
        infoList.add(new FloatingboxEntity("五门垃圾投放箱部分满箱", "18"));
        infoList.add(new FloatingboxEntity("五门垃圾投放箱故障", "19"));
        infoList.add(new FloatingboxEntity("五门垃圾投放箱满箱", "20"));

        // The four-door group continues the numbering at 21, right after the five-door group ends
        // at 20.
        infoList.add(new FloatingboxEntity("四门垃圾投放箱部分故障", "21"));
        infoList.add(new FloatingboxEntity("四门垃圾投放箱部分满箱", "22"));
        infoList.add(new FloatingboxEntity("四门垃圾投放箱故障", "23"));
        infoList.add(new FloatingboxEntity("四门垃圾投放箱满箱", "24"));
        return infoList;
    }

    /**
     * 覆盖范围
     */
    public static ArrayList<FloatingboxEntity> getDeiviceRange() {
        // Range codes are ordinals, not distances; the distance appears only in the label, so
        // "10km" is sent as "3".
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部", ""));
        infoList.add(new FloatingboxEntity("1km", "1"));
        infoList.add(new FloatingboxEntity("3km", "2"));
        infoList.add(new FloatingboxEntity("10km", "3"));

        return infoList;
    }


    /**
     * 宣传类型
     */
    public static ArrayList<FloatingboxEntity> getProType() {
        // Codes "1" to "5" match the cases of getProType(String), which maps them back to these
        // same labels.
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部类型", ""));
        infoList.add(new FloatingboxEntity("分类知识宣传", "1"));
        infoList.add(new FloatingboxEntity("分类不达标宣传", "2"));
        infoList.add(new FloatingboxEntity("项目宣传", "3"));
        infoList.add(new FloatingboxEntity("活动宣传", "4"));
        infoList.add(new FloatingboxEntity("垃圾桶发放宣传", "5"));
        return infoList;
    }

    public static ArrayList<FloatingboxEntity> getProType_two() {
        // Same five types without the leading "all" entry, so position equals code minus one; for
        // example, index 0 holds code "1".
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("分类知识宣传", "1"));
        infoList.add(new FloatingboxEntity("分类不达标宣传", "2"));
        infoList.add(new FloatingboxEntity("项目宣传", "3"));
        infoList.add(new FloatingboxEntity("活动宣传", "4"));
        infoList.add(new FloatingboxEntity("垃圾桶发放宣传", "5"));
        return infoList;
    }

    /**
     * Reverse lookup for the publicity-type codes used in both lists above. A string switch calls
     * hashCode on its argument, so a null type throws NullPointerException, and any other
     * unmatched code returns "未知" (unknown).
     */
    public static String getProType(String type) {
        String str = "";
        switch (type) {
            case "1":
                str = "分类知识宣传";
                break;
            case "2":
                str = "分类不达标宣传";
                break;
            case "3":
                str = "项目宣传";
                break;
            case "4":
                str = "活动宣传";
                break;
            case "5":
                str = "垃圾桶发放宣传";
                break;
            default:
                str = "未知";
                break;
        }
        return str;
    }

    public static String getDaizi(String str) {
        // Cases are listed out of numeric order, which has no effect because a switch matches by
        // value. Codes "1" to "6" each have a label, with "5" and "6" both general-purpose bags
        // and "6" adding a drawstring; anything else returns "未知". A null argument throws
        // NullPointerException.
        switch (str) {
            case "1":
                return "厨余垃圾";
            case "3":
                return "可回收垃圾";
            case "2":
                return "其他垃圾";
            case "5":
                return "通用";
            case "4":
                return "有害垃圾";
            case "6":
                return "通用带收紧带";
            default:
                return "未知";
        }
    }

    /**
     * 宣传状态
     */
    public static ArrayList<FloatingboxEntity> getProStatus() {
        // The empty code means all states, "0" means not yet published and "1" means published.
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部状态", ""));
        infoList.add(new FloatingboxEntity("未宣传", "0"));
        infoList.add(new FloatingboxEntity("已宣传", "1"));

        return infoList;
    }


    /**
     * 宣传创建时间
     */
    public static ArrayList<FloatingboxEntity> getProCreatedate(ArrayList<PropagandaCreateDataEntity> createDate) {
        // The "all time" entry is added before the null and empty check, so the result always
        // holds at least that one item.
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部时间", ""));
        if (createDate != null && createDate.size() > 0) {
            for (int i = 0; i < createDate.size(); i++) {
                // The code is the date's index in createDate, not the date itself, so two dates
                // become codes "0" and "1" at result positions 1 and 2. This makes each code equal
                // to its result position minus one.
                infoList.add(new FloatingboxEntity("" + createDate.get(i).getFormatDate().toString(), "" + i));
            }
        }
        return infoList;
    }


    /**
     * 活动类型
     */
    public static ArrayList<FloatingboxEntity> getActiveType() {
        // Fixed fallback list; it is the same as the result of getActiveType(ActiveTypeEntity)
        // when that method gets no usable entity.
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部类型", ""));
        infoList.add(new FloatingboxEntity("社区培训", "0"));
        infoList.add(new FloatingboxEntity("表彰活动", "1"));
        return infoList;
    }

    /**
     * 活动类型
     */
    public static ArrayList<FloatingboxEntity> getActiveType(ActiveTypeEntity type) {
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部类型", ""));
        // When the entity supplies names, codes start at "0" for the first name. This differs from
        // setDeviceTypeInfo, whose codes start at "1".
        if (type != null && type.getList() != null && type.getList().size() > 0) {
            for (int i = 0; i < type.getList().size(); i++) {
                infoList.add(new FloatingboxEntity(type.getList().get(i).getName(), "" + i));
            }
        } else {
            // A null entity, a null inner list or an empty list falls back to the two fixed
            // activity types that getActiveType() returns.
            infoList.add(new FloatingboxEntity("社区培训", "0"));
            infoList.add(new FloatingboxEntity("表彰活动", "1"));
        }
        return infoList;
    }

    /**
     * 活动状态
     */
    public static ArrayList<FloatingboxEntity> getActiveState() {
        // Activity state codes run from "0" to "2" after the empty "all" code.
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部状态", ""));
        infoList.add(new FloatingboxEntity("筹备中", "0"));
        infoList.add(new FloatingboxEntity("进行中", "1"));
        infoList.add(new FloatingboxEntity("已结束", "2"));
        return infoList;
    }

    /**
     * 时间
     */
    public static ArrayList<FloatingboxEntity> getData() {
        // The month number selects how many month entries to add, and the four-digit year string
        // prefixes every label.
        int month = Utils.getMonth();
        String now = Utils.getNowData("yyyy");
        ArrayList<FloatingboxEntity> infoList = new ArrayList<>();
        infoList.add(new FloatingboxEntity("全部时间", ""));
        // Each case lists every month from January through the current month of the current year,
        // with a code equal to the month number minus one. For month 3 in year Y the result is "",
        // then Y-01 with "0", Y-02 with "1" and Y-03 with "2". A month value outside 1 to 12
        // matches no case, which leaves only the "all time" entry.
        switch (month) {
            case 1:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                break;
            case 2:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                break;
            case 3:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                break;
            case 4:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                infoList.add(new FloatingboxEntity(now + "-04", "3"));
                break;
            case 5:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                infoList.add(new FloatingboxEntity(now + "-04", "3"));
                infoList.add(new FloatingboxEntity(now + "-05", "4"));
                break;
            case 6:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                infoList.add(new FloatingboxEntity(now + "-04", "3"));
                infoList.add(new FloatingboxEntity(now + "-05", "4"));
                infoList.add(new FloatingboxEntity(now + "-06", "5"));
                break;
            case 7:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                infoList.add(new FloatingboxEntity(now + "-04", "3"));
                infoList.add(new FloatingboxEntity(now + "-05", "4"));
                infoList.add(new FloatingboxEntity(now + "-06", "5"));
                infoList.add(new FloatingboxEntity(now + "-07", "6"));
                break;
            case 8:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                infoList.add(new FloatingboxEntity(now + "-04", "3"));
                infoList.add(new FloatingboxEntity(now + "-05", "4"));
                infoList.add(new FloatingboxEntity(now + "-06", "5"));
                infoList.add(new FloatingboxEntity(now + "-07", "6"));
                infoList.add(new FloatingboxEntity(now + "-08", "7"));
                break;
            case 9:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                infoList.add(new FloatingboxEntity(now + "-04", "3"));
                infoList.add(new FloatingboxEntity(now + "-05", "4"));
                infoList.add(new FloatingboxEntity(now + "-06", "5"));
                infoList.add(new FloatingboxEntity(now + "-07", "6"));
                infoList.add(new FloatingboxEntity(now + "-08", "7"));
                infoList.add(new FloatingboxEntity(now + "-09", "8"));
                break;
            case 10:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                infoList.add(new FloatingboxEntity(now + "-04", "3"));
                infoList.add(new FloatingboxEntity(now + "-05", "4"));
                infoList.add(new FloatingboxEntity(now + "-06", "5"));
                infoList.add(new FloatingboxEntity(now + "-07", "6"));
                infoList.add(new FloatingboxEntity(now + "-08", "7"));
                infoList.add(new FloatingboxEntity(now + "-09", "8"));
                infoList.add(new FloatingboxEntity(now + "-10", "9"));
                break;
            case 11:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                infoList.add(new FloatingboxEntity(now + "-04", "3"));
                infoList.add(new FloatingboxEntity(now + "-05", "4"));
                infoList.add(new FloatingboxEntity(now + "-06", "5"));
                infoList.add(new FloatingboxEntity(now + "-07", "6"));
                infoList.add(new FloatingboxEntity(now + "-08", "7"));
                infoList.add(new FloatingboxEntity(now + "-09", "8"));
                infoList.add(new FloatingboxEntity(now + "-10", "9"));
                infoList.add(new FloatingboxEntity(now + "-11", "10"));
                break;
            case 12:
                infoList.add(new FloatingboxEntity(now + "-01", "0"));
                infoList.add(new FloatingboxEntity(now + "-02", "1"));
                infoList.add(new FloatingboxEntity(now + "-03", "2"));
                infoList.add(new FloatingboxEntity(now + "-04", "3"));
                infoList.add(new FloatingboxEntity(now + "-05", "4"));
                infoList.add(new FloatingboxEntity(now + "-06", "5"));
                infoList.add(new FloatingboxEntity(now + "-07", "6"));
                infoList.add(new FloatingboxEntity(now + "-08", "7"));
                infoList.add(new FloatingboxEntity(now + "-09", "8"));
                infoList.add(new FloatingboxEntity(now + "-10", "9"));
                infoList.add(new FloatingboxEntity(now + "-11", "10"));
                infoList.add(new FloatingboxEntity(now + "-12", "11"));
                break;
        }
        return infoList;
    }


    /**
     * A null list throws NullPointerException at size(). An empty list returns an empty result
     * with no "all" entry, unlike most lists here.
     */
    public static ArrayList<FloatingboxEntity> getArea_Region(ArrayList<AddressEntity> type) {
        if (type.size() == 0) {
            return new ArrayList<FloatingboxEntity>();
        }
        ArrayList<FloatingboxEntity> dataList = new ArrayList<>();
        for (int i = 0; i < type.size(); i++) {
            // Codes are indexes starting at "0". Concatenating with "" turns a null name into the
            // text "null" rather than failing.
            dataList.add(new FloatingboxEntity(type.get(i).getName() + "", i + ""));
        }
        return dataList;
    }

    /**
     * 获取设备状态
     */
    public static String getDeviceState(int status) {
        // Cases 0 to 24 mirror the codes of getDeiviceStateInfo. Any other value, negatives
        // included, falls to the default "维护中" (under maintenance), a label that the picker list
        // does not offer.
        String str = "";
        switch (status) {
            case 0:
                str = "正常";
                break;
            case 1:
                str = "缺物料";
                break;
            case 2:
                str = "故障";
                break;
            case 3:
                str = "先缺料后故障";
                break;
            case 4:
                str = "先故障后缺料";
                break;
            case 5:
                str = "故障(连续按键不出袋)";
                break;
            case 6:
                str = "关机(特殊原因)";
                break;
            case 7:
                str = "关机(未启用)";
                break;
            case 8:
                str = "关机(无机芯)";
                break;
            case 9:
                str = "关机(无通讯)";
                break;
            case 10:
                str = "缺袋(连续出袋为0)";
                break;
            case 11:
                str = "按键故障(连续扫码未按键)";
                break;
            case 12:
                str = "读码故障";
                break;
            case 13:
                str = "袋子二维码重复";
                break;
            case 14:
                str = "垃圾桶满";
                break;
            case 15:
                str = "上架状态";
                break;
            case 16:
                str = "设备多出袋故障";
                break;
            case 17:
                str = "五门垃圾投放箱部分故障";
                break;
            case 18:
                str = "五门垃圾投放箱部分满箱";
                break;
            case 19:
                str = "五门垃圾投放箱故障";
                break;
            case 20:
                str = "五门垃圾投放箱满箱";
                break;
            case 21:
                str = "四门垃圾投放箱部分故障";
                break;
            case 22:
                str = "四门垃圾投放箱部分满箱";
                break;
            case 23:
                str = "四门垃圾投放箱故障";
                break;
            case 24:
                str = "四门垃圾投放箱满箱";
                break;
            default:
                str = "维护中";
                break;
        }

        return str;
    }


    /**
     * 设备类型
     */
    public static String getDeviceType(int type) {
        // Cases 1 to 6 and 8 match the codes of getDeviceTypeInfo, while 7 returns "未知". Case 19
        // has a label of its own that is not in any picker list in this class.
        String str = "";
        switch (type) {
            case 1:
                str = "智能电子秤";
                break;
            case 2:
                str = "礼品兑换机";
                break;
            case 3:
                str = "可回收物投放箱";
                break;
            case 4:
                str = "四分类投放箱";
                break;
            case 5:
                str = "二分类投放箱";
                break;
            case 6:
                str = "垃圾袋发放机";
                break;
            case 8:
                str = "五门垃圾投放箱";
                break;
            case 19:
                str = "垃圾袋发放机03";
                break;
            default:
                str = "未知";
                break;
        }
        return str;

    }


}
