/*
 * Refreshes the app badge with a total task count on a one-minute loop. Each start runs a
 * background request that is handed mHandler, and handleMessage routes TAGNUM messages to getNum.
 * getNum sums the counts and pushes the total to the badge. The same start arms an alarm for one
 * minute later; AlarmReceiver then restarts this service and the cycle repeats.
 */
package com.zenbelor.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.zenbelor.api.MainService;
import com.zenbelor.bean.MainNumEntity;
import com.zenbelor.utils.BadgeUtils;
import com.zenbelor.utils.appdata.UserHelper;

import java.util.ArrayList;
import java.util.Date;

public class ServiceAngleSign extends Service {
    int num=0;
    public final int TAGNUM=1;//获取任务码列表

    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TAGNUM:
                    getNum(msg);
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("onBind执行了");
        //不需要绑定则返回为空
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service","onCreate执行了");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Service","onStartCommand方法运行");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request runs off the main thread, while mHandler is tied to the thread that
                // created the service, so getNum runs there.
                MainService.mainNumService_two(ServiceAngleSign.this,TAGNUM,UserHelper.getUserId()+"",mHandler);
                Log.d("Service","executed at "+new Date().toString());
                Log.e("Service","线程运行");
            }
        }).start();

        AlarmManager manager= (AlarmManager) getSystemService(ALARM_SERVICE);
        // 60 * 1000 ms is one minute; for example, with elapsedRealtime at 500,000 the alarm fires
        // at 560,000, waking the device if it is asleep.
        int anHour=60*1000;
        long triggerAtTime= SystemClock.elapsedRealtime()+anHour;

        Intent broadcastIntent=new Intent(this, AlarmReceiver.class);
        // The same request code and intent yield the same PendingIntent, so each set replaces the
        // armed alarm instead of stacking another.
        PendingIntent pendingIntent=PendingIntent.getBroadcast(this,0,broadcastIntent,0);
        // 参数一：开机后的毫秒数
        // 参数二：延迟唤醒
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,pendingIntent);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy执行了");
    }


    private void getNum(Message msg){
        switch (msg.arg1){
            case 1: //获取全部任务
                ArrayList<MainNumEntity> list2 = (ArrayList<MainNumEntity>)msg.obj;
                // Reset before summing, so the badge shows only this reply's total; for example,
                // counts 3, 0 and 5 give 8.
                num=0;
                for (MainNumEntity entity : list2){
                    num += entity.getNum();
                }
                // Each badge update has its own try, so a failure in one still lets the other run.
                try {
                    BadgeUtils.setNotificationBadge(num,ServiceAngleSign.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    BadgeUtils.setCount(num,ServiceAngleSign.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // arg1 2 is accepted and ignored; any other value throws IllegalStateException from
            // the handler.
            case 2:
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + msg.arg1);
        }
    }

}
