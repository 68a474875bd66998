/*
 * Holds the backend endpoint addresses the app calls, each built as a static string once, when the
 * class is first loaded. Most addresses join BASEURL, the port and "/api/1.0" prefix that HOST
 * picks for a service name, and a resource path, so the services differ only by port on one host.
 * BASEURL comes from a JVM system property with a default, and each URL field copies its value
 * during class initialization, so the property has to be set before Urls is first used. The
 * closing block holds short permission code constants, grouped by feature like the endpoints.
 */
package com.zenbelor.utils;

/**
 * All members are static, and the fields are initialized in textual order when the class loads.
 * That is why BASEURL sits above every URL field: a static initializer cannot refer to BASEURL by
 * its simple name before its declaration. HOST is a method, so its position does not matter. The
 * URL fields are not final and hold the string computed at load time, so later assigning a new
 * value to BASEURL does not change any of them; a field changes only if it is assigned itself.
 */
public class Urls {
    // the backend address, a setting; defaults to the address the app was given
    public static String BASEURL = System.getProperty("zenbelor.baseurl", "http://203.0.113.10");
    /**
     * LOGTAG is final, unlike the URL fields, so it is a compile-time constant that using code
     * inlines; none of the URLs depend on it.
     */
    public static final String LOGTAG = "RUIYANG";

    //根据服务名返回端口及接口前缀
    private static String HOST(String postStr){
        // Maps a service name to ":port/api/1.0" with a string switch matched by equals, and each
        // call in this class passes a literal. A null name would throw NullPointerException. An
        // unknown name reaches default and returns "", so a misspelled name yields BASEURL
        // followed directly by the path, with no port or prefix, and the class still loads.
        switch(postStr){
            // DEV covers terminals, bag scanning and shelf and slot endpoints; for example,
            // DeviceList becomes BASEURL + ":9096/api/1.0" + "/terminal/list".
            case "DEV" :
                return ":9096" + "/api/1.0";
            // USER serves login, employee, resident, area and sign-in paths on port 9098; login
            // resolves to BASEURL + ":9098/api/1.0/employee/login".
            case "USER" :
                return ":9098" + "/api/1.0";
            // WORK is the largest group (work orders, exams, inspections, recycling, red bag
            // tasks) on port 9099; the project and about pages also use 9099 but are built without
            // HOST, so they lack "/api/1.0".
            case "WORK" :
                return ":9099" + "/api/1.0";
            // QUEARTER is passed only for the dictionary list, shared by GetDeviceType and
            // activeType, which resolve to the same string, and for the app version check.
            case "QUEARTER" :
                //数据字典;字典的值
                return ":9097" + "/api/1.0";
            // GIFT serves point transaction and customer account detail lookups on port 9100.
            case "GIFT" :
                return ":9100" + "/api/1.0";
            // H8080 returns port 8080 with the same "/api/1.0" prefix; unlike the other names, the
            // label is the port itself.
            case "H8080" :
                return ":8080"+ "/api/1.0";
            // Every other name lands here, including lower-case forms such as "user", because the
            // string match is case-sensitive.
            default:
                // Returning "" rather than throwing keeps class loading from failing: most URL
                // fields call HOST during static initialization, and an exception there would
                // surface as ExceptionInInitializerError and leave the class unusable.
                return "";
        }
    }

