/*
 * Drives Chartboost rewarded videos and interstitials at the "Default" location and reports
 * outcomes to the game through one shared delegate. sdkInit reads the app id and signature from
 * channel.advConfig, starts the SDK with that delegate, and caches one ad of each kind. showAdv
 * routes a request by its type: an interstitial is shown or reported as missing, while a rewarded
 * video falls back to CommonApplovin.showAdv, and from there possibly to Vungle, when none is
 * cached. Results reach the game from the delegate's interstitial-close and video-completion
 * callbacks, or from the missing-interstitial branch. Because automatic activity callbacks are
 * turned off, the host forwards its lifecycle through the static on* methods.
 */
package com.mirolia.adv;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mirolia.ul.CommonBaseSdk;

public class CommonChartboost extends CommonBaseSdk {

    private static String Tag = "chartboostAdv";

    /**
     * Decimal text of the current request's reward id, read by didCompleteRewardedVideo when it
     * builds the result.
     */
    static  String rewardsId = "0";

    /**
     * Last rewarded-video request, handed unchanged to CommonApplovin when no Chartboost video is
     * cached.
     */
    static JsonValue showAdvData = null;


    public CommonChartboost() {

    }

    /**
     * Every should* method answers true, so Chartboost may request and display each ad kind at any
     * location; most other callbacks only log.
     */
    public static ChartboostDelegate _thisListener = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String location) {
            Log.d(Tag, "Should request interstitial at " + location + "?");
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.d(Tag, "Should display interstitial at " + location + "?");
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.d(Tag, "Interstitial cached at " + location);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.d(Tag, "Interstitial failed to load at " + location + " with error: " + error.name());
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.d(Tag, "Interstitial dismissed at " + location);
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.d(Tag, "Interstitial closed at " + location);
            // Every closed interstitial reports code 1 with rewardsId 0, whatever id the request
            // carried.
            JsonObject jsonParms = new JsonObject();
            jsonParms.add("code", 1);
            jsonParms.add("rewardsId", 0);
            jsonParms.add("message", "show chartboost Interstitial success!");
            JsonRpcCall(CommonBaseSdk.Lua_Cmd_AdvShowResult, jsonParms);
        }

        @Override
        public void didClickInterstitial(String location) {
            Log.d(Tag, "Interstitial clicked at " + location);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            Log.d(Tag, "Interstitial displayed at " + location);
        }

        @Override
        public boolean shouldRequestMoreApps(String location) {
            Log.d(Tag, "Should request More Apps at " + location + "?");
            return true;
        }

        @Override
        public boolean shouldDisplayMoreApps(String location) {
            Log.d(Tag, "Should display More Apps at " + location + "?");
            return true;
        }

        @Override
        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
            Log.d(Tag, "More Apps failed to load at " + location + " with error: " + error.name());
        }

        @Override
        public void didCacheMoreApps(String location) {
            Log.d(Tag, "More Apps cached at " + location);
        }

        @Override
        public void didDismissMoreApps(String location) {
            Log.d(Tag, "More Apps dismissed at " + location);
        }

        @Override
        public void didCloseMoreApps(String location) {
            Log.d(Tag, "More Apps closed at " + location);
        }

        @Override
        public void didClickMoreApps(String location) {
            Log.d(Tag, "More Apps clicked at " + location);
        }

        @Override
        public void didDisplayMoreApps(String location) {
            Log.d(Tag, "More Apps displayed at " + location);
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            Log.d(Tag, "Failed to record click " + (uri == null ? "null" : uri) + ", error: " + error.name());
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            Log.d(Tag,"Should display rewarded video at " + location + "?");
            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            Log.d(Tag, "Did cache rewarded video " + location);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            Log.d(Tag,"Rewarded Video failed to load at " + location + " with error: " + error.name());
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            Log.d(Tag,"Rewarded video dismissed at " + location);
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            // Closing a rewarded video sends no result; the game hears back only through
            // didCompleteRewardedVideo, so a video closed before completion gets no answer from
            // this class.
            Log.d(Tag,"Rewarded video closed at " + location);
        }

        @Override
        public void didClickRewardedVideo(String location) {
            Log.d(Tag,"Rewarded video clicked at " + location);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Log.d(Tag,"Rewarded video completed at " + location + "for reward: " + reward);
            JsonObject jsonParms = new JsonObject();
            jsonParms.add("code",1);
            // Example: a request with rewardsId "3" followed by completion sends code 1 and
            // rewardsId 3; the reward amount Chartboost passes in is only logged.
            jsonParms.add("rewardsId",Integer.parseInt(rewardsId));
            jsonParms.add("message","show adclonoy success!");
            JsonRpcCall(CommonBaseSdk.Lua_Cmd_AdvShowResult,jsonParms);
            Log.d(Tag, "reult str: " + jsonParms.toString());
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            Log.d(Tag, "Rewarded video displayed at " + location);
        }

        @Override
        public void willDisplayVideo(String location) {
            Log.d(Tag, "Will display rewarded video at " + location);
        }

        @Override
        public void didCacheInPlay(String location) {
            Log.d(Tag, "In Play loaded at " + location);
        }

        @Override
        public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
            Log.d(Tag, "In play failed to load at " + location + ", with error: " + error);
        }

        @Override
        public void didInitialize() {
            Log.d(Tag, "Chartboost SDK is initialized and ready!");
        }
    };

    public static void sdkInit() {
        JsonObject advConfig = GetJsonValObject(GetJsonValObject(CommonBaseSdk.sConfigJsonObject,"channel",null),"advConfig",null);

        String charboostAppId  = GetJsonVal(advConfig,"charboostAppId","YOUR_CHARTBOOST_APP_ID");
        String charboostAppSignature = GetJsonVal(advConfig,"charboostAppSignature","YOUR_CHARTBOOST_APP_SIGNATURE");

        Chartboost.startWithAppId(CommonBaseSdk.sActivity, charboostAppId, charboostAppSignature);
        // Passing false means Chartboost does not track the activity lifecycle itself, which is
        // why onCreate and onStart are called here and the static lifecycle methods forward the
        // rest.
        Chartboost.setActivityCallbacks(false);
        // Lets the SDK cache new ads on its own, in addition to the explicit cacheRewardedVideo
        // and cacheInterstitial calls.
        Chartboost.setAutoCacheAds(true);
        // The delegate is set before onCreate and onStart, so events from the calls below reach
        // it, including didInitialize and the cache callbacks.
        Chartboost.setDelegate(_thisListener);

        Chartboost.setLoggingLevel(CBLogging.Level.ALL);

        Chartboost.onCreate(CommonBaseSdk.sActivity);
        Chartboost.onStart(CommonBaseSdk.sActivity);

        // Both ad kinds are requested for "Default", the only location that showAdv and
        // showInterstitialAdv use.
        Chartboost.cacheRewardedVideo("Default");
        Chartboost.cacheInterstitial("Default");

        Log.d(Tag,"Using Chartboost v" + Chartboost.getSDKVersion());
        Log.d(Tag,"charboostAppId " + charboostAppId);
    }

    public static void showAdv(JsonValue jvData) {
        if(jvData == null){
            Log.d(Tag, "jvData is null");
            return;
        }

        JsonObject _json = jvData.asObject();
        rewardsId = GetJsonVal(_json,"rewardsId","0");
        if("0".equals(rewardsId))rewardsId = String.valueOf(GetJsonValInt(_json,"rewardsId",0));

        // Only the exact string "interstitial" selects the interstitial path; a missing type
        // defaults to "vedio", and any other value, such as "video", is treated as a rewarded
        // video.
        String _advType = GetJsonVal(_json,"type","vedio");
        if("interstitial".equals(_advType)){
            showInterstitialAdv(jvData);
        }
        else {
            // Stored before the post so the runnable reads this request; a later showAdv that runs
            // before the runnable would overwrite it.
            showAdvData = jvData;
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (Chartboost.hasRewardedVideo("Default")) {
                        Log.d(Tag, "准备展示Chartboost广告");
                        Chartboost.showRewardedVideo("Default");
                    } else {
                        // A cache request is issued before falling back, so a later rewarded
                        // request can find a Chartboost video ready; this request itself goes to
                        // AppLovin.
                        Chartboost.cacheRewardedVideo("Default");

                        Log.d(Tag, "不存在Chartboost广告");

                        CommonApplovin.showAdv(showAdvData);
                    }
                }
            });
        }
    }

    // 显示插屏广告
    public static void showInterstitialAdv(JsonValue jvData){
        JsonObject _json = jvData.asObject();
        // rewardsId is read only as a string here; interstitial results send rewardsId 0 either
        // way.
        rewardsId = GetJsonVal(_json,"rewardsId","0");

        // Runs on the main looper like the rewarded branch, so the availability check and the show
        // happen on the UI thread whichever thread called.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(Chartboost.hasInterstitial("Default")){
                    Log.d(Tag, "准备展示Chartboost插屏广告");
                    Chartboost.showInterstitial("Default");
                }
                else {
                    // A missing interstitial gets no fallback network: a cache request is issued
                    // and the game is told code 0 right away.
                    Log.d(Tag, "不存在Chartboost插屏广告");
                    Chartboost.cacheInterstitial("Default");
                    JsonObject jsonParms = new JsonObject();
                    jsonParms.add("code", 0);
                    jsonParms.add("rewardsId", 0);
                    jsonParms.add("message", "sdoesn't exist interstitial adv!");
                    JsonRpcCall(CommonBaseSdk.Lua_Cmd_AdvShowResult, jsonParms);
                    Log.d(Tag, "reult str: " + jsonParms.toString());
                }
            }
        });
    }


    /**
     * Each lifecycle method pairs with the matching callback of the host activity and passes the
     * shared activity to Chartboost.
     */
    public static void onResume() {
        Log.d(Tag,"onResume");
        Chartboost.onResume(CommonBaseSdk.sActivity);
    }

    public static void onPause() {
        Log.d(Tag,"onPause");
        Chartboost.onPause(CommonBaseSdk.sActivity);
    }

    public static void onStop() {
        Log.d(Tag,"onStop");
        Chartboost.onStop(CommonBaseSdk.sActivity);
    }

    public static void onStart() {
        Log.d(Tag,"onStart");
        // sdkInit already calls Chartboost.onStart once, so this one handles later starts.
        Chartboost.onStart(CommonBaseSdk.sActivity);
    }

    public static void onDestroy() {
        Log.d(Tag,"onDestroy");
        Chartboost.onDestroy(CommonBaseSdk.sActivity);
    }

    public static void onBackPressed()
    {
        Log.d(Tag,"onBackPressed");
        // Lets Chartboost close an open view, if any
        if(Chartboost.onBackPressed()){
            return;
        }
        else {
            return;
        }
    }
}
