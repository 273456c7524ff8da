/*
 * Sets up AdColony rewarded video from the shared config and turns its reward callback into a
 * result message for the game. sdkInit reads the app and zone ids from channel.advConfig,
 * configures the SDK and registers the availability and reward listeners. showAdv records the
 * request's rewardsId in a static field and shows an ad on the main thread. onAdColonyV4VCReward
 * reads that field back, so the reported id is the one from the most recent showAdv call. onResume
 * and onPause pass the activity lifecycle through to AdColony.
 */
package com.mirolia.adv;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.mirolia.ul.CommonBaseSdk;

public class CommonAdcolony extends CommonBaseSdk implements AdColonyAdAvailabilityListener, AdColonyV4VCListener, AdColonyAdListener {
    private static String Tag = "Adcolony";

    /**
     * Decimal text of the pending reward id, written by showAdv and read by onAdColonyV4VCReward;
     * it must parse as an int because the result is built with Integer.parseInt.
     */
    static  String rewardsId = "0";

    /**
     * Each listener role gets its own instance, created when the class loads; the ad listener is
     * attached per show, and the other two are registered in sdkInit.
     */
    private static AdColonyAdListener _listener_ad = new CommonAdcolony();
    private static AdColonyAdAvailabilityListener _listener_availability =new CommonAdcolony();
    private static AdColonyV4VCListener _listener_v4vc = new CommonAdcolony();

    public CommonAdcolony(){
    }

    public static void sdkInit(){

        JsonObject advConfig = GetJsonValObject(GetJsonValObject(CommonBaseSdk.sConfigJsonObject,"channel",null),"advConfig",null);

        String adcolonyAppId  = GetJsonVal(advConfig,"adcolonyAppId","YOUR_ADCOLONY_APP_ID");
        String adcolonyZoneId = GetJsonVal(advConfig,"adcolonyZoneId","YOUR_ADCOLONY_ZONE_ID");
        Log.d(Tag,"adcolonyAppId " + adcolonyAppId);
        Log.d(Tag,"adcolonyZoneId " + adcolonyZoneId);

        AdColony.configure(CommonBaseSdk.sActivity, "version:1.0,store:google",adcolonyAppId, adcolonyZoneId);
        AdColony.addAdAvailabilityListener(_listener_availability);
        AdColony.addV4VCListener(_listener_v4vc);

        // The zone status only feeds a log line; nothing else depends on it.
        if (AdColony.statusForZone(adcolonyZoneId).equals("active")) {
            Log.d(Tag,"statusForZone");
        }
    }

    // implement com.jirbo.adcolony.AdColonyAdAvailabilityListener
    @Override
    public void onAdColonyAdAvailabilityChange(final boolean available, String zone_id){
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (available) Log.d(Tag,"onAdColonyAdAvailabilityChange available is true!");
                else                    Log.d(Tag,"onAdColonyAdAvailabilityChange available is false!");
            }
        });
    }

    // implement com.jirbo.adcolony.AdColonyV4VCListener
    @Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward reward){
        // A reward whose success() is false reports failure code 0 to the game.
        if (reward.success())
        {
            Log.d(Tag,"onAdColonyV4VCReward success!");

            JsonObject jsonParms = new JsonObject();
            jsonParms.add("code",1);
            // Example: after showAdv with rewardsId "12", a successful reward sends code 1 and
            // rewardsId 12.
            jsonParms.add("rewardsId",Integer.parseInt(rewardsId));
            jsonParms.add("message","show adclonoy success!");
            JsonRpcCall(CommonBaseSdk.Lua_Cmd_AdvShowResult,jsonParms);

        }
        else {
            JsonObject jsonParms = new JsonObject();
            jsonParms.add("code",0);
            jsonParms.add("rewardsId",Integer.parseInt(rewardsId));
            jsonParms.add("message","show adclonoy failed!");
            JsonRpcCall(CommonBaseSdk.Lua_Cmd_AdvShowResult,jsonParms);
        }
    }

    // implement com.jirbo.adcolony.AdColonyAdListener
    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad){
        Log.d(Tag,"onAdColonyAdAttemptFinished!");
    }
    @Override
    public void onAdColonyAdStarted(AdColonyAd ad){
        Log.d(Tag,"onAdColonyAdStarted!");
    }

    public static void showAdv(JsonValue jvData) {
        JsonObject _json = jvData.asObject();
        // When the string read yields "0", the key is read again as an int, with 0 as the default,
        // and stored as text; a request with no rewardsId therefore leaves "0".
        rewardsId = GetJsonVal(_json,"rewardsId","0");
        if("0".equals(rewardsId))rewardsId = String.valueOf(GetJsonValInt(_json,"rewardsId",0));

        // The ad is built and shown on the main looper whichever thread called showAdv;
        // confirmation and results dialogs wrap the video, and _listener_ad receives its start and
        // finish events.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdColonyV4VCAd ad = new AdColonyV4VCAd().withConfirmationDialog().withResultsDialog().withListener(_listener_ad);
                ad.show();
            }
        });
    }

    /**
     * Forwards the host activity's resume to AdColony with the shared activity; onPause below is
     * its counterpart.
     */
    public static void onResume(){
        AdColony.resume(CommonBaseSdk.sActivity);
    }

    public static void onPause(){
        AdColony.pause();
    }

}