    //登录
    public static String login = BASEURL + HOST("USER") + "/employee/login";
    //获取用户信息
    public static String getUserInfo = BASEURL + HOST("USER") + "/employee";
    //修改密码
    public static String changePwd = BASEURL + HOST("USER") + "/employee/changepwd";
    /**
     * updatepwd and changePwd both go to the USER service's employee resource but end in different
     * paths ("/updateApp" versus "/changepwd"), so they are separate endpoints, not aliases of one
     * address.
     */
    public static String updatepwd = BASEURL + HOST("USER") + "/employee/updateApp";
    //获取验证码
    public static String sendCode = BASEURL + HOST("USER") + "/verifycodeinfo/sendCode";
    //获取验证码信息
    public static String verCode = BASEURL + HOST("USER") + "/verifycodeinfo/getCodeInfo";
    //修改资料
    public static String updataUserInfo = BASEURL + HOST("USER") + "/employee/update";
    /**
     * 任务单
     */
    //任务单
    public static String Agency =BASEURL + HOST("WORK") +"/event";
    //更改任务单(工单)
    public static String updatastatus =BASEURL + HOST("WORK") +"/event/updateEventStatus";

    //主页面数量
    public static String MainNum = BASEURL + HOST("WORK") +"/event/count";
    //我的资料数量
    public static String Mineallcount = BASEURL + HOST("WORK") +"/event/allcount";

    /**
     * new userInfo
     */
    //登录身份信息
    public static String resident = BASEURL + HOST("USER") +"/resident";
    //项目介绍
    public static String project = BASEURL + ":9099"+"/project/project.html";
    /**
     * about, like project above it, appends ":9099" straight to BASEURL with no "/api/1.0", giving
     * BASEURL + ":9099/project/aboutUs.html". It names a page on the same port as the WORK service
     * rather than an API route, so changing the port that HOST returns for "WORK" would not move
     * it; both literals would need editing by hand.
     */
    public static String about = BASEURL + ":9099"+"/project/aboutUs.html";
    /**
     * 设备
     */
    //设备列表
    public static String DeviceList = BASEURL + HOST("DEV") +"/terminal/list";
    //设备信息
    public static String DeviceDetail= BASEURL + HOST("DEV") +"/terminal";
    //设备类型
    public static String GetDeviceType = BASEURL + HOST("QUEARTER") +"/system/dictionary/list";
    //设备更新
    public static String DeviceUpdata=BASEURL + HOST("DEV") +"/terminal/update";
    //清除故障时间
    public static String ClearDeviceBreakdown = BASEURL + HOST("DEV") +"/terminal/inputtime/clearFault";

    //设备商品列表
    public static String device_shoplist = BASEURL + HOST("WORK") +"/terminalcommodity/queryCommodity";
    /**
     * 工单
     */
    //工单列表
    public static String workorder = BASEURL + HOST("WORK") +"/workorder";
    //工单详情
    public static String workorderDetail = BASEURL + HOST("WORK") + "/workorder";
    //工单转派
    public static String workorderupdate = BASEURL + HOST("WORK") +"/workorder/redistribution";
    //工单反馈
    public static String workorderfeedback = BASEURL + HOST("WORK") +"/workorder/feedback/employee";
    //工单记录
    public static String workorderrecordList = BASEURL + HOST("WORK") + "/workorder/participate";
    //工单指派人员
    public static String workorderZhiPaiRenList =  BASEURL + HOST("USER") +"/employee/byorderid";
    /**
     * 考试
     */
    //考试模板列表查询
    public static String examTypeList = BASEURL + HOST("WORK") +"/exam/examlist";
    //历史考试列表
    public static String examRecordList = BASEURL + HOST("WORK") +"/examrecord/records";
    //题库查询
    public static String questionbank = BASEURL + HOST("WORK") +"/examquestionbank/questionbank";
    //考试记录
    public static String examrecord = BASEURL + HOST("WORK") +"/examrecord/add";


    /**
     * 住户
     */
    //房屋查询
    public static String getHouseHoldList = BASEURL + HOST("USER") +"/resident/bycode";
    //搜索房屋列表
    public static String searchHouseHoldList = BASEURL + HOST("USER") +"/resident/allResidents";
    //分级住户查询
    public static String getClassGradeHouseHoldList = BASEURL + HOST("USER") +"/residentsLevel/queryLevel";
    //房屋详情
    public static String HouseHoldDetail = BASEURL + HOST("USER") +"/resident/residentDetail";
    //更改房屋详情
    public static String HouseHoldDetailUpdate = BASEURL + HOST("USER") +"/resident/update";
    //上诉
    public static String residentappeal = BASEURL + HOST("USER") +"/residentappeal/list";
    //其他关系人查询(该房屋的人员地址)
    public static String otherperson = BASEURL + HOST("USER") +"/platformresidentquarters";

