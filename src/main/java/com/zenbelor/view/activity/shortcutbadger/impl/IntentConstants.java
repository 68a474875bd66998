/*
 * Holds broadcast action strings for badge count updates: a default one and one labelled for Oreo.
 */
package com.zenbelor.view.activity.shortcutbadger.impl;

/**
 * 描述：Intent的常量的接口
 */

public interface IntentConstants {

    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    //Oreo
    String DEFAULT_OREO_INTENT_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";

}
