/*
 * Wraps the exam endpoints: paper lists, the user's exam records, drawing questions for a paper
 * type, and submitting a score. Each method serialises a HashMap with Gson into one JSON body part
 * of an xUtils RequestParams and sends it through a new BaseService. The IResultService callback
 * posts to the caller's Handler with what=TASK, arg1 set to 1 for success or 2 for failure, and
 * obj holding the parsed result or the raw string.
 */
package com.zenbelor.api;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbelor.bean.ExamEntity;
import com.zenbelor.bean.ExamListEntity;
import com.zenbelor.bean.ExamRecordEntity;
import com.zenbelor.interfaces.IResultService;
import com.zenbelor.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class ExamService {

    /**
     * Function:获取试卷列表
     *
     */
    public static void getExamTypeList(final Activity activity, final int TASK, final String employeeId, int pageNum, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.examTypeList);

        // The body holds the employee and the page, with the page length fixed at 20, so pageNum 2
        // covers items 21 to 40.
        Map<String, Object> map = new HashMap<>();
        map.put("employeeId", employeeId);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        params.addBodyParameter("ExamTypeList", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                ExamListEntity entity = new Gson().fromJson(result, ExamListEntity.class);
                // On success obj is an ExamListEntity. On failure it is the raw string, and arg1
                // tells the two cases apart.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Function:获取考试记录列表
     *
     */
    public static void getExamRecord(final Activity activity, final int TASK, final String employeeId, int pageNum, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.examRecordList);

        Map<String, Object> map = new HashMap<>();
        map.put("employeeId", employeeId);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        // Apart from the URL, this builds the same body as getExamTypeList and reuses the
        // ExamTypeList part name. The reply is parsed as ExamRecordEntity.
        params.addBodyParameter("ExamTypeList", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                ExamRecordEntity entity = new Gson().fromJson(result, ExamRecordEntity.class);
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Function:根据试卷类别查询题目
     *
     */
    public static void getExamSubject(final Activity activity, final int TASK, final int typeId, String subjectCount, final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.questionbank);

        Map<String, Object> map = new HashMap<>();
        map.put("typeId", typeId );
        // subjectCount is a String, so Gson writes it as a JSON string rather than a number.
        map.put("subjectCount",  subjectCount);

        final BaseService baseService = new BaseService();
        params.addBodyParameter("ExamTypeList", new Gson().toJson(map),  "application/json;charset=utf-8");

        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // The reply is a bare JSON array, so a TypeToken supplies the full generic type
                // that erasure would otherwise drop. Without it Gson could not build ExamEntity
                // elements. obj then holds an ArrayList<ExamEntity>.
                ArrayList<ExamEntity> entity = new Gson().fromJson(result, new TypeToken<ArrayList<ExamEntity>>(){}.getType());
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, entity));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }

    /**
     * Function:提交试卷成绩
     *
     */
    public static void submintScore(final Activity activity, final int TASK, final String employeeId,  Long examId, int examScore, int examMin, String account,  final Handler mHandler)  {
        RequestParams params = new RequestParams(Urls.examrecord);

        Map<String, Object> map = new HashMap<>();
        map.put("employeeId", employeeId);
        // examId is a boxed Long, so it may be null. The score and minutes are sent as ints.
        map.put("examId", examId);
        map.put("examScore", examScore);
        map.put("examMin", examMin);

        LogUtil.d(new Gson().toJson(map));
        params.addBodyParameter("examRecord", new Gson().toJson(map),  "application/json;charset=utf-8");

        final BaseService baseService = new BaseService();
        baseService.BaseAPISERVICE(activity, 2, params);
        baseService.setIResultService(new IResultService() {
            @Override
            public void OnSuccess(String result) {
                // Success passes the server's raw reply string, as the failure path does, so only
                // arg1 separates the two outcomes.
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 1, TASK, result));
            }

            @Override
            public void OnFail(String result) {
                mHandler.sendMessage(mHandler.obtainMessage(TASK, 2, TASK, result));
            }
        });
    }
}