    //扫码 手机号 业主码查询居民信息
    public static String scanOrInputGetUserMsg = BASEURL + HOST("USER") +"/resident/scanCode";
    /**
     * 商城
     */
    //商城查询
    public static String getScoreOrYicoin = BASEURL + HOST("GIFT") +"/pointtransaction";
    //商城福袋查询
    public static String getFuDai = BASEURL + HOST("GIFT") +"/pointtransaction/freeFedTransation";

    //---------福利发放-------
    //福利查询
    public static String getBagelist = BASEURL + HOST("WORK") + "/project/concerns/list";
    //福利发放详情
    public static String getBageDetaillist = BASEURL + HOST("WORK") + "/project/barcode/detail/concerns";

    //查询户主获赠收益券 益币金额变化记录
    public static String getWeltareChangeRecord = BASEURL + HOST("GIFT") + "/customeraccountdetail/getAccountDetailByGL";

    //---------家庭attr相关-----------------------------------------
    //家庭基本信息
    public static String getHouseInfo = BASEURL + HOST("USER") + "/residentmenu/get";

    //此家庭宠物信息
    public static String addPetInfo = BASEURL + HOST("USER") + "/residentpet/insertPet";
    //添加乐器信息
    public static String addMusicalInfo = BASEURL + HOST("USER") + "/residentmusical/insertMusical";
    //获取车辆信息列表
    public static String getCarsMsgList = BASEURL + HOST("USER") + "/residentcar/getAll";
    //添加车辆信息
    public static String addCarInfo = BASEURL + HOST("USER") + "/residentcar/insertCar";
    //修改车辆信息
    public static String updataCarInfo = BASEURL + HOST("USER") + "/residentcar/update";

    //添加/修改其他房屋信息
    public static String addHouseInfo = BASEURL + HOST("USER") + "/residenthouse/insertResidentHouse";
    //获取其他房屋标签类型列表
    public static String getHouseHouldTags = BASEURL + HOST("USER") + "/residenthouse/getPertain";

    //添加新标签
    public static String addHouseHouldTags = BASEURL + HOST("USER") + "/residenthouse/addLabel";

    //撤销标签
    public static String delHouseHouldTags = BASEURL + HOST("USER") + "/residenthouse/delLabel";

    //---------家庭成员相关------------
    //获取该房屋下家庭成员信息
    public static String getMemberMessageList = BASEURL + HOST("USER") + "/residentmember/getMember";
    //添加家庭成员
    public static String addMemberMessage = BASEURL + HOST("USER") + "/residentmember/add";
    //修改家庭成员
    public static String updateMemberMessage = BASEURL + HOST("USER") + "/residentmember/update";
    //获取家庭成员标签
    public static String getMemberLabels = BASEURL + HOST("USER") + "/residentmember/getMemberLabel";
    //添加家庭成员标签
    public static String addMemberLabel = BASEURL + HOST("USER") + "/residentmember/addLabel";
    //删除家庭成员标签
    public static String delMemberLabel = BASEURL + HOST("USER") + "/residentmember/delLabel";

