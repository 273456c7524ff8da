/*
 * Starts Umeng analytics with the app key and channel from channel.advConfig, then passes the
 * activity's resume and pause to it for session tracking.
 */
package com.mirolia.adv;

import android.util.Log;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.umeng.analytics.MobclickAgent;
import com.mirolia.ul.CommonBaseSdk;

public class CommonUmeng extends CommonBaseSdk {

    private static String Tag = "umeng";

    static  String rewardsId = "0";

    static JsonValue showAdvData = null;


    public CommonUmeng() {

    }

    public static void sdkInit() {
        JsonObject advConfig = GetJsonValObject(GetJsonValObject(CommonBaseSdk.sConfigJsonObject,"channel",null),"advConfig",null);

        String umengAppKey  = GetJsonVal(advConfig,"umengAppKey","YOUR_UMENG_APP_KEY");
        String umengChannel = GetJsonVal(advConfig,"umengChannel","GooglePlay");

        // Debug mode is switched on unconditionally for every build that runs this init.
        MobclickAgent.setDebugMode(true);
        // A return to the app within 1000 ms of a pause counts as the same session rather than a
        // new one.
        MobclickAgent.setSessionContinueMillis(1000L);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(sActivity, umengAppKey, umengChannel));

        Log.d(Tag,"umengAppKey " + umengAppKey);
        Log.d(Tag,"umengChannel " + umengChannel);
    }


    public static void onResume(){
        MobclickAgent.onResume(CommonBaseSdk.sActivity);
    }

    public static void onPause(){
        MobclickAgent.onPause(CommonBaseSdk.sActivity);
    }

}
