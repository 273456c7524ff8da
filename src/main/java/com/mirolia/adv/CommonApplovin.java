/*
 * Shows AppLovin incentivized interstitials, reports the result to the game, and falls back to
 * Vungle when no ad is loaded. sdkInit initializes the SDK, creates the single interstitial object
 * and starts a preload. showAdv records the request, then on the main thread either shows the
 * preloaded ad with fresh listeners or passes the same request to CommonVungle.showAdv. The reward
 * and playback listeners write two static flags, which the display listener reads when the ad is
 * hidden to pick the result code. A new preload is started after every show attempt, whether an ad
 * was ready or not.
 */
package com.mirolia.adv;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mirolia.ul.CommonBaseSdk;

import java.util.Map;

public class CommonApplovin extends CommonBaseSdk{
    private static String Tag = "Applovin";

    static  String rewardsId = "0";

    /**
     * The last request, kept so the main-thread runnable can hand it unchanged to the Vungle
     * fallback.
     */
    static JsonValue showAdvData = null;

    /** What the shown video's reward and playback callbacks reported, read when the ad is hidden. */
    static boolean rewardVerified = false;
    static boolean videoFullyWatched = false;
    /**
     * Null until sdkInit runs; showAdv dereferences it inside the posted runnable, so sdkInit must
     * come first.
     */
    private static AppLovinIncentivizedInterstitial myIncent = null;

    public CommonApplovin(){
    }

    public static void sdkInit(){
        AppLovinSdk.initializeSdk(CommonBaseSdk.sActivity);
        myIncent = AppLovinIncentivizedInterstitial.create(CommonBaseSdk.sActivity);

        cacheApplovinAd();
    }

    /**
     * Starts loading the next ad into myIncent; the listener only logs, so the isAdReadyToDisplay
     * check in showAdv is what later shows whether the load succeeded.
     */
    private static void cacheApplovinAd(){
        Log.d(Tag,"预加载视频广告");
        myIncent.preload(new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                Log.d(Tag, "Rewarded video loaded.");
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
                Log.d(Tag, "Rewarded video failed to load with error code " + errorCode);
            }
        });

    }

    public static void showAdv(JsonValue jvData) {
        if(jvData == null){
            Log.d(Tag, "jvData is null");
            return;
        }

        showAdvData = jvData;

        JsonObject _json = jvData.asObject();
        rewardsId = GetJsonVal(_json,"rewardsId","0");

        // Same two-step read as the other networks: a "0" from the string read triggers an int
        // read, so a request without the key leaves "0".
        if("0".equals(rewardsId))rewardsId = String.valueOf(GetJsonValInt(_json,"rewardsId",0));

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (myIncent.isAdReadyToDisplay())
                {
                    Log.d(Tag, "存在可播放广告");
                    AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(final AppLovinAd ad, final Map response) {

                            final String currencyName = (String) response.get("currency");
                            final String amountGivenString = (String) response.get("amount");
                            // Only this callback sets the flag; rejection, over-quota, failed
                            // validation or a declined view leave it false, so the result code
                            // stays 0.
                            rewardVerified = true;
                            Log.d(Tag, "Rewarded " + amountGivenString + " " + currencyName);
                            Log.d(Tag, "");
                        }

                        @Override
                        public void userOverQuota(AppLovinAd ad, Map response) {


                        }

                        @Override
                        public void userRewardRejected(AppLovinAd ad, Map response) {

                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd ad, int responseCode) {

                        }

                        @Override
                        public void userDeclinedToViewAd(AppLovinAd ad) {

                        }
                    };

                    AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {

                        @Override
                        public void videoPlaybackBegan(AppLovinAd ad) {
                            Log.d(Tag, "Video Started");
                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                            Log.d(Tag, "Video Ended");
                            // percentViewed is ignored; only the fullyWatched flag counts, so a
                            // video reported with fullyWatched false yields code 0 whatever its
                            // percentage.
                            videoFullyWatched = fullyWatched;
                        }
                    };


                    AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd ad) {
                            Log.d(Tag, "Ad Displayed");
                        }

                        @Override
                        public void adHidden(AppLovinAd ad) {
                            Log.d(Tag, "Ad Dismissed");

                            // The result goes out when the ad is hidden: code 1 only for a
                            // verified reward on a video watched to its end, else code 0.
                            JsonObject jsonParms = new JsonObject();
                            jsonParms.add("code",rewardVerified && videoFullyWatched ? 1 : 0);
                            // rewardsId is read at hide time, so a showAdv call made while this ad
                            // is open would change the id reported for it.
                            jsonParms.add("rewardsId",Integer.parseInt(rewardsId));
                            jsonParms.add("message","show adclonoy success!");

                            JsonRpcCall(CommonBaseSdk.Lua_Cmd_AdvShowResult,jsonParms);
                            Log.d(Tag, "reult str: " + jsonParms.toString());
                        }
                    };

                    // Ads are ready - invoke the show method here
                    AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd ad) {
                            Log.d(Tag, "Ad Click");
                        }
                    };


                    // Both flags are static and shared across shows, so they are cleared just
                    // before each show; otherwise a reward from the previous ad could make this
                    // one report code 1.
                    rewardVerified = false;
                    videoFullyWatched = false;
                    myIncent.show(CommonBaseSdk.sActivity,adRewardListener,adVideoPlaybackListener,adDisplayListener,adClickListener);

                    // Queues a preload for the next request right after starting this show.
                    cacheApplovinAd();

                } else {
                    // Ad is not ready to be shown
                    Log.d(Tag, "不存在可播放广告");

                    // A fresh preload is issued before falling back to Vungle with the original
                    // request data, so that a later request can find an AppLovin ad ready.
                    cacheApplovinAd();
                    CommonVungle.showAdv(showAdvData);

                }
            }
        });
    }

    public static void onResume(){

    }

    public static void onPause(){

    }

}