    //**********水瓶串校**********************************************************************************************************
    //扫码查询二维码
    public static String scanCodeQueary = BASEURL + HOST("WORK") +"/inspectiongarbageclassification/scanCodeQuery";
    //************************品质设备
    public static String inspect = BASEURL + HOST("WORK") +"/amenityinfo/inspect";
    //------------设备督办---------
    //***********检查设备接口
    public static String inspectionfacilities = BASEURL + HOST("WORK") +"/inspectionfacilities/add";
    //完成状态选择
    public static String amenityclassgist = BASEURL + HOST("WORK") +"/amenityclassgist";
    //******************设备项目查询
    public static String inspectionfacilitieslist = BASEURL + HOST("WORK") +"/inspectionfacilities/list";
    //清云项目查询
    public static String inspectionpickup = BASEURL + HOST("WORK") +"/inspectionpickup/list";
    //清云督办提交
    public static String qingyunCommit = BASEURL + HOST("WORK") +"/inspectionpickup/add";

    //单个清云详情
    public static String iinspectionpickupfacilitiesDetail = BASEURL + HOST("WORK") +"/inspectionpickup";

    //单个设备详情
    public static String inspectionfacilitiesDetail = BASEURL + HOST("WORK") +"/inspectionfacilities";

    //***********工单状态
    public static String daibanDetail = BASEURL + HOST("WORK") +"/amenityinfo";

    //*************标准*****************************************************
    //************记录
    public static String inspectiongarbageclassificationRecordList = BASEURL + HOST("WORK") +"/inspectiongarbageclassification/list";
    //************单个巡检
    public static String inspectiongarbageclassification = BASEURL + HOST("WORK") +"/inspectiongarbageclassification";
    //************标准提交
    public static String typeRecordCommit = BASEURL + HOST("WORK") +"/inspectiongarbageclassification/scoreInsert";
    //************巡检天数统计
    public static String daysOfInspect = BASEURL + HOST("WORK") +"/inspectiongarbageclassification/daysOfInspect";
//***********************************************************************************
    //**投桶提交
    public static String comitTongXiao = BASEURL +  HOST("WORK") + "/inspectionbucketrecord/add";
    //* 查询投桶积分记录
    public static String getTongXiaoScoreRecord = BASEURL +  HOST("WORK") + "/inspectionbucketrecord";

//**    开袋提交
    public static String comitOpenBag = BASEURL +  HOST("WORK") + "/garbagescoringrecordopenbag/add";
//*     查询开袋积分记录
    public static String getOpenBagScoreRecord = BASEURL +  HOST("WORK") + "/garbagescoringrecordopenbag";
    //******************************************************************************
    //多区域积分
    //获取id
public static String HZgetmaxid =BASEURL + HOST("WORK") + "/projectinspectionscoresynthesize/getmaxid";
    //获取检查项类型
public static String HZtypelist = BASEURL + HOST("WORK") + "/projectareacodeinspectioniteminfo/typelist";
    //删除记录
public static String  HZdeletemaxid =BASEURL + HOST("WORK") + "/projectinspectionscorerecord/deleteByScoreSynthesizeId";
    //提交
public static String HZcommit =BASEURL + HOST("WORK") + "/projectinspectionscoresynthesize/collect";

//区域编号
    public static String getareaCode = BASEURL + HOST("WORK") +"/projectareacodeinspectioninfo/areaCode";
    //积分
public static String HZexecuteCallByTypeId =BASEURL + HOST("WORK") + "/projectinspectionscoresynthesize/executeCallByTypeId";

    //计分
    public static String inspectionscorerecord =BASEURL + HOST("WORK") + "/projectinspectionscorerecord/add";
    //历史记录查询
    public static String InspectionHistry =BASEURL + HOST("WORK") + "/projectinspectionscoresynthesize/employeeId";



    //得到用户所属区域以及职务信息
    public static String getAreaInfo = BASEURL + HOST("USER") + "/system/area/employeeAreas";

    //用户所在区域下主体
    public static String getAreaCodelist = BASEURL + HOST("WORK") + "/projectareacodeinspectioninfo/areaCode";

    //增加区域节点
    public static String addAreaCode = BASEURL + HOST("WORK") + "/projectareacodeinspectioninfo/add";

