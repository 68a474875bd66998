/*
 * Restarts ServiceAngleSign whenever the alarm armed by that service fires, printing the current
 * time first.
 */
package com.zenbelor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("接收到意图开启的广播,当前时间为："+new Date().toString());
        // startService reruns onStartCommand, which arms the next alarm.
        Intent serviceintent = new Intent(context, ServiceAngleSign.class);
        context.startService(serviceintent);
    }
}
