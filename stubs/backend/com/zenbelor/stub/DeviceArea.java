/*
 * Part of the backend stand-in: devices: the device list and types, detail, stock, faults, goods and stocking of slots and tiers.
 *
 * Tables: terminals (the devices), dictionary (data dictionary by parentCode, shared with the
 * activity types), devicetracks (the tracks of a bag machine: floor, bag type, slots), deviceshelves
 * (the bag rolls put on slots; a slot is "trackId-n"), devicegrooves (the channels of a vending
 * machine and their goods) and devicegoods (the goods a vending machine offers).
 * A bag code is a letter, a bag-kind digit (0 餐前, 1 餐后, 2 其他, 3 有害, 4 可回收) and a number; a
 * roll holds ROLL bags from that code on. Kinds 0 and 1 go on 厨余 tracks (bagType 1), 2 on 其他 (2).
 */
package com.zenbelor.stub;

import static com.zenbelor.stub.Reply.pageSize;
import static com.zenbelor.stub.Store.nz;
import static com.zenbelor.stub.Store.now;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DeviceArea {
    /** Bags in one roll, the content of one slot. */
    static final int ROLL = 30;
    private final Store store;

    DeviceArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.post("/system/dictionary/list", this::dictionary);
        r.post("/terminal/list", this::list);
        r.post("/terminal/*", req -> {
            JSONObject t = store.find("terminals", "id", req.tail);
            return t == null ? Reply.fail("未查询到该设备") : Reply.ok(detail(t));
        });
        r.post("/terminal/update", this::addStock);
        r.post("/terminal/inputtime/clearFault/*", this::clearFault);
        r.post("/terminalcommodity/queryCommodity", req -> {
            JSONObject t = terminal(req.json("TerminalQueryDTO").getString("terminalNo"));
            if (t == null) {
                return Reply.fail("未查询到该设备");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject g : goodsOf(t.getString("terminalNo"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", g.getString("id"));
                o.put("commodityName", g.getString("commodityName"));
                o.put("commodityPoint", g.getIntValue("commodityPoint"));
                rows.add(o);
            }
            return Reply.ok(listOf(rows));
        });
        r.post("/terminalshelf", req -> {
            JSONObject t = terminal(req.json("TerminalQueryDTO").getString("terminalNo"));
            if (t == null) {
                return Reply.fail("未查询到该设备");
            }
            JSONArray rows = new JSONArray();
            List<JSONObject> shelves = store.where("deviceshelves", s -> t.getString("terminalNo").equals(s.getString("terminalNo")));
            shelves.sort(Comparator.comparing((JSONObject s) -> s.getString("grooveId")));
            rows.addAll(shelves);
            return Reply.ok(listOf(rows));
        });
        // 发袋机的货道与货位（逐个上架、批量上架、清空一层）
        r.post("/terminalgroove/getDetailList", req -> {
            JSONObject t = terminal(req.json("getPutAwayMsgAppeal").getString("terminalNo"));
            if (t == null) {
                return Reply.fail("未查询到该设备");
            }
            return tracksOf(t.getString("terminalNo")).isEmpty() ? Reply.fail("该设备暂无货道信息") : Reply.ok(shipment(t.getString("terminalNo")));
        });
        r.post("/terminalshelf/addTerminalShelf", this::putAway);
        r.post("/terminalshelf/addBachTerminalShelf", this::putAwayBatch);
        r.post("/terminalshelf/clearData", req -> {
            JSONObject dto = req.json("deleteTierPutAwayDataService");
            JSONObject t = terminal(dto.getString("terminalNo"));
            if (t == null) {
                return Reply.fail("未查询到该设备");
            }
            String no = t.getString("terminalNo");
            int floor = dto.getIntValue("floorNum");
            if (tracksOf(no).stream().noneMatch(k -> k.getIntValue("floorNum") == floor)) {
                return Reply.fail("该层不存在");
            }
            store.table("deviceshelves").removeIf(s -> no.equals(s.getString("terminalNo")) && s.getIntValue("floorNum") == floor);
            return Reply.ok("清空成功", shipment(no));
        });
        // 售货机的层、货道与商品
        r.post("/terminalgroove/queryFloorNum", req -> {
            JSONObject t = terminal(req.json("getTierListService").getString("terminalNo"));
            if (t == null) {
                return Reply.fail("未查询到该设备");
            }
            Map<Integer, String> floors = new TreeMap<>();
            for (JSONObject g : groovesOf(t.getString("terminalNo"))) {
                floors.putIfAbsent(g.getIntValue("floorNum"), g.getString("floorNumName"));
            }
            if (floors.isEmpty()) {
                return Reply.fail("该设备暂无货道信息");
            }
            JSONArray rows = new JSONArray();
            floors.forEach((n, name) -> {
                JSONObject o = new JSONObject(true);
                o.put("floorNum", n);
                o.put("floorNumName", name);
                rows.add(o);
            });
            return Reply.ok(rows);
        });
        r.post("/terminalgroove/queryChannelNum", req -> {
            JSONObject dto = req.json("getPathWayListService");
            JSONObject t = terminal(dto.getString("terminalNo"));
            return t == null ? Reply.fail("未查询到该设备") : Reply.ok(channels(t.getString("terminalNo"), dto.getIntValue("floorNum")));
        });
        r.post("/terminalcommodity/queryCommodityMenu", req -> {
            JSONObject t = terminal(req.json("getGoodsListService").getString("terminalNo"));
            if (t == null) {
                return Reply.fail("未查询到该设备");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject g : goodsOf(t.getString("terminalNo"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", g.getString("id"));
                o.put("commodityName", g.getString("commodityName"));
                rows.add(o);
            }
            return Reply.ok(rows);
        });
        r.post("/terminalgroove/updateGroove", this::updateGroove);
        r.post("/terminalgroove/clearByTerminalno", req -> {
            JSONObject dto = req.json("emptyTierGoodsDataService");
            JSONObject t = terminal(dto.getString("terminalNo"));
            if (t == null) {
                return Reply.fail("未查询到该设备");
            }
            int floor = dto.getIntValue("floorNum");
            List<JSONObject> hits = store.where("devicegrooves", g -> t.getString("terminalNo").equals(g.getString("terminalNo"))
                    && g.getIntValue("floorNum") == floor);
            if (hits.isEmpty()) {
                return Reply.fail("该层不存在");
            }
            for (JSONObject g : hits) {
                g.remove("commodityId");
                g.put("commodityNum", 0);
            }
            return Reply.ok("清空成功", channels(t.getString("terminalNo"), floor));
        });
    }

    // ---------- 数据字典 ----------

    /** The dictionary entries under a parent code; the part name differs by caller, so any part carrying parentCode is read. */
    private Object dictionary(Req req) {
        String parent = null;
        for (String part : new String[]{"terminalDTO", "activeGiftCommitDTO"}) {
            if (parent == null && req.param(part) != null) {
                parent = req.json(part).getString("parentCode");
            }
        }
        if (parent == null) {
            for (String v : req.fields.values()) {
                if (parent == null && v.startsWith("{")) {
                    parent = JSON.parseObject(v).getString("parentCode");
                }
            }
        }
        if (parent == null || parent.isEmpty()) {
            return Reply.fail("字典编码不能为空");
        }
        String code = parent;
        List<JSONObject> rows = store.where("dictionary", d -> code.equals(d.getString("parentCode")));
        rows.sort(Comparator.comparingInt(d -> d.getIntValue("sort")));
        JSONArray list = new JSONArray();
        list.addAll(rows);
        return Reply.ok(listOf(list));
    }

    // ---------- 设备列表、详情、故障、库存 ----------

    private Object list(Req req) {
        // 设备回收审核的设备筛选（part getTerminalList，见 AuditArea）
        if (req.param("getTerminalList") != null) {
            return AuditArea.terminalList(store, req);
        }
        JSONObject dto = req.json("TerminalQueryDTO");
        String areaCode = nz(dto.getString("areaCode"));
        List<String> areas = new ArrayList<>();
        for (String a : nz(dto.getString("responsibleCommunity")).split(",")) {
            if (!a.trim().isEmpty()) {
                areas.add(a.trim());
            }
        }
        String type = nz(dto.getString("terminalType"));
        String state = nz(dto.getString("terminalState"));
        String name = nz(dto.getString("areaName"));
        List<JSONObject> hits = store.where("terminals", t -> {
            String code = nz(t.getString("areaCode"));
            boolean inArea = areaCode.isEmpty() ? areas.stream().anyMatch(code::startsWith) : code.startsWith(areaCode);
            return inArea && (type.isEmpty() || type.equals(t.getString("terminalType")))
                    && (state.isEmpty() || state.equals(t.getString("terminalState")))
                    && (name.isEmpty() || nz(t.getString("areaName")).contains(name)
                    || nz(t.getString("terminalName")).contains(name) || nz(t.getString("address")).contains(name));
        });
        // 有故障的设备排在前面，正常的在后
        hits.sort(Comparator.comparing((JSONObject t) -> t.getIntValue("terminalState") == 0)
                .thenComparing(t -> t.getString("terminalNo")));
        JSONArray rows = new JSONArray();
        for (JSONObject t : hits) {
            JSONObject o = new JSONObject(true);
            if (t.getString("id") != null) {
                o.put("id", Long.parseLong(t.getString("id")));
            }
            for (String k : new String[]{"terminalNo", "terminalName", "terminalType", "terminalState", "address", "latitude", "longitude", "areaCode", "areaName"}) {
                if (t.get(k) != null) {
                    o.put(k, t.get(k));
                }
            }
            rows.add(o);
        }
        return Reply.ok(Reply.page(rows, dto.getIntValue("pageNum"), pageSize(dto)));
    }

    /** The device as DeviceDetailEntity reads it. */
    private static JSONObject detail(JSONObject t) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"terminalNo", "terminalName", "terminalType", "terminalState", "garbageType", "address",
                "exceptionTime", "lastTime", "installationTime", "remarks"}) {
            if (t.get(k) != null) {
                o.put(k, t.get(k));
            }
        }
        o.put("goodsNums", t.getIntValue("goodsNum"));
        return o;
    }

    private Object addStock(Req req) {
        JSONObject dto = req.json("terminalDTO");
        JSONObject t = terminal(dto.getString("terminalNo"));
        if (t == null) {
            return Reply.fail("未查询到该设备");
        }
        int num = dto.getIntValue("goodsNum");
        if (num <= 0) {
            return Reply.fail("上架袋子数量必须大于0");
        }
        t.put("goodsNum", t.getIntValue("goodsNum") + num);
        return Reply.ok("添加成功", null);
    }

    private Object clearFault(Req req) {
        JSONObject t = terminal(req.tail);
        if (t == null) {
            return Reply.fail("未查询到该设备");
        }
        if (t.getIntValue("terminalState") == 0) {
            return Reply.fail("该设备没有故障");
        }
        t.put("terminalState", 0);
        t.put("terminalStateInfo", "正常");
        t.remove("exceptionTime");
        return Reply.ok("清除成功", null);
    }

    // ---------- 发袋机上架 ----------

    /** The floors of a bag machine with their tracks and slots, as ShipmentEntity reads them. */
    private JSONArray shipment(String terminalNo) {
        Map<Integer, List<JSONObject>> floors = new TreeMap<>();
        for (JSONObject k : tracksOf(terminalNo)) {
            floors.computeIfAbsent(k.getIntValue("floorNum"), n -> new ArrayList<>()).add(k);
        }
        JSONArray out = new JSONArray();
        floors.forEach((floor, tracks) -> {
            JSONObject f = new JSONObject(true);
            f.put("terminalNo", terminalNo);
            f.put("floorNum", floor);
            f.put("bagType", tracks.get(0).getIntValue("bagType"));
            int layer = 0;
            JSONArray list = new JSONArray();
            for (JSONObject k : tracks) {
                JSONObject o = new JSONObject(true);
                o.put("id", k.getString("id"));
                o.put("channelNum", k.getIntValue("channelNum"));
                o.put("bagType", k.getIntValue("bagType"));
                o.put("gridNum", k.getIntValue("gridNum"));
                o.put("goodsNum", k.getIntValue("goodsNum"));
                JSONArray slots = new JSONArray();
                int had = 0;
                for (int n = 1; n <= k.getIntValue("gridNum"); n++) {
                    JSONObject slot = new JSONObject(true);
                    slot.put("grooveId", k.getString("id") + "-" + n);
                    slot.put("bagType", k.getIntValue("bagType"));
                    JSONObject roll = store.find("deviceshelves", "grooveId", k.getString("id") + "-" + n);
                    if (roll != null) {
                        slot.put("endNo", roll.getString("endNo"));
                        had++;
                    }
                    slots.add(slot);
                }
                o.put("hadNum", had);
                o.put("shelfList", slots);
                layer += had;
                list.add(o);
            }
            f.put("layerNum", layer);
            f.put("list", list);
            out.add(f);
        });
        return out;
    }

    private Object putAway(Req req) {
        JSONObject dto = req.json("goPutAwayAppeal");
        JSONObject t = terminal(dto.getString("terminalNo"));
        if (t == null) {
            return Reply.fail("未查询到该设备");
        }
        if (!canStock(t)) {
            return Reply.fail("故障设备无法上袋！");
        }
        String grooveId = nz(dto.getString("grooveId"));
        int cut = grooveId.lastIndexOf('-');
        JSONObject track = cut < 0 ? null : store.find("devicetracks", "id", grooveId.substring(0, cut));
        int slot = cut < 0 ? 0 : parseInt(grooveId.substring(cut + 1));
        if (track == null || !t.getString("terminalNo").equals(track.getString("terminalNo"))
                || slot < 1 || slot > track.getIntValue("gridNum")) {
            return Reply.fail("货位不存在");
        }
        if (store.find("deviceshelves", "grooveId", grooveId) != null) {
            return Reply.fail("该货位已有袋子");
        }
        String code = nz(dto.getString("barCode")).trim();
        Object refused = checkRolls(code, 1, track.getIntValue("bagType"));
        if (refused != null) {
            return refused;
        }
        store.insert("deviceshelves", roll(track, grooveId, code, 0, dto.getString("createBy")));
        return Reply.ok("上架成功", shipment(t.getString("terminalNo")));
    }

    /** flag 3: the whole machine's tracks of bag type isWholeType; 2: the tracks of floor floorNum; 1: the track grooveId. */
    private Object putAwayBatch(Req req) {
        JSONObject dto = req.json("upDateGoodsDataService");
        JSONObject t = terminal(dto.getString("terminalNo"));
        if (t == null) {
            return Reply.fail("未查询到该设备");
        }
        if (!canStock(t)) {
            return Reply.fail("故障设备无法上袋！");
        }
        String no = t.getString("terminalNo");
        int flag = dto.getIntValue("flag");
        List<JSONObject> targets;
        switch (flag) {
            case 3:
                int bagType = dto.getIntValue("isWholeType");
                targets = store.where("devicetracks", k -> no.equals(k.getString("terminalNo")) && k.getIntValue("bagType") == bagType);
                break;
            case 2:
                int floor = dto.getIntValue("floorNum");
                targets = store.where("devicetracks", k -> no.equals(k.getString("terminalNo")) && k.getIntValue("floorNum") == floor);
                break;
            case 1:
                String id = nz(dto.getString("grooveId"));
                targets = store.where("devicetracks", k -> no.equals(k.getString("terminalNo")) && id.equals(k.getString("id")));
                break;
            default:
                return Reply.fail("上架方式错误");
        }
        if (targets.isEmpty()) {
            return Reply.fail("没有可上架的货道");
        }
        targets.sort(Comparator.comparingInt((JSONObject k) -> k.getIntValue("floorNum")).thenComparingInt(k -> k.getIntValue("channelNum")));
        int slots = 0;
        for (JSONObject k : targets) {
            if (!store.where("deviceshelves", s -> k.getString("id").equals(s.getString("trackId"))).isEmpty()) {
                return Reply.fail("货道已有袋子，无法批量上架");
            }
            if (k.getIntValue("bagType") != targets.get(0).getIntValue("bagType")) {
                return Reply.fail("袋子类型与货道不符");
            }
            slots += k.getIntValue("gridNum");
        }
        String code = nz(dto.getString("barCode")).trim();
        Object refused = checkRolls(code, slots, targets.get(0).getIntValue("bagType"));
        if (refused != null) {
            return refused;
        }
        int i = 0;
        for (JSONObject k : targets) {
            for (int n = 1; n <= k.getIntValue("gridNum"); n++) {
                store.insert("deviceshelves", roll(k, k.getString("id") + "-" + n, code, i++, dto.getString("createBy")));
            }
        }
        return Reply.ok("上架成功", shipment(no));
    }

    private static boolean canStock(JSONObject t) {
        int state = t.getIntValue("terminalState");
        return state == 0 || state == 1;
    }

    /** Refuses a bag code that is malformed, of another bag kind than the track, or whose rolls are already on a slot. */
    private Object checkRolls(String code, int rolls, int trackBagType) {
        if (!code.matches("[A-Z][0-4]\\d{6,12}")) {
            return Reply.fail("袋子编码错误");
        }
        int kind = code.charAt(1) - '0';
        if ((kind <= 1 ? 1 : kind == 2 ? 2 : 0) != trackBagType) {
            return Reply.fail("袋子类型与货道不符");
        }
        String prefix = code.substring(0, 2);
        long from = Long.parseLong(code.substring(2));
        long to = from + (long) rolls * ROLL - 1;
        for (JSONObject s : store.table("deviceshelves").toArray(new JSONObject[0])) {
            String start = nz(s.getString("startNo"));
            if (start.startsWith(prefix)) {
                long a = Long.parseLong(start.substring(2));
                long b = Long.parseLong(nz(s.getString("endNo")).substring(2));
                if (a <= to && from <= b) {
                    return Reply.fail("该袋子已上架");
                }
            }
        }
        return null;
    }

    /** The i-th roll from code on, put on a slot of a track. */
    private static JSONObject roll(JSONObject track, String grooveId, String code, int i, String createBy) {
        int width = code.length() - 2;
        long from = Long.parseLong(code.substring(2)) + (long) i * ROLL;
        JSONObject s = new JSONObject(true);
        s.put("grooveId", grooveId);
        s.put("trackId", track.getString("id"));
        s.put("terminalNo", track.getString("terminalNo"));
        s.put("floorNum", track.getIntValue("floorNum"));
        s.put("bagType", track.getIntValue("bagType"));
        s.put("startNo", code.substring(0, 2) + String.format("%0" + width + "d", from));
        s.put("endNo", code.substring(0, 2) + String.format("%0" + width + "d", from + ROLL - 1));
        s.put("createBy", nz(createBy));
        s.put("createTime", now());
        return s;
    }

    // ---------- 售货机补货 ----------

    /** The channels of one floor, as GoodsShipmentTierAndPathwayEntity reads them. */
    private JSONArray channels(String terminalNo, int floor) {
        List<JSONObject> hits = store.where("devicegrooves", g -> terminalNo.equals(g.getString("terminalNo")) && g.getIntValue("floorNum") == floor);
        hits.sort(Comparator.comparingInt(g -> g.getIntValue("channelNum")));
        JSONArray out = new JSONArray();
        for (JSONObject g : hits) {
            JSONObject o = new JSONObject(true);
            o.put("id", Long.parseLong(g.getString("id")));
            o.put("floorNum", floor);
            o.put("floorNumName", g.getString("floorNumName"));
            o.put("channelNumName", g.getString("channelNumName"));
            JSONObject goods = g.getString("commodityId") == null ? null : store.find("devicegoods", "id", g.getString("commodityId"));
            if (goods != null) {
                o.put("commodityId", goods.getString("id"));
                o.put("commodityName", goods.getString("commodityName"));
            }
            o.put("commodityNum", g.getIntValue("commodityNum"));
            o.put("gridNum", g.getIntValue("gridNum"));
            out.add(o);
        }
        return out;
    }

    private Object updateGroove(Req req) {
        JSONObject dto = req.json("upDateGoodsDataService");
        JSONObject t = terminal(dto.getString("terminalNo"));
        if (t == null) {
            return Reply.fail("未查询到该设备");
        }
        String no = t.getString("terminalNo");
        JSONObject g = store.find("devicegrooves", "id", dto.getString("id"));
        if (g == null || !no.equals(g.getString("terminalNo"))) {
            return Reply.fail("货道不存在");
        }
        String goodsId = nz(dto.getString("commodityId"));
        if (goodsOf(no).stream().noneMatch(c -> goodsId.equals(c.getString("id")))) {
            return Reply.fail("该设备没有这个商品");
        }
        int num = dto.getIntValue("commodityNum");
        if (num <= 0) {
            return Reply.fail("商品数量不能为“0”！");
        }
        if (num > g.getIntValue("gridNum")) {
            return Reply.fail("商品数量超出货道容量");
        }
        g.put("commodityId", goodsId);
        g.put("commodityNum", num);
        return Reply.ok("上架成功", channels(no, g.getIntValue("floorNum")));
    }

    // ---------- 工具 ----------

    private JSONObject terminal(String terminalNo) {
        return terminalNo == null || terminalNo.isEmpty() ? null : store.find("terminals", "terminalNo", terminalNo);
    }

    private List<JSONObject> tracksOf(String terminalNo) {
        return store.where("devicetracks", k -> terminalNo.equals(k.getString("terminalNo")));
    }

    private List<JSONObject> groovesOf(String terminalNo) {
        return store.where("devicegrooves", g -> terminalNo.equals(g.getString("terminalNo")));
    }

    private List<JSONObject> goodsOf(String terminalNo) {
        return store.where("devicegoods", g -> terminalNo.equals(g.getString("terminalNo")));
    }

    private static JSONObject listOf(JSONArray rows) {
        JSONObject o = new JSONObject(true);
        o.put("list", rows);
        return o;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