    //区域详细信息
public static String getAreaCodehistry = BASEURL + HOST("WORK") + "/projectinspectionscorerecord/getDetailData";

    //未提交记录
    public static String uncommittedRecord = BASEURL + HOST("WORK") + "/projectinspectionscoresynthesize/uncommittedRecord";

    /*-------------------------------------宣传----------------------------------------*/
    //群众提报列表
    public static String proList = BASEURL + HOST("USER") + "/residentpublicity/list";

    //群众提报列表
    public static String proListnew = BASEURL + HOST("USER") + "/residentpublicity/listnew";

    //群众提报列表时间
    public static String getCreatDate = BASEURL + HOST("USER") + "/residentpublicity/getGroupByCreateDate";

    //群众提报详情
    public static String proDetail = BASEURL + HOST("USER") + "/residentpublicity";


    //群众提报上报
    public static String proCommit = BASEURL + HOST("USER") + "/residentpublicity/update";

    //群众提报获取
    public static String getNumber = BASEURL + HOST("USER") + "/residentpublicity/twoData";
    /**========================================大件回收+===========================================================*/
    //商家环节(预约回收)
    public static String recoveryList = BASEURL + HOST("WORK") + "/ordercommon";

    //抢单
    public static String recoveryCommit = BASEURL + HOST("WORK") + "/recyclegarbage/snatchorder";
    //取消派单接口
    public static String recoveryCancell = BASEURL + HOST("WORK") + "/recyclegarbage/cancelordercommon";
    //回收物品信息
    public static String recoveryGoods = BASEURL + HOST("WORK") + "/recyclegarbage/garbageinfo";

    //社区大件回收
    public static String localerecycle =BASEURL + HOST("WORK") + "/recyclegarbage/localerecycle";

    //更新社区大件回收订单
    public static String updatalocalerecycle =BASEURL + HOST("WORK") + "/recyclegarbage/updateordercommon";

    //订单大件回收数量
    public static String ordercommon =BASEURL + HOST("WORK") + "/ordercommon";
    /**
     * ordercount shares the "/recyclegarbage" prefix of the recovery endpoints above. ordercommon
     * builds exactly the same string as recoveryList, BASEURL + ":9099/api/1.0/ordercommon", so
     * those two names point at one address, and changing either path alone would split them.
     */
    public static String ordercount =BASEURL + HOST("WORK") + "/recyclegarbage/ordercount";

    /**
     * 积分商城模块
     */
    /**
     * 奖品兑换(积分兑换)
     */
    //获取商品列表
    public static String giftList = BASEURL + HOST("WORK") + "/presentconvert/listpresent";

    //奖品兑换记录
    public static String giftRecordList = BASEURL + HOST("WORK") + "/presentrecord";
    //提交奖品兑换
    public static String commitGiftExchange = BASEURL + HOST("WORK") + "/presentconvert/convert";
    //确认用户订单(线上兑换链接)
    public static String affirmUserOrder = BASEURL + HOST("WORK") + "/shopsorders/exchange";
/**
 * 线上兑换模块
 */
//线上兑换记录
public static String onLineGoodsRecordList = BASEURL + HOST("WORK") + "/postexchange";
    //根据订单号查询订单信息及收货人(高炮机扫码)
    public static String getOnLineGoodsOrder = BASEURL + HOST("WORK") + "/shopsorders/orderCode";
    /**
     * 活动进场登记
     */
    //获取活动列表
    public static String activeList = BASEURL + HOST("WORK") + "/activity/employee";
    //活动详情
    public static String activeDetails = BASEURL + HOST("WORK") + "/activity/activityDetail";
    //活动进场登记
    public static String activeEnteringCommit = BASEURL + HOST("WORK") + "/activity/complete";
    /**
     * 发放活动团费
     *
     */
    //获取领取团费列表
    public static String activeGiftList = BASEURL + HOST("WORK") + "/activity/activityGiftDitribution";
    //领取发放团费
    public static String activeGiftCommit = BASEURL + HOST("WORK") + "/activitygiftgetrecord/add";
    //领取记录
    public static String activeGiftSendList = BASEURL + HOST("WORK") + "/activitygiftgetrecord/list";
    //活动类型获取
    public static String activeType = BASEURL + HOST("QUEARTER") + "/system/dictionary/list";
    //发放福袋
    //福袋发放详情
    public static String sendBagDetails = BASEURL + HOST("WORK") + "/project/bags/provide";

