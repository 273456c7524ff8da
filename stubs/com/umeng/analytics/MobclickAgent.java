// Stand-in for the Umeng analytics SDK: sends nothing; it keeps the app key and channel and logs
// each new session, timed with SystemClock.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private static UMAnalyticsConfig config = null;
    private static long sessionContinueMillis = 30000L;
    private static long lastPauseMillis = -1;
    private static int sessions = 0;

    public static class UMAnalyticsConfig {
        final String appKey;
        final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }

    /**
     * Ignored here; Umeng turns on its debug logging.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static void startWithConfigure(UMAnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
        Log.d(TAG, "start appKey " + config.appKey + " channel " + config.channelId);
    }

    /** A resume starts a new session unless it comes within the continue time of the last pause. */
    public static void onResume(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (sessions == 0 || now - lastPauseMillis > sessionContinueMillis) {
            sessions++;
            Log.d(TAG, "new session " + sessions + (config == null ? "" : " for " + config.appKey));
        }
    }

    public static void onPause(Context context) {
        lastPauseMillis = SystemClock.elapsedRealtime();
    }
}
