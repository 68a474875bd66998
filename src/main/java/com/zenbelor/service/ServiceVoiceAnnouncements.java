/*
 * Speaks a fixed new-order announcement when the current user's recovery order list is non-empty,
 * then stops itself. Each start requests the list with tag TAGRECOVERYLIST and hands over
 * mHandler. The handler calls getRecoveryList, which decides whether to speak through initTTS, and
 * then schedules a stop 15 seconds later. Stopping runs onDestroy, which marks the service
 * destroyed and releases the speech engine.
 */
package com.zenbelor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.speech.tts.TextToSpeech;

import com.zenbelor.api.RecoverySerivce;
import com.zenbelor.bean.RecoveryEntity;
import com.zenbelor.utils.appdata.UserHelper;

import java.util.Locale;

/**
 * 语音播报
 * 使用方法：
 * 跳转 ServiceVoiceAnnouncements.startServiceVoiceAnnouncements(ShoppingRecoveryActivity.this);
 */
public class ServiceVoiceAnnouncements extends Service {
    public final int TAGRECOVERYLIST = 3;//获取任务码列表
    /**
     * The only text spoken; getRecoveryList passes it to initTTS.
     */
    String str_info = "您有新的订单生成，请尽快接单";
    TextToSpeech textToSpeech;
    /**
     * Set only in onDestroy and never cleared for this instance.
     */
    private boolean destroyed;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAGRECOVERYLIST:
                    getRecoveryList(msg);
                    // The stop is scheduled after every reply, whether or not anything was spoken.
                    // For example, a reply at t=0 stops the service at t=15s, so speech started
                    // now has up to 15 seconds before onDestroy shuts the engine down.
                    mHandler.postDelayed(r, 15 * 1000);// 打开定时器，15秒后执行Runnable对象
                    break;


            }
        }
    };

    public static void startServiceVoiceAnnouncements(Context context) {
        Intent serviceintent = new Intent(context, ServiceVoiceAnnouncements.class);
        context.startService(serviceintent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, so each matching push triggers a fresh request and another delayed
        // stop.
        getnumRecoveryList();//获取当前任务数量
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取当前任务数量
     */
    public void getnumRecoveryList() {
        // The reply comes back through mHandler, and handleMessage dispatches it by the
        // TAGRECOVERYLIST tag.
        RecoverySerivce.getNumberRecoveryList_two(this, TAGRECOVERYLIST, 1, UserHelper.getUserId(), mHandler);
    }


    /**
     * Creates a new engine on each call, shutting down the previous one; does nothing once the
     * service is destroyed. Speech starts only after init succeeds and the first
     * setLanguage result reports Chinese available. QUEUE_FLUSH drops anything still queued.
     */
    public void initTTS(Context mContext, String str_info) {
        if (destroyed) {
            return;
        }
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == textToSpeech.SUCCESS) {
                    textToSpeech.setPitch(1);// 音调,值越大声音越尖（女生），值越小则变成男声,1.0是常规
                    textToSpeech.setSpeechRate(1.0f); //语速
                    //设置语音朗读语言，首先要判断TTS引擎是否支持该语言，否则会造成朗读失败
                    int result = textToSpeech.setLanguage(Locale.CHINESE);//设置中文
                    textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);//中文

                    boolean isSupport = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
                    if (isSupport) {
                        textToSpeech.speak(str_info, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        });

    }

    private void getRecoveryList(Message msg) {
        switch (msg.arg1) {
            case 1://　获取任务码列表
                // Speech needs a non-null reply whose string form exceeds 20 characters and whose
                // list holds at least one entry. Any other arg1, a shorter reply or an empty list
                // stays silent.
                if (msg != null && msg.obj != null && msg.obj.toString().length() > 20) {
                    RecoveryEntity dressDto = (RecoveryEntity) msg.obj;
                    if (dressDto != null && dressDto.getList() != null && dressDto.getList().size() != 0) {
                        initTTS(ServiceVoiceAnnouncements.this, str_info);
                    }
                }
                break;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // stop halts current speech before shutdown releases the engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }

        super.onDestroy();
    }


    Runnable r = new Runnable() {
        @Override
        public void run() {
            stopService(ServiceVoiceAnnouncements.this);
        }
    };

    public void stopService(Context context) {
        // The context argument is unused. stopSelf without a start ID ends the service even if
        // starts arrived since, and it runs onDestroy.
        ServiceVoiceAnnouncements.this.stopSelf();

    }
}