    //扫码申领活动
    public static String scanBagCode = BASEURL + HOST("DEV") + "/manual/bags/receive";
    /**
     * scanBagCommint pairs with scanBagCode: both sit under the DEV service's "/manual/bags" path,
     * one ending in "/receive" and this one in "/send", so the two must stay on the same service.
     */
    public static String scanBagCommint = BASEURL + HOST("DEV") + "/manual/bags/send";
    //通过用户id获取储巡员所有区域信息
    public static String employeeArea = BASEURL + HOST("USER") + "/system/area/employeeArea";
    //根据搜索区域编码 查询该地区的所有人员信息
    public static String employeeArea_search = BASEURL + HOST("USER") + "/system/area/employeeAreaHH";
    //根据搜索区域编码获取区域名称
    public static String employeeArea_searchOne = BASEURL + HOST("USER") + "/system/area/listByCode";
    //根据区域code查询下级区域code

    public static String employeeArea_searchTwo = BASEURL + HOST("USER") + "/system/area/code11";

    /**
     * areacode ends in "/system/area/code" with no trailing slash, as every path here does, so any
     * id or segment appended to it needs its own separator. employeeArea_searchTwo appends "11"
     * directly to the same path, producing a different route. signRecord below, like about, uses
     * the bare ":9098" port and so omits "/api/1.0", pointing at an HTML page on the USER
     * service's port.
     */
    public static String areacode = BASEURL + HOST("USER") + "/system/area/code";
    /**
     * 员工考勤签到
     */
    //提交签到
    public static String sign = BASEURL + HOST("USER") + "/employeesign/add";
    //获取考勤信息
    public static String signRecord = BASEURL + ":9098"+"/employee/attendance.html";
    //获取当日签到信息
    public static String signRecord_day = BASEURL + HOST("USER") +"/employeesign/nowDayList";

    /**
     * 交班换岗
     */
    public static String exchangeAreaMsg = BASEURL + HOST("USER") +"/employee/lastLoginArea";

    /**
     * 智慧硬件
     */
    //获取货道信息列表
    public static String getPutawayMsg = BASEURL + HOST("DEV") +"/terminalgroove/getDetailList";
    //商品上架
    public static String goPutaway = BASEURL + HOST("DEV") +"/terminalshelf/addTerminalShelf";

    //删除货道信息列表
    public static String deleteTierPutAwayData = BASEURL + HOST("DEV") +"/terminalshelf/clearData";

    //查询全部商品
    public static String terminalshelf = BASEURL + HOST("DEV") +"/terminalshelf";

    //扫码获取终端相关信息（状态）

    public static String scanGetTerminalState = BASEURL + HOST("DEV") +"/terminal/inputtime/getTerminalStatus";

    //查询楼层接口
    public static String getTierList = BASEURL + HOST("DEV") +"/terminalgroove/queryFloorNum";

    //查询通道接口
    public static String getPathWayList = BASEURL + HOST("DEV") +"/terminalgroove/queryChannelNum";

    //商品菜单列表接口
    public static String getGoodsList = BASEURL + HOST("WORK") +"/terminalcommodity/queryCommodityMenu";

    //更新货道商品数据
    public static String upDateGoodsData = BASEURL + HOST("DEV") +"/terminalgroove/updateGroove";

    //批量（空格、逗号）货道商品接口
    public static String upDateBatchGoodsData = BASEURL + HOST("DEV") +"/terminalshelf/addBachTerminalShelf";

    //终端清空货道且恢复初始化
    public static String emptyTierGoodsData = BASEURL + HOST("DEV") +"/terminalgroove/clearByTerminalno";

    /**
     * 投放员
     */
    //我的审核分数列表
    public static String getEverydayBagNoAuditList = BASEURL + HOST("WORK") +"/projectgarbagescoringrecord/listSelf";

    //提交投放员自评打分
    public static String submitEverydayBagAudit = BASEURL + HOST("WORK") +"/projectgarbagescoringrecord/verifySelfScore";

    //智能机回收员自评
    public static String getRecycleNoAuditList = BASEURL + HOST("DEV") +"/hardwaregarbagethrowrecordinfo/list";

    //终端列表
    public static String getTerminalList = BASEURL + HOST("DEV") +"/terminal/list";

    //提交智能机回收审核
    public static String submitMachineRecycle = BASEURL + HOST("DEV") +"/hardwaregarbagethrowrecordinfo/verifyThrow";

    /**
     * 上诉审核(A3)
     */
    //上诉意见列表
    public static String getAppealList = BASEURL + HOST("USER") +"/residentappeal/backList";
    //上诉意见审核提交
    public static String residentappealverify = BASEURL + HOST("USER") +"/residentappeal/verify";
    /**
     * 解绑审核(A4)
     */
    //解绑审核列表
    public static String getRelieveBindingList = BASEURL + HOST("USER") +"/residentcancel";
    /**
     * residentRelieveBindingAudit extends the "/residentcancel" resource with "/removebingding";
     * the segment must match the server route character for character, so it is kept exactly as
     * written.
     */
    public static String residentRelieveBindingAudit = BASEURL + HOST("USER") +"/residentcancel/removebingding";
    /**
     * getRelieveBindingDetail resolves to the same string as getRelieveBindingList, as
     * workorderDetail does to workorder and getTerminalList to DeviceList, so each pair names one
     * address. The permission codes that follow are final compile-time constants, each a distinct
     * short string, 28 in all; the audit codes A1 to A4 and M1 repeat the letters in the section
     * headings above, and TAG_RURAL_SCALE_AUTHURITY ("A") and TAG_RURAL_SCALE_AUTHURITYs ("A0")
     * differ only in the trailing s of their names, so take care to choose the right one.
     */
    public static String getRelieveBindingDetail = BASEURL + HOST("USER") +"/residentcancel";
    /**
     * 物业主管/清运主管（再分拣）(M1)
     */
    //再分拣提交
    public static String comitAgainSoring = BASEURL + HOST("WORK") +"/inspectiontwosortingrecord/add";

    //区域再分拣获取总数量
    public static String getAgainSoringTotalWeight = BASEURL + HOST("WORK") +"/inspectiontwosortingrecord/queryMonthWeight";

    //区域再分拣获取记录
    public static String getAgainSoringRecord = BASEURL + HOST("WORK") +"/inspectiontwosortingrecord/queryMonth";
    /**
     * 红包任务
     *
     */
    //获取全部任务列表
    public static String getRedBagTaskList = BASEURL + HOST("WORK") +"/system/platformTaskorderDetail/appList";

    //获取某一项全部红包任务
    public static String getRedBagTaskDetail = BASEURL + HOST("WORK") +"/system/platformTaskorderDetail/getAppTaskDetail";

    //接取某一项任务
    public static String getRedBagTask = BASEURL + HOST("WORK") +"/system/platformTaskorderDetail/receiveTask";
    //竞标任务
    public static String bidDingRedBagTask = BASEURL + HOST("WORK") +"/system/platformTaskorderDetail/bidDing";
    //取消竞标
    public static String cancelSentTask = BASEURL + HOST("WORK") +"/system/platformTaskorderDetail/deleteTask";

    //获取已接红包任务列表
    public static String getMineRedBagTaskList = BASEURL + HOST("WORK") +"/system/platformusertasks/getAppUserTaskList";

    //竞标中
    public static String getBiddingMineRedBagTaskList = BASEURL + HOST("WORK") +"/system/platformusertasks/getAppUserbidDingList";

    //开始做任务
    public static String startMakeTask = BASEURL + HOST("WORK") +"/system/platformusertasks/toFinish";

    //完成任務
    public static String finishMakeTask = BASEURL + HOST("WORK") +"/system/platformusertasks/executeTasks";

    /**
     * APP 更新   /appversioninfo/versionValidationAdmin
     */
    public static String getAppVersonUpdateMessage = BASEURL + HOST("QUEARTER") +"/appversioninfo/versionValidationAdmin";


    //低碳积分兑换
    public static final String TAG_YCION_REDUCE_AUTHURITY = "B5";
    //低碳积分
    public static final String TAG_YCION_AUTHURITY = "B4";
    //益币/兑换
    public static final String TAG_YB_EXCHANGE_AUTHURITY = "B3";
    //项目
    public static final String TAG_PROJECT_AUTHURITY = "L1";
    //手动发袋
    public static final String TAG_HAND_SENDBAGS_AUTHURITY =  "K1";
    //住户
    public static final String TAG_HOUSEHOLD_AUTHURITY = "J1";
    //工单列表
    public static final String TAG_WORKORDE_AUTHURITY = "I1";
    //智能二米又一半
    public static final String TAG_RURAL_SCALE_AUTHURITYs = "A0";
    //智能二米校正
    public static final String TAG_RURAL_SCALE_AUTHURITY = "A";
    //间歇考试
    public static final String TAG_EXAMINATION_AUTHURITY = "N1";
    //签到
    public static final String TAG_SIGN_IN_AUTHURITY = "O1";
    //待办事宜权限标识
    public static final String TAG_TO_DO_LIST_AUTHURITY = "P1";
    //积分权限标识
    public static final String TAG_INTEGRAL_AUTHURITY ="B1";
    //积分减免权限标识
    public static final String TAG_INTEGRAL_REDUCE_AUTHURITY ="B2";
    // 福袋权限标识
    public static final String TAG_FEBAG_AUTHURITY ="C1";
    //福袋减免权限标识
    public static final String TAG_FEBAG_REDUCE_AUTHURITY ="C2";
    //抽检权限标识
    public static final String TAG_SPOTCHECK_AUTHURITY ="E1";
    //杭州抽检
    public static final String TAG_SPOTCHECK_AUTHURITY_HZ ="Q1";
    //活动权限标识
    public static final String TAG_ACTIVITY_AUTHURITY ="H1";
    //回收权限标识
    public static final String TAG_RECYCLE_AUTHURITY ="F1";
    //设备管理权限标识
    public static final String TAG_EQUIPMENT_MANAGE_AUTHURITY ="D1";
    //上架机器权限标识
    public static final String TAG_EQUIPMENT_PUTAWAY_AUTHURITY ="D2";
    //宣传权限标识
    public static final String TAG_PUBLICITY_AUTHURITY ="G1";
    //每日福袋审核权限标识
    public static final String TAG_EVERYDAY_BAG_AUDIT_AUTHURITY ="A1";
    //智能机回收审核权限标识
    public static final String TAG_EQUIPMENT_RECYCLE_AUDIT_AUTHURITY ="A2";
    //上诉审核权限标识
    public static final String TAG_APPEAL_AUDIT_AUTHURITY ="A3";
    //解绑审核权限标识
    public static final String TAG_RELIEVEBINDING_AUDIT_AUTHURITY ="A4";
    //物业主管/清运主管（再分拣）权限标识
    public static final String TAG_AGAIN_SORTING_AUTHURITY ="M1";
}
